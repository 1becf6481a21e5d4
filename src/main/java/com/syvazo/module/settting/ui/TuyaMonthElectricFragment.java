/*
 * Shows one month of a Tuya device's daily readings as a line chart, with the month's name and its
 * total in the header. newInstance stores the device id, month, year and total as arguments, and
 * initData reads them back, fills the labels, opens a loading overlay and styles the chart. Only
 * when the enter animation finishes does getData query the SDK. Its callback passes the result to
 * showData, which filters and scales the points, builds the data set and then stretches the x axis
 * through applyZoom. The overlay is closed in both callback outcomes.
 */
package com.syvazo.module.settting.ui;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.DateUtils;
import com.syvazo.util.Logger;
import com.syvazo.util.StringUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rinfon.bridge.R;
import com.tuya.smart.android.device.api.IGetDataPointStatCallback;
import com.tuya.smart.android.device.bean.DataPointBean;
import com.tuya.smart.android.device.bean.DataPointStatBean;
import com.tuya.smart.android.device.enums.DataPointTypeEnum;
import com.tuya.smart.sdk.TuyaDevice;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TuyaMonthElectricFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which also nulls
     * every bound view field.
     */
    private Unbinder unbinder;

    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.common_bar)
    RelativeLayout commonBar;
    @BindView(com.syvazo.dinnet.R.id.chart)
    LineChart lineChart;
    @BindView(com.syvazo.dinnet.R.id.month_electric_key)
    LocalTextView monthElectricKey;
    @BindView(com.syvazo.dinnet.R.id.month_electric_value)
    LocalTextView monthElectricValue;
    @BindView(com.syvazo.dinnet.R.id.month_electric)
    RelativeLayout monthElectric;


    /**
     * These four are copied from the fragment arguments in initData. A point is kept only when
     * month and year are string-equal to the point's own month and year. monthValue is shown as
     * given, without parsing.
     */
    private String devId;
    private String month;
    private String monthValue;
    private String year;

    /**
     * Horizontal zoom factor used by applyZoom; it stays 1 unless showData finds more than five
     * points.
     */
    private float xScale = 1;


    /**
     * All four values are stored as strings; month and year must parse as integers, because
     * getNextMonthStartMillis and formatTwoDigits call Integer.valueOf on them.
     */
    public static TuyaMonthElectricFragment newInstance(String devId,String month,String year,String monthValue){
        TuyaMonthElectricFragment fragment=new TuyaMonthElectricFragment();
        Bundle bundle=new Bundle();
        bundle.putString("devId",devId);
        bundle.putString("month",month);
        bundle.putString("year",year);
        bundle.putString("monthValue",monthValue);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View mView= inflater.inflate(com.syvazo.dinnet.R.layout.tuya_month_electric_layout,container,false);
        unbinder= ButterKnife.bind(this,mView);
        initData();
        return mView;
    }

    @Override
    public void initData() {
        // The "#month" placeholder in this resource text is replaced with the month's name below.
        String monthElectricValueStr= StringUtils.s(getResources().getString(R.string.tuya_month_power));
        // The overlay opened here is closed by either branch of the getData callback.
        showBlueTimeOutLoadinFramgment();
        devId=getArguments().getString("devId");
        month=getArguments().getString("month");
        year=getArguments().getString("year");
        monthValue=getArguments().getString("monthValue");
        monthElectricKey.setLocalText(monthElectricValueStr.replace("#month", DateUtils.getMonthName(month)));
        monthElectricValue.setLocalText(monthValue);
        commonBarTitle.setLocalText(DateUtils.getMonthName(month));
        // An empty no-data text keeps the chart blank while the request is pending or when no
        // point passes the filter.
        lineChart.setNoDataText("");
        setupChart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onFinishAnim() {
        // The request starts only after the enter animation has finished, not while the view is
        // being created.
        getData();
        super.onFinishAnim();
    }

    private void getData() {
        TuyaDevice mTuyaDevice=new TuyaDevice(devId);
        // Anchor time: midnight at the start of the month after the selected one.
        long timeMemonth=getNextMonthStartMillis(year,month);
        // Requests DAY statistics with 31 as the count and "3" as the data point argument. Any
        // returned point outside the chosen month and year is dropped later in showData.
        mTuyaDevice.getDataPointStat(DataPointTypeEnum.DAY, timeMemonth, 31, "3", new IGetDataPointStatCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // On error the chart is left as it is and only the overlay is removed.
                closeLoadingFragment();

            }

            @Override
            public void onSuccess(DataPointStatBean statBean) {
                // lineChart is null once the bindings have been released, so a response arriving
                // after onDestroyView draws nothing. An empty list also skips drawing but still
                // closes the overlay.
                if(lineChart!=null && statBean.getData().size()>0){
                    showData(statBean);
                }
                closeLoadingFragment();
            }
        });
    }

    private void setupChart() {
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setDescription("");
        lineChart.getLegend().setEnabled(false);
        lineChart.setExtraOffsets(0, 20, 10, 15);
        // hide right axis
        lineChart.getAxisRight().setEnabled(false);

        // setup x axis
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(13f);


        xAxis.setTextColor(getResources().getColor(R.color.tuya_electric_word_color_80percent));
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setXOffset(12f);
        xAxis.setYOffset(12f);
        // Zero labels to skip, so every collected day label is drawn.
        xAxis.setLabelsToSkip(0);
        // This later call overrides the setDrawAxisLine(true) above, so the x axis line is not
        // drawn.
        xAxis.setDrawAxisLine(false);

        // setup left axis
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(getResources().getColor(R.color.tuya_electric_word_color_80percent));
        leftAxis.setTextSize(13f);
        leftAxis.disableGridDashedLine();
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(getResources().getColor(R.color.tuya_electric_line_color));
        leftAxis.setDrawGridLines(true);
        leftAxis.setXOffset(20);
        leftAxis.setGridColor(getResources().getColor(R.color.tuya_electric_line_color));
        // Leaves 10 percent of the axis range empty above the highest point.
        leftAxis.setSpaceTop(10);
    }

    private void showData(DataPointStatBean statBean) {

        // init unit value
        float unitValue = 1;
        float maxValue = 0;
        List<Entry> yValues = new ArrayList<>();
        List<String> xValue = new ArrayList<>();
        // Walks the list from its last element to its first, so the chart's left-to-right order is
        // the reverse of the order the SDK returned. Each kept point's x index is the number of
        // points added before it.
        for (int i = statBean.getData().size()-1; i >=0; i--) {
            DataPointBean dataPointBean = (DataPointBean) statBean.getData().get(i);
            String value=dataPointBean.getValue();

            // Points whose value is exactly "0" or "0.0", or that belong to another month or year,
            // are skipped. Such days are left off the axis entirely rather than plotted at zero.
            if (!value.equals("0") &&! value.equals("0.0") && dataPointBean.getMonth().equals(month)&&dataPointBean.getYear().equals(year)) {
                // Labels read as month-day with two digits each; for example, month "3" and day
                // "7" give "03-07".
                xValue.add(formatTwoDigits(month)+"-"+formatTwoDigits(dataPointBean.getDay()));
                float result= Float.valueOf(dataPointBean.getValue());
                // Values are plotted at one thousandth of the reported number, and maxValue tracks
                // the largest scaled value. For a value of "2500" the point is drawn at 2.5.
                yValues.add(new Entry((result/1000), yValues.size()));
                if (result / 1000 > maxValue) {
                    maxValue = result / 1000;
                }
            }

        }

        // Nothing is drawn when every point was filtered out; the chart keeps its empty no-data
        // text and xScale keeps its previous value.
        if (yValues.size() <= 0) {
            return;
        }

        // One zoom step per five points, rounded up with integer arithmetic. For 12 points, 12 / 5
        // = 2 with remainder 2, so xScale becomes 3; exactly 10 points give 2.
        if (xValue.size() > 5) {
            xScale = xValue.size() / 5;
            if (xValue.size() % 5 > 0) {
                xScale = xScale + 1;
            }
        }
        LineDataSet set1 = new LineDataSet(yValues, "");
        set1.setColor(getResources().getColor(R.color.colorLogout));
        set1.setLineWidth(2.5f);
        set1.setCircleSize(6f);
        set1.setCircleColor(getResources().getColor(R.color.colorLogout));
        set1.setCircleColorHole(getResources().getColor(R.color.colorLogout));
        set1.setDrawValues(true);
        set1.setValueTextColor(getResources().getColor(R.color.colorLogout));
        set1.setValueTextSize(12f);
        // Highlighting is off, so tapping a point does not select it.
        set1.setHighlightEnabled(false);
        // create a data object with the datasets
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);
        LineData data = new LineData(xValue, dataSets);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Value labels always show two decimals, so 2.5 is drawn as "2.50".
                return new DecimalFormat("0.00").format(value);
            }
        });
        if (maxValue < 0.01f) {

        } else if (maxValue < 0.1f) {

        } else if (maxValue < 1) {

        } else if (maxValue == 1) {

        } else {

        }
        // With unitValue at 1, this pins the left axis minimum at zero.
        lineChart.getAxisLeft().setAxisMinValue(0 * unitValue * 1.0f);
        lineChart.setData(data);

        lineChart.invalidate();

        applyZoom();
    }


    private void applyZoom() {
        // Scaling is switched on only for this refresh and off again afterwards, so users cannot
        // pinch-zoom. Dragging, which setupChart enabled, still lets them pan across the stretched
        // axis.
        lineChart.setScaleEnabled(true);
        Matrix m = new Matrix();
        // Starts from a copy of the chart view's matrix and stretches only the x direction by
        // xScale, leaving the y scale at 1. With xScale 3, roughly a third of the points fit on
        // screen at a time.
        m.set(lineChart.getMatrix());
        m.postScale(xScale, 1);
        lineChart.getViewPortHandler().refresh(m, lineChart, true);
        lineChart.setScaleEnabled(false);
    }


    @OnClick(R.id.common_bar_back)
    public void toBack(){
        removeSelf();
    }

    /**
     * Returns midnight at the start of the next month in the device's time zone. December rolls
     * over to January of the following year, for example 2020 and 12 becomes "2021-1-1 00:00:00".
     * If parsing fails, the current time is used instead.
     */
    private long getNextMonthStartMillis(String year,String month){
        int monthInt= Integer.valueOf(month);
        int yearInt= Integer.valueOf(year);
        final String dateString;
        if(monthInt==12){
            monthInt=1;
            yearInt=yearInt+1;
        }else{
            monthInt=monthInt+1;

        }
        dateString=yearInt+"-"+monthInt+"-1 00:00:00";
        // The MM and dd fields still accept the unpadded numbers built above, such as a
        // single-digit month.
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeMemont=0;
        try {
            timeMemont=formatter.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.d(TAG,"ParseException");
            timeMemont=System.currentTimeMillis();
        }
        return timeMemont;
    }

    private String formatTwoDigits(String dayOrMonth){
        // Parses the text and zero-pads it to at least two digits, so "7" becomes "07" and "12"
        // stays "12". A non-numeric string throws NumberFormatException.
        return String.format("%02d", Integer.valueOf(dayOrMonth));
    }
}
