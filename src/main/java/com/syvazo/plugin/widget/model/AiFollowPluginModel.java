/*
 * A read-only plugin row that shows the plugin name, a translated On or Off label, and an icon
 * chosen from the plugin code and the enable flag.
 */
package com.syvazo.plugin.widget.model;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.ItemAiFollowPluginBinding;
import com.syvazo.plugin.widget.util.Logger;
import com.syvazo.plugin.widget.util.StringUtils;
import com.syvazo.plugin.widget.util.TimeUtils;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;

public class AiFollowPluginModel implements AdapterItem<ItemAiFollowPluginBinding> {

    private String TAG = getClass().getSimpleName();
    private boolean isOn;
    private String name, code;
    /**
     * Stays false until setEnable is called, so the row shows "Off" until then. Both the label and
     * the icon follow this flag.
     */
    private boolean enable;

    public AiFollowPluginModel(boolean isOn, String name, String code) {
        this.isOn = isOn;
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AiFollowPluginModel setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_ai_follow_plugin;
    }

    @Override
    public boolean onDo(View v) {
        Logger.d(TAG, "onDo: ");

        return false;
    }

    @Override
    public void convert(BaseViewHolder helper, ItemAiFollowPluginBinding binding) {
        Log.d(TAG, "convert: ");

        // enable selects the key "On" or "Off", and StringUtils.s translates it before it is
        // shown.
        String enableStr = StringUtils.s(enable ? "On" : "Off");
        binding.onText.setLocalText(enableStr);
        binding.pluginText.setLocalText(name);
        binding.icon.setImageResource(TimeUtils.getResId(code, enable));

    }
}
