/*
 * A ListView adapter that draws one row per SmartPlugsData entry, showing the plug's name, an
 * on/off status text and icon, and a switch that asks for the plug's state to change. getView
 * reuses rows through a ViewHolder stored as the view's tag and fills them from mData, the
 * caller's own list, which this adapter keeps. Toggling the switch updates the status at once,
 * then sends the change over CoAP when CommonDataUtil allows it, or else through the HTTP server
 * API. Only a reported success writes the new state into mData; a failure or a 20-second timeout
 * resets the switch from the stored value. remove and changeName edit mData and call
 * notifyDataSetChanged so the list redraws.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.common.CoapClient;
import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.SmartPlugsData;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmartPlugsItem extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<SmartPlugsData> mData;
    /**
     * Receives detail-button clicks, with the row's position.
     */
    private ItemActionListener listener;

    public SmartPlugsItem(Activity activity, ArrayList<SmartPlugsData> data, ItemActionListener listener) {
        mActivity = activity;
        this.mData = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no views.
        if (mData != null) {
            return mData.size();
        }
        return 0;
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
        ViewHolder viewHolder = null;
        // A new row is inflated and its holder is attached as the tag; recycled rows read the tag
        // back, so the id lookups in ViewHolder run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.smartplugitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            try {
                viewHolder = (ViewHolder) convertView.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewHolder.smartPlugitemName.setText(mData.get(position).getName());
        viewHolder.smartPlugitemMenuDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailClick(position);
            }
        });
        viewHolder.smartPlugitemMenuDetail.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugs_info));
        viewHolder.smartPlugitemMenuSwitchText.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugs_status));
        // Both branches below set every status view, so a recycled row never keeps the previous
        // entry's look. For example, when on, the text is at full alpha with the on icon; when
        // off, the text is at 0.5 alpha with the off icon.
        viewHolder.smartPlugsListSwitch.setOn(mData.get(position).getIsOpen());
        if (mData.get(position).getIsOpen()) {
            viewHolder.smartPlugitemStatusText.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugs_on));
            viewHolder.smartPlugitemStatusText.setAlpha(1f);
            viewHolder.smartPlugitemStatus.setImageResource(R.drawable.icon_switch_list_on);
        } else {
            viewHolder.smartPlugitemStatusText.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugs_off));
            viewHolder.smartPlugitemStatusText.setAlpha(0.5f);
            viewHolder.smartPlugitemStatus.setImageResource(R.drawable.icon_switch_list_off);
        }
        // A final copy lets the listeners below reach this row's views.
        final ViewHolder holder = viewHolder;
        viewHolder.smartPlugsListSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(final boolean isOpen) {
                // The display changes before any request is sent; the callbacks below undo it by
                // resetting the switch if the change is not confirmed.
                if (isOpen) {
                    holder.smartPlugitemStatusText.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugs_on));
                    holder.smartPlugitemStatusText.setAlpha(1f);
                    holder.smartPlugitemStatus.setImageResource(R.drawable.icon_switch_list_on);
                } else {
                    holder.smartPlugitemStatusText.setLocalText(mActivity.getResources().getString(com.rinfon.bridge.R.string.smart_plugs_off));
                    holder.smartPlugitemStatusText.setAlpha(0.5f);
                    holder.smartPlugitemStatus.setImageResource(R.drawable.icon_switch_list_off);
                }
                // Each toggle gets its own Handler. Every callback clears it with
                // removeCallbacksAndMessages(null), so the timeout runs only when no reply arrives
                // within 20000 ms.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The entry may have been dropped by remove during the wait, so the switch
                        // is only reset while the index still exists.
                        if (mData.size() > position) {
                            holder.smartPlugsListSwitch.setOn(mData.get(position).getIsOpen());
                        }
                        Logger.d(getClass().getSimpleName(), "call by coap: timeout");
                        // Turning CoAP off after a timeout makes later toggles go through the HTTP
                        // branch below.
                        CommonDataUtil.getInstance().setCanCoap(false);
                    }
                }, 20000);

                // The flag picks the transport. A CoAP failure or timeout sets it to false, so
                // after one failure later toggles use the server API.
                if (CommonDataUtil.getInstance().isCanCoap()) {
                    // The state is sent as 1 for on and 0 for off, along with the user's uid and
                    // the device token taken from CommonDataUtil.
                    CoapClient.getInstance().callSmartPlugsStatusChange(CommonDataUtil.getInstance().getUser().getResult().getUid(), CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), mData.get(position).getPlugId(), isOpen ? 1 : 0, new CoapClient.CoapCallback() {
                        @Override
                        public void onSuccess() {
                            // The timeout is cancelled before the new state is stored, so it
                            // cannot undo a confirmed change.
                            handler.removeCallbacksAndMessages(null);
                            mData.get(position).setIsOpen(isOpen);
                        }

                        @Override
                        public void onFail() {
                            Logger.d(getClass().getSimpleName(), "call by coap: onError");
                            // The stored state is still the old one, so this puts the switch back
                            // where it was.
                            holder.smartPlugsListSwitch.setOn(mData.get(position).getIsOpen());
                            CommonDataUtil.getInstance().setCanCoap(false);
                            handler.removeCallbacksAndMessages(null);
                        }
                    });
                } else {
                    // The same arguments as the CoAP call, sent through the server API; the result
                    // arrives in the Callback below.
                    ServerApi.getApi().getSmartPlugsStatusChangeCall(CommonDataUtil.getInstance().getUser().getResult().getUid(), CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), mData.get(position).getPlugId(), isOpen ? 1 : 0).enqueue(new Callback<StringResponseEntry>() {
                        @Override
                        public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                            // Only a successful HTTP status updates the stored state; an error
                            // status reverts the switch.
                            handler.removeCallbacksAndMessages(null);
                            if (response.isSuccessful()) {
                                mData.get(position).setIsOpen(isOpen);
                            } else {
                                holder.smartPlugsListSwitch.setOn(mData.get(position).getIsOpen());
                            }
                        }

                        @Override
                        public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                            // A network error never reached the plug, so the switch returns to the
                            // stored state.
                            holder.smartPlugsListSwitch.setOn(mData.get(position).getIsOpen());
                            handler.removeCallbacksAndMessages(null);
                        }
                    });
                }

            }
        });
        return convertView;
    }

    public void remove(int position) {
        // A null list or an out-of-range position is ignored without any change or redraw.
        if (mData != null && position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * The position must be a valid index into mData; otherwise ArrayList.get throws.
     */
    public void changeName(int position, String name) {
        mData.get(position).setName(name);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.smart_plugitem_name)
        TextView smartPlugitemName;
        @BindView(R.id.smart_plugitem_nor)
        ImageView smartPlugitemNor;
        @BindView(R.id.smart_plugitem_status)
        ImageView smartPlugitemStatus;
        @BindView(R.id.smart_plugitem_status_text)
        LocalTextView smartPlugitemStatusText;
        @BindView(R.id.smart_plugitem_menu_detail)
        LocalTextView smartPlugitemMenuDetail;
        @BindView(R.id.smart_plugitem_menu_switch_text)
        LocalTextView smartPlugitemMenuSwitchText;
        @BindView(R.id.smart_plugs_list_switch)
        IOSSwitch smartPlugsListSwitch;
        @BindView(R.id.smart_plugitem_menu)
        LinearLayout smartPlugitemMenu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * The adapter calls onDetailClick from each row's detail button, passing that row's position.
     */
    public interface ItemActionListener {
        void onDetailClick(int postion);

        void onNorClick(int position);
    }

}
