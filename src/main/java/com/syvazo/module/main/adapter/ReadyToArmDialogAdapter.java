/*
 * Lists sensor plugins in a RecyclerView, one row per entry of mData showing its id and a display
 * name. updateData replaces the whole list and refreshes every row. Rows without a name get a
 * fallback label built from a localized sensor type and the plugin id.
 */
package com.syvazo.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.util.StringUtils;
import com.syvazo.model.UnCloseDoorEntry;
import com.syvazo.ui.LocalTextView;

import java.util.ArrayList;

public class ReadyToArmDialogAdapter extends RecyclerView.Adapter<ReadyToArmDialogAdapter.ViewHolder> {
    /**
     * Must be non-null before the RecyclerView asks for items, because getItemCount calls size on
     * it directly.
     */
    private ArrayList<UnCloseDoorEntry.ResultBean.PluginsBean> mData;

    public ReadyToArmDialogAdapter(ArrayList<UnCloseDoorEntry.ResultBean.PluginsBean> mData) {
        this.mData = mData;
    }

    public void updateData(ArrayList<UnCloseDoorEntry.ResultBean.PluginsBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ReadyToArmDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so layout params come from the
        // RecyclerView while the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.ready_to_arm_dialog_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReadyToArmDialogAdapter.ViewHolder viewHolder, int i) {
        viewHolder.pluginId.setLocalText(mData.get(i).getId());
        // Fallback example: an entry with id A1 and no name shows the localized sensor type plus
        // "_A1", and the whole string is passed through localize once more.
        if(TextUtils.isEmpty(mData.get(i).getName())){
            viewHolder.pluginName.setLocalText(StringUtils.localize(StringUtils.localize("Door Window Sensor") + "_" + mData.get(i).getId()));
        }else{
            viewHolder.pluginName.setLocalText(mData.get(i).getName());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.plugin_name)
        LocalTextView pluginName;
        @BindView(R.id.plugin_id)
        LocalTextView pluginId;

        /**
         * ButterKnife.bind fills pluginName and pluginId through
         * ReadyToArmDialogAdapter$ViewHolder_ViewBinding.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
