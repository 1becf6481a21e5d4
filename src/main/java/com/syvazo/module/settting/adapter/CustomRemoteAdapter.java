/*
 * Lists smart plug entries as rows of a name and a checkbox and tracks at most one selected id,
 * like a radio group that can be deselected. Tapping a row's name or checkbox toggles that entry's
 * id in selectedId and redraws every row. Each redraw recomputes the checked state from
 * selectedId. Callers read the choice back with getSelectId(), which returns the initial id, a
 * newly picked one, or an empty string after a deselect.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.model.CategoryPlugsEntry;

import java.util.ArrayList;

public class CustomRemoteAdapter extends BaseAdapter {

    /**
     * The single selection: an empty string after a deselect, and possibly null if the constructor
     * got null and nothing was tapped.
     */
    private String selectedId;

    private Activity mActivity;

    private ArrayList<CategoryPlugsEntry.ResultBean.SmartplugBean> list;

    public CustomRemoteAdapter(Activity activity, ArrayList<CategoryPlugsEntry.ResultBean.SmartplugBean> list, String selectedId) {
        this.mActivity = activity;
        this.list = list;
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.custom_remote_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            try {
                viewHolder = (ViewHolder) convertView.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder = null;
            }
        }
        viewHolder.customRemoteName.setText(list.get(position).getName());
        // Both branches are set because a recycled row may still show the previous row's check.
        if (list.get(position).getId().equals(selectedId)) {
            viewHolder.customRemoteCheckbox.setChecked(true);
        } else {
            viewHolder.customRemoteCheckbox.setChecked(false);
        }

        // The checkbox's own toggle is overwritten by notifyDataSetChanged, which rebuilds every
        // row's checked state from selectedId. Tapping the selected row clears selectedId to
        // empty, and tapping another row moves the selection there. The listener is replaced on
        // each bind so it refers to the current position.
        viewHolder.customRemoteCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getId().equals(selectedId)) {
                    selectedId = "";
                } else {
                    selectedId = list.get(position).getId();
                }
                notifyDataSetChanged();
            }
        });
        // Tapping the name runs the same toggle, so the whole row acts as one control.
        viewHolder.customRemoteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getId().equals(selectedId)) {
                    selectedId = "";
                } else {
                    selectedId = list.get(position).getId();
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public String getSelectId() {
        return selectedId;
    }

    static class ViewHolder {
        @BindView(R.id.custom_remote_name)
        TextView customRemoteName;
        @BindView(R.id.custom_remote_checkbox)
        CheckBox customRemoteCheckbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
