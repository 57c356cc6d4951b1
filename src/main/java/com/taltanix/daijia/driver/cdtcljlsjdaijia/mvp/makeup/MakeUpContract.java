package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;

import app.base.SubscriptionManager;

/**
 * Contract of the make-up (fill in an order) screen, which switches between the business forms.
 */
public interface MakeUpContract {

    /**
     * There is one show method per business form; only zhuanche takes a voice order.
     */
    interface View {
        SubscriptionManager getSubscriptionManager();

        void initData();

        void setupRadioGroup();

        void showDaijia();

        /** voiceOrder may be null. */
        void showZhuanche(VoiceOrder voiceOrder);

        void showHuoyun();

        void showPaotui();

        void showZhuanxian();
    }

    /**
     * Presenter and Model declare nothing; each form brings its own contract.
     */
    interface Presenter {
    }

    interface Model {
    }
}
