/*
 * Holds one task row: an icon, a title, and a colour block that shows whether a plugin is
 * attached. Its fields are set through chainable setters before the row is bound.
 */
package com.syvazo.plugin.widget.model;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.TimeTaskPluginBinding;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;

public class TaskPickModel implements AdapterItem<TimeTaskPluginBinding> {

    private String name;
    private int resId;
    private boolean isHasPlugin = false;
    /**
     * Stored and returned by its getter, but not used when the row is rendered.
     */
    private int pluginType;

    public boolean isHasPlugin() {
        return isHasPlugin;
    }

    public TaskPickModel setHasPlugin(boolean hasPlugin) {
        isHasPlugin = hasPlugin;
        return this;
    }

    public String getName() {
        return name;
    }

    public TaskPickModel setName(String name) {
        this.name = name;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public TaskPickModel setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public int getPluginType() {
        return pluginType;
    }

    public TaskPickModel setPluginType(int pluginType) {
        this.pluginType = pluginType;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_time_task_plugin;
    }

    @Override
    public void convert(BaseViewHolder holder, TimeTaskPluginBinding binding) {
        // resId is 0 until setResId is called.
        binding.iconRight.setImageResource(resId);
        // GONE rather than INVISIBLE, so when there is no plugin the block takes no space in the
        // layout.
        binding.colorBlock.setVisibility(isHasPlugin ? View.VISIBLE : View.GONE);
        binding.titleText.setLocalText(name);
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }
}
