/*
 * Wraps a TimeTaskModel as one list row. On each bind it recomputes the repeat-day text from the
 * model's days and fills in the label, time, days, switch state and colour bar. It also builds a
 * nested adapter that lists the task's plugins in a grid. Toggles of the switch are reported
 * through BtnAddIconClickListener, which receives the switch and this wrapper so it can read the
 * updated model. setTimeTaskModel must be called before binding.
 */
package com.syvazo.plugin.widget.model;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.TimeTaskBinding;
import com.syvazo.plugin.widget.util.StringUtils;
import com.syvazo.plugin.widget.util.TimeUtils;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;
import com.syvazo.plugin.widget.view.timetask.SimpleRecyclerAdapter;

public class TimeTaskViewModel implements AdapterItem<TimeTaskBinding> {
    private TimeTaskModel timeTaskModel;
    /**
     * Self reference for the anonymous switch listener, where this would mean the listener rather
     * than the row.
     */
    private TimeTaskViewModel timeTaskViewModel = this;

    public TimeTaskModel getTimeTaskModel() {
        return timeTaskModel;
    }

    public TimeTaskViewModel setTimeTaskModel(TimeTaskModel timeTaskModel) {
        this.timeTaskModel = timeTaskModel;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_time_task;
    }

    @Override
    public void convert(BaseViewHolder holder, TimeTaskBinding itemTimeTaskBinding) {
        // Writes the derived day text back into the model on every bind, so timeDay matches days
        // whenever the row is shown.
        timeTaskModel.setTimeDay(TimeUtils.getRepeatDay(timeTaskModel.getDays()));
        itemTimeTaskBinding.tabText.setText(timeTaskModel.getLabel());
        itemTimeTaskBinding.timeClickText.setText(timeTaskModel.getTimeClick());
        itemTimeTaskBinding.timeDayText.setText(timeTaskModel.getTimeDay());
        itemTimeTaskBinding.openSwitch.setOn(timeTaskModel.isOpen());
        itemTimeTaskBinding.openSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(boolean state) {
                // With no listener set, the toggle is not written to the model at all; setOpen
                // runs only when someone will be notified.
                if (btnAddIconClickListener != null) {
                    timeTaskModel.setOpen(state);
                    btnAddIconClickListener.onClick(itemTimeTaskBinding.openSwitch, timeTaskViewModel);
                }
            }
        });
        // A new adapter over the model's plugin list is built on every bind.
        SimpleRecyclerAdapter<PluginModel> adapter = new SimpleRecyclerAdapter<PluginModel>(timeTaskModel.getPlugins(), R.layout.item_plugin) {
            @Override
            public void bindView(SimpleRecyclerAdapter.ViewHolder holder, PluginModel plugin) {
                holder.setImageResource(R.id.icon, plugin.getResId());
                holder.setText(R.id.tv_name, plugin.getName());
            }
        };
        itemTimeTaskBinding.gridView.setAdapter(adapter);
        itemTimeTaskBinding.gridView.setEnabled(false);
        itemTimeTaskBinding.verticalLine.setBackgroundColor(timeTaskModel.getColor());
        itemTimeTaskBinding.editButton.setLocalText(StringUtils.s("Edit") + " >>");
    }


    @Override
    public boolean onDo(View view) {
        return false;
    }

    public BtnAddIconClickListener getBtnAddIconClickListener() {
        return btnAddIconClickListener;
    }

    public TimeTaskViewModel setBtnAddIconClickListener(BtnAddIconClickListener btnAddIconClickListener) {
        this.btnAddIconClickListener = btnAddIconClickListener;
        return this;
    }

    /**
     * Public field with its own getter and setter; null means switch toggles are ignored.
     */
    public BtnAddIconClickListener btnAddIconClickListener;

    public interface BtnAddIconClickListener {
        void onClick(View v, TimeTaskViewModel taskViewModel);
    }
}
