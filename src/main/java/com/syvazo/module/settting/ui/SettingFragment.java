/*
 * Shows a settings screen with a tab strip over a pager that always holds a device-settings page
 * and an app-settings page. The permission value in CommonDataUtil's result decides the layout: 10
 * shows only the app tab and locks the pager on page 1, while any other value with a loaded result
 * shows both tabs with swiping enabled. Tab clicks move the pager, pager swipes move the tab, and
 * currentTabIndex keeps the last choice so refreshTabs can restore it when a data or permission
 * event rebuilds the tabs. A language event only renames the tabs, and becoming visible can prompt
 * for a time zone.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.GetAllDataEvent;
import com.syvazo.model.LanguageUpdataEvent;
import com.syvazo.model.TabEntity;
import com.syvazo.model.UserPermissonUpdata;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.main.adapter.FragmentListPagerAdapter;
import com.syvazo.ui.MainFragmentViewPager;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.StringUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.setting_back)
    ImageView settingBack;
    @BindView(R.id.setting_tab)
    CommonTabLayout settingTab;
    @BindView(R.id.settting_viewpager)
    MainFragmentViewPager setttingViewpager;
    /**
     * Both title arrays are rewritten in place by updataUI and refreshTabs, so they hold the
     * titles from the latest StringUtils.s calls.
     */
    private String[] tabTitles = {StringUtils.s("Device Setting"), StringUtils.s("App Setting")};
    private String[] appOnlyTabTitles = {StringUtils.s("App Setting")};
    private Unbinder unbinder;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * The tab position last chosen by the user; it is reset to 0 when permission 10 forces the
     * app-only layout.
     */
    private int currentTabIndex = 0;
    /**
     * One list is reused: it is cleared, refilled on each rebuild and passed to setTabData again.
     */
    private ArrayList<CustomTabEntity> tabEntities;


    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.settting_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initData reads the bound tab strip and pager, so it must run after bind.
        initData();
        EventBus.getDefault().register(this);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind keeps events from arriving after the tab and pager fields
        // are null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void initData() {
        super.initData();
        tabEntities = new ArrayList<>();
        // The full tab list is used only when the entry and its result exist and the permission is
        // not 10; a missing entry or result falls back to the single app tab.
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null
                && CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() != 10l) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i]));
            }
        } else {
            for (int i = 0; i < appOnlyTabTitles.length; i++) {
                tabEntities.add(new TabEntity(appOnlyTabTitles[i]));
            }
        }
        settingTab.setTextsize(13);
        settingTab.setTabData(tabEntities);
        // The pager always gets both pages in this order, so page 0 is device settings and page 1
        // is app settings, even when only one tab is shown.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        new DeviceSettingFragment();
        fragments.add(DeviceSettingFragment.newInstance());
        new AppSettingFragment();
        fragments.add(AppSettingFragment.newInstance());
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        setttingViewpager.setAdapter(pagerAdapter);
        // Example: permission 10 gives one tab over page 1 with swiping off, so tab index 0 stands
        // for pager page 1; permission 3 gives two tabs over page 0 with swiping on. A missing
        // entry also takes the else branch here.
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null &&
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 10l) {
            setttingViewpager.setCurrentItem(1);
            setttingViewpager.setCanSlide(false);
        } else {
            setttingViewpager.setCurrentItem(0);
            setttingViewpager.setCanSlide(true);
        }
        // Tab index and pager index are treated as the same number here, which matches the two-tab
        // layout.
        settingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setttingViewpager.setCurrentItem(position);
                currentTabIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        setttingViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                i("null?:" + settingTab.getTabCount() + ",position:" + position);
                try {
                    // This guards the one-tab layout, where pager page 1 has no tab: the strip
                    // falls back to tab 0 and currentTabIndex is left unchanged. Example: with one
                    // tab and page 1 selected, 1 >= 1, so tab 0 is shown.
                    if (position < 0 || position >= settingTab.getTabCount()) {
                        settingTab.setCurrentTab(0); //跳到第一个
                        return;
                    }
                    settingTab.setCurrentTab(position);
                    currentTabIndex = position;
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.setting_back)
    public void toBack() {
        getMainActivity().smoothToHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageUpdataEvent updataEvent) {
        updataUI();
    }

    /**
     * Rebuilds the tab entries with newly resolved titles, using the same permission test as
     * initData, but leaves the pager page, swiping and currentTabIndex as they were.
     */
    private void updataUI() {

        tabTitles[0] = StringUtils.s("Device Setting");
        tabTitles[1] = StringUtils.s("App Setting");
        appOnlyTabTitles[0] = StringUtils.s("App Setting");
        tabEntities.clear();
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null
                && CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() != 10l) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i]));
            }
        } else {
            for (int i = 0; i < appOnlyTabTitles.length; i++) {
                tabEntities.add(new TabEntity(appOnlyTabTitles[i]));
            }
        }
        settingTab.setTabData(tabEntities);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetAllDataEvent dataEvent) {
        refreshTabs();
    }

    /**
     * Shared by the GetAllDataEvent and UserPermissonUpdata handlers, both delivered on the main
     * thread. It rebuilds titles and entries the way updataUI does, then also resets the selected
     * tab and page.
     */
    private synchronized void refreshTabs() {
        tabTitles[0] = StringUtils.s("Device Setting");
        tabTitles[1] = StringUtils.s("App Setting");
        appOnlyTabTitles[0] = StringUtils.s("App Setting");
        tabEntities.clear();
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null
                && CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() != 10l) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i]));
            }
        } else {
            for (int i = 0; i < appOnlyTabTitles.length; i++) {
                tabEntities.add(new TabEntity(appOnlyTabTitles[i]));
            }
        }
        settingTab.setTabData(tabEntities);
        // For permission 10, the single tab is selected, the pager is pinned on app settings and
        // the saved index resets to 0. Otherwise the saved index is restored on both: a user on
        // tab 1 whose permission changes from 3 to 5 stays on tab 1 and page 1.
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null &&
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 10l) {
            if (settingTab.getTabCount() == 1) {
                settingTab.setCurrentTab(0);
            }
            setttingViewpager.setCurrentItem(1);
            setttingViewpager.setCanSlide(false);
            currentTabIndex = 0;
        } else {
            settingTab.setCurrentTab(currentTabIndex);
            setttingViewpager.setCurrentItem(currentTabIndex);
            setttingViewpager.setCanSlide(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This check guards the entry, its result and its advanced setting before they are
            // dereferenced.
            if (CommonDataUtil.getInstance().getMultiDataEntry() != null
                    && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null
                    && CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting() != null
                    && TextUtils.isEmpty(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getTimezone())) {
                // Only the text before the first "/" is checked, and a version without "/" is
                // passed whole; for example, "X/Y" gives "X".
                String[] split = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getCurrenthardwareversion().split("/");
                if (split.length >= 0) {
                    if (CommonDataUtil.getInstance().checkShowPlugin(split[0])) {
                        // The dialog cannot be cancelled, and OK opens TimeZoneFragment with
                        // false. It reappears each time the fragment becomes visible while the
                        // time zone is still empty and checkShowPlugin accepts the version.
                        ConfirmDialog.createBuilder(getDelegateActivity()).setOk(getResources().getString(com.rinfon.bridge.R.string.timezone_setting_go))
                                .setContent(getResources().getString(com.rinfon.bridge.R.string.timezone_setting_content)).setCanCancel(false).setAutoDissmiss(true)
                                .setOKListener(new ConfirmDialog.OkClickListener() {
                                    @Override
                                    public void onOkClick() {
                                        getMainActivity().addCommonFragment(TimeZoneFragment.newInstance(false));
                                    }
                                }).preBuilder().show();
                    }

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPermissonUpdata updata) {
        refreshTabs();
    }


}
