/*
 * A tool grid item whose icon, label and click callback are set directly through public fields.
 * Binding shows the icon and the text, and a click hands this item to the callback.
 */
package com.syvazo.plugin.widget.model;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.listener.OnItemClickListener;
import com.syvazo.plugin.widget.binding.ItemBaseBinding;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;

public class ToolsModel implements AdapterItem<ItemBaseBinding> {
    public int iconResId;
    public String text;
    public OnItemClickListener<ToolsModel> itemClickListener;

    @Override
    public int getLayoutID() {
        return R.layout.plugin_widget_item_fragment_tools;
    }

    @Override
    public boolean onDo(View view) {
        // itemClickListener is used without a null check, so it must be assigned before the item
        // can be clicked. Returns true once the click has been passed on.
        itemClickListener.onItemClick(this);
        return true;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemBaseBinding binding) {
        binding.icon.setImageResource(iconResId);
        binding.label.setLocalText(text);
    }
}
