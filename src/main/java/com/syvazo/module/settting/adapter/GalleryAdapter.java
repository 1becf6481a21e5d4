/*
 * Feeds a RecyclerView of camera rows, where each row shows a stored preview image, a connection
 * status and a flipper of control pages, and only one row plays live video at a time. Tapping a
 * row's play icon, or its more button when nothing is playing, goes through toClickPlayIPC. That
 * method releases any previous PlayController, records the row in playingPosition, puts a GL view
 * into the row and starts a new controller whose callbacks update that row on the UI thread. The
 * shared playController serves the speak, talk, listen and snapshot handlers, which return early
 * while it is null or not connected; PTZ commands only need it to exist. The first usable frame of
 * each playback is saved as the row's preview and recorded in the preferences, while the snapshot
 * button saves a timestamped photo instead. Code outside the adapter pauses, resumes, stops or
 * resets playback through the public methods.
 */
package com.syvazo.module.settting.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.config.StoragePaths;
import com.syvazo.util.AppUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.Translator;
import com.syvazo.model.CloseActivityEvent;
import com.syvazo.model.DeleteIPCEvent;
import com.syvazo.model.IPCConnectEvent;
import com.syvazo.model.IPCData;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.module.main.view.MainFragmentActivity;
import com.syvazo.module.settting.ui.Builder;
import com.syvazo.module.settting.ui.ConfirmDialog;
import com.syvazo.module.settting.ui.DualOptionDialog;
import com.syvazo.module.settting.ui.IPCFragment;
import com.syvazo.module.settting.ui.IPCThumbnailFragment;
import com.syvazo.module.settting.ui.IPCXiaoheiSettingFragment;
import com.syvazo.module.settting.ui.InputDialog2;
import com.syvazo.module.settting.ui.ModifyASKPlugsFragment;
import com.syvazo.module.settting.ui.ModifyPlugsNetWorkFragment;
import com.syvazo.player.CameraPlayer;
import com.syvazo.player.MyCamera;
import com.syvazo.player.MyLiveViewGLMonitor;
import com.syvazo.player.PlayController;
import com.syvazo.player.PlayerBuilder;
import com.syvazo.player.PlayerCallBack;
import com.syvazo.ui.IpcListHelper;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MyViewFlipper;
import com.hichip.content.HiChipDefines;
import com.rinfon.bridge.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    /**
     * The click handlers cast this to MainActivity in some places and to MainFragmentActivity in
     * others, so the activity passed in must be a type that both casts accept.
     */
    private Activity mActivity;

    /**
     * Held by reference: setData, getData and the delete callback all act on this same list, and
     * every position used in the adapter is an index into it.
     */
    private ArrayList<IPCData> mData;

    private LayoutInflater mLayoutInflater = null;

    /**
     * The value -1 means no row is playing. Only toClickPlayIPC sets a real position, and
     * toResetCurrentStatus or the connect-failed and destroy callbacks set it back to -1.
     */
    private int playingPosition = -1;

    /**
     * The controller for the row in playingPosition, or null when nothing plays. toDesory releases
     * and clears it, and toClickPlayIPC installs a new one.
     */
    private PlayController playController;

    private JSONArray jsonArray = new JSONArray();

    /**
     * A single flag for the whole adapter, not one per row. The listen button toggles it and picks
     * its icon from it, and starting another row does not reset it.
     */
    private boolean listening;
    /**
     * Width and height of the GL view when zoomIn first ran. A value of 0 means nothing has been
     * recorded yet, and zoomOut does nothing until then. The values are kept across rows and
     * playbacks.
     */
    private int fullWidth;
    private int fullHeight;

    /**
     * Receives each newly created row view, and each bind with its position and the item count,
     * before the row's own fields are filled.
     */
    private IpcListHelper listHelper = new IpcListHelper();
    private boolean fullScreenOpened = false;
    /**
     * While true, onPlaying saves the current frame as the row preview. The preview branch of
     * saveSnapshot clears it, and toClickPlayIPC or toResetCurrentStatus sets it again.
     */
    private boolean needSnapshot = true;
    /**
     * Chooses the branch of saveSnapshot. When false, the frame is written as the row preview;
     * when true, it is written as a timestamped photo. The snapshot button sets it to true just
     * before saving.
     */
    private boolean snapshotSaved = false;
    /**
     * One animation object shared by all rows. It is started on the loading icon of the row that
     * is connecting.
     */
    Animation rotateAnimation;
    LinearInterpolator interpolator;
    WeakHashMap<String, ImageView> imageViewCache;
    /**
     * Holds, under the key holder, the ViewHolder of the last row that toClickPlayIPC started, so
     * that toResetCurrentStatus can flip that row's controls back to the first page.
     */
    private WeakHashMap<String, ViewHolder> holderCache;

    /**
     * Loads the rotation animation and the interpolator once for all rows. data may be null;
     * getItemCount then reports 0 until setData is called.
     */
    public GalleryAdapter(Activity activity, ArrayList<IPCData> data) {
        mActivity = activity;
        rotateAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.rotation);
        interpolator = new LinearInterpolator();
        mLayoutInflater = LayoutInflater.from(mActivity);
        imageViewCache = new WeakHashMap<>();
        holderCache = new WeakHashMap<>();
        mData = data;
    }

    /**
     * Replaces only the list reference. A RecyclerView notify call is still needed before the
     * change is shown.
     */
    public void setData(ArrayList<IPCData> data) {
        mData = data;
    }

    public ArrayList<IPCData> getData() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // RecyclerView passes the view type as the second argument, not a position. Every row
        // inflates the same gallery layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(com.syvazo.dinnet.R.layout.ipc_list_gallery_layout, parent, false);
        listHelper.onCreateViewHolder(parent, v);
        // The holder's constructor runs ButterKnife.bind, which fills all of its view fields
        // before the holder is returned.
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        listHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        holder.ipcName.setText(mData.get(position).getName());
        holder.ipcControlMoveLayoutTitle.setText(Translator.s(mActivity.getResources().getString(R.string.ipc_control_move)));
        holder.ipcControlTalkLayoutTitle.setText(Translator.s(mActivity.getResources().getString(R.string.ipc_control_talk)));

        // A row that is not the playing one is put back to its idle look, because a recycled
        // holder may still show the live view, spinner or control page of the row it held before.
        // The playing row is skipped, so rebinding it does not remove its GL view.
        if (playingPosition != position) {
            // The preview comes from the snapshot path stored on the item. An empty path, or a
            // path whose file is missing, clears the image instead of leaving the recycled one in
            // place.
            if (!TextUtils.isEmpty(mData.get(position).getSnapshot())) {
                File file = new File(mData.get(position).getSnapshot());
                if (file.exists()) {
                    holder.ipcPreview.setImageURI(Uri.fromFile(file));
                } else {
                    holder.ipcPreview.setImageDrawable(null);
                }
            } else {
                holder.ipcPreview.setImageDrawable(null);
            }
            holder.ipcPreview.setVisibility(View.VISIBLE);
            // The play icon replaces any connecting or warning icon, the spin is stopped, and any
            // GL view left from an earlier playback is removed from the frame.
            holder.ipcLoading.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_play);
            holder.ipcLoading.setVisibility(View.VISIBLE);
            holder.ipcLoading.clearAnimation();
            holder.ipcView.removeAllViews();
            if (holder.ipcControlFlipper.getDisplayedChild() != 0) {
                holder.ipcControlFlipper.setDisplayedChild(0);
            }
        }

        // The camera's connect state picks the status text: 4 shows the online text, 1 the
        // connecting text, 3 the wrong-password text with the warning icon, and any other value
        // the offline text. An online camera still using the password admin also gets the warning
        // icon.
        if (mData.get(position).getCamera().getConnectState() == 4) {
            holder.ipcStatus.setLocalText(mActivity.getString(R.string.ipc_online));
            if (mData.get(position).getCamera().getPassword().equals("admin")) {
                holder.ipcLoading.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_warning);
            }
        } else if (mData.get(position).getCamera().getConnectState() == 1) {
            holder.ipcStatus.setLocalText(mActivity.getString(R.string.ipc_connecting));
        } else if (mData.get(position).getCamera().getConnectState() == 3) {
            holder.ipcStatus.setLocalText(mActivity.getString(R.string.ipc_off_wrong_password));
            holder.ipcLoading.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_warning);
        } else {
            holder.ipcStatus.setLocalText(mActivity.getString(R.string.ipc_off_online));
        }

        // Each quick-control button is shown only when the item reports the matching ability. GONE
        // removes the button from the layout rather than leaving a gap.
        if (mData.get(position).isCanListen()) {
            holder.ipcControlQuickControlListen.setVisibility(View.VISIBLE);
        } else {
            holder.ipcControlQuickControlListen.setVisibility(View.GONE);
        }

        if (mData.get(position).isCanTalk()) {
            holder.ipcControlQuickControlSpeak.setVisibility(View.VISIBLE);
        } else {
            holder.ipcControlQuickControlSpeak.setVisibility(View.GONE);
        }

        if (mData.get(position).isCanMove()) {
            holder.ipcControlQuickControlMove.setVisibility(View.VISIBLE);
        } else {
            holder.ipcControlQuickControlMove.setVisibility(View.GONE);
        }

        holder.ipcControlQuickControlTitle.setText(Translator.s(mActivity.getResources().getString(R.string.Quick_Actions)));

        // Opens the quick-control page after a series of checks, in this order. Missing storage or
        // audio permissions are requested. A wrong password opens its dialog. The default password
        // admin triggers a prompt for a new one. An offline camera shows a message. Only after all
        // of these does the handler start playback (if none is running) and move the flipper to
        // child 1.
        holder.ipcListMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtil.isMarshmallow() && ContextCompat.checkSelfPermission(
                        mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                                mActivity, Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(mActivity,
                                Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission();
                    return;
                }

                if (mData.get(position).isWrongPassword()) {
                    showWrongPasswordDialog(position);
                    return;
                }

                // A camera still using the password admin must get a new one first. The input
                // dialog stays open on empty input, because auto dismiss is off and the OK handler
                // returns without dismissing.
                if (mData.get(position).getCamera().getPassword().equals("admin")) {
                    ((MainActivity) mActivity).showToast(mActivity.getResources().getString(R.string.ipc_need_change_password), new ConfirmDialog.OkClickListener() {
                        @Override
                        public void onOkClick() {
                            InputDialog2.createBuilder(mActivity).setOk(mActivity.getResources().getString(R.string.Confirm)).setCancel(mActivity.getResources().getString(R.string.Cancel)).setDefaultName("admin").setContent(mActivity.getResources().getString(R.string.ipc_input_password)).setAutoDismiss(false).setOKListener(new InputDialog2.InputOkListener() {
                                @Override
                                public void onOkClick(InputDialog2 dialog, String text) {
                                    if (TextUtils.isEmpty(text)) {
                                        return;
                                    }
                                    toUpdataNewIpcPassword(mData.get(position), text);
                                    dialog.dismiss();
                                }
                            }).preBuilder().show();
                        }
                    });
                    return;
                }

                if (!mData.get(position).isConnect()) {
                    showToast(mActivity.getString(R.string.ipc_off_online_toast));
                    return;
                }

                // Playback starts here only when no controller exists. If a controller is already
                // running, this tap changes only this row's page.
                if (playController == null) {
                    toClickPlayIPC(position, holder);
                }

                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_left);
                animation.setFillAfter(true);
                holder.ipcControlFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_left));
                holder.ipcControlFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_left));
                // Child 1 of the flipper is the quick-control page. The move and talk pages go
                // back to it, and its own back button goes back to child 0.
                holder.ipcControlFlipper.setDisplayedChild(1);
            }
        });

        // Opens the edit page for this camera with its id, name and parsed key. A key that is not
        // valid JSON is logged and handed on as a null data object.
        holder.ipcName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(mData.get(position).getKey());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Builder builder = new Builder();
                builder.setId(mData.get(position).getId()).setAdd(false).setName(mData.get(position).getName()).setMessageIndex(position).setOffical(true).setShowDelete(true).setShowwave(false).setData(obj);
                ModifyASKPlugsFragment fragment = ModifyASKPlugsFragment.newInstance(builder);
                fragment.setCallBack(new ModifyASKPlugsFragment.ChangeNameCallback() {
                    @Override
                    public void onDeletePlug(String id) {
                        // The holder's current adapter position is used, because the position
                        // captured at bind time is stale once another row has been removed.
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The list removal and notifyItemRemoved use the same index, so the
                        // RecyclerView's rows stay aligned with mData. The posted event carries
                        // that same index to other listeners.
                        mData.remove(pos);
                        notifyItemRemoved(pos);
                        EventBus.getDefault().post(new DeleteIPCEvent(pos));
                    }

                    @Override
                    public void onChangeName(int messageIndex, String newName) {
                        // messageIndex is the position given to the builder when the page opened,
                        // so the new name goes to the item at that index.
                        mData.get(messageIndex).setName(newName);
                        holder.ipcName.setText(newName);
                    }
                });
                ((MainActivity) mActivity).addCommonFragment(fragment);

            }
        });

        holder.ipcControlQuickControlMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_left);
                animation.setFillAfter(true);
                holder.ipcControlFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_left));
                holder.ipcControlFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_left));
                // Child 2 is the move page with the direction and zoom buttons. Unlike the talk
                // page, it opens without a connected controller.
                holder.ipcControlFlipper.setDisplayedChild(2);
            }
        });

        // The back buttons slide in the opposite direction to the forward moves. This one returns
        // to page 0; the move and talk back buttons return to page 1.
        holder.ipcControlQuickControlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_left);
                animation.setFillAfter(true);
                holder.ipcControlFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_right));
                holder.ipcControlFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_right));
                holder.ipcControlFlipper.setDisplayedChild(0);
            }
        });

        holder.ipcControlMoveLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_left);
                animation.setFillAfter(true);
                holder.ipcControlFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_right));
                holder.ipcControlFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_right));
                holder.ipcControlFlipper.setDisplayedChild(1);
            }
        });

        holder.ipcControlTalkLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_left);
                animation.setFillAfter(true);
                holder.ipcControlFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_right));
                holder.ipcControlFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_right));
                holder.ipcControlFlipper.setDisplayedChild(1);
            }
        });

        holder.ipcControlQuickControlSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The talk page opens only while the shared controller exists and is connected.
                if (playController == null || !playController.isConnect()) {
                    return;
                }

                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_left);
                animation.setFillAfter(true);
                holder.ipcControlFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_left));
                holder.ipcControlFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_left));
                holder.ipcControlFlipper.setDisplayedChild(3);
            }
        });

        // Pressing sends the value 4 and releasing sends 10, with the button dimmed while it is
        // held. Returning true claims the whole gesture, which is what lets the ACTION_UP reach
        // this listener.
        holder.ipcControlMoveLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(0.5f);
                        sendPtzCommand(4);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setAlpha(1.0f);
                        sendPtzCommand(10);
                        break;
                }

                return true;
            }
        });

        // Same press and release pattern as the left button, with 6 sent on press.
        holder.ipcControlMoveRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(0.5f);
                        sendPtzCommand(6);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setAlpha(1.0f);
                        sendPtzCommand(10);
                        break;
                }
                return true;
            }
        });

        // Same pattern, with 0 sent on press.
        holder.ipcControlMoveUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(0.5f);
                        sendPtzCommand(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setAlpha(1.0f);
                        sendPtzCommand(10);
                        break;
                }

                return true;
            }
        });

        // Same pattern, with 2 sent on press.
        holder.ipcControlMoveDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(0.5f);
                        sendPtzCommand(2);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setAlpha(1.0f);
                        sendPtzCommand(10);
                        break;
                }
                return true;
            }
        });

        // Talk runs only while the button is held: pressing starts it and shows the active icon,
        // and releasing stops it and shows the inactive icon. Both steps are skipped while the
        // controller is missing or not connected.
        holder.ipcControlTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (playController == null || !playController.isConnect()) {
                            return true;
                        }
                        playController.startTalk();
                        holder.ipcControlTalk.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_talk_active);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (playController == null || !playController.isConnect()) {
                            return true;
                        }
                        playController.stopTalk();
                        holder.ipcControlTalk.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_talk_inactive);
                        break;
                }
                return true;
            }
        });

        holder.ipcControlQuickControlListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playController == null || !playController.isConnect()) {
                    return;
                }
                // The flag is read before it is flipped, so the first tap after the adapter is
                // built starts listening and the next tap stops it.
                if (listening) {
                    playController.stopListen();
                    holder.ipcControlQuickControlListen.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_monitor_inactive);
                } else {
                    playController.startListen();
                    holder.ipcControlQuickControlListen.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_monitor_active);
                }

                listening = !listening;
            }
        });

        holder.ipcLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to toClickPlayIPC. A tap while this row is connecting or playing
                // is ignored there, because playingPosition already equals this position.
                toClickPlayIPC(position, holder);
            }
        });

        holder.ipcControlQuickControlSnapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playController == null || !playController.isConnect()) {
                    return;
                }

                // Setting snapshotSaved first sends saveSnapshot down its photo branch instead of
                // the preview branch.
                snapshotSaved = true;
                saveSnapshot(playController.getSnapshot(), mData.get(position));
            }
        });

        holder.ipcControlMoveZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Child 0 of ipcView is the GL surface that toClickPlayIPC adds. Before any
                // playback the frame is empty, so there is nothing to zoom.
                if (holder.ipcView.getChildAt(0) == null) {
                    return;
                }
                zoomIn((GLSurfaceView) holder.ipcView.getChildAt(0));
            }
        });

        holder.ipcControlMoveZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ipcView.getChildAt(0) == null) {
                    return;
                }
                zoomOut((GLSurfaceView) holder.ipcView.getChildAt(0));
            }
        });

        // The full-screen button is shown only for the playing row when its camera is connected.
        // toClickPlayIPC and the player callbacks change it after this.
        if (playingPosition == position && mData.get(position).isConnect()) {
            holder.ipcFullScreen.setVisibility(View.VISIBLE);
        } else {
            holder.ipcFullScreen.setVisibility(View.GONE);
        }

        holder.ipcFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mData.get(position).isConnect()) {
                    return;
                }

                // The close event is posted and the current player is paused before the
                // full-screen screen starts.
                EventBus.getDefault().post(new CloseActivityEvent());

                pausePlayer();

                Bundle bundle = new Bundle();
                bundle.putString("id", mData.get(position).getId());
                bundle.putString("name", mData.get(position).getName());
                bundle.putString("key", mData.get(position).getKey());
                bundle.putString("description", mData.get(position).getDescription());
                bundle.putBoolean("move", mData.get(position).isCanMove());
                bundle.putBoolean("listen", mData.get(position).isCanListen());
                bundle.putBoolean("talk", mData.get(position).isCanTalk());
                // The bundle hands over the item's id, name, key, description, abilities and video
                // quality. The quality cast requires getCamera to return a MyCamera.
                bundle.putInt("quality", ((MyCamera) mData.get(position).getCamera()).getVideoQuality());
                Intent intent = new Intent(mActivity, IPCFragment.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                fullScreenOpened = true;
            }
        });

        holder.ipcListSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same wrong-password and default-password checks as the more button,
                // then opens the settings page for this item.
                if (mData.get(position).isWrongPassword()) {
                    showWrongPasswordDialog(position);
                    return;
                }

                if (mData.get(position).getCamera().getPassword().equals("admin")) {
                    ((MainActivity) mActivity).showToast(mActivity.getResources().getString(R.string.ipc_need_change_password), new ConfirmDialog.OkClickListener() {
                        @Override
                        public void onOkClick() {
                            InputDialog2.createBuilder(mActivity).setOk(mActivity.getResources().getString(R.string.Confirm)).setCancel(mActivity.getResources().getString(R.string.Cancel)).setDefaultName("admin").setContent(mActivity.getResources().getString(R.string.ipc_input_password)).setAutoDismiss(false).setOKListener(new InputDialog2.InputOkListener() {
                                @Override
                                public void onOkClick(InputDialog2 dialog, String text) {
                                    if (TextUtils.isEmpty(text)) {
                                        return;
                                    }
                                    toUpdataNewIpcPassword(mData.get(position), text);
                                    dialog.dismiss();
                                }
                            }).preBuilder().show();
                        }
                    });
                    return;
                }

                IPCXiaoheiSettingFragment fragment = IPCXiaoheiSettingFragment.newInstance(mData.get(position));
                ((MainFragmentActivity) mActivity).addCommonFragment(fragment);
            }
        });

        holder.ipcListMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail page receives the adapter's current list.
                IPCThumbnailFragment fg = new IPCThumbnailFragment();
                fg.setData(mData);
                ((MainFragmentActivity) mActivity).addCommonFragment(fg);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (mData == null)
            return 0;

        return mData.size();
    }

    /**
     * Holds the views of one row. The generated binding sets every field in the constructor and
     * requires each view to exist in the layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.syvazo.dinnet.R.id.ipc_view)
        FrameLayout ipcView;

        @BindView(com.syvazo.dinnet.R.id.ipc_preview)
        ImageView ipcPreview;

        @BindView(com.syvazo.dinnet.R.id.ipc_loading)
        ImageView ipcLoading;

        @BindView(com.syvazo.dinnet.R.id.ipc_name)
        TextView ipcName;

        @BindView(com.syvazo.dinnet.R.id.ipc_list_min)
        ImageView ipcListMin;

        @BindView(com.syvazo.dinnet.R.id.ipc_list_more)
        ImageView ipcListMore;

        @BindView(com.syvazo.dinnet.R.id.ipc_list_setting)
        ImageView ipcListSetting;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_main)
        RelativeLayout ipcControlMain;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_quick_control_back)
        ImageView ipcControlQuickControlBack;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_quick_control_title)
        TextView ipcControlQuickControlTitle;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_quick_control_move)
        ImageView ipcControlQuickControlMove;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_quick_control_snapshot)
        ImageView ipcControlQuickControlSnapshot;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_quick_control_listen)
        ImageView ipcControlQuickControlListen;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_quick_control_speak)
        ImageView ipcControlQuickControlSpeak;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_quick_control)
        RelativeLayout ipcControlQuickControl;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_move_layout_back)
        ImageView ipcControlMoveLayoutBack;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_move_layout_title)
        TextView ipcControlMoveLayoutTitle;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_move_left)
        ImageView ipcControlMoveLeft;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_move_up)
        ImageView ipcControlMoveUp;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_move_down)
        ImageView ipcControlMoveDown;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_move_right)
        ImageView ipcControlMoveRight;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_move_zoom_in)
        ImageView ipcControlMoveZoomIn;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_move_zoom_out)
        ImageView ipcControlMoveZoomOut;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_move_layout_new)
        RelativeLayout ipcControlMoveLayoutNew;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_talk_layout_back)
        ImageView ipcControlTalkLayoutBack;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_talk_layout_title)
        TextView ipcControlTalkLayoutTitle;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_talk)
        ImageView ipcControlTalk;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_listen_layout_new)
        RelativeLayout ipcControlListenLayoutNew;

        @BindView(com.syvazo.dinnet.R.id.ipc_control_flipper)
        MyViewFlipper ipcControlFlipper;

        @BindView(com.syvazo.dinnet.R.id.ipc_full_screen)
        ImageView ipcFullScreen;

        @BindView(com.syvazo.dinnet.R.id.ipc_status)
        LocalTextView ipcStatus;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(ViewHolder.this, v);
        }
    }

    /**
     * Grows the GL view by 10% per tap. The first call records the starting size in fullWidth and
     * fullHeight for zoomOut. Each step compares the laid-out width with fullWidth × 1.1³, so
     * growth stops after one step past that limit. For example, starting at 100 px the widths go
     * 110, 121, 133 (133 is still below 133.1), then 146, and the next tap returns.
     */
    private void zoomIn(final GLSurfaceView glView) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) glView.getLayoutParams();

                if (fullWidth == 0) {
                    fullWidth = glView.getWidth();
                    fullHeight = glView.getHeight();
                }

                if (glView.getWidth() >= fullWidth * 1.1 * 1.1 * 1.1) {
                    return;
                }

                params.width = (int) (glView.getWidth() * 1.1);
                params.height = (int) (glView.getHeight() * 1.1);
                glView.setLayoutParams(params);
            }
        });
    }

    /**
     * Shrinks by 10% of the current width, or snaps back to the recorded full size once 90% of the
     * set width would reach or pass it. With fullWidth 100 and a width of 146, the taps give 131,
     * 117 and 105, and then 100 because 100 ≥ 94.5. Before any zoomIn, fullWidth is 0 and nothing
     * happens.
     */
    private void zoomOut(final GLSurfaceView glView) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) glView.getLayoutParams();

                if (fullWidth == 0) {
                    return;
                }

                if (fullWidth >= params.width * 0.9) {
                    params.width = fullWidth;
                    params.height = fullHeight;
                } else {
                    params.width = (int) (glView.getWidth() * 0.9);
                    params.height = (int) (glView.getHeight() * 0.9);
                }

                glView.setLayoutParams(params);
            }
        });
    }

    /**
     * Resumes the current controller directly. Unlike resumePlayer, this requires playController
     * to be set.
     */
    public void toResumePlayIPC(final int p, final ViewHolder holder) {
        playController.resumePlay();
    }

    /**
     * Starts live video for one row. It returns early, in this order, for a wrong password (shows
     * a dialog), an offline camera (shows a message), the row already playing (does nothing) and
     * the default password admin (asks for a new one). Otherwise it tears down the previous player
     * and builds a new one bound to this row.
     */
    public void toClickPlayIPC(final int position, final ViewHolder holder) {

        if (mData.get(position).isWrongPassword()) {
            showWrongPasswordDialog(position);
            return;
        }
        if (!mData.get(position).isConnect()) {
            showToast(mActivity.getString(R.string.ipc_off_online_toast));
            return;
        }

        // A second tap on the playing row is ignored, so the stream is not restarted.
        if (playingPosition == position){
            return;
        }

        if (mData.get(position).getCamera().getPassword().equals("admin")) {
            ((MainActivity) mActivity).showToast(mActivity.getResources().getString(R.string.ipc_need_change_password), new ConfirmDialog.OkClickListener() {
                @Override
                public void onOkClick() {
                    InputDialog2.createBuilder(mActivity).setOk(mActivity.getResources().getString(R.string.Confirm)).setCancel(mActivity.getResources().getString(R.string.Cancel)).setDefaultName("admin").setContent(mActivity.getResources().getString(R.string.ipc_input_password)).setAutoDismiss(false).setOKListener(new InputDialog2.InputOkListener() {
                        @Override
                        public void onOkClick(InputDialog2 dialog, String text) {
                            if (TextUtils.isEmpty(text)) {
                                return;
                            }
                            toUpdataNewIpcPassword(mData.get(position), text);
                            dialog.dismiss();
                        }
                    }).preBuilder().show();
                }
            });
            return;
        }

        // From here the row is treated as playing before the connection succeeds. Failure
        // callbacks restore the idle look and clear playingPosition.
        toDesory();
        playingPosition = position;
        // These resets make the first onPlaying of this playback save the row preview.
        snapshotSaved = false;
        needSnapshot = true;
        // The row shows the spinning connecting icon until onConnectSuccess hides it or a failure
        // or destroy callback puts the play icon back.
        holder.ipcPreview.setVisibility(View.GONE);
        holder.ipcLoading.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_connecting);
        holder.ipcFullScreen.setVisibility(View.VISIBLE);
        holder.ipcLoading.setVisibility(View.VISIBLE);
        holder.ipcLoading.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_connecting);
        rotateAnimation.setInterpolator(interpolator);
        holder.ipcLoading.startAnimation(rotateAnimation);

        // The GL view fills the row's frame and becomes child 0 of ipcView, which the zoom buttons
        // rely on. removeAllViews first drops any view left from an earlier playback in this
        // holder.
        MyLiveViewGLMonitor glView = new MyLiveViewGLMonitor(mActivity);
        glView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        holder.ipcView.removeAllViews();
        holder.ipcView.addView(glView);
        // Kept for toResetCurrentStatus. A later playback replaces the entry.
        holderCache.put("holder", holder);

        // Declared final so that each callback can compare it with playController and tell whether
        // it still belongs to the current playback.
        final PlayController controller = new PlayController();
        PlayerBuilder builder = new PlayerBuilder();
        builder.setActivity(mActivity).setData(mData.get(position)).setPlayerCallBack(new PlayerCallBack() {
            @Override
            public void onConnecting() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.ipcStatus.setLocalText(mActivity.getString(R.string.ipc_connecting));
                    }
                });
            }

            @Override
            public void onConnectSuccess() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The preview is hidden only if this row is still the playing one when the
                        // success arrives.
                        if (playingPosition == position) {
                            holder.ipcPreview.setVisibility(View.GONE);
                        }
                        holder.ipcLoading.clearAnimation();
                        holder.ipcLoading.setVisibility(View.GONE);
                        holder.ipcStatus.setLocalText(mActivity.getString(R.string.ipc_online));
                    }
                });
            }

            @Override
            public void onConnectFailed(final int i) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.ipcLoading.clearAnimation();
                        holder.ipcPreview.setVisibility(View.VISIBLE);
                        holder.ipcLoading.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_play);
                        holder.ipcLoading.setVisibility(View.VISIBLE);
                        holder.ipcFullScreen.setVisibility(View.GONE);
                        // Only the current controller, or the null left just after toDesory, may
                        // clear playingPosition. Without this check, a late failure from a
                        // released controller that arrives after another row has started would
                        // mark nothing as playing while the new row plays.
                        if (playController == null || playController == controller) {
                            playingPosition = -1;
                        }

                        // Failure code 3 gets the same wrong-password look as connect state 3 in
                        // onBindViewHolder.
                        if (i == 3) {
                            holder.ipcLoading.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_warning);
                            holder.ipcStatus.setLocalText(mActivity.getString(R.string.ipc_off_wrong_password));
                        } else {
                            holder.ipcStatus.setLocalText(mActivity.getString(R.string.ipc_off_online));
                        }
                    }
                });
            }

            @Override
            public void onPrePlay(boolean checkPass) {
            }

            @Override
            public void onPlaying() {
                // If getSnapshot returns null, saveSnapshot returns without clearing needSnapshot,
                // so the next onPlaying call tries again.
                if (needSnapshot) {
                    saveSnapshot(controller.getSnapshot(), mData.get(position));
                }
            }

            @Override
            public void onPausePlay() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResumePlay() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onDestory() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same idle reset as a failure, but the status text is left unchanged.
                        holder.ipcLoading.clearAnimation();
                        holder.ipcPreview.setVisibility(View.VISIBLE);
                        holder.ipcLoading.setImageResource(com.syvazo.dinnet.R.drawable.icon_ipc_play);
                        holder.ipcLoading.setVisibility(View.VISIBLE);
                        holder.ipcFullScreen.setVisibility(View.GONE);
                        if (playController == null || playController == controller) {
                            playingPosition = -1;
                        }
                    }
                });
            }
        }).bindPlayView(glView);

        CameraPlayer cameraPlayer = new CameraPlayer(builder);
        // Finger zoom inside the player is turned off. Zooming goes through the zoom buttons,
        // which resize the GL view.
        cameraPlayer.setCanZoomViewInFinger(false);
        controller.setPlayer(cameraPlayer);
        // The new controller is stored in playController before it is started. Any old one was
        // released above.
        playController = controller;
        controller.startPlay();
    }

    /**
     * Reads the boolean wave from the item's key JSON. When wave is true, the dialog offers to
     * enter a new password or to open the network page for this camera; when false, it builds a
     * dialog whose first option is entering a new password.
     */
    private void showWrongPasswordDialog(final int position) {
        try {
            JSONObject obj = new JSONObject(mData.get(position).getKey());
            // getBoolean throws when the key is not JSON or has no wave value. The empty catch
            // then shows no dialog at all.
            final boolean wave = obj.getBoolean("wave");
            if (wave) {

                DualOptionDialog.createBuilder(mActivity).setOk(mActivity.getResources().getString(R.string.ipc_input_password_hint)).setOkV2(mActivity.getResources().getString(R.string.send_wave)).setCancel("Cancel").setContent(mActivity.getResources().getString(R.string.ipc_wrong_password_wave)).setOKListener(new DualOptionDialog.DualOkListener() {
                    @Override
                    public void onOkClick() {
                        InputDialog2.createBuilder(mActivity).setOk(mActivity.getResources().getString(R.string.Confirm)).setCancel(mActivity.getResources().getString(R.string.Cancel)).setDefaultName("admin").setContent(mActivity.getResources().getString(R.string.ipc_input_password)).setAutoDismiss(false).setOKListener(new InputDialog2.InputOkListener() {
                            @Override
                            public void onOkClick(InputDialog2 dialog, String text) {
                                if (TextUtils.isEmpty(text)) {
                                    return;
                                }
                                // The entered text replaces the stored password and the camera
                                // reconnects, unlike toUpdataNewIpcPassword, which sends a change
                                // command to the camera.
                                toCheckNewIpcPassword(mData.get(position), text);
                                dialog.dismiss();
                            }
                        }).preBuilder().show();
                    }
                }).setOKV2Listener(new DualOptionDialog.DualOkListener() {
                    @Override
                    public void onOkClick() {
                        ((MainActivity) mActivity).addCommonFragment(ModifyPlugsNetWorkFragment.newInstance(mData.get(position).getId(), false, mData.get(position).getKey()));
                    }
                }).preBuilder().show();
            } else {
                DualOptionDialog.createBuilder(mActivity).setOk(mActivity.getResources().getString(R.string.ipc_input_password_hint)).setOkV2(mActivity.getResources().getString(R.string.ipc_reset)).setCancel("Cancel").setContent(mActivity.getResources().getString(R.string.ipc_wrong_password)).setOKListener(new DualOptionDialog.DualOkListener() {
                    @Override
                    public void onOkClick() {
                        InputDialog2.createBuilder(mActivity).setOk(mActivity.getResources().getString(R.string.Confirm)).setCancel(mActivity.getResources().getString(R.string.Cancel)).setDefaultName("admin").setContent(mActivity.getResources().getString(R.string.ipc_input_password)).setAutoDismiss(false).setOKListener(new InputDialog2.InputOkListener() {
                            @Override
                            public void onOkClick(InputDialog2 dialog, String text) {
                                if (TextUtils.isEmpty(text)) {
                                    return;
                                }
                                toCheckNewIpcPassword(mData.get(position), text);
                                dialog.dismiss();
                            }
                        }).preBuilder().show();
                    }
                }).preBuilder().show();
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Sets the password locally and reconnects. The result shows up in the camera's connect state,
     * which onBindViewHolder reads the next time the row is bound.
     */
    public void toCheckNewIpcPassword(final IPCData data, final String newPassword) {
        data.getCamera().setPassword(newPassword);
        data.getCamera().connect();
    }

    /**
     * Writes a frame to storage by one of two routes chosen by snapshotSaved; a null bitmap or
     * item does nothing. Both routes crop and scale the frame to 1280×720 with
     * OPTIONS_RECYCLE_INPUT, so the bitmap passed in may be recycled and must not be used after
     * the call. Both build paths by plain string concatenation, so imageCacheDir needs a trailing
     * separator.
     */
    private void saveSnapshot(Bitmap saveBitmap, final IPCData data) {
        if (saveBitmap == null || data == null)
            return;

        if (!snapshotSaved) {
            // preview image for the list, kept under ".ipc" and recorded in the preferences
            try {
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(saveBitmap, 1280, 720, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                String rootPath = StoragePaths.imageCacheDir;
                File parentFile = new File(rootPath);
                if (!parentFile.exists()) {
                    // mkdir creates only one level, so the parent of imageCacheDir must already
                    // exist. If it does not, createNewFile throws and the catch logs the error.
                    parentFile.mkdir();
                }

                String path = rootPath + ".ipc";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
                // One file per camera id, deleted and recreated on each save, so every save
                // replaces that camera's previous preview.
                String realPath = path + "/" + data.getId() + ".jpg";
                File localFile = new File(realPath);
                if (localFile.exists()) {
                    localFile.delete();
                }
                localFile.createNewFile();

                FileOutputStream fileOutputStream = new FileOutputStream(localFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

                JSONObject obj;
                // Existing preference JSON for this id is extended rather than replaced, so other
                // keys stored there are kept; only snapshot and last_open_time are overwritten.
                if (SharedPrefs.Exists(data.getId())) {
                    obj = new JSONObject(SharedPrefs.Str(data.getId()));
                } else {
                    obj = new JSONObject();
                }

                obj.put("snapshot", realPath);
                obj.put("last_open_time", System.currentTimeMillis());
                SharedPrefs.Put(data.getId(), obj.toString());
                // The path is stored on the item at playingPosition, and onBindViewHolder shows it
                // the next time that row is reset to idle.
                if (playingPosition > -1) {
                    mData.get(playingPosition).setSnapshot(realPath);
                }
                EventBus.getDefault().post(new IPCConnectEvent(data.getId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is set even when the write failed, so a failed preview is not retried during
            // the same playback.
            needSnapshot = false;
        } else {
            // snapshot taken by the user, saved with a timestamp and added to the photos

            Bitmap bitmap = ThumbnailUtils.extractThumbnail(saveBitmap, 1280, 720, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            String rootPath = StoragePaths.imageCacheDir;
            File parentFile = new File(rootPath);
            if (!parentFile.exists()) {
                parentFile.mkdir();
            }

            // Photos are named <id>_yyyy.MM.dd_HH.mm.ss.jpg in local time. Two snapshots of one
            // camera within the same second get the same name, and the earlier file is deleted
            // before the later one is written.
            SimpleDateFormat ff = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss");
            String dateTime = ff.format(new Date());
            String realPath = rootPath + data.getId() + "_" + dateTime + ".jpg";
            File localFile = new File(realPath);
            if (localFile.exists()) {
                localFile.delete();
            }

            try {
                localFile.createNewFile();

                FileOutputStream fileOutputStream = new FileOutputStream(localFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

                // Any exception during the write shows the failure message instead. snapshotSaved
                // is true afterwards either way.
                AppUtil.updatePhoto(mActivity, localFile);
                showToast("Save the photo successfully");
            } catch (Exception e) {
                showToast("Fail to save the photo");
            }

            snapshotSaved = true;
        }

    }

    /**
     * Shows a confirm dialog with an OK button. Posting to the UI thread lets code reached from
     * player callbacks, such as saveSnapshot from onPlaying, call it.
     */
    private void showToast(final String s) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog.createBuilder(mActivity).setOk("OK").setContent(s).preBuilder().show();
            }
        });
    }

    public void toStopCurrent() {
        toDesory();
    }

    /**
     * Stops playback, clears the playing row and the snapshot flags, then returns the last played
     * holder's controls to page 0. That holder may show a different item after recycling; only its
     * flipper is changed.
     */
    public void toResetCurrentStatus() {
        toStopCurrent();
        playingPosition = -1;
        needSnapshot = true;
        snapshotSaved = false;
        if (holderCache.get("holder") != null && holderCache.get("holder").ipcControlFlipper.getDisplayedChild() != 0) {
            holderCache.get("holder").ipcControlFlipper.setDisplayedChild(0);
        }
    }

    /**
     * Releases the current controller and clears playController; with nothing playing, it does
     * nothing. playingPosition is not changed here: toClickPlayIPC sets it right after, and
     * toResetCurrentStatus clears it.
     */
    public void toDesory() {
        if (playController != null) {
            playController.releasePlay();
            playController = null;
        }
    }

    /**
     * Turns the values sent by the direction buttons (4 left, 6 right, 0 up, 2 down, and 10 on
     * release) into a PTZ control payload and sends it with command 33025. Nothing is sent without
     * a controller whose player is a CameraPlayer, or for a value with no matching branch.
     */
    private void sendPtzCommand(int plug) {

        if (playController == null || !(playController.getPlayer() instanceof CameraPlayer)) {
            return;
        }

        CameraPlayer cameraPlayer = (CameraPlayer) playController.getPlayer();

        if (plug == 4) {
            byte[] p = HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 1, 0, (short) 1,
                    (short) 1);
            cameraPlayer.sendIO(33025, p);
        }

        if (plug == 6) {
            byte[] p = HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 2, 0, (short) 1,
                    (short) 1);
            cameraPlayer.sendIO(33025, p);
        }

        if (plug == 0) {
            byte[] p = HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 3, 0, (short) 1,
                    (short) 1);
            cameraPlayer.sendIO(33025, p);
        }

        if (plug == 2) {
            byte[] p = HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 4, 0, (short) 1,
                    (short) 1);
            cameraPlayer.sendIO(33025, p);
        }

        if (plug == 9) {
            byte[] p = HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 10, 1, (short) 1,
                    (short) 1);
            cameraPlayer.sendIO(33025, p);
        }

        if (plug == 8) {
            byte[] p = HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 9, 1, (short) 1,
                    (short) 1);
            cameraPlayer.sendIO(33025, p);
        }

        if (plug == 10) {
            byte[] p = HiChipDefines.HI_P2P_S_PTZ_CTRL.parseContent(0, 0, 0, (short) 1,
                    (short) 1);
            cameraPlayer.sendIO(33025, p);
        }

    }

    /**
     * Asks for storage and audio permissions with request code 1, so the answer arrives in the
     * activity's permission-result callback under that code. The activity is told not to require
     * login before the request is made. Below Android 6.0 nothing is requested, because those
     * permissions are granted at install time there.
     */
    public void requestCameraPermission() {

        ((MainActivity) mActivity).setNotNeedToLogin(true);
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.requestPermissions(permissions, 1);
        }
    }

    public int getCurrentPlayPosition() {
        return playingPosition;
    }

    /**
     * Does nothing when no controller exists, unlike toResumePlayIPC.
     */
    public void pausePlayer() {
        if (playController != null)
            playController.pausePlay();
    }

    public void resumePlayer() {
        if (playController != null)
            playController.resumePlay();
    }

    /**
     * Asks the camera to change its password. Both auth payloads use the current username, and the
     * old one uses the password still stored, so setPassword must come after both are built. The
     * loading view is shown first, and the stored password changes right after sending, without
     * waiting for the camera's reply.
     */
    public void toUpdataNewIpcPassword(IPCData mIPCData, String newPassword) {
        ((MainActivity) mActivity).showTimeOutLoadinFramgmentWithErrorAlert();
        byte[] oldAuth = HiChipDefines.HI_P2P_S_AUTH.parseContent(0, mIPCData.getCamera().getUsername(), mIPCData.getCamera().getPassword());
        byte[] newAuth = HiChipDefines.HI_P2P_S_AUTH.parseContent(0, mIPCData.getCamera().getUsername(), newPassword);
        mIPCData.getCamera().sendIOCtrl(28934, HiChipDefines.HI_P2P_SET_AUTH.parseContent(newAuth, oldAuth));
        mIPCData.getCamera().setPassword(newPassword);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
