/*
 * Lets the driver choose among business types, each hosted as a fragment in the single
 * business_frame. initData either opens the Zhuanche fragment directly for a voice order passed in
 * the intent, or reads the stored driver's comma-separated job types, shows the matching radio
 * buttons and opens the first. The show methods create each fragment lazily on first use and then
 * go through switchFragment, which hides the current fragment and shows the target. As a result,
 * each fragment is created at most once per activity and keeps its state. fragmentManager and
 * currentFragment are shared by all of these methods.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia.DaijiaFragment;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.huoyun.HuoyunFragment;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.paotui.PaotuiFragment;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanche.ZhuancheFragment;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanxian.ZhuanxianFragment;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.BaseActivity;

import app.base.SubscriptionManager;
import util.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class MakeUpActivity extends BaseActivity implements MakeUpContract.View {
    @BindView(R.id.business_frame)
    FrameLayout businessFrame;
    @BindView(R.id.business_zhuanche)
    RadioButton zhuancheBtn;
    @BindView(R.id.business_daijia)
    RadioButton daijiaBtn;
    @BindView(R.id.business_paotui)
    RadioButton paotuiBtn;
    @BindView(R.id.business_huoyun)
    RadioButton huoyunBtn;
    @BindView(R.id.business_zhuanxian)
    RadioButton zhuanxianBtn;
    @BindView(R.id.space_0)
    Space space0;
    @BindView(R.id.space_1)
    Space space1;
    @BindView(R.id.space_2)
    Space space2;
    @BindView(R.id.space_3)
    Space space3;
    @BindView(R.id.space_4)
    Space space4;
    @BindView(R.id.business_con)
    LinearLayout businessCon;
    @BindView(R.id.business_radioGroup)
    RadioGroup radioGroup;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;

    private DaijiaFragment daijiaFragment;
    private ZhuancheFragment zhuancheFragment;
    private HuoyunFragment huoyunFragment;
    private PaotuiFragment paotuiFragment;
    private ZhuanxianFragment zhuanxianFragment;
    private FragmentManager fragmentManager;
    /**
     * The fragment now visible in business_frame. It is null until the first show call, and every
     * later switch hides it.
     */
    private Fragment currentFragment;

    private DriverInfo driverInfo;
    private List<String> jobTypes;

    @OnClick(R.id.order_back)
    void goBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up its views. initData runs last
        // because it uses the bound fields.
        setContentView(R.layout.activity_mvp_order_makeup);
        ButterKnife.bind(this);
        setTranslucentStatus();
        initData();
    }

    @Override
    public SubscriptionManager getSubscriptionManager() {
        return activityCollector;
    }

    @Override
    public void initData() {
        VoiceOrder voiceOrder = (VoiceOrder) getIntent().getSerializableExtra("voiceOrder");
        // A voice order skips type selection: the type bar is hidden, the radio listener is never
        // registered, and the Zhuanche fragment receives the order in its arguments.
        if (voiceOrder != null) {
            businessCon.setVisibility(View.GONE);
            showZhuanche(voiceOrder);
        } else {
            setupRadioGroup();
            // The driver id defaults to 0 when none is stored. driverJobType is split on commas,
            // so "daijia,freight" gives two entries.
            driverInfo = DriverInfo.findByID(AppConfig.getInstance().getPreferences().getLong("driverID", 0L));
            jobTypes = Arrays.asList(driverInfo.driverJobType.split(","));
            if (jobTypes.size() == 0) {
                ToastUtil.show(this, this.getResources().getString(R.string.no_job_type));
                finish();
            } else {
                // Each known entry makes its button and spacer visible, and unknown names are
                // ignored. Only index 0 is checked and shown, so if the first entry matches none
                // of the five names, nothing is shown until the driver picks a button. For
                // example, "daijia,freight" shows the daijia and huoyun buttons and opens the
                // daijia fragment.
                for (int i = 0; i < jobTypes.size(); i++) {
                    final String jbt = jobTypes.get(i);
                    if (jbt.equals("daijia")) {
                        daijiaBtn.setVisibility(View.VISIBLE);
                        space0.setVisibility(View.VISIBLE);
                        if (i == 0) {
                            // Checking the button fires the group listener registered by
                            // setupRadioGroup, which shows the fragment. The explicit call that
                            // follows then reaches switchFragment and does nothing, because that
                            // fragment is already current.
                            daijiaBtn.setChecked(true);
                            showDaijia();
                        }
                    } else if (jbt.equals("zhuanche")) {
                        zhuancheBtn.setVisibility(View.VISIBLE);
                        space1.setVisibility(View.VISIBLE);
                        if (i == 0) {
                            zhuancheBtn.setChecked(true);
                            showZhuanche(null);
                        }
                    } else if (jbt.equals("paotui")) {
                        paotuiBtn.setVisibility(View.VISIBLE);
                        space2.setVisibility(View.VISIBLE);
                        if (i == 0) {
                            paotuiBtn.setChecked(true);
                            showPaotui();
                        }
                    } else if (jbt.equals("freight")) {
                        huoyunBtn.setVisibility(View.VISIBLE);
                        space3.setVisibility(View.VISIBLE);
                        if (i == 0) {
                            huoyunBtn.setChecked(true);
                            showHuoyun();
                        }
                    } else if (jbt.equals("zhuanxian")) {
                        zhuanxianBtn.setVisibility(View.VISIBLE);
                        space4.setVisibility(View.VISIBLE);
                        if (i == 0) {
                            zhuanxianBtn.setChecked(true);
                            showZhuanxian();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void setupRadioGroup() {
        // Matches the checked id against each of the five buttons; any other id does nothing. The
        // Zhuanche fragment is shown here without a voice order.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == daijiaBtn.getId()) {
                showDaijia();
            } else if (checkedId == zhuancheBtn.getId()) {
                showZhuanche(null);
            } else if (checkedId == paotuiBtn.getId()) {
                showPaotui();
            } else if (checkedId == huoyunBtn.getId()) {
                showHuoyun();
            } else if (checkedId == zhuanxianBtn.getId()) {
                showZhuanxian();
            }
        });
    }

    /**
     * fragment切換
     */
    public void switchFragment(Fragment to) {
        // Compares by identity, so reselecting the current fragment starts no transaction. It
        // needs currentFragment and fragmentManager to be set. This holds because it is called
        // only for fragments that a show method has already created.
        if (currentFragment != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment not yet in the manager is added to business_frame; one already added is
            // just shown again.
            if (!to.isAdded()) {
                //隐藏当前的Fragment并添加新的Fragment
                transaction.hide(currentFragment).add(R.id.business_frame, to).commit();
            } else {
                //隐藏当前的Fragment并显示新的Fragment
                transaction.hide(currentFragment).show(to).commit();
            }
            currentFragment = to;
        }
    }

    @Override
    public void showDaijia() {
        // The first call creates the fragment, fetches the support fragment manager, hides
        // whatever is current and adds the new fragment; later calls go through switchFragment.
        // The other show methods follow the same pattern.
        if (daijiaFragment == null) {
            daijiaFragment = new DaijiaFragment();
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.business_frame, daijiaFragment).commit();
            currentFragment = daijiaFragment;
        } else {
            switchFragment(daijiaFragment);
        }
    }

    @Override
    public void showZhuanche(VoiceOrder voiceOrder) {
        if (zhuancheFragment == null) {
            zhuancheFragment = new ZhuancheFragment();
            Bundle bundle = new Bundle();
            // The voice order, which is null when the call comes from the radio group, reaches the
            // fragment only when it is first created. Later calls carrying another order just
            // switch to the existing fragment and drop that order.
            bundle.putSerializable("voiceOrder", voiceOrder);
            zhuancheFragment.setArguments(bundle);
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.business_frame, zhuancheFragment).commit();
            currentFragment = zhuancheFragment;
        } else {
            switchFragment(zhuancheFragment);
        }
    }

    @Override
    public void showHuoyun() {
        if (huoyunFragment == null) {
            huoyunFragment = new HuoyunFragment();
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.business_frame, huoyunFragment).commit();
            currentFragment = huoyunFragment;
        } else {
            switchFragment(huoyunFragment);
        }
    }

    @Override
    public void showPaotui() {
        if (paotuiFragment == null) {
            paotuiFragment = new PaotuiFragment();
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.business_frame, paotuiFragment).commit();
            currentFragment = paotuiFragment;
        } else {
            switchFragment(paotuiFragment);
        }
    }

    @Override
    public void showZhuanxian() {
        // Created once per activity instance, like the other types; later radio selections only
        // hide and show it.
        if (zhuanxianFragment == null) {
            zhuanxianFragment = new ZhuanxianFragment();
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.business_frame, zhuanxianFragment).commit();
            currentFragment = zhuanxianFragment;
        } else {
            switchFragment(zhuanxianFragment);
        }
    }

}
