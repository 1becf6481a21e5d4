/*
 * Builds one section of a sectioned grid. The section has a header with a localized title and one
 * cell per TuyaItem, and blank cells pad the last row so it is full. Tapping a cell's icon or its
 * background flips that item's show flag in place. The icon then switches between its add and del
 * drawables, which iconFor picks from the item's type and flag. The item list is shared by
 * reference, so whoever holds that list sees the toggles.
 */
package com.syvazo.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvazo.dinnet.R;
import com.syvazo.model.MainSectionHeaderViewHolder;
import com.syvazo.model.MainSectionItemViewHolder;
import com.syvazo.model.TuyaItem;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.module.main.view.MainMiddleFragment;
import com.syvazo.util.StringUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

public class MainSectionAdapter extends StatelessSection {
    String title;
    MainActivity activity;

    /**
     * This is shared with the caller. The bind and click handlers read these items and change
     * their show flags directly.
     */
    ArrayList<TuyaItem> mData;

    public MainSectionAdapter(MainActivity activity, String title, ArrayList<TuyaItem> list) {
        super(SectionParameters.builder().itemResourceId(R.layout.main_section_item).headerResourceId(R.layout.main_header_item)
                .build());
        this.activity = activity;
        this.mData = list;
        this.title = title;
    }

    @Override
    public int getContentItemsTotal() {
        // pad the item count up to a full row
        if (mData.size() % MainMiddleFragment.COLUMN_COUNT != 0) {
            // With 7 items and a COLUMN_COUNT of 3, 7 % 3 = 1, so the count is 7 + (3 - 1) = 9
            // cells, and the last two are blank.
            return mData.size() + (MainMiddleFragment.COLUMN_COUNT - mData.size() % 3);
        } else {
            return mData.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MainSectionItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MainSectionItemViewHolder itemHolder = (MainSectionItemViewHolder) holder;
        // Positions past the real data are padding cells. Their name and icon are hidden and the
        // background click is removed, because a recycled holder may still carry a listener from a
        // real item.
        if (position >= mData.size()) {
            itemHolder.mName.setVisibility(View.INVISIBLE);
            itemHolder.mIcon.setVisibility(View.INVISIBLE);
            itemHolder.mBackground.setOnClickListener(null);
            return;
        } else {
            // Visibility is restored because this recycled holder may have been a padding cell the
            // last time it was bound.
            itemHolder.mName.setVisibility(View.VISIBLE);
            itemHolder.mIcon.setVisibility(View.VISIBLE);
        }
        itemHolder.mName.setText(StringUtils.localize(mData.get(position).getName()));
        itemHolder.mIcon.setImageResource(iconFor(mData.get(position)));
        // Both listeners capture the position at bind time. They flip that item's show flag and
        // redraw only this icon, without notifying the adapter.
        itemHolder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.get(position).setShow(!mData.get(position).isShow());
                itemHolder.mIcon.setImageResource(iconFor(mData.get(position)));
            }
        });
        itemHolder.mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.get(position).setShow(!mData.get(position).isShow());
                itemHolder.mIcon.setImageResource(iconFor(mData.get(position)));

            }
        });

        // The collect badge appears only for items whose isSwitchBot is true. It is GONE
        // otherwise, so it takes no room in the cell.
        if (mData.get(position).isSwitchBot()) {
            itemHolder.imgCollect.setVisibility(View.VISIBLE);
        } else {
            itemHolder.imgCollect.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the item's type against IPC, SOS, ADDACCESSORY, SMARTPLUGIN, TUYA_SMARTPLUGIN and
     * TUYA_LIGHT in that order, then isSwitchBotOne and isSwitchBotTwo, and the first match wins.
     * It returns the add drawable when isShow is true and the del drawable when it is false. If no
     * check matches, it returns 0.
     */
    private int iconFor(TuyaItem item) {
        if (item.getType() == TuyaItem.IPC) {
            if (item.isShow()) {
                return R.drawable.icon_main_edit_ipc_add;
            } else {
                return R.drawable.icon_main_edit_ipc_del;
            }
        } else if (item.getType() == TuyaItem.SOS) {
            if (item.isShow()) {
                return R.drawable.icon_main_edit_sos_add;
            } else {
                return R.drawable.icon_main_edit_sos_del;
            }
        } else if (item.getType() == TuyaItem.ADDACCESSORY) {
            if (item.isShow()) {
                return R.drawable.icon_main_edit_accessory_add;
            } else {
                return R.drawable.icon_main_edit_accessory_del;
            }
        } else if (item.getType() == TuyaItem.SMARTPLUGIN) {
            if (item.isShow()) {
                return R.drawable.icon_main_edit_switch_add;
            } else {
                return R.drawable.icon_main_edit_switch_del;
            }
        }else if (item.getType() == TuyaItem.TUYA_SMARTPLUGIN) {
            if (item.isShow()) {
                return R.drawable.icon_main_edit_switch_tuya_add;
            } else {
                return R.drawable.icon_main_edit_switch_tuya_del;
            }
        }else if (item.getType() == TuyaItem.TUYA_LIGHT) {
            if (item.isShow()) {
                return R.drawable.icon_main_edit_bulb_tuya_add;
            } else {
                return R.drawable.icon_main_edit_bulb_tuya_del;
            }
        }else if (item.isSwitchBotOne()) {
            if (item.isShow()) {
                return R.drawable.icon_main_edit_switchbot_add;
            } else {
                return R.drawable.icon_main_edit_switchbot_del;
            }
        }else if (item.isSwitchBotTwo()) {
            if (item.isShow()) {
                return R.drawable.icon_main_edit_switchbot_two_add;
            } else {
                return R.drawable.icon_main_edit_switchbot_two_del;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new MainSectionHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        MainSectionHeaderViewHolder headerHolder = (MainSectionHeaderViewHolder) holder;
        // The header text goes through setLocalText rather than plain setText.
        headerHolder.mTitle.setLocalText(title);
    }
}
