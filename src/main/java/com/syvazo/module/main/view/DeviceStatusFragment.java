/*
 * Shows a device status card: a chart of the values given to newInstance, plus icons and labels
 * for the SIM, power level and LAN or Wi-Fi connection. The values travel in the fragment
 * arguments and are read back in initData. initData configures the chart, fills it, and then sets
 * the power and network labels from the shared CommonDataUtil entry. The public setters let a
 * caller repaint single indicators later. While the view exists, the fragment is registered on
 * EventBus so a language change re-localizes its labels, and tapping the chart opens the detail
 * fragment.
 */
package com.syvazo.module.main.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.LanguageUpdataEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.DeviceStatusView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.StringUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceStatusFragment extends BaseFragment implements OnChartValueSelectedListener {
    private Unbinder unbinder;
    @BindView(R.id.main_line_chart)
    LineChart mainLineChart;
    @BindView(R.id.device_status_view)
    DeviceStatusView deviceStatusView;
    @BindView(R.id.device_status_icon)
    TextView deviceStatusIcon;
    @BindView(R.id.device_power_icon)
    TextView devicePowerIcon;
    @BindView(R.id.device_status_wifi_icon)
    TextView deviceStatusWifiIcon;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * A raw list read from the arguments in initData. updateChartData casts each element to float,
     * so every element must be a Float or the cast throws.
     */
    private ArrayList mData;


    public static DeviceStatusFragment newInstance(ArrayList data) {
        DeviceStatusFragment fragment = new DeviceStatusFragment();
        Bundle args = new Bundle();
        // The list is stored under the key "data", which initData reads back. initData needs these
        // arguments, so create the fragment through this factory.
        args.putParcelableArrayList("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.main_device_status_fragment, container, false);
        // Views must be bound before initData runs, because initData touches the chart and every
        // label.
        unbinder = ButterKnife.bind(this, view);
        initData();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreateView. unbind then nulls every bound view, so
        // the event handler must not run after this point.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();

    }

    /**
     * Sets the SIM label, then picks the icon from the SIM value in the shared CommonDataUtil
     * entry. A value of 1 gives the ok icon, 0 the empty icon, and any other value the error icon.
     * All three use the bad-status text color. The entry and its result must be non-null here,
     * because this method does not check them.
     */
    public void setSimStatus(int sim_ok) {
        deviceStatusIcon.setText(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.device_status_sim)));
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSim() == 1) {
            Drawable left = getResources().getDrawable(R.drawable.icon_chart_sim_ok);
            deviceStatusIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, left, null);
            deviceStatusIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorDeviceStatusBad));
        } else if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSim() == 0) {
            Drawable left = getResources().getDrawable(R.drawable.icon_chart_sim_empty);
            deviceStatusIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, left, null);
            deviceStatusIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorDeviceStatusBad));
        } else {
            Drawable left = getResources().getDrawable(R.drawable.icon_chart_sim_error);
            deviceStatusIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, left, null);
            deviceStatusIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorDeviceStatusBad));
        }
    }

    public void setStatus(int device_status_good) {
        // A value of 0 means good and shows the good icon with the OK color. Any other value shows
        // the warning icon with the bad color.
        if (device_status_good == 0) {
            Drawable left = getResources().getDrawable(R.drawable.icon_chart_status_good);
            deviceStatusIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, left, null);
            deviceStatusIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorDeviceStatusOK));
        } else {
            Drawable left = getResources().getDrawable(R.drawable.icon_chart_status_warning);
            deviceStatusIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, left, null);
            deviceStatusIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorDeviceStatusBad));
        }
    }

    /**
     * These color setters take color resource ids, not color values. Each resolves its id through
     * getResources before passing it to DeviceStatusView.
     */
    public void setCircleColor(int color) {
        deviceStatusView.setCircleColor(getResources().getColor(color));
    }

    public void setSimColor(int color) {
        deviceStatusView.setSimColor(getResources().getColor(color));
    }

    public void setBatteryColor(int color) {
        deviceStatusView.setBatteryColor(getResources().getColor(color));
    }

    public void setLanColor(int color) {
        deviceStatusView.setLanColor(getResources().getColor(color));
    }

    public void setPowerColor(int color) {
        deviceStatusView.setPowerColor(getResources().getColor(color));
    }

    public void setWifiColor(int color) {
        deviceStatusView.setWifiColor(getResources().getColor(color));
    }

    /**
     * The chosen icon goes in the left drawable slot, and the label text is localized through
     * StringUtils.
     */
    public void setIsLan(boolean isLan) {
        if (isLan) {
            Drawable top = getResources().getDrawable(R.drawable.icon_chart_lan_normal);
            deviceStatusWifiIcon.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
            deviceStatusWifiIcon.setText(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.ap_step_three_lan)));
        } else {
            Drawable top = getResources().getDrawable(R.drawable.icon_chart_wifi_normal);
            deviceStatusWifiIcon.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
            deviceStatusWifiIcon.setText(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.ap_step_wifi_connect_result_wifi)));
        }
    }

    /**
     * Picks the icon from the charging state and a level band: 100 or more is full, 61 to 99 is
     * normal, 21 to 60 is half, and 20 or less is low. The top two bands use white text and the
     * lower two use low-power colors. For example, on battery at 45 it shows the half battery icon
     * in colorDevicePowerLow and the label reads "45%". The icon sits in the right drawable slot.
     */
    public void setPower(boolean isAc, int powerLevel) {
        if (isAc) {
            if (powerLevel >= 100) {
                Drawable top = getResources().getDrawable(R.drawable.icon_chart_ac_in_full);
                devicePowerIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
                devicePowerIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.white));
            } else if (powerLevel > 60) {
                Drawable top = getResources().getDrawable(R.drawable.icon_chart_ac_in_normal);
                devicePowerIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
                devicePowerIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.white));
            } else if (powerLevel > 20) {
                Drawable top = getResources().getDrawable(R.drawable.icon_chart_ac_in_half);
                devicePowerIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
                devicePowerIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorDevicePowerLow));
            } else {
                Drawable top = getResources().getDrawable(R.drawable.icon_chart_ac_in_low);
                devicePowerIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
                devicePowerIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorDevicePowerLow2));
            }
        } else {
            if (powerLevel >= 100) {
                Drawable top = getResources().getDrawable(R.drawable.icon_chart_battery_full);
                devicePowerIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
                devicePowerIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.white));
            } else if (powerLevel > 60) {
                Drawable top = getResources().getDrawable(R.drawable.icon_chart_battery_normal);
                devicePowerIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
                devicePowerIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.white));
            } else if (powerLevel > 20) {
                Drawable top = getResources().getDrawable(R.drawable.icon_chart_battery_half);
                devicePowerIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
                devicePowerIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorDevicePowerLow));
            } else {
                Drawable top = getResources().getDrawable(R.drawable.icon_chart_battery_low);
                devicePowerIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
                devicePowerIcon.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorDevicePowerLow2));
            }
        }
        devicePowerIcon.setText(powerLevel + "%");
    }

    @Override
    public void initData() {
        mainLineChart.setOnChartValueSelectedListener(this);
        // An empty description and empty no-data text keep the chart free of captions.
        mainLineChart.setDescription("");
        mainLineChart.setNoDataTextDescription("");
        // Dragging, scaling and pinch zoom are turned off, so the chart stays fixed in place.
        mainLineChart.setDragEnabled(false);
        mainLineChart.setScaleEnabled(false);
        mainLineChart.setDrawGridBackground(false);
        mainLineChart.setHighlightPerTapEnabled(true);

        mainLineChart.setPinchZoom(false);
        mainLineChart.setDrawBorders(false);
        mainLineChart.getXAxis().setGridColor(getResources().getColor(com.rinfon.bridge.R.color.common_bar_chart_line_color));
        mainLineChart.getAxisLeft()
                .setGridColor(getResources().getColor(com.rinfon.bridge.R.color.common_bar_chart_line_color));
        mainLineChart.getAxisRight()
                .setGridColor(getResources().getColor(com.rinfon.bridge.R.color.common_bar_chart_line_color));
        // The X and right axes stay enabled, so their grid lines draw in the chart line color. The
        // left axis draws no grid lines. Every axis hides its labels and its axis line.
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
        // The data set depends on the left axis, which is pinned to 0 to 100. Values are therefore
        // drawn on that fixed scale rather than one fitted to the data.
        mainLineChart.getAxisLeft().setAxisMaxValue(100f);
        mainLineChart.getAxisLeft().setAxisMinValue(0);
        // mData must be read before updateChartData, which iterates it.
        mData = getArguments().getParcelableArrayList("data");
        mainLineChart.setMinOffset(0);
        updateChartData();
        // Both update methods return quietly if the shared entry or its result is not loaded yet.
        updatePowerStatus();
        updateLanStatus();
        deviceStatusIcon.setText(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.device_status_sim)));
    }

    /**
     * Builds one x label and one entry per value. For data [12.5, 40], the labels are "0" and "1"
     * and the entries are (12.5, 0) and (40, 1).
     */
    private void updateChartData() {

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            xVals.add(i + "");
        }
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            Entry entrytemp = new Entry((float) mData.get(i), i);
            yVals.add(entrytemp);
        }

        // If a data set already exists, its entries and labels are replaced in place and both the
        // data and the chart are notified, so no new set is built.
        if (mainLineChart.getData() != null && mainLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) mainLineChart.getData().getDataSetByIndex(0);
            set.setYVals(yVals);
            mainLineChart.getData().setXVals(xVals);

            mainLineChart.getData().notifyDataChanged();
            mainLineChart.notifyDataSetChanged();


        } else {
            // A new set has a transparent line, highlight and fill, no circles and no value text,
            // so the data itself is not drawn visibly and only the grid shows.
            LineDataSet setNew = new LineDataSet(yVals, "DataSet 1");
            setNew.setAxisDependency(YAxis.AxisDependency.LEFT);
            setNew.setColor(Color.TRANSPARENT);
            setNew.setDrawCircleHole(false);
            setNew.setDrawCircles(false);

            setNew.setLineWidth(1f);
            setNew.setCircleRadius(3f);

            setNew.setFillAlpha(65);
            setNew.setDrawValues(false);
            setNew.setHighlightEnabled(false);
            setNew.setHighLightColor(Color.TRANSPARENT);
            setNew.setFillColor(Color.TRANSPARENT);
            setNew.setDrawFilled(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(setNew); // add the datasets

            LineData data = new LineData(xVals, dataSets);
            data.setValueTextColor(Color.TRANSPARENT);
            data.setValueTextSize(9f);
            mainLineChart.setData(data);
        }
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Works on the second data set. If getDataSetByIndex returns null it stops. Otherwise it
        // empties that set, adds only the tapped entry and redraws.
        LineDataSet set = (LineDataSet) mainLineChart.getData().getDataSetByIndex(1);
        if (set == null) {
            return;
        }
        set.clear();
        set.addEntry(e);
        mainLineChart.invalidate();
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Does nothing until the shared entry and its result exist. After that, it passes the charge
     * flag and battery level to setPower.
     */
    private void updatePowerStatus() {
        if (CommonDataUtil.getInstance().getMultiDataEntry() == null
                || CommonDataUtil.getInstance().getMultiDataEntry().getResult() == null) {
            return;
        }
        setPower(CommonDataUtil.getInstance().getMultiDataEntry().getResult().isIscharge(),
                CommonDataUtil.getInstance().getMultiDataEntry().getResult().getBatterylevel());
    }

    private void updateLanStatus() {
        if (CommonDataUtil.getInstance().getMultiDataEntry() == null
                || CommonDataUtil.getInstance().getMultiDataEntry().getResult() == null) {
            return;
        }
        // A net type of 0 means LAN, and any other value shows Wi-Fi.
        setIsLan(CommonDataUtil.getInstance().getMultiDataEntry().getResult().getNettype() == 0);
    }


    /**
     * Delivered on the main thread after a language change. It re-localizes the SIM and network
     * labels and leaves the power label, which holds only a number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageUpdataEvent event) {
        deviceStatusIcon.setText(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.device_status_sim)));
        updateLanStatus();
    }

    @OnClick(R.id.main_line_chart)
    public void onViewClicked() {
        // Opens the detail screen as a new fragment through the delegate activity.
        getDelegateActivity().addCommonFragment(DeviceStatusDetailFragment.newInstance());
    }
}
