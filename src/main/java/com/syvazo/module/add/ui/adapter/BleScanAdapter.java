/*
 * Shows a list of BleScanItem names in a RecyclerView, one ble_list_item row each. Every bound row
 * stores its position as the item view's tag. Taps on the row or on its name both go through
 * onClick, which hands that position to the ItemClickListener. updateData swaps in a new list and
 * redraws all rows.
 */
package com.syvazo.module.add.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.util.Logger;
import com.syvazo.ui.LocalTextView;

import java.util.ArrayList;

public class BleScanAdapter extends RecyclerView.Adapter<BleScanAdapter.ViewHolder>
        implements View.OnClickListener {
    /**
     * The caller's list itself, not a copy; a change to it shows only after updateData or another
     * notify.
     */
    private ArrayList<BleScanItem> mData;

    public BleScanAdapter(ArrayList<BleScanItem> data) {
        mData = data;
    }

    public void updateData(ArrayList<BleScanItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ble_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setLocalText(mData.get(position).getName());

        // Re-tagged on every bind, so a recycled row reports its current position rather than the
        // one it first showed.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // This listener logs and passes the click on to the adapter's onClick with the tagged item
        // view.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("BleScanDeviceAdapter", "holder.tvName.setOnClickListener");
                BleScanAdapter.this.onClick(holder.itemView);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is unboxed to int, so this works only for views bound above; a view without
            // a tag would throw here.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.rinfon.bridge.R.id.tv_name)
        LocalTextView tvName;

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Null until set; taps are then ignored.
     */
    private ItemClickListener itemClickListener = null;

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;

    }

    /**
     * Plain holder for one row's label.
     */
    static public class BleScanItem {
        String name;

        public BleScanItem(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
