/*
 * Shows a device's energy use: a header with live readings and today's consumption, and a list of
 * monthly totals grouped under year rows that grows when the user pulls up. onCreateView builds
 * the views and calls initData, but nothing is requested until onFinishAnim calls getData. Monthly
 * results are stored in statBean, and then loadObservable runs buildGroupedData, which converts
 * them, adds them to monthDataMap and rebuilds mData before the adapter is notified.
 * buildGroupedData also moves the year and month cursor to one month before the last entry
 * received, and loadNextPage asks for 36 more months ending there, answered through statCallback.
 * Most callbacks return early unless this fragment is on top.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.TuyaElectricItem;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentListView;
import com.syvazo.ui.PullToRefreshLayout;
import com.syvazo.util.Logger;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;
import com.tuya.smart.android.device.api.IGetDataPointStatCallback;
import com.tuya.smart.android.device.bean.DataPointBean;
import com.tuya.smart.android.device.bean.DataPointStatBean;
import com.tuya.smart.android.device.enums.DataPointTypeEnum;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaUser;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TuyaElectricStatisticsFragment extends BaseFragment {

    private String devId;

    /**
     * The same list object is handed to the adapter in initData; buildGroupedData clears and
     * refills it rather than replacing it.
     */
    private ArrayList<DataPointBean> mData = new ArrayList<>();

    /**
     * Monthly entries per year string, kept across every page loaded and never cleared. The order
     * in which years are first inserted fixes the order of year groups in the list.
     */
    LinkedHashMap<String,ArrayList<DataPointBean>> monthDataMap = new LinkedHashMap<>();


    /**
     * Stores the id under "devId", the key initData reads back from the arguments.
     */
    public static TuyaElectricStatisticsFragment newInstance(String devId) {
        TuyaElectricStatisticsFragment fragment = new TuyaElectricStatisticsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.common_bar)
    RelativeLayout commonBar;
    @BindView(com.syvazo.dinnet.R.id.electric_list)
    MainFragmentListView electricList;
    @BindView(com.syvazo.dinnet.R.id.pulllayout)
    PullToRefreshLayout pulllayout;
    private Unbinder unbinder;

    private TuyaDevice tuyaDevice;

    private TuyaElectricItem electricAdapter;

    private View headerView;

    LocalTextView todayPowerKey;
    LocalTextView todayPowerValue;
    LocalTextView curCurrentKey;
    LocalTextView curCurrentValue;
    LocalTextView curPowerConsumeKey;
    LocalTextView curPowerConsumeValue;
    LocalTextView curVoltageKey;
    LocalTextView curVoltageValue;

    LocalTextView totalPowerKey;
    LocalTextView totalPowerValue;

    private TextView loadMoreText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup collection, Bundle bundle) {
        super.onCreateView(inflater, collection, bundle);

        View view = inflater.inflate(com.syvazo.dinnet.R.layout.tuya_electric_statistics_layout, collection, false);

        unbinder = ButterKnife.bind(this, view);

        // The header is inflated with electricList as parent for its layout params but not
        // attached; addHeaderView attaches it below.
        headerView = inflater.inflate(com.syvazo.dinnet.R.layout.tuya_electric_statistics_header, electricList, false);
        todayPowerKey =  headerView.findViewById(com.syvazo.dinnet.R.id.today_power_key);
        todayPowerValue = headerView.findViewById(com.syvazo.dinnet.R.id.today_power_value);
        curCurrentKey = headerView.findViewById(com.syvazo.dinnet.R.id.cur_current_key);
        curCurrentValue = headerView.findViewById(com.syvazo.dinnet.R.id.cur_current_value);
        curPowerConsumeKey = headerView.findViewById(com.syvazo.dinnet.R.id.cur_power_consume_key);
        curPowerConsumeValue = headerView.findViewById(com.syvazo.dinnet.R.id.cur_power_consume_value);
        curVoltageKey = headerView.findViewById(com.syvazo.dinnet.R.id.cur_valtage_key);
        curVoltageValue = headerView.findViewById(com.syvazo.dinnet.R.id.cur_valtage_value);
        totalPowerKey = headerView.findViewById(com.syvazo.dinnet.R.id.total_power_key);
        totalPowerValue = headerView.findViewById(com.syvazo.dinnet.R.id.total_power_value);

        // Added before initData calls setAdapter, the order that older Android versions require
        // for list headers.
        electricList.addHeaderView(headerView);

        // Footer used as the pull-up status text. getData attaches it only after the first monthly
        // result arrives, and refreshStatusListener drives its text and visibility.
        loadMoreText = new TextView(getDelegateActivity());
        loadMoreText.setTextColor(getResources().getColor(R.color.white));
        loadMoreText.setBackgroundColor(getResources().getColor(R.color.transparent));
        loadMoreText.setWidth(headerView.getWidth());
        loadMoreText.setHeight(getResources().getDimensionPixelOffset(R.dimen.toolbar_min_height));
        loadMoreText.setTextSize(12);
        loadMoreText.setPadding(0,10,0,0);
        loadMoreText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);


        // initData uses the ButterKnife fields and the header views, so it has to run after the
        // binding and lookups above.
        initData();

        return view;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.tuya_power));

        todayPowerKey.setLocalText(getResources().getString(R.string.tuya_today_power));
        curCurrentKey.setLocalText(getResources().getString(R.string.tuya_cur_current));
        curPowerConsumeKey.setLocalText(getResources().getString(R.string.tuya_cur_power_consume));
        curVoltageKey.setLocalText(getResources().getString(R.string.tuya_cur_valtage));
        totalPowerKey.setLocalText(getResources().getString(R.string.tuya_total_power));
        // The overlay stays up until closeLoadingFragment runs in one of getData's callbacks.
        showBlueTimeOutLoadinFramgmentWithBack();

        devId = getArguments().getString("devId");
        tuyaDevice = new TuyaDevice(devId);

        electricAdapter = new TuyaElectricItem(getActivity(), mData);
        electricList.setAdapter(electricAdapter);
        // Tapping a month row opens that month's detail for this device on top of this fragment.
        electricAdapter.setOnClickMonthElectricListener(new TuyaElectricItem.ClickListener() {
            @Override
            public void onClick(String year, String month, String lastMonth) {
                getMainActivity().addCommonFragment(TuyaMonthElectricFragment.newInstance(devId,month,year,lastMonth));
            }
        });

        // onRefresh is empty, so only the load-more path does any work.
        pulllayout.setOnRefreshListener(refreshListener);
        pulllayout.setOnRefreshStatusListener(refreshStatusListener);
        pulllayout.notShowLoadText();

        // Pull-up starts disabled, and the scroll listener turns it on only while the end of the
        // list is fully visible.
        electricList.setIsCanPullUp(false);
        electricList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                Logger.d(TAG,"onScrollStateChanged");
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if(!getMainActivity().isFragmentInTop(TuyaElectricStatisticsFragment.class.getSimpleName())){
                    return;
                }
                Logger.d(TAG,"onScroll");
                // The adapter returned here wraps the header and footer, so its last index counts
                // them. Pull-up is enabled only when that last row is visible and its bottom lies
                // within the list's height.
                if(electricList.getLastVisiblePosition() != -1){
                    // 列表已滚到底部时才允许上拉加载
                    if(electricList.getLastVisiblePosition() == electricList.getAdapter().getCount()-1
                            && electricList.getChildAt(electricList.getChildCount()-1).getBottom()
                            <= electricList.getHeight()){
                        electricList.setIsCanPullUp(true);
                    }else {
                        electricList.setIsCanPullUp(false);
                    }
                }
            }
        });

    }


    /**
     * Data is fetched only after the enter animation ends, not during initData.
     */
    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null. The header views and loadMoreText keep their
        // references.
        refreshStatusListener = null;
        refreshListener = null;
        unbinder.unbind();
    }

    /**
     * Fills the live readings right away from the device's cached data points. It then sends two
     * separate requests for data point "3": 36 monthly values ending now for the list, and one
     * daily value for today's total. A success from either request closes the loading overlay; of
     * the two error paths, only the monthly one closes it.
     */
    public void getData() {

        Map<String, Object> devPolicyMap = TuyaUser.getDeviceInstance().getDps(devId);
        // Data points "4" and "5" are shown as raw integers, with no scaling.
        curCurrentValue.setLocalText(((Integer) devPolicyMap.get("4")) + "");
        curPowerConsumeValue.setLocalText(((Integer) devPolicyMap.get("5")) + "");
        // This value may be absent, e.g. for an offline device, and is then left blank. Example: a
        // raw 2205 shows as 220.5.
        Object voltage = devPolicyMap.get("6");
        curVoltageValue.setLocalText(voltage == null ? "" : ((int) voltage / 10.0f) + "");

        final long currentTimeMillis = System.currentTimeMillis();
        tuyaDevice.getDataPointStat(DataPointTypeEnum.MONTH, currentTimeMillis, 36, "3", new IGetDataPointStatCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(!getMainActivity().isFragmentInTop(TuyaElectricStatisticsFragment.class.getSimpleName())){
                    return;
                }

                Logger.d(TAG, "onError,errorCode is  " + errorCode + "," + "errorMsg " + errorMessage);
                closeLoadingFragment();
            }

            @Override
            public void onSuccess(DataPointStatBean dataPointStatBean) {
                closeLoadingFragment();

                if(!getMainActivity().isFragmentInTop(TuyaElectricStatisticsFragment.class.getSimpleName())){
                    return;
                }

                // buildGroupedData reads statBean, so it has to be assigned before loadObservable
                // is subscribed.
                statBean = dataPointStatBean;

                // True when any monthly value is neither "0" nor "0.0". For example, values "0",
                // "0.0" and "12" give true.
                boolean isNormal = false;
                for(int i = 0;i < dataPointStatBean.getData().size();i++){
                    if(!dataPointStatBean.getData().get(i).getValue().equals("0")
                            && !dataPointStatBean.getData().get(i).getValue().equals("0.0")){
                        isNormal = true;
                    }
                }

                // The first time a nonzero month arrives, the footer text is set to blank spaces
                // before the footer is attached.
                if(electricList.getFooterViewsCount() == 0 && isNormal){
                    loadMoreText.setText("   ");
                }
                // Removing before adding keeps a single copy of the footer if getData runs again.
                electricList.removeFooterView(loadMoreText);
                electricList.addFooterView(loadMoreText);

                // Each subscription runs buildGroupedData once over the new statBean, and the list
                // is refreshed on completion.
                loadObservable.subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        getMainActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!getMainActivity().isFragmentInTop(TuyaElectricStatisticsFragment.class.getSimpleName())){
                                    return;
                                }
                                electricAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });

            }
        });

        tuyaDevice.getDataPointStat(DataPointTypeEnum.DAY, currentTimeMillis, 1, "3", new IGetDataPointStatCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                Logger.d(TAG, "onError,errorCode is  " + errorCode + "," + "errorMsg " + errorMessage);
            }

            @Override
            public void onSuccess(DataPointStatBean dataPointStatBean) {
                closeLoadingFragment();
                if(!getMainActivity().isFragmentInTop(TuyaElectricStatisticsFragment.class.getSimpleName())){
                    return;
                }

                // Reads only the first entry and shows it with two decimals. Unlike the monthly
                // values, it is not divided by 1000; for example, "3.456" is shown as "3.46".
                DecimalFormat format = new DecimalFormat("0.00");
                String s = format.format(Float.valueOf(dataPointStatBean.getData().get(0).getValue()));
                todayPowerValue.setLocalText(s);

            }
        });

    }

    /**
     * Grouping runs on the main thread, where the list reads mData, and results arrive there too.
     * bindToLifecycle drops delivery once the fragment's lifecycle ends.
     */
    private Observable<Void> loadObservable = Observable.create(new Observable.OnSubscribe<Void>() {
        // call runs again on each subscribe, so this one Observable serves the first load and
        // every later page.
        @Override
        public void call(Subscriber<? super Void> subscriber) {
            // buildGroupedData always returns null, and that null is the single value emitted.
            subscriber.onNext(buildGroupedData());
            subscriber.onCompleted();
        }
    })
            .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .compose(this.<Void>bindToLifecycle());


    /**
     * Reached through the debouncing listener that the binding class sets on the back button.
     */
    @OnClick(R.id.common_bar_back)
    public void toBack() {
        removeSelf();
    }

    /**
     * Only onLoadMore acts, fetching the page before the current cursor.
     */
    private PullToRefreshLayout.RefreshListener refreshListener = new PullToRefreshLayout.RefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            if(!getMainActivity().isFragmentInTop(TuyaElectricStatisticsFragment.class.getSimpleName())){
                return;
            }
            loadNextPage();
        }
    };

    /**
     * Maps the pull-up stages to the footer text: hidden at init, "release to load" when the pull
     * starts, "loading" while working and when finished, then blank and hidden on stop.
     */
    private PullToRefreshLayout.OnRefreshStatusListener refreshStatusListener = new PullToRefreshLayout.OnRefreshStatusListener() {
        @Override
        public void onInit() {
            loadMoreText.setVisibility(View.GONE);
        }

        @Override
        public void onStart() {
            loadMoreText.setText(StringUtils.s(getResources().getString(R.string.release_to_load)));
            loadMoreText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDoing() {
            loadMoreText.setText(StringUtils.s(getResources().getString(com.chad.library.R.string.loading)));
        }

        @Override
        public void onFinish(int state) {
            loadMoreText.setText(StringUtils.s(getResources().getString(com.chad.library.R.string.loading)));
        }

        @Override
        public void onStop() {
            loadMoreText.setText("   ");
            loadMoreText.setVisibility(View.GONE);
        }
    };




    private DataPointStatBean statBean = new DataPointStatBean();
    /**
     * Turns statBean into list rows and updates the paging cursor.
     */
    private Void buildGroupedData() {
        // An empty result leaves mData, monthDataMap and the cursor unchanged.
        if (statBean.getData().size() < 1) {
            return null;
        }

        // The cursor comes from the last entry in the result. Example: month "7" gives month 6 of
        // the same year, and month "1" of year Y gives month 12 of year Y-1.
        month = Integer.valueOf(statBean.getData().get(statBean.getData().size()-1).getMonth());
        year = Integer.valueOf(statBean.getData().get(statBean.getData().size()-1).getYear());

        if(month == 1){
            year = year-1;
            month = 12;
        }else{
            month = month -1;
        }

        for (int i = 0; i < statBean.getData().size(); i++) {
            DataPointBean bean = statBean.getData().get(i);

            if(!monthDataMap.containsKey(bean.getYear())){
                ArrayList<DataPointBean> item = new ArrayList<>();
                monthDataMap.put(bean.getYear(), item);
            }
            // Each value is divided by 1000, rounded to two decimals and written back into the
            // bean. For example, "1234" becomes "1.23". Months that come out as "0.00" are not
            // kept.
            DecimalFormat format = new DecimalFormat("0.00");
            String s = format.format(Float.valueOf(bean.getValue())/1000f);
            bean.setValue(s);
            if (!bean.getValue().equals("0.00") && !bean.getValue().equals("0") ) {
                monthDataMap.get(bean.getYear()).add(bean);

            }
        }

        // mData is rebuilt from the whole map, so rows from earlier pages stay in the list.
        mData.clear();

        Set<String> keys = monthDataMap.keySet();
        for(String key : keys){

            // A year whose months were all dropped gets no row. Otherwise a marker bean holding
            // only the year and the value "0000" goes in first, followed by that year's months.
            if(monthDataMap.get(key).size() > 0){
                //year
                DataPointBean yearBean = new DataPointBean();
                yearBean.setValue("0000");
                yearBean.setYear(key);
                mData.add(yearBean);

                //month
                mData.addAll(monthDataMap.get(key));
            }
        }

        return null;
    }


    /**
     * The paging cursor written by buildGroupedData and read by loadNextPage. Both are 0 until a
     * non-empty result has been grouped.
     */
    private int month;
    private int year;

    private void loadNextPage() {
        long tmp = toTimestamp(year, month);
        // Requests the 36 months ending at the cursor; the result arrives in statCallback.
        tuyaDevice.getDataPointStat(DataPointTypeEnum.MONTH, tmp, 36, "3", statCallback);
    }

    //转化成该月1日 23:59:59 的时间戳
    private long toTimestamp(int year, int month) {
        // Parsed in the default time zone. For example, year Y and month 3 give "Y-3-1 23:59:59".
        // A ParseException falls back to the current time.
        String inputStr = year+"-"+month+"-"+1+" "+"23:59:59";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date inputDate = format.parse(inputStr);
            long timestamp = inputDate.getTime();
            return timestamp;
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.d(TAG,"ParseException");
            return System.currentTimeMillis();
        }

    }


    /**
     * Handles load-more results. An error ends the pull-up with state 1 and a delayed hide. A
     * success replaces statBean, regroups, refreshes the list and ends with state 0.
     */
    IGetDataPointStatCallback statCallback = new IGetDataPointStatCallback() {
        @Override
        public void onError(String s, String s1) {
            if(!getMainActivity().isFragmentInTop(TuyaElectricStatisticsFragment.class.getSimpleName())){
                return;
            }
            pulllayout.setDelayHide(true);
            pulllayout.loadmoreFinish(1);

        }

        @Override
        public void onSuccess(DataPointStatBean dataPointStatBean) {
            if(!getMainActivity().isFragmentInTop(TuyaElectricStatisticsFragment.class.getSimpleName())){
                return;
            }
            // Replacing statBean loses no rows, because earlier pages are already in monthDataMap.
            statBean = dataPointStatBean;

            loadObservable.subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                    getMainActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!getMainActivity().isFragmentInTop(TuyaElectricStatisticsFragment.class.getSimpleName())){
                                return;
                            }
                            electricAdapter.notifyDataSetChanged();
                            pulllayout.setDelayHide(false);
                            pulllayout.loadmoreFinish(0);

                        }
                    });

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(Void aVoid) {

                }
            });

        }
    };
}
