/*
 * Loads the current device's CMS protocol settings from the server and shows one
 * SiaProtocolFragment page per protocol under a segmented tab bar. It can save the page currently
 * on screen. Loading starts in onFinishAnim. The response either supplies the protocols or, when
 * empty, leads to a default list built from protocolNames; initPageAndTab then builds the tabs and
 * pages. The tab bar and pager forward selection to each other, and both update selectedIndex,
 * which toSave uses to pick the page to save. The final result of a save arrives through EventBus,
 * which is registered from onCreateView until onDestroyView.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.CmsProtocolEntry;
import com.syvazo.model.CmsProtocolModel;
import com.syvazo.model.DeviceCmsSaveEnableEvent;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.main.adapter.FragmentListPagerAdapter;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentViewPager;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CmsFragment extends BaseFragment {
    /**
     * Pages in the same order as protocolModels and the tab texts. Stays null until a load
     * succeeds, which makes toSave do nothing before that.
     */
    private ArrayList<BaseFragment> fragments;
    private FragmentListPagerAdapter pagerAdapter;
    @BindView(R.id.common_bar_left_icon)
    ImageView mCommonBarLeftIcon;
    @BindView(R.id.common_bar_title)
    LocalTextView mCommonBarTitle;
    @BindView(R.id.cms_tab)
    SegmentTabLayout mCmsTab;
    @BindView(R.id.cms_viewpager)
    MainFragmentViewPager mCmsViewpager;
    /**
     * Index of the page on screen. It starts at 0, the pager's first page, and is updated by both
     * the tab listener and the page listener.
     */
    private int selectedIndex;
    private List<CmsProtocolModel> protocolModels;

    /**
     * Alpha given to the save icon while saving is not allowed.
     */
    public  static float disabledAlpha=0.5f;
    /**
     * Names used to build default protocols when the server returns none; one tab is made per
     * entry.
     */
    private String[] protocolNames={"SIA Protocol"};
    private Unbinder unbinder;

    public CmsFragment() {
        // Required empty public constructor
    }

    public static CmsFragment newInstance() {
        CmsFragment fragment = new CmsFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.cms_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the two event handlers below only
        // run while the view exists.
        EventBus.getDefault().register(this);
        initData();
        return view;

    }
    @Override
    public void initData() {
        super.initData();
        mCommonBarTitle.setLocalText(getResources().getString(R.string.advanced_setting_cms));
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // The loading view stays up until one of the callbacks below closes it.
        showTimeOutLoadinFramgment();
        ServerApi.getApi().getCmsData(CommonDataUtil.getInstance().getCurrentDeviceId())
                .enqueue(new Callback<CmsProtocolEntry>() {
                    @Override
                    public void onResponse(Call<CmsProtocolEntry> call, Response<CmsProtocolEntry> response) {
                        closeLoadingFragment();
                        CmsProtocolEntry entry =  response.body();
                        // Fallback example: a null body, a null result or an empty list all
                        // produce one model named "SIA Protocol" with an empty info object, so a
                        // single tab still appears.
                        if(entry!=null&&entry.getResult()!=null&&entry.getResult().size()!=0){
                            protocolModels= entry.getResult();
                        }else {
                            // no data from the server: fall back to empty default protocols
                            protocolModels=new ArrayList<>(protocolNames.length);
                            for (String protocolName:protocolNames) {
                                CmsProtocolModel protocolModel=new CmsProtocolModel();
                                protocolModel.setProtocolName(protocolName);
                                protocolModel.setInfo(new CmsProtocolModel.CmsProtocolInfo());
                                protocolModels.add(protocolModel);
                            }
                        }
                        // The response can arrive after onDestroyView has cleared the bound views.
                        // In that case the models are stored but no pages are built.
                        if (mCmsTab == null || mCmsViewpager == null) {
                            return;
                        }
                        initPageAndTab();
                    }

                    @Override
                    public void onFailure(Call<CmsProtocolEntry> call, Throwable t) {
                        // On failure no pages are built, so fragments stays null and the save icon
                        // does nothing.
                        closeLoadingFragment();
                        showErrorToast();

                    }
                });
    }

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void toClose() {

        removeSelf();

    }
    /**
     * Example: enableSave(false) disables the icon and sets its alpha to disabledAlpha (0.5);
     * enableSave(true) enables it again at full opacity.
     */
    public void enableSave(boolean isEnable){
        mCommonBarLeftIcon.setEnabled(isEnable);
        if (isEnable){
            mCommonBarLeftIcon.setAlpha(1f);
        }else {
            mCommonBarLeftIcon.setAlpha(disabledAlpha);
        }
    }

    @OnClick(R.id.common_bar_left_icon)
    public void toSave() {

        // Nothing to save until initPageAndTab has built the pages.
        if(fragments==null||fragments.size()==0){
            return;
        }
        // selectedIndex is kept in step by the tab and pager listeners, so this is the page the
        // user is looking at.
        BaseFragment baseFragment= fragments.get(selectedIndex);
        if(baseFragment instanceof SiaProtocolFragment){
            CmsProtocolModel protocolModel=((SiaProtocolFragment) baseFragment).getUpdateProtocolInfo();
            // When the page returns no model, an error is shown and no request is sent.
            if (protocolModel==null){
                showErrorToast();
                return;
            }
            showTimeOutLoadinFramgment();
            // Sends the protocol with a fresh message id, the device token and the user's uid, all
            // read from CommonDataUtil, which must already hold the device data and the user.
            ServerApi.getApi().modifyCms(MessageIdUtil.getMessageId(), CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),protocolModel,CommonDataUtil.getInstance().getUser().getResult().getUid())
                    .enqueue(new Callback<StringResponseEntry>() {
                        @Override
                        public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                            // on success the result arrives as a DeviceResultEvent
                            if (response.body() == null || 1 != response.body().getStatus()) {
                                // Reached on a missing body or any status other than 1. For status
                                // 1 the loading view is left for onEventMainThread to close.
                                closeLoadingFragment();
                                showErrorToast();
                            }
                        }

                        @Override
                        public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                            closeLoadingFragment();
                            showErrorToast();
                        }
                    });

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        if ("SET_CMS_INFO".equals(event.getCmdType())) {
            closeLoadingFragment();
            if (1 == event.getStatus()) {
                removeSelf();
            } else {
                showErrorToast();
            }
        }

    }

    /**
     * Events of this type turn the save icon on or off through enableSave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceCmsSaveEnableEvent event) {
        enableSave(event.isCanSave());
    }

    /**
     * Needs protocolModels filled and the bound views present. For each model i it sets tab text i
     * from the model's protocol name and page i to a new SiaProtocolFragment for that model, so
     * tab and page indexes match. Example: two models give tabs 0 and 1 over two pages.
     */
    public void initPageAndTab(){
        if(protocolModels==null||protocolModels.size()==0){
            showErrorToast();
            return;
        }
        fragments = new ArrayList<>();
        String[] tabStrings = new String[protocolModels.size()];
        for (int i = 0; i < protocolModels.size(); i++) {
            tabStrings[i] = StringUtils.getDisplayText(protocolModels.get(i).getProtocolName());
            fragments.add(SiaProtocolFragment.newInstance(protocolModels.get(i)));
        }
        mCmsTab.setTextsize(13);
        mCmsTab.setTabData(tabStrings);
        // Uses the child fragment manager because the pages live inside this fragment.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mCmsViewpager.setAdapter(pagerAdapter);
        mCmsViewpager.setCanSlide(true);
        mCmsTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap records the index, calls toCloseInput and moves the pager to the same
                // position.
                selectedIndex=position;
                toCloseInput();
                mCmsViewpager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mCmsViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                logInfo("null?:" + mCmsTab.getTabCount() + ",position:" + position);
                try {
                    // A swipe mirrors a tab tap: the same index goes into selectedIndex and the
                    // tab bar, so toSave targets the visible page.
                    selectedIndex=position;
                    toCloseInput();
                    mCmsTab.setCurrentTab(position);
                }catch (Exception e){

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
