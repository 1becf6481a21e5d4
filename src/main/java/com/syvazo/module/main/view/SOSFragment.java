/*
 * Shows a full-screen SOS alarm: who or what raised it, a timer running from the alarm time, and
 * an alarm sound looping until the view is destroyed. Its data comes from the static sosStatus,
 * which initData reads on creation and again on every SOSevent. From it, initData shows an
 * intimidation message, a user avatar, a device icon or a plugin name. Stop posts a TASK_DISARM
 * DeviceCmdEvent under a fresh message id and shows a loading screen. Any RemoveSosFinish closes
 * the fragment, and a matching one offers to re-arm.
 */
package com.syvazo.module.main.view;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.DeviceCmdEvent;
import com.syvazo.model.RemoveSosFinish;
import com.syvazo.model.SOSevent;
import com.syvazo.model.SosStatusEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.ConfirmDialog;
import com.syvazo.ui.CircularView;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.TextDrawable;
import com.syvazo.ui.TimeTextView;
import com.syvazo.util.AvatarUtils;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DateUtils;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SOSFragment extends BaseFragment {
    /**
     * Shared static state read by initData; it and its result must be non-null before the view is
     * created or an SOSevent arrives.
     */
    public static SosStatusEntry sosStatus;
    Unbinder unbinder;
    @BindView(R.id.sos_title)
    LocalTextView sosTitle;
    @BindView(R.id.sos_avator)
    CircularView sosAvator;
    @BindView(R.id.sos_name)
    TextView sosName;
    @BindView(R.id.sos_description)
    LocalTextView sosDescription;
    @BindView(R.id.sos_stop)
    LocalCustomButton sosStop;
    @BindView(R.id.sos_ignore)
    LocalCustomButton sosIgnore;
    @BindView(R.id.sos_time)
    TimeTextView sosTime;
    public long startTimeMillis;
    /**
     * Recreated on every initData call; the old pool is stopped and released first.
     */
    private SoundPool soundPool;
    /**
     * Stream id returned by play, needed to stop the looping sound.
     */
    private int id;
    @BindView(R.id.sos_intimidation_description)
    LocalTextView sosIntimidationDescription;

    public static SOSFragment newInstance() {
        return new SOSFragment();
    }

    /**
     * Set by toStop; only a RemoveSosFinish carrying this id shows the re-arm dialog.
     */
    private String messageId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.sos_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        // Hides the main activity's SOS layout while this screen is up; toIgnore shows it again.
        getMainActivity().showSOSLayout(false);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops the looping stream before releasing the pool so the sound ends with the view.
        soundPool.stop(id);
        soundPool.release();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SOSevent event) {
        // Re-reads sosStatus, refreshing the texts and restarting the sound with a new pool.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RemoveSosFinish finish) {
        // Any RemoveSosFinish closes the loading screen and this fragment; the id check below only
        // decides whether the re-arm question appears.
        closeLoadingFragment();
        removeSelf();
        if (finish.getMessageid().equals(messageId)) {
            ConfirmDialog.createBuilder(getDelegateActivity())
                    .setOk("Yes")
                    .setCancel("No")
                    .setOKListener(new ConfirmDialog.OkClickListener() {
                        @Override
                        public void onOkClick() {
                            // "Yes" posts TASK_ARM; "No" just dismisses.
                            EventBus.getDefault().post(new DeviceCmdEvent("TASK_ARM"));
                        }
                    })
                    .setContent(getResources().getString(R.string.sos_disarm_success))
                    .preBuilder()
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initData() {
        super.initData();
        // The timer counts from the alarm time converted by DateUtils.getUTCTime.
        startTimeMillis = DateUtils.getUTCTime(sosStatus.getResult().getTime());
        sosTime.setStartTime(startTimeMillis);
        // Uses an empty title when there is no current device.
        sosTitle.setText(CommonDataUtil.getInstance().getCurrentDevice() == null ? "" : CommonDataUtil.getInstance().getCurrentDevice().getName());
        sosStop.setLocalText(getResources().getString(R.string.sos_stop));
        sosIgnore.setLocalText(getResources().getString(R.string.sos_ignore));
        sosDescription.setLocalText(getResources().getString(R.string.tigger_alarm));
        // When an intimidation message exists, it replaces the description, avatar and name.
        // Anti-interference alarms show it with setText, and other commands with setLocalText.
        // INVISIBLE keeps the avatar's space in the layout.
        if (!TextUtils.isEmpty(sosStatus.getResult().getIntimidationmessage())) {
            if ("TASK_ANTIINTERFER_SOS".equals(sosStatus.getCmd())) {
                sosIntimidationDescription.setText(sosStatus.getResult().getIntimidationmessage());
            } else {
                sosIntimidationDescription.setLocalText(sosStatus.getResult().getIntimidationmessage());
            }
            sosIntimidationDescription.setVisibility(View.VISIBLE);
            sosDescription.setVisibility(View.GONE);
            sosAvator.setVisibility(View.INVISIBLE);
            sosName.setVisibility(View.GONE);
        } else {
            sosIntimidationDescription.setVisibility(View.GONE);
            sosDescription.setVisibility(View.VISIBLE);
            String sosname = "";
            logInfo("uid:" + sosStatus.getResult().getUid());
            // For a user-raised alarm, the avatar starts as a text drawable, flagged when the uid
            // is the logged-in user's. A photo, if present, is loaded over it, and the name field
            // shows the uid.
            if (!TextUtils.isEmpty(sosStatus.getResult().getUid())) {
                String uID = sosStatus.getResult().getUid();
                TextDrawable textDrawable = AvatarUtils.getBaseTextDrawable(getDelegateActivity(), sosStatus.getResult().getUid(), CommonDataUtil.getInstance().getUser().getResult().getUid().equals(sosStatus.getResult().getUid()));
                // Uses the layout height for both sides so the drawable stays square.
                int fixSize = sosAvator.getLayoutParams().height;
                sosAvator.setBaseTextDrawable(textDrawable, fixSize, fixSize);
                if (!TextUtils.isEmpty(sosStatus.getResult().getPhoto())) {
                    ImageLoader.getInstance().displayImage("http://files.example/" + sosStatus.getResult().getPhoto(), sosAvator);
                }
                sosName.setText(uID);
            } else {
                // Without a uid, an anti-interference alarm puts its message in the name field
                // instead.
                if ("TASK_ANTIINTERFER_SOS".equals(sosStatus.getCmd())) {
                    sosAvator.setVisibility(View.INVISIBLE);
                    sosDescription.setVisibility(View.GONE);
                    sosName.setText(sosStatus.getResult().getIntimidationmessage());
                    sosName.setVisibility(View.VISIBLE);
                } else {
                    // A device-raised alarm shows the knock-over icon with the plugin name.
                    if (sosStatus.getResult().getIsdevice()) {
                        String device = sosStatus.getResult().getPluginname();
                        sosAvator.setImageResource(R.drawable.icon_sos_device_knockover);
                        sosName.setText(device);
                    } else {
                        // If the name lookup throws (for example, a category that is not an
                        // integer), sosname stays empty. If only the icon lookup throws, the name
                        // computed before it is still shown.
                        try {
                            sosname = TextUtils.isEmpty(sosStatus.getResult().getPluginname()) ?
                                    StringUtils.translate(CommonDataUtil.getInstance().getNameByBigIDAndSType(Integer.parseInt(sosStatus.getResult().getCategory()), sosStatus.getResult().getSubcategory())) + "_" + sosStatus.getResult().getPluginid() :
                                    sosStatus.getResult().getPluginname();
                            // Category "20" looks up its icon by subcategory alone; other
                            // categories use category and subcategory.
                            if ("20".equals(sosStatus.getResult().getCategory())) {
                                sosAvator.setImageResource(CommonDataUtil.getInstance().getIconBySTypeId(sosStatus.getResult().getSubcategory()));
                            } else {

                                sosAvator.setImageResource(CommonDataUtil.getInstance().getIconByBigIDAndSType(sosStatus.getResult().getCategory(), sosStatus.getResult().getSubcategory()));
                            }
                        } catch (Exception e) {
                        }
                        sosName.setText(sosname);
                    }

                }

            }
            // Only in the non-intimidation branch, TASK_FC_SOS swaps the description for the door
            // tamper text.
            if ("TASK_FC_SOS".equals(sosStatus.getCmd())) {
                sosDescription.setLocalText(getResources().getString(R.string.door_tamper_alarm));
            }
        }
        // Releasing the previous pool keeps repeated initData calls from stacking alarm sounds.
        if (soundPool != null) {
            soundPool.stop(id);
            soundPool.release();
        }
        // Up to 10 streams on the system audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(getDelegateActivity(), R.raw.sos, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Full volume on both channels, priority 0 and normal rate; the loop count of
                // 999999999 keeps the sound repeating until it is stopped.
                id = SOSFragment.this.soundPool.play(1, 1, 1, 0, 999999999, 1);
            }
        });
    }

    @OnClick(R.id.sos_stop)
    public void toStop() {
        // The id is stored before posting so the RemoveSosFinish reply can be matched to this
        // request.
        messageId = MessageIdUtil.getMessageId();
        getMainActivity().showSOSLayout(false);
        DeviceCmdEvent event = new DeviceCmdEvent("TASK_DISARM");
        event.setMessageid(messageId);
        EventBus.getDefault().post(event);
        // This loading screen is closed by the RemoveSosFinish handler.
        showTimeOutLoadinFramgment();
    }

    @OnClick(R.id.sos_ignore)
    public void toIgnore() {
        // Closes without sending a command and restores the main activity's SOS layout.
        removeSelf();
        getMainActivity().showSOSLayout(true);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
