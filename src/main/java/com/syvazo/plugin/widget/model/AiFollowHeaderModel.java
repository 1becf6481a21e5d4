/*
 * A list header row that puts its tip string into the header text view; it reacts to no taps (onDo
 * returns false).
 */
package com.syvazo.plugin.widget.model;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.AiHeaderBinding;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;

public class AiFollowHeaderModel implements AdapterItem<AiHeaderBinding> {

    String tip;

    public AiFollowHeaderModel(String tip) {
        this.tip = tip;
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_ai_header;
    }

    @Override
    public boolean onDo(View v) {
        return false;
    }

    @Override
    public void convert(BaseViewHolder helper, AiHeaderBinding bind) {
        // The text is set with setText, not setLocalText, unlike the other rows.
        bind.headerText.setText(tip);
    }
}
