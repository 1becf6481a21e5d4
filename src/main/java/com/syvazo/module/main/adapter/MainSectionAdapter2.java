/*
 * Renders one titled section of the main device grid from a shared list of TuyaItem entries and
 * turns taps on its cells into device commands. Binding pads the list with blank cells up to a
 * full row, draws each item according to its type code, and routes taps to handleItemClick, which
 * sends them to the SwitchBot, Tuya, camera, SOS, add-accessory or smart-plug paths. Each command
 * path first writes a loading type into the item and spins the icon, then sends the command and
 * posts a 20-second Handler runnable that restores the earlier look if the item is still loading
 * by then. Results come back through Tuya SDK callbacks, CoAP or Retrofit callbacks, the
 * SwitchBotListener set by the owner, or an EventBus SOSevent. Items are changed in place in
 * mData, which the owner also sees through getData.
 */
package com.syvazo.module.main.adapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.syvazo.common.CoapClient;
import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.http.DeviceCmdTask;
import com.syvazo.http.TaskQueue;
import com.syvazo.model.AddAccessoryEvent;
import com.syvazo.model.MainSectionHeaderViewHolder;
import com.syvazo.model.MainSectionItemViewHolder;
import com.syvazo.model.SOSevent;
import com.syvazo.model.SetSOSEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.TuyaItem;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.module.main.view.MainMiddleFragment;
import com.syvazo.module.main.view.MainSectionEditFragment;
import com.syvazo.module.settting.ui.IPCListCombinationFragment;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;

