/*
 * Supplies camera rows from an IPCData list, each showing name, description and a snapshot read
 * from a local file path. Every row's edit icon shares the one click listener passed to the
 * constructor and carries its row position as the tag, which lets that listener tell rows apart.
 * remove and changeName change the shared list and refresh it.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.model.IPCData;
import com.syvazo.ui.RoundRectImageview;

import java.io.File;
import java.util.ArrayList;

public class IPCItem extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<IPCData> mData;
    /**
     * One listener for every row's edit icon. It receives the clicked view, whose tag holds the
     * position.
     */
    private View.OnClickListener clickListener;

    public IPCItem(Activity activity, ArrayList<IPCData> data, View.OnClickListener listener) {
        this.mActivity = activity;
        this.mData = data;
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.ipc_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            try {
                holder = (ViewHolder) convertView.getTag();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        holder.ipcName.setText(mData.get(position).getName());
        holder.ipcDescription.setText(mData.get(position).getDescription());
        holder.ipcEdit.setOnClickListener(clickListener);
        // The position is boxed as an Integer and reset on every bind, so a recycled icon always
        // reports its current row.
        holder.ipcEdit.setTag(position);
        // Only the last row hides its divider. For example, with three entries position 2 has none
        // and positions 0 and 1 show one.
        if (position == mData.size() - 1) {
            holder.ipcLine.setVisibility(View.GONE);
        } else {
            holder.ipcLine.setVisibility(View.VISIBLE);
        }
        // Both an empty path and a path whose file no longer exists fall back to the default
        // camera icon.
        if (TextUtils.isEmpty(mData.get(position).getSnapshot())) {
            holder.ipcSnapshot.setImageResource(R.drawable.icon_define_setting_camera);
        } else {
            File file = new File(mData.get(position).getSnapshot());
            if (file.exists()) {
                holder.ipcSnapshot.setImageURI(Uri.fromFile(file));
            } else {
                holder.ipcSnapshot.setImageResource(R.drawable.icon_define_setting_camera);
            }
        }
        return convertView;
    }


    /**
     * Any position from 0 to size - 1 is removed, including 0. Out-of-range positions leave the
     * list as it is, with no refresh.
     */
    public void remove(int position) {
        if (mData != null && position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }

    }

    /**
     * Sets the name shown in ipcName, then refreshes. An invalid position throws.
     */
    public void changeName(int position, String name) {
        mData.get(position).setName(name);
        notifyDataSetChanged();
    }

    /**
     * Caches a camera row's views, filled through ButterKnife.bind by the matching binding class.
     */
    static class ViewHolder {
        @BindView(R.id.ipc_snapshot)
        RoundRectImageview ipcSnapshot;
        @BindView(R.id.ipc_name)
        TextView ipcName;
        @BindView(R.id.ipc_description)
        TextView ipcDescription;
        @BindView(R.id.ipc_edit)
        ImageView ipcEdit;
        @BindView(R.id.ipc_line)
        View ipcLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
