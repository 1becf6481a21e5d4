/*
 * Finds the chart view by id under the given root and stores it in the fragment's mainLineChart
 * field, failing if the view is missing or is not a LineChart; unbind sets that field to null and
 * throws on a second call.
 */
package com.syvazo.module.main.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.github.mikephil.charting.charts.LineChart;

public class MainLineChartFragment_ViewBinding implements Unbinder {
    private MainLineChartFragment target;

    public MainLineChartFragment_ViewBinding(MainLineChartFragment target, View source) {
        this.target = target;

        target.mainLineChart = Utils.findRequiredViewAsType(source, R.id.main_line_chart, "field 'mainLineChart'", LineChart.class);
    }

    @Override
    public void unbind() {
        MainLineChartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLineChart = null;
    }
}
