/*
 * Draws recent ping durations as a filled line chart with one highlighted point and a floating
 * marker that shows that point's latency and time. onCreateView binds the chart and prepares the
 * two markers, then initData styles the chart and loads the shared ping list from CommonDataUtil,
 * and after that the fragment registers for EventBus events. Both data events reread that shared
 * list into mData and call updateChartData, which rebuilds the entries, picks the largest value
 * and points the second data set and the marker at it. Taps move that point through
 * onValueSelected, and language changes rebuild the last marker from selectedEntry.
 */
package com.syvazo.module.main.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.GetAllDataEvent;
import com.syvazo.model.LanguageUpdataEvent;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.model.PingUpdataEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.ChartMarkerView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DateUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainLineChartFragment extends BaseFragment implements OnChartValueSelectedListener {
    @BindView(R.id.main_line_chart)
    LineChart mainLineChart;

    /**
     * Ping samples in chart order: each sample's list index is also its x index, which
     * updateMarker uses to look up the sample's time. A null list makes updateChartData do
     * nothing.
     */
    private ArrayList<MultiDataEntry.ResultBean.PingBean> mData;
    private ChartMarkerView rightMarkView;
    private ChartMarkerView leftMarkView;
    /**
     * The last entry passed to updateMarker, kept so that a language change can rebuild the marker
     * texts.
     */
    private Entry selectedEntry;
    private Unbinder unbinder;

    public MainLineChartFragment() {
    }

    public static MainLineChartFragment newInstance() {
        return new MainLineChartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.main_line_chart_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);
        // updateMarker shows the left-layout marker for x indices above 5 and the right-layout one
        // otherwise; the texts set here appear only until updateMarker first overwrites them.
        rightMarkView = new ChartMarkerView(getActivity(), R.layout.main_fragment_right_mark_view);
        leftMarkView = new ChartMarkerView(getActivity(), R.layout.main_fragment_left_mark_view);
        rightMarkView.setIsRight(true);
        leftMarkView.setIsRight(false);
        rightMarkView.setTopText("200ms");
        rightMarkView.setBottomText("before 8 min ");
        leftMarkView.setTopText("200ms");
        leftMarkView.setBottomText("before 8 min");
        mainLineChart.setMinOffset(0);
        initData();
        // Registration comes after initData, so event handlers only run once the chart is
        // configured and holds its first data.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind keeps event handlers from reaching mainLineChart after
        // unbind sets it to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe
    public void onEvent(GetAllDataEvent event) {
         /*
         *  refresh chart data
         */
        if (!event.isSuccess()) {
            // A failed fetch leaves mData and the chart unchanged.
            return;
        }
        // Reads the shared ping list, not anything carried by the event; a null list keeps the
        // previous chart.
        ArrayList<MultiDataEntry.ResultBean.PingBean> ping = (ArrayList<MultiDataEntry.ResultBean.PingBean>) CommonDataUtil.getInstance().getMultiDataEntry()
                .getResult().getPing();
        if (ping == null) {
            return;
        }
        mData = ping;
        updateChartData();
    }

    /**
     * ThreadMode.MAIN delivers this on the Android main thread, where the chart views are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PingUpdataEvent event) {
        /*
         *  refresh chart data
         */
        ArrayList<MultiDataEntry.ResultBean.PingBean> ping = (ArrayList<MultiDataEntry.ResultBean.PingBean>) CommonDataUtil.getInstance().getMultiDataEntry()
                .getResult().getPing();
        // Unlike the GetAllDataEvent handler, this one has no success check; it skips only a null
        // list.
        if (ping == null) {
            return;
        }
        mData = ping;
        updateChartData();
    }

    @Override
    public void initData() {
        mainLineChart.setOnChartValueSelectedListener(this);
        mainLineChart.setDescription("");
        mainLineChart.setNoDataTextDescription(getResources().getString(com.rinfon.bridge.R.string.main_fragment_viewpager_chart_no_data));

        mainLineChart.setDragEnabled(false);
        mainLineChart.setScaleEnabled(false);
        mainLineChart.setDrawGridBackground(false);
        // Tap highlighting stays on, but both data sets use a transparent highlight color, so a
        // tap shows only through the moved circle in the second set and through the marker.
        mainLineChart.setHighlightPerTapEnabled(true);
        mainLineChart.setPinchZoom(false);
        mainLineChart.setDrawBorders(false);

        XAxis xAxis = mainLineChart.getXAxis();
        YAxis leftAxis = mainLineChart.getAxisLeft();
        YAxis rightAxis = mainLineChart.getAxisRight();
        xAxis.setGridColor(getResources().getColor(com.rinfon.bridge.R.color.common_bar_chart_line_color));
        leftAxis.setGridColor(getResources().getColor(com.rinfon.bridge.R.color.common_bar_chart_line_color));
        rightAxis.setGridColor(getResources().getColor(com.rinfon.bridge.R.color.common_bar_chart_line_color));

        // All three axes stay enabled but draw no labels and have transparent axis lines; the left
        // axis also hides its grid lines.
        mainLineChart.getXAxis().setEnabled(true);
        mainLineChart.getXAxis().setDrawLabels(false);
        mainLineChart.getXAxis().setAxisLineColor(Color.TRANSPARENT);

        mainLineChart.getAxisLeft().setEnabled(true);
        mainLineChart.getAxisLeft().setDrawGridLines(false);
        mainLineChart.getAxisLeft().setAxisLineColor(Color.TRANSPARENT);
        mainLineChart.getAxisLeft().setDrawLabels(false);

        mainLineChart.getAxisRight().setEnabled(true);
        mainLineChart.getAxisRight().setDrawLabels(false);
        mainLineChart.getAxisRight().setAxisLineColor(Color.TRANSPARENT);

        mainLineChart.getLegend().setEnabled(false);
        // The starting range for the left axis is 0 to 100; updateChartData replaces the maximum
        // with 1.4 times the largest sample whenever there is one.
        mainLineChart.getAxisLeft().setAxisMaxValue(100);
        mainLineChart.getAxisLeft().setAxisMinValue(0);

        // With no shared entry or result yet, an empty list is charted. A result whose ping list
        // is null leaves mData null, and updateChartData then returns at once.
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null) {
            mData = (ArrayList<MultiDataEntry.ResultBean.PingBean>) CommonDataUtil.getInstance().getMultiDataEntry()
                    .getResult().getPing();
        } else {
            mData = new ArrayList<>();
        }
        updateChartData();

    }

    private void updateChartData() {
        if (mData == null) {
            return;
        }
        // The x labels are just the indices "0", "1" and so on; they are never drawn, because x
        // labels are turned off.
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            xVals.add(i + "");
        }

        ArrayList<com.github.mikephil.charting.data.Entry> yVals = new ArrayList<com.github.mikephil.charting
                .data.Entry>();
        ArrayList<com.github.mikephil.charting.data.Entry> yselectVals = new ArrayList<com.github.mikephil.charting
                .data.Entry>();
        // Each duration is divided by 1E6, so a raw 45,000,000 becomes 45.0, the figure the
        // markers print with "ms".
        for (int i = 0; i < mData.size(); i++) {
            //x轴的值，index代表x轴的第几个值
            yVals.add(new com.github.mikephil.charting.data.Entry(Float.valueOf(mData.get(i).getPingduration() /
                    1E6f), i));
        }

        // For an empty list getMaxValue returns -1, so the second set stays empty and the axis
        // maximum and marker keep their earlier values.
        int selectPosition = getMaxValue(yVals);
        if (selectPosition != -1) {
            yselectVals.add(yVals.get(selectPosition));
            // This puts the peak at about 71% of the chart height: a peak of 50 sets the left axis
            // to 0 to 70.
            mainLineChart.getAxisLeft().setAxisMaxValue(yselectVals.get(0).getVal() * 1.4f);
            updateMarker(yVals.get(selectPosition));

        }
        com.github.mikephil.charting.data.LineDataSet set1, set2;
        // When the chart already holds data, the existing sets get new values and keep their
        // styling; only the first call creates, styles and attaches the sets.
        if (mainLineChart.getData() != null && ((LineData) mainLineChart.getData()).getDataSetCount() > 0) {

            set1 = (com.github.mikephil.charting.data.LineDataSet) ((LineData) mainLineChart.getData()).getDataSetByIndex(0);
            set2 = (LineDataSet) ((LineData) mainLineChart.getData()).getDataSetByIndex(1);
            set1.setYVals(yVals);
            set2.setYVals(yselectVals);
            ((LineData) mainLineChart.getData()).setXVals(xVals);
            ((LineData) mainLineChart.getData()).notifyDataChanged();
            mainLineChart.notifyDataSetChanged();
            mainLineChart.invalidate();
            // Highlights x index selectPosition in data set 1, the single-point set.
            mainLineChart.highlightValue(selectPosition, 1);
        } else {
            // create a dataset and give it a type
            set1 = new com.github.mikephil.charting.data.LineDataSet(yVals, "DataSet 1");
            set2 = new com.github.mikephil.charting.data.LineDataSet(yselectVals, "DataSet 2");

            //设置第一条数据样式和点击高亮效果
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(getResources().getColor(com.rinfon.bridge.R.color.colorLogout));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setDrawValues(false);
            set1.setHighlightEnabled(true);
            set1.setHighLightColor(Color.TRANSPARENT);

            //设置第二条数据样式和点击高亮效果
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(getResources().getColor(com.rinfon.bridge.R.color.colorLogout));
            set2.setDrawCircleHole(true);
            set2.setDrawCircles(true);
            set2.setCircleColorHole(getResources().getColor(com.rinfon.bridge.R.color.colorMainLineChartCircleHole));
            set2.setCircleColor(getResources().getColor(com.rinfon.bridge.R.color.colorMainLineChartCircleBordar));
            set2.setLineWidth(1f);
            set2.setCircleRadius(8.5f);
            set2.setCircleHoleRadius(7f);
            set2.setFillAlpha(65);
            set2.setDrawValues(false);
            set2.setHighlightEnabled(true);
            set2.setHighLightColor(Color.TRANSPARENT);


            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_blue);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(ColorTemplate.getHoloBlue());
            }

            // Only set1 is filled; set2 holds a single point and is shown by its circle.
            set1.setDrawFilled(true);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set2);

            // create a data object with the datasets
            LineData data = new LineData(xVals, dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);

            // set data
            mainLineChart.setData(data);

            // highlight the largest value in the second data set
            mainLineChart.highlightValue(selectPosition, 1);

        }
    }

    /**
     * Returns the index of the largest value by scanning from the end with a strict comparison, so
     * ties go to the latest sample. For values [3, 7, 7, 2], the index starts at 3, moves to 2 and
     * stays there. An empty list gives size - 1 = -1, the same result as a null list.
     */
    public int getMaxValue(ArrayList<com.github.mikephil.charting.data.Entry> data) {
        if (data == null) {
            return -1;
        }
        int index = data.size() - 1;
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getVal() > data.get(index).getVal()) {
                index = i;
            }
        }

        return index;
    }

    private void updateMarker(com.github.mikephil.charting.data.Entry e) {
        // Remembered so that onEventMainThread(LanguageUpdataEvent) can redo these texts.
        selectedEntry = e;
        // Entries past index 5 use the left-layout marker and earlier ones the right-layout
        // marker: x index 8 picks leftMarkView, and x index 3 picks rightMarkView.
        if (e.getXIndex() > 5) {
            // Above 500 the text is capped at ">500ms" with the icon on. Otherwise the value is
            // truncated, so 123.7 shows as "123ms".
            if (e.getVal() > 500) {
                leftMarkView.setIcon(true);
                leftMarkView.setTopText(">500ms");
            } else {
                leftMarkView.setIcon(false);
                leftMarkView.setTopText((int) e.getVal() + "ms");
            }
            // The bottom text comes from the sample's ping time, looked up in mData by the entry's
            // x index, so mData must still match the charted entries.
            leftMarkView.setBottomText(DateUtils.getTimeText(mData.get(e.getXIndex()).getPingtime()));

            mainLineChart.setMarkerView(leftMarkView);
        } else {
            if (e.getVal() > 500) {
                rightMarkView.setIcon(true);
                rightMarkView.setTopText(">500ms");
            } else {
                rightMarkView.setIcon(false);
                rightMarkView.setTopText((int) e.getVal() + "ms");
            }
            rightMarkView.setBottomText(DateUtils.getTimeText(mData.get(e.getXIndex()).getPingtime()));
            mainLineChart.setMarkerView(rightMarkView);
        }
    }


    @Override
    public void onValueSelected(com.github.mikephil.charting.data.Entry e, int i, Highlight highlight) {
        // Runs the same marker logic as a data update, then empties the second set and puts the
        // tapped entry in it, which moves the ring to the tapped point; the left axis maximum
        // stays as set from the peak.
        updateMarker(e);
        LineDataSet set2;
        set2 = (LineDataSet) ((LineData) mainLineChart.getData()).getDataSetByIndex(1);
        set2.clear();
        set2.addEntry(e);
        mainLineChart.invalidate();
    }

    @Override
    public void onNothingSelected() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageUpdataEvent languageUpdataEvent) {
        /**
         * the language is changed
         */
        if (selectedEntry != null) {
            updateMarker(selectedEntry);
        }
    }
}
