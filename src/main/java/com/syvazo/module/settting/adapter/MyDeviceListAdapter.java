/*
 * Fills a settings list of devices in which text header rows separate device rows made of a
 * checkbox and a name. Each row's kind comes from the header flag of its DeviceListData, and views
 * are recycled per kind through holders stored as view tags. For a device other than the current
 * one, a touch on its checkbox arms the userTouched flag, so the checked change that follows asks
 * MainActivity to switch to that device. For the current device, touches go to the registered
 * CurrentDeviceClickListener instead.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.model.DeviceListData;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.ui.LocalTextView;

import java.util.ArrayList;

public class MyDeviceListAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<DeviceListData> mData;

    private CurrentDeviceClickListener callBack;

    /**
     * Set by a touch on a non-current device's checkbox and cleared by the next checked change or row bind.
     * This keeps setChecked calls made while binding from triggering a device switch.
     */
    private boolean userTouched = false;

    public MyDeviceListAdapter(Activity mActivity, ArrayList<DeviceListData> mData) {
        this.mActivity = mActivity;
        this.mData = mData;
    }

    /**
     * Header rows are type 0 and device rows type 1. With the two types from getViewTypeCount, the
     * list only hands back a recycled view of the same type, so the holder casts in getView match
     * the tag.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData.get(position).isHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            HeaderViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.my_device_item_header, null);
                holder = new HeaderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                try {
                    holder = (HeaderViewHolder) convertView.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            holder.myDeviceItemHeader.setLocalText(mData.get(position).getName());

        } else {

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.my_device_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                try {
                    holder = (ViewHolder) convertView.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reset before setChecked because a recycled row still carries the checked listener of
            // the row it showed before; with the flag false, that listener ignores the
            // programmatic change.
            userTouched = false;
            holder.myDeviceItemCheckbox.setChecked(mData.get(position).isSelect());
            holder.myDeviceItemName.setText(mData.get(position).getName());

            // The current id is the receiver of equals, so CommonDataUtil must hold a non-null id
            // when a device row is bound.
            if (!CommonDataUtil.getInstance().getCurrentDeviceId().equals(mData.get(position).getId())) {
                holder.myDeviceItemCheckbox.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        userTouched = true;
                        // Returning false lets the touch reach the checkbox, which toggles and
                        // then calls the checked listener below with the flag set.
                        return false;
                    }
                });

                holder.myDeviceItemCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // only react to changes that come from a user touch
                        if (userTouched) {
                            userTouched = false;
                            // The id is checked again because the current device may have changed
                            // since the row was bound. A check on a non-current device clears
                            // MainActivity's common fragments before switching; an uncheck, or a
                            // device that is already current, goes to the callback instead.
                            // mActivity must be a MainActivity here or the cast throws.
                            if (isChecked && !CommonDataUtil.getInstance().getCurrentDeviceId().equals(mData.get(position).getId())) {
                                ((MainActivity) mActivity).removeAllCommonFragment();

                                ((MainActivity) mActivity).toChangeDeviceById(mData.get(position).getId());
                            } else {
                                if (callBack != null) {
                                    callBack.onCurrentDeviceClick(position);
                                }
                            }
                        }
                    }
                });

            } else {
                holder.myDeviceItemCheckbox.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (callBack != null) {
                            callBack.onCurrentDeviceClick(position);
                        }
                        // Returning true consumes the touch, so the current device's checkbox
                        // never toggles. The callback runs for each touch event the view receives,
                        // not once per tap.
                        return true;
                    }
                });
            }

        }
        return convertView;
    }

    /**
     * Positions outside the list are ignored. A valid removal edits the caller's list in place and
     * refreshes the views.
     */
    public void remove(int position) {
        if (mData != null && position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setCallBack(CurrentDeviceClickListener callBack) {
        this.callBack = callBack;
    }

    static class ViewHolder {
        @BindView(R.id.my_device_item_checkbox)
        CheckBox myDeviceItemCheckbox;
        @BindView(R.id.my_device_item_name)
        TextView myDeviceItemName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class HeaderViewHolder {
        @BindView(R.id.my_device_item_header)
        LocalTextView myDeviceItemHeader;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the position of a device row when the user touches the current device's checkbox,
     * or when a user-made check change does not lead to a device switch.
     */
    public interface CurrentDeviceClickListener {
        void onCurrentDeviceClick(int position);
    }
}