import java.util.ArrayList;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainSectionAdapter2 extends StatelessSection {
    /**
     * Set through setOnClickBtnColorChangeListener; while it is null the color button's click does
     * nothing.
     */
    private ColorChangeListener colorChangeListener;


    /**
     * Held by reference exactly as passed to the constructor, so type changes made by the click
     * handlers are visible to the owner, and the owner's changes show up at the next bind.
     */
    ArrayList<TuyaItem> mData;
    MainActivity activity;
    /**
     * Used both as the header text and as a switch: binding compares it with "WIFI Bulb" to decide
     * whether cells show the color button.
     */
    String title;
    /**
     * Receives SwitchBot commands ("press", "on", "off"); while it is null controlSwitchBot sends
     * nothing and the pressed item stays loading until its 20-second runnable resets it.
     */
    private SwitchBotListener switchBotListener;
    /**
     * Holder and index of the SOS cell waiting for a reply; set when an SOS task is queued and
     * cleared by onSosEvent.
     */
    private MainSectionItemViewHolder selectedHolder;
    private int selectedPosition;

    /**
     * Layouts for the header and the cells are fixed here; the caller supplies only the section
     * title and the backing list.
     */
    public MainSectionAdapter2(MainActivity activity, String title, ArrayList<TuyaItem> mData) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.main_section_item)
                .headerResourceId(R.layout.main_header_item)
                .build());
        this.activity = activity;
        this.mData = mData;
        this.title = title;
    }

    @Override
    public int getContentItemsTotal() {
        // Rounds the cell count up to whole rows so the last row is filled with blank padding
        // cells. For example, if COLUMN_COUNT is 3, seven items give 7 + (3 - 7 % 3) = 9 cells,
        // the last two blank.
        if (mData.size() % MainMiddleFragment.COLUMN_COUNT != 0) {
            return mData.size() + (MainMiddleFragment.COLUMN_COUNT - mData.size() % 3);
        } else {
            return mData.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {

        // Wraps the inflated main_section_item layout; onBindItemViewHolder casts back to this
        // type, so the two must stay in step.
        return new MainSectionItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MainSectionItemViewHolder itemHolder = (MainSectionItemViewHolder) viewHolder;
        // Indexes at or past mData.size() are the padding cells added by getContentItemsTotal.
        // Everything is hidden and the click listener is removed, because a recycled holder may
        // still carry the listener of an item it showed before.
        if (position >= mData.size()) {
            itemHolder.mName.setVisibility(View.INVISIBLE);
            itemHolder.mIcon.setVisibility(View.INVISIBLE);
            itemHolder.imgCollect.setVisibility(View.INVISIBLE);
            itemHolder.switchBotOff.setVisibility(View.INVISIBLE);
            itemHolder.switchBotOn.setVisibility(View.INVISIBLE);
            itemHolder.btnColorChange.setVisibility(View.GONE);
            itemHolder.mBackground.setOnClickListener(null);
        } else {
            itemHolder.mName.setVisibility(View.VISIBLE);
            itemHolder.mIcon.setVisibility(View.VISIBLE);
            // Non-SwitchBot items use their name or, when it is empty, the type string looked up
            // by id plus "_" and the id; SwitchBot items fall back to "SwitchBot" and get their
            // icon further down.
            String name;
            if (!mData.get(position).isSwitchBot()) {
                if (!TextUtils.isEmpty(mData.get(position).getName())) {
                    name = StringUtils.s(mData.get(position).getName());
                } else {
                    name = StringUtils.s(CommonDataUtil.getInstance().getSTypeByID(mData.get(position).getId())) + "_" + mData.get(position).getId();
                }
                itemHolder.mName.setText(name);
                itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(mData.get(position).getType()));
            } else {
                if (TextUtils.isEmpty(mData.get(position).getName())) {
                    name = StringUtils.s("SwitchBot");
                } else {
                    name = mData.get(position).getName();
                }
                itemHolder.mName.setText(name);
            }
            // The spinner is started or cleared on every bind because a recycled holder may still
            // be rotating from another item.
            if (mData.get(position).getType() == TuyaItem.SMARTPLUGIN_LOADING) {
                Animation animation = AnimationUtils.loadAnimation(activity, com.rinfon.bridge.R.anim.rotation);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                itemHolder.mIcon.startAnimation(animation);
            } else {
                itemHolder.mIcon.clearAnimation();
            }


            // A long press on the icon or the cell background opens the section editor instead of
            // sending a command.
            itemHolder.mIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    activity.addCommonFragment(MainSectionEditFragment.newInstance());
                    return true;
                }
            });

            itemHolder.mBackground.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    activity.addCommonFragment(MainSectionEditFragment.newInstance());
                    return true;
                }
            });
            // position is captured as a final int at bind time, so a tap acts on whatever item
            // sits at that index in mData when it happens.
            itemHolder.mBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleItemClick(position, itemHolder);
                }
            });
            itemHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleItemClick(position, itemHolder);
                }
            });


            // Shown only in the section titled exactly "WIFI Bulb" and only when the account's
            // permission value is 30; everywhere else it is hidden again so recycled holders do
            // not keep it.
            if (title.equals("WIFI Bulb") && CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 30) {
                itemHolder.btnColorChange.setVisibility(View.VISIBLE);
                itemHolder.btnColorChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (colorChangeListener != null) {
                            // Passes the tapped item's id and name to the owner's listener, which
                            // decides what the color button opens.
                            colorChangeListener.onClick(mData.get(position).getId(), mData.get(position).getName());
                        }
                    }
                });
            } else {
                itemHolder.btnColorChange.setVisibility(View.GONE);
            }



            //Switch Bot on off
            itemHolder.switchBotOn.setVisibility(View.GONE);
            // All SwitchBot-specific views are reset to their defaults first, so a holder
            // previously bound to a SwitchBot does not keep its buttons; the branch below switches
            // on only what its own item needs.
            itemHolder.switchBotOff.setVisibility(View.GONE);
            itemHolder.mIcon.setVisibility(View.VISIBLE);
            itemHolder.switchBotOnOffOffline.setVisibility(View.GONE);
            itemHolder.imgCollect.setVisibility(View.GONE);

            // The SwitchBot icon replaces the type icon set earlier. With SWITCH_BOT_NO_STATUS the
            // bind stops here, leaving the placeholder icon and no on/off buttons.
            if (mData.get(position).isSwitchBot()) {
                itemHolder.imgCollect.setVisibility(View.VISIBLE);
                itemHolder.mIcon.setImageResource(R.drawable.icon_switchbot_returning_status);
                if (mData.get(position).getType() == TuyaItem.SWITCH_BOT_NO_STATUS) {
                    return;
                }
                // Clears animations left by an earlier bind before the state branches below may
                // start a new one.
                stopAnimation(itemHolder.switchBotOn);
                stopAnimation(itemHolder.switchBotOff);
                stopAnimation(itemHolder.mIcon);
                // Single-button bots show one icon for the offline, loading (spinning) or idle
                // state; the two side buttons are hidden and made unclickable, so taps reach
                // clickSwitchBotOne through the cell's own click handler.
                if (mData.get(position).isSwitchBotOne()) {
                    itemHolder.switchBotOn.setVisibility(View.GONE);
                    itemHolder.switchBotOff.setVisibility(View.GONE);
                    itemHolder.mIcon.setVisibility(View.VISIBLE);
                    if (mData.get(position).isSwitchBotOffline()) {
                        itemHolder.mIcon.setImageResource(R.drawable.icon_switchbot_offline);
                    } else if (mData.get(position).isSwitchBotLoading()) {

                        itemHolder.mIcon.setImageResource(R.drawable.icon_main_btn_loading);
                        startRotation(itemHolder.mIcon);
                    } else {
                        itemHolder.mIcon.setImageResource(R.drawable.icon_switchbot);
                    }
                    itemHolder.switchBotOn.setClickable(false);
                    itemHolder.switchBotOff.setClickable(false);
                } else {
                    // Two-button bots hide the main icon and show separate on and off buttons.
                    // Offline adds the offline marker and greyed images. While loading, the
                    // pressed side spins and the other side follows isOn, so LOADING_ON with isOn
                    // true shows the off button as normal. Otherwise the selected side follows the
                    // TWO_ON or TWO_OFF type.
                    itemHolder.switchBotOn.setVisibility(View.VISIBLE);
                    itemHolder.switchBotOff.setVisibility(View.VISIBLE);
                    itemHolder.mIcon.setVisibility(View.GONE);
                    if (mData.get(position).isSwitchBotOffline()) {
                        itemHolder.switchBotOnOffOffline.setVisibility(View.VISIBLE);
                        itemHolder.switchBotOn.setImageResource(R.drawable.icon_switchbot_on_offline);
                        itemHolder.switchBotOff.setImageResource(R.drawable.icon_switchbot_off_offline);
                    } else {
                        itemHolder.switchBotOnOffOffline.setVisibility(View.GONE);
                        if (mData.get(position).getType() == TuyaItem.SWITCH_BOT_LOADING_ON) {
                            itemHolder.switchBotOn.setImageResource(R.drawable.icon_main_btn_loading);
                            itemHolder.switchBotOff.setImageResource(mData.get(position).isOn() ? R.drawable.icon_switchbot_off_nor : R.drawable.icon_switchbot_off_sel);
                            startRotation(itemHolder.switchBotOn);
                        } else if (mData.get(position).getType() == TuyaItem.SWITCH_BOT_LOADING_OFF) {
                            itemHolder.switchBotOff.setImageResource(R.drawable.icon_main_btn_loading);
                            itemHolder.switchBotOn.setImageResource(mData.get(position).isOn() ? R.drawable.icon_switchbot_on_sel : R.drawable.icon_switchbot_on_nor);
                            startRotation(itemHolder.switchBotOff);
                        } else {
                            itemHolder.switchBotOn.setImageResource(mData.get(position).getType() == TuyaItem.SWITCH_BOT_TWO_ON ? R.drawable.icon_switchbot_on_sel : R.drawable.icon_switchbot_on_nor);
                            itemHolder.switchBotOff.setImageResource(mData.get(position).getType() == TuyaItem.SWITCH_BOT_TWO_OFF ? R.drawable.icon_switchbot_off_sel : R.drawable.icon_switchbot_off_nor);
                        }
                    }
                    // The buttons stay clickable even when offline; onSwitchBotOn and
                    // onSwitchBotOff then check isCannotClick before sending anything.
                    itemHolder.switchBotOn.setClickable(true);
                    itemHolder.switchBotOff.setClickable(true);

                    itemHolder.switchBotOn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSwitchBotOn(position, itemHolder);
                        }
                    });

                    itemHolder.switchBotOff.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSwitchBotOff(position, itemHolder);
                        }
                    });
                    itemHolder.switchBotOn.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            activity.addCommonFragment(MainSectionEditFragment.newInstance());
                            return true;
                        }
                    });

                    itemHolder.switchBotOff.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            activity.addCommonFragment(MainSectionEditFragment.newInstance());
                            return true;
                        }
                    });
                }
            }


        }

    }


    /**
     * The order of checks matters: the SwitchBot and Tuya flags are tested before any type code,
     * so such items never reach the camera, SOS or plug branches whatever their type.
     */
    private void handleItemClick(int position, MainSectionItemViewHolder itemHolder) {
        if (mData.get(position).isSwitchBot()) {
            clickSwitchBotOne(position, itemHolder);
        } else if (mData.get(position).isTuya()) {
            toggleTuyaDevice(position, itemHolder);
        } else if (mData.get(position).getType() == TuyaItem.IPC) { // IPC
            // The camera list opens only when the read-storage and audio permissions are granted,
            // plus write-storage when AppUtil.isMarshmallow is true. Otherwise all three are
            // requested with request code 1 and this tap does not open the list.
            if ((AppUtil.isMarshmallow() && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                activity.setNotNeedToLogin(true);
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                // Activity.requestPermissions exists only from API 23, hence the version guard; on
                // older versions nothing is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(permissions, 1);
                }
            } else { // permissions granted
                activity.addCommonFragment(IPCListCombinationFragment.newInstance());
            }
        } else if (mData.get(position).getType() == TuyaItem.SOS) { // 紧急求助
            // An SOS tap has three outcomes: with no device text set, a SetSOSEvent is posted;
            // when activity.isArm() is false, an SOS task is queued and the icon spins until
            // onSosEvent; otherwise any spinner is stopped and the normal icon and enabled state
            // are restored.
            if (!CommonDataUtil.getInstance().getMultiDataEntry().getResult().isHasdevicetextset()) {
                // message event
                EventBus.getDefault().post(new SetSOSEvent());
            } else if (!activity.isArm()) {
                // alarm event
                if (!EventBus.getDefault().isRegistered(this)) {
                    // The check is needed because EventBus throws when the same subscriber
                    // registers twice; onSosEvent unregisters after the first reply, so each
                    // queued SOS registers afresh.
                    EventBus.getDefault().register(this);
                }
                // handle icon
                itemHolder.mIcon.setImageResource(R.drawable.btn_label_sos_loading);
                startRotation(itemHolder.mIcon);
                // Only one pending SOS cell is tracked, so a later tap replaces the earlier holder
                // and index. The icon stays disabled until onSosEvent enables it again.
                selectedHolder = itemHolder;
                selectedPosition = position;
                selectedHolder.mIcon.setEnabled(false);
                //send to server
                String messageId = MessageIdUtil.getMessageId();
                // The command goes through the shared TaskQueue under a new id from MessageIdUtil;
                // the reply arrives later as an SOSevent, not as a return value.
                TaskQueue.getInstance().addTask(new DeviceCmdTask(messageId, "TASK_SOS"));
            } else {
                stopAnimation(itemHolder.mIcon);
                itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(mData.get(position).getType()));
                itemHolder.mIcon.setEnabled(true);
            }
        } else if (mData.get(position).getType() == TuyaItem.ADDACCESSORY) {
            EventBus.getDefault().post(new AddAccessoryEvent());
        } else if (isToggleType(mData.get(position).getType())) {
            toggleSmartPlugCoap(position, itemHolder);
        }

    }

    /**
     * Called by EventBus when an SOSevent is posted. It restores the pending cell's type icon
     * using selectedPosition, enables the icon and clears selectedHolder, then unregisters even if
     * nothing was pending, so later events are ignored until the next SOS tap registers again.
     */
    @Subscribe
    public void onSosEvent(SOSevent event) {
        if (selectedHolder != null && selectedHolder.mIcon != null) {
            stopAnimation(selectedHolder.mIcon);
            selectedHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(mData.get(selectedPosition).getType()));
            selectedHolder.mIcon.setEnabled(true);
            selectedHolder = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toggles a non-Tuya smart plug. A tap while the item is loading returns at once. The success
     * callbacks change nothing here; the loading state is ended by the failure callbacks or by the
     * 20-second runnable.
     */
    private void toggleSmartPlugCoap(final int position, final MainSectionItemViewHolder itemHolder) {
        if (mData.get(position).getType() == TuyaItem.SMARTPLUGIN_LOADING) {
            return;
        }

        // savedState is both the value sent as the new plug state and the key for restoring: 1
        // when the plug is SMARTPLUGIN_OFF, else 0. An off plug therefore sends 1 and, on failure
        // or timeout, goes back to SMARTPLUGIN_OFF.
        final int savedState = mData.get(position).getType() == TuyaItem.SMARTPLUGIN_OFF ? 1 : 0;
        // A new Handler per tap, created on the thread that handles the click, so
        // removeCallbacksAndMessages(null) in the failure paths cancels only this tap's timeout.
        final Handler timeoutHandler = new Handler();
        mData.get(position).setType(TuyaItem.SMARTPLUGIN_LOADING);
        itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(mData.get(position).getType()));
        startRotation(itemHolder.mIcon);
        // After 20 seconds, if the item is still loading, it reverts to the saved type and CoAP is
        // switched off through setCanCoap(false), so later toggles take the server path. The size
        // check guards against the list having shrunk in the meantime.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i("SMARTPLUGIN_LOADING", "postdelayed");
                try {
                    if (mData != null && mData.size() > position) {
                        if (mData.get(position).getType() == TuyaItem.SMARTPLUGIN_LOADING) {
                            if (savedState == 1) {
                                mData.get(position).setType(TuyaItem.SMARTPLUGIN_OFF);
                            } else {
                                mData.get(position).setType(TuyaItem.SMARTPLUGIN_ON);
                            }
                            itemHolder.mIcon.clearAnimation();
                            itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(mData.get(position).getType()));
                            CommonDataUtil.getInstance().setCanCoap(false);
                            Logger.d(getClass().getSimpleName(), "call by coap: timeout");
                        }
                        itemHolder.mIcon.clearAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    itemHolder.mIcon.clearAnimation();
                    mData.size();
                }
            }
        }, 20000);

        // CoAP is used while isCanCoap is true; a CoAP failure or a timeout on either path clears
        // that flag.
        if (CommonDataUtil.getInstance().isCanCoap()) {
            CoapClient.getInstance().callSmartPlugsStatusChange(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), mData.get(position).getId(),
                    savedState, new CoapClient.CoapCallback() {
                        @Override
                        public void onFail() {
                            timeoutHandler.removeCallbacksAndMessages(null);
                            if (savedState == 1) {
                                mData.get(position).setType(TuyaItem.SMARTPLUGIN_OFF);
                            } else {
                                mData.get(position).setType(TuyaItem.SMARTPLUGIN_ON);
                            }
                            itemHolder.mIcon.clearAnimation();
                            itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(mData.get(position).getType()));
                            Logger.d(getClass().getSimpleName(), "call by coap: onError");
                            CommonDataUtil.getInstance().setCanCoap(false);
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
        } else {
            // The Retrofit path restores the previous type only when the call fails; onResponse
            // does nothing, so any HTTP response leaves ending the loading state to the timeout.
            // It does not touch the CoAP flag.
            ServerApi.getApi().getSmartPlugsStatusChangeCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                    CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), mData.get(position).getId(),
                    savedState).enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    if (savedState == 1) {
                        mData.get(position).setType(TuyaItem.SMARTPLUGIN_OFF);
                    } else {
                        mData.get(position).setType(TuyaItem.SMARTPLUGIN_ON);
                    }
                    itemHolder.mIcon.clearAnimation();
                    itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(mData.get(position).getType()));
                }
            });
        }
    }

    /**
     * Loads the shared rotation animation with a linear interpolator so the spin runs at constant
     * speed; several methods repeat the same four lines inline.
     */
    private void startRotation(View view) {
        Animation animation = AnimationUtils.loadAnimation(activity, com.rinfon.bridge.R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        view.startAnimation(animation);
    }

    /**
     * Null-tolerant, so callers can pass views that a layout may lack.
     */
    private void stopAnimation(View view){
        if(view != null){
            view.clearAnimation();
        }
    }

    /**
     * Taps on offline Tuya plugs or lights are ignored; plugs and other Tuya devices go to
     * separate publishers that differ only in their type codes and loading marker.
     */
    private void toggleTuyaDevice(final int position, final MainSectionItemViewHolder itemHolder) {
        if (mData.get(position).isPlugOrLightOffline()){
            return;
        }
        if (mData.get(position).isTuyaSmartPlugin()) {
            publishTuyaSmartPlugDps(position, itemHolder);
        } else {
            publishTuyaDps(position, itemHolder);
        }
    }


    /**
     * Builds a one-key data-point JSON: the value is true unless the item is currently
     * TUYA_SMARTPLUGIN_ON. Items whose pid equals the hard-coded id use key "20", all others key
     * "1". For example, an ON plug of another product sends {"1": false} and expects
     * TUYA_SMARTPLUGIN_OFF.
     */
    private void publishTuyaSmartPlugDps(final int position, final MainSectionItemViewHolder itemHolder) {
        int type;
        String dps;
        final TuyaItem item = mData.get(position);
        if (item.getPid().equals("dik6z7of4nailf94")) {
            if (mData.get(position).getType() != TuyaItem.TUYA_SMARTPLUGIN_ON) {
                type = TuyaItem.TUYA_SMARTPLUGIN_ON;
                dps = "{\"20\": true}";
            } else {
                type = TuyaItem.TUYA_SMARTPLUGIN_OFF;
                dps = "{\"20\": false}";
            }
        } else {
            if (mData.get(position).getType() != TuyaItem.TUYA_SMARTPLUGIN_ON) {
                type = TuyaItem.TUYA_SMARTPLUGIN_ON;
                dps = "{\"1\": true}";
            } else {
                type = TuyaItem.TUYA_SMARTPLUGIN_OFF;
                dps = "{\"1\": false}";
            }
        }
        // A TuyaDevice is created for each tap and released with onDestroy in both publish
        // callbacks.
        final TuyaDevice device = new TuyaDevice(mData.get(position).getId());
        mData.get(position).setType(TuyaItem.TUYA_SMARTPLUGIN_LOADING);
        itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(mData.get(position).getType()));
        Animation animation = AnimationUtils.loadAnimation(activity, com.rinfon.bridge.R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        itemHolder.mIcon.startAnimation(animation);
        final int finalType = type;
        final Handler timeoutHandler = new Handler();
        // Acts only if the item still holds TUYA_SMARTPLUGIN_LOADING after 20 seconds; onSuccess
        // removes this runnable once it has stored the new type.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (item != null && item.getType() == TuyaItem.TUYA_SMARTPLUGIN_LOADING) {
                        if (finalType == 1) {
                            item.setType(1);
                        } else {
                            item.setType(0);
                        }
                        itemHolder.mIcon.clearAnimation();
                        itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(item.getType()));
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
        }, 20000);


        // onSuccess stores finalType and cancels the timeout. onError only stops the spinner,
        // leaving the loading type in place, so the pending runnable above decides the item's
        // type.
        device.publishDps(dps, new IControlCallback() {
            @Override
            public void onError(String code, String error) {
                itemHolder.mIcon.clearAnimation();
                device.onDestroy();
            }

            @Override
            public void onSuccess() {
                itemHolder.mIcon.clearAnimation();
                mData.get(position).setType(finalType);
                itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(mData.get(position).getType()));
                device.onDestroy();
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Same flow as publishTuyaSmartPlugDps, using LIGHT_ON and LIGHT_OFF. For example, a light
     * that is LIGHT_ON sends false on the chosen key and expects LIGHT_OFF.
     */
    private void publishTuyaDps(final int position, final MainSectionItemViewHolder itemHolder) {
        int type;
        String dps;
        final TuyaItem item = mData.get(position);
        if (item.getPid().equals("dik6z7of4nailf94")) {
            if (mData.get(position).getType() != TuyaItem.LIGHT_ON) {
                type = TuyaItem.LIGHT_ON;
                dps = "{\"20\": true}";
            } else {
                type = TuyaItem.LIGHT_OFF;
                dps = "{\"20\": false}";
            }
        } else {
            if (mData.get(position).getType() != TuyaItem.LIGHT_ON) {
                type = TuyaItem.LIGHT_ON;
                dps = "{\"1\": true}";
            } else {
                type = TuyaItem.LIGHT_OFF;
                dps = "{\"1\": false}";
            }
        }
        final TuyaDevice device = new TuyaDevice(mData.get(position).getId());
        // The value 13 written here is the loading marker that the timeout runnable checks for;
        // changing one without the other would stop the timeout from ever reverting the item.
        mData.get(position).setType(13);
        itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(mData.get(position).getType()));
        Animation animation = AnimationUtils.loadAnimation(activity, com.rinfon.bridge.R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        itemHolder.mIcon.startAnimation(animation);
        final int finalType = type;
        final Handler timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // On timeout the item returns to the state opposite finalType, which is the
                    // state it had before the press.
                    if (mData != null && mData.size() > position && item.getType() == 13) {
                        if (finalType == TuyaItem.LIGHT_ON) {
                            mData.get(position).setType(TuyaItem.LIGHT_OFF);
                        } else {
                            mData.get(position).setType(TuyaItem.LIGHT_ON);
                        }
                        itemHolder.mIcon.clearAnimation();
                        itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(
                                item.getType()));
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
        }, 20000);

        // As with plugs, onError leaves type 13 in place, so the timeout runnable above still
        // reverts the item after 20 seconds.
        device.publishDps(dps, new IControlCallback() {

            @Override
            public void onError(String code, String error) {
                itemHolder.mIcon.clearAnimation();
                device.onDestroy();
            }

            @Override
            public void onSuccess() {
                itemHolder.mIcon.clearAnimation();
                mData.get(position).setType(finalType);
                itemHolder.mIcon.setImageResource(CommonDataUtil.getInstance().getMainIconByType(mData.get(position).getType()));
                device.onDestroy();
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // Wraps the inflated main_header_item layout; onBindHeaderViewHolder casts back to this
        // type.
        return new MainSectionHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        MainSectionHeaderViewHolder headerHolder = (MainSectionHeaderViewHolder) viewHolder;
        // The header shows the same title string that binding compares with "WIFI Bulb".
        headerHolder.mTitle.setLocalText(title);
    }

    public void setOnClickBtnColorChangeListener(ColorChangeListener colorChangeListener) {
        Logger.d("TuyaPluginGridItem", "setOnClickBtnColorChangeListener0");
        // Replaces any earlier listener; passing null turns the color button into a no-op.
        this.colorChangeListener = colorChangeListener;
    }

    public interface ColorChangeListener {
        void onClick(String deviceId, String deviceName);
    }

    /**
     * Handles taps on single-button bots. Taps are ignored while isCannotClick is true; otherwise
     * the icon spins, the type becomes SWITCH_BOT_ONE_LOADING and "press" goes to the listener.
     * Nothing here ends the loading state on success: after 20 seconds the runnable resets the
     * item to SWITCH_BOT_ONE only if its type is still SWITCH_BOT_ONE_LOADING, and leaves it alone
     * if the type has changed by then.
     */
    private void clickSwitchBotOne(final int position, final MainSectionItemViewHolder itemHolder) {
        Logger.d("bot", "click one");
        if (mData.get(position).isCannotClick()) {
            return;
        }
        itemHolder.mIcon.setImageResource(R.drawable.icon_main_btn_loading);
        Animation animation = AnimationUtils.loadAnimation(activity, com.rinfon.bridge.R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        itemHolder.mIcon.startAnimation(animation);
        mData.get(position).setType(TuyaItem.SWITCH_BOT_ONE_LOADING);

        // click api call
        controlSwitchBot(mData.get(position).getId(), "press");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i("SWITCH_BOT_ONE_LOADING", "postdelayed");
                try {
                    if (mData != null && mData.size() > position && mData.get(position).getType() == TuyaItem.SWITCH_BOT_ONE_LOADING) {
                        mData.get(position).setType(TuyaItem.SWITCH_BOT_ONE);
                        itemHolder.mIcon.setImageResource(R.drawable.icon_switchbot);
                        itemHolder.mIcon.clearAnimation();
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
        }, 20000);
    }

    /**
     * initType is saved before the loading type overwrites it, so the timeout can restore the
     * exact earlier state. For example, a TWO_ON bot tapped on becomes LOADING_ON; if nothing
     * changes it within 20 seconds, it returns to TWO_ON with on selected and off normal.
     */
    private void onSwitchBotOn(final int position, final MainSectionItemViewHolder itemHolder) {
        Logger.d("bot", "click two on");
        if (mData.get(position).isCannotClick()) {
            return;
        }

        final int initType = mData.get(position).getType();
        itemHolder.switchBotOn.setImageResource(R.drawable.icon_main_btn_loading);
        Animation animation = AnimationUtils.loadAnimation(activity, com.rinfon.bridge.R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        itemHolder.switchBotOn.startAnimation(animation);
        mData.get(position).setType(TuyaItem.SWITCH_BOT_LOADING_ON);

        // click api call
        controlSwitchBot(mData.get(position).getId(), "on");
        Handler handler = new Handler();
        // This handler is never cancelled; the runnable always runs and acts only if the type is
        // still SWITCH_BOT_LOADING_ON, so any status update that changes the type first wins.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i("SWITCH_BOT_ONE_LOADING", "postdelayed");
                try {
                    if (mData != null && mData.size() > position && mData.get(position).getType() == TuyaItem.SWITCH_BOT_LOADING_ON) {
                        mData.get(position).setType(initType);
                        if (initType == TuyaItem.SWITCH_BOT_TWO_ON) {
                            itemHolder.switchBotOn.setImageResource(R.drawable.icon_switchbot_on_sel);
                            itemHolder.switchBotOff.setImageResource(R.drawable.icon_switchbot_off_nor);
                        } else {
                            itemHolder.switchBotOn.setImageResource(R.drawable.icon_switchbot_on_nor);
                            itemHolder.switchBotOff.setImageResource(R.drawable.icon_switchbot_off_sel);
                        }
                        itemHolder.switchBotOn.clearAnimation();
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
        }, 20000);
    }

    /**
     * Mirror of onSwitchBotOn for the off button, with SWITCH_BOT_LOADING_OFF as the marker. For
     * example, a TWO_OFF bot whose command gets no status within 20 seconds returns to TWO_OFF
     * with off selected and on normal.
     */
    private void onSwitchBotOff(final int position, final MainSectionItemViewHolder itemHolder) {
        Logger.d("bot", "click two off");
        if (mData.get(position).isCannotClick()) {
            return;
        }

        final int initType = mData.get(position).getType();
        itemHolder.switchBotOff.setImageResource(R.drawable.icon_main_btn_loading);
        Animation animation = AnimationUtils.loadAnimation(activity, com.rinfon.bridge.R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        itemHolder.switchBotOff.startAnimation(animation);
        mData.get(position).setType(TuyaItem.SWITCH_BOT_LOADING_OFF);

        // click api call
        controlSwitchBot(mData.get(position).getId(), "off");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i("SWITCH_BOT_ONE_LOADING", "postdelayed");
                try {
                    if (mData != null && mData.size() > position && mData.get(position).getType() == TuyaItem.SWITCH_BOT_LOADING_OFF) {
                        mData.get(position).setType(initType);
                        if (initType == TuyaItem.SWITCH_BOT_TWO_ON) {
                            itemHolder.switchBotOff.setImageResource(R.drawable.icon_switchbot_off_nor);
                            itemHolder.switchBotOn.setImageResource(R.drawable.icon_switchbot_on_sel);
                        } else {
                            itemHolder.switchBotOff.setImageResource(R.drawable.icon_switchbot_off_sel);
                            itemHolder.switchBotOn.setImageResource(R.drawable.icon_switchbot_on_nor);
                        }
                        itemHolder.switchBotOff.clearAnimation();
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
        }, 20000);
    }

    /**
     * Public, so the owner can send commands through the same listener; with no listener set it
     * does nothing.
     */
    public void controlSwitchBot(String deviceId, String command) {
        if (switchBotListener != null) {
            switchBotListener.onClick(deviceId, command);
        }
    }

    public ArrayList<TuyaItem> getData() {
        // Returns the live list, so callers' changes affect what the next bind shows.
        return mData;
    }

    public void setOnClickSwitchBotListener(SwitchBotListener coloeChangeListener) {
        // Replaces any earlier listener; the parameter is the SwitchBot command handler despite
        // its name.
        this.switchBotListener = coloeChangeListener;
    }

    public interface SwitchBotListener {
        void onClick(String deviceId, String command);
    }

    /**
     * Only the plain plug on and off types route to toggleSmartPlugCoap, which in addition ignores
     * taps while the item holds SMARTPLUGIN_LOADING.
     */
    private boolean isToggleType(int type) {
        return type == TuyaItem.SMARTPLUGIN_ON || type == TuyaItem.SMARTPLUGIN_OFF;
    }
}
