/*
 * Caches the views of one main-section list row so a RecyclerView adapter can bind the name, icon,
 * background, switch and collect images without looking them up again.
 */
package com.syvazo.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvazo.dinnet.R;

public class MainSectionItemViewHolder extends RecyclerView.ViewHolder {


    public RelativeLayout mBackground;
    public TextView mName;
    public ImageView mIcon;
    public ImageView btnColorChange;
    public ImageView switchBotOnOffOffline;
    public ImageView switchBotOn;
    public ImageView switchBotOff;
    public ImageView imgCollect;

    /**
     * Each child is looked up once by id. Every cast must match the view type in the row layout or
     * a ClassCastException is thrown, and an id the layout lacks leaves its field null.
     */
    public MainSectionItemViewHolder(View itemView) {
        super(itemView);
        mIcon = (ImageView) itemView.findViewById(R.id.main_section_icon);
        mName = (TextView) itemView.findViewById(R.id.main_section_name);
        mBackground = (RelativeLayout) itemView.findViewById(R.id.background);
        btnColorChange = (ImageView) itemView.findViewById(R.id.btn_color_change);
        switchBotOnOffOffline = (ImageView) itemView.findViewById(R.id.switch_bot_on_off_offline);
        switchBotOn = (ImageView) itemView.findViewById(R.id.switch_bot_on);
        switchBotOff = (ImageView) itemView.findViewById(R.id.switch_bot_off);
        imgCollect = (ImageView) itemView.findViewById(R.id.img_collect);
    }
}
