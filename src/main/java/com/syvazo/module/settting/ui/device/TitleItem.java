/*
 * Non-clickable section header row that shows a fixed title string through the binding's label on
 * each bind.
 */
package com.syvazo.module.settting.ui.device;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.dinnet.R;
import com.syvazo.dinnet.binding.ItemDeviceSettingTitleBinding;
import com.syvazo.ui.binding.BaseBindModel;

public class TitleItem extends BaseBindModel<ItemDeviceSettingTitleBinding> {

    private String title;

    public TitleItem(Context context, String title) {
        super(context);

        this.title = title;
    }

    @Override
    public void convert(BaseViewHolder helper, ItemDeviceSettingTitleBinding binding) {
        // The row keeps the string passed to the constructor and has no setter, so every bind
        // shows the same title.
        binding.label.setLocalText(getTitle());
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_device_setting_title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onDo(View view) {
        // do nothing;
    }
}
