/*
 * Display contract for a charter-style order screen. Callers push price, route, car type and
 * passenger data to it and switch its loading and error states. Passengers and car types each have
 * a separate show and update call.
 */
package app.view;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianPrice;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianRoute;

import java.util.List;

public interface CharterOrderView {
    void showPrice(ZhuanxianPrice price);

    void showRoute(ZhuanxianRoute route);

    void showCarTypes(List<ZCAndPTType> carTypes);

    void showLoading();

    void hideLoading();

    void showPassenger(PassengerBean passenger);

    void updatePassenger(PassengerBean passenger);

    void updateCarTypes(List<ZCAndPTType> carTypes);

    void showError();
}
