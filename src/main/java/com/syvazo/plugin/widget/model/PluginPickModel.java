/*
 * Holds one plugin row in a pick list with a three-way choice (on, off or not chosen), paints the
 * row's two option buttons from that choice, and on taps moves between the three states and
 * reports each move to an optional listener. Tapping the side that is already selected clears the
 * choice and reports a delete. Tapping a side from no choice reports an add. Tapping the other
 * side reports a change. The enable field follows the last side picked and is left as it was when
 * the choice is cleared.
 */
package com.syvazo.plugin.widget.model;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.ItemTimeTaskPluginEditBinding;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;

public class PluginPickModel implements AdapterItem<ItemTimeTaskPluginEditBinding> {
    private String id;
    private String name;
    private boolean enable;
    private boolean isHasChosen = false;
    private boolean isOn = false;

    public boolean isHasChosen() {
        return isHasChosen;
    }

    /**
     * Only false alters the status, forcing NOT_CHOOSE; passing true keeps whatever ON or OFF the
     * constructor or earlier taps set. Returns this so calls can be chained.
     */
    public PluginPickModel setHasChosen(boolean hasChosen) {
        isHasChosen = hasChosen;
        if (!isHasChosen) pluginStatus = PluginStatus.NOT_CHOOSE;
        return this;
    }

    /**
     * Field initializers run before the constructor body, so this NOT_CHOOSE default is always
     * replaced at construction; only setHasChosen(false) or a clearing tap brings it back.
     */
    private PluginStatus pluginStatus = PluginStatus.NOT_CHOOSE;


    public PluginPickModel(String id, String name, boolean enable) {
        this.id = id;
        this.name = name;
        this.enable = enable;
        // For example, enable=false starts the row with Off selected until setHasChosen(false) is
        // called.
        this.pluginStatus = enable ? PluginStatus.ON : PluginStatus.OFF;
    }


    @Override
    public int getLayoutID() {
        return R.layout.item_time_task_plugin_edit;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemTimeTaskPluginEditBinding binding) {
        binding.tvPlugin.setLocalText(name);

        binding.tvOn.setLocalText("On");
        binding.tvOff.setLocalText("Off");

        // Repaints both buttons from the status on every bind, so a recycled row shows this
        // model's state and not the previous one's; NOT_CHOOSE leaves both unselected.
        switch (pluginStatus) {
            case ON:
                binding.btnOn.setImageResource(R.drawable.btn_setting_choose_sel);
                binding.btnOff.setImageResource(R.drawable.btn_setting_choose_nor);
                break;
            case OFF:
                binding.btnOn.setImageResource(R.drawable.btn_setting_choose_nor);
                binding.btnOff.setImageResource(R.drawable.btn_setting_choose_sel);
                break;
            case NOT_CHOOSE:
                binding.btnOn.setImageResource(R.drawable.btn_setting_choose_nor);
                binding.btnOff.setImageResource(R.drawable.btn_setting_choose_nor);
                break;
        }

        // The lambda captures this binding and updates the images directly instead of rebinding;
        // model state and view change together.
        binding.rlOn.setOnClickListener((v) -> {
            switch (pluginStatus) {
                case ON:
                    // For example, tapping On while ON gives NOT_CHOOSE and onDelete(id); btnOff
                    // is already unselected, so only btnOn needs repainting.
                    pluginStatus = PluginStatus.NOT_CHOOSE;
                    binding.btnOn.setImageResource(R.drawable.btn_setting_choose_nor);
                    delete();
                    break;
                case NOT_CHOOSE:
                    binding.btnOn.setImageResource(R.drawable.btn_setting_choose_sel);
                    binding.btnOff.setImageResource(R.drawable.btn_setting_choose_nor);
                    pluginStatus = PluginStatus.ON;
                    // Set before add() so that onAdd receives enable=true.
                    enable = true;
                    add();
                    break;
                case OFF:
                    binding.btnOn.setImageResource(R.drawable.btn_setting_choose_sel);
                    binding.btnOff.setImageResource(R.drawable.btn_setting_choose_nor);
                    pluginStatus = PluginStatus.ON;
                    enable = true;
                    change();
                    break;
            }

        });

        // Mirror of the On handler: ON goes to OFF with onChange(id, false), OFF is cleared with
        // onDelete, and NOT_CHOOSE goes to OFF with onAdd and enable=false.
        binding.rlOff.setOnClickListener((v) -> {
            switch (pluginStatus) {
                case ON:
                    binding.btnOff.setImageResource(R.drawable.btn_setting_choose_sel);
                    binding.btnOn.setImageResource(R.drawable.btn_setting_choose_nor);
                    pluginStatus = PluginStatus.OFF;
                    enable = false;
                    change();
                    break;
                case OFF:
                    pluginStatus = PluginStatus.NOT_CHOOSE;
                    binding.btnOff.setImageResource(R.drawable.btn_setting_choose_nor);
                    delete();
                    break;
                case NOT_CHOOSE:
                    binding.btnOff.setImageResource(R.drawable.btn_setting_choose_sel);
                    binding.btnOn.setImageResource(R.drawable.btn_setting_choose_nor);
                    pluginStatus = PluginStatus.OFF;
                    enable = false;
                    add();
                    break;
            }
        });
    }

    /**
     * Returns false; taps on this row are handled by the rlOn and rlOff listeners set in convert.
     */
    @Override
    public boolean onDo(View view) {
        return false;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnable() {
        return enable;
    }

    enum PluginStatus {
        ON, OFF, NOT_CHOOSE
    }

    private PluginChangeLister pluginChangeLister;

    public PluginChangeLister getPluginChangeLister() {
        return pluginChangeLister;
    }

    public PluginPickModel setPluginChangeLister(PluginChangeLister pluginChangeLister) {
        this.pluginChangeLister = pluginChangeLister;
        return this;
    }

    public interface PluginChangeLister {
        void onDelete(String pluginID);

        void onAdd(String modelID, String name, boolean enable, boolean isOn);

        void onChange(String modelID, boolean enable);
    }

    /**
     * With no listener set, state and images still change, but nothing is reported.
     */
    private void delete() {
        if (pluginChangeLister != null) {
            pluginChangeLister.onDelete(id);
        }
    }

    private void add() {
        if (pluginChangeLister != null) {
            // isOn is passed as last set through setOn; taps never change it.
            pluginChangeLister.onAdd(id, name, enable, isOn);
        }
    }

    private void change() {
        if (pluginChangeLister != null) {
            pluginChangeLister.onChange(id, enable);
        }
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * isOn is separate from pluginStatus and is read only by add().
     */
    public PluginPickModel setOn(boolean on) {
        isOn = on;
        return this;
    }
}
