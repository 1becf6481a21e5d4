/*
 * Plays back a recorded clip from a camera looked up by the "pid" argument, drawing frames into a
 * HiGLMonitor view. onCreateView copies the start time and time range from the arguments,
 * registers a PlaybackCallback and starts playback. onStart resumes and onStop pauses, both
 * through resumePlayback and pausePlayback, which share the isPlaying, needRestart and
 * playbackStarted flags. PlaybackCallback relays camera events through a weak reference: a time
 * zone reply restarts playback with a possibly shifted start time, state 1 marks the clip for
 * restart, and UTC ticks move both seek bars. EventBus events 11 and 100 show and clear a loading
 * dialog. onDestroyView stops the camera, unregisters the callbacks and nulls the camera so that
 * queued UI runnables bail out.
 */
package com.syvazo.module.settting.ui;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.syvazo.dinnet.R;
import com.syvazo.model.CloseActivityEvent;
import com.syvazo.model.IPCStatueEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.camera.CameraManager;
import com.syvazo.player.MyCamera;
import com.syvazo.player.PlayerState;
import com.syvazo.util.StringUtils;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.callback.ICameraPlayStateCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.hichip.control.HiGLMonitor;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordPlayFragment extends BaseFragment {

    int fileSize;
    RelativeLayout commonBar;
    private TextView titleView;
    LinearLayout controlView;
    LinearLayout fullscreenControl;
    /**
     * Holds exactly the first 8 bytes of the "st" argument. It is the unshifted start time that
     * every playback start derives from.
     */
    private byte[] startTimeBytes;
    /**
     * The start time actually sent to the camera, either startTimeBytes itself or a re-encoded
     * copy. It stays null until a playback start has run, and pausePlayback checks that.
     */
    private byte[] playbackTimeData;
    ImageView resumePauseButton;
    ImageView glviewFullscreenButton;
    ProgressDialog progressDialog;
    HiGLMonitor liveMonitor;
    MyCamera camera;
    private long startTime;
    private long endTime;
    NumberProgressBar seekBar;
    NumberProgressBar fullscreenSeekBar;
    private long pbTime;
    private int durationSeconds;
    private RelativeLayout playerLayout;
    private PlaybackCallback callback;
    /**
     * Set when the camera reports state 1. The next resumePlayback then calls startPlayback again
     * instead of sending the play/pause request.
     */
    private boolean needRestart;

    public static RecordPlayFragment newInstance(Bundle args) {
        RecordPlayFragment fragment = new RecordPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    ImageView pausePlayButton;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering both listeners, clearing the playback monitor and nulling camera stop
        // further callbacks from touching this fragment's views. Runnables already queued check
        // activity.camera for null and return.
        if (camera != null) {
            camera.stopPlayback();
            camera.stopLiveShow();
            camera.unregisterIOSessionListener(callback);
            camera.unregisterPlayStateListener(callback);
            camera.setPlaybackMonitor(null);
            camera = null;
            liveMonitor = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.activity_xiaohei_record_play, container, false);
        commonBar = (RelativeLayout) view.findViewById(com.rinfon.bridge.R.id.common_bar);
        controlView = (LinearLayout) view.findViewById(R.id.control_view);
        fullscreenControl = (LinearLayout) view.findViewById(R.id.fullscreen_control);
        playerLayout = (RelativeLayout) view.findViewById(R.id.rlPlayer);
        titleView = (TextView) view.findViewById(R.id.common_bar_title);
        titleView.setText(StringUtils.localize("Play Record"));

        resumePauseButton = (ImageView) view.findViewById(R.id.resume_pause);
        volumeFullscreenButton = (ImageView) view.findViewById(R.id.volume_fullscreen);
        volumeFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared muted flag and sets the same icon on both volume buttons so
                // they stay in step.
                if (muted) {
                    volumeFullscreenButton.setImageResource(R.drawable.icon_ipc_video_sounds);
                    pausePlayButton.setImageResource(R.drawable.icon_ipc_video_sounds);
                } else {
                    volumeFullscreenButton.setImageResource(R.drawable.icon_ipc_video_mute);
                    pausePlayButton.setImageResource(R.drawable.icon_ipc_video_mute);
                }
                muted = !muted;
            }
        });

        resumePauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumePlayback();
            }
        });
        glviewFullscreenButton = (ImageView) view.findViewById(R.id.glview_fullscreen);
        glviewFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen flag picks the direction. enterLandscape and exitLandscape also
                // check the requested orientation and do nothing if it already matches.
                if (!fullscreen) {
                    enterLandscape();
                } else {
                    exitLandscape();
                }
            }
        });
        liveMonitor = (HiGLMonitor) view.findViewById(R.id.glview);
        liveMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the video surface pauses playback; the resume button brought up by
                // pausePlayback resumes it.
                pausePlayback();
            }
        });
        pausePlayButton = (ImageView) view.findViewById(R.id.resume_pause_btn);
        pausePlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the volumeFullscreenButton listener: sets one icon on both buttons, then
                // flips muted.
                if (muted) {
                    pausePlayButton.setImageResource(R.drawable.icon_ipc_video_mute);
                    volumeFullscreenButton.setImageResource(R.drawable.icon_ipc_video_mute);
                } else {
                    pausePlayButton.setImageResource(R.drawable.icon_ipc_video_sounds);
                    volumeFullscreenButton.setImageResource(R.drawable.icon_ipc_video_sounds);
                }
                muted = !muted;
            }
        });
        // Both volume icons start as the mute icon while muted is false.
        pausePlayButton.setImageResource(R.drawable.icon_ipc_video_mute);
        volumeFullscreenButton.setImageResource(R.drawable.icon_ipc_video_mute);

        Bundle bundle = getArguments();
        // The arguments must contain "pid", "st" (at least 8 bytes), "pb_time", "start_time" and
        // "end_time". A shorter or missing "st" array makes the arraycopy below throw.
        fileSize = bundle.getInt("fileSize");
        String pid = bundle.getString("pid");

        camera = CameraManager.getInstance().findCameraById(pid);
        // An unknown camera id removes the fragment and returns early, so the callbacks, seek bars
        // and playback are never set up.
        if (camera == null) {
            removeSelf();
            return view;
        }
        camera.setLiveShowMonitor(liveMonitor);
        byte[] st = bundle.getByteArray("st");

        startTimeBytes = new byte[8];
        System.arraycopy(st, 0, startTimeBytes, 0, 8);

        pbTime = bundle.getLong("pb_time");
        startTime = bundle.getLong("start_time");
        endTime = bundle.getLong("end_time");
        callback = new PlaybackCallback(this);
        camera.registerIOSessionListener(callback);
        camera.registerPlayStateListener(callback);

        // The difference of the two argument times becomes the seek bar maximum. For example,
        // start_time 1000 and end_time 1600 give a max of 600, matched by the progress that
        // callbackPlayUTC computes.
        durationSeconds = (int) (endTime - startTime);

        ((ImageView) view.findViewById(com.rinfon.bridge.R.id.common_bar_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CloseActivityEvent());
                onBackPressed();
            }
        });

        seekBar = (NumberProgressBar) view.findViewById(R.id.seekBar);
        fullscreenSeekBar = (NumberProgressBar) view.findViewById(R.id.seekBar_fullscreen);
        seekBar.setMax(durationSeconds);
        seekBar.setReachedBarColor(getResources().getColor(com.rinfon.bridge.R.color.text_blue_1));
        fullscreenSeekBar.setMax(durationSeconds);

        seekBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
        fullscreenSeekBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);

        fullscreenSeekBar.setReachedBarColor(getResources().getColor(com.rinfon.bridge.R.color.text_blue_1));
        startPlayback();

        return view;
    }

    private void startPlayback() {
        // Clears the summer-time flag before choosing the time to send. The time zone reply in
        // PlaybackCallback may set it again and restart playback with the shifted time.
        camera.setSummerTimer(false);
        // If the camera reports command 16729, the raw start time is sent unchanged. Otherwise,
        // with the summer-time flag on, the start time is re-encoded after resetData(-1). The same
        // three-way choice is repeated in receiveIOCtrlData.
        if (camera.getCommandFunction(16729)) {
            playbackTimeData = this.startTimeBytes;
        } else if (camera.getSummerTimer()) {
            HiChipDefines.STimeDay dst = new HiChipDefines.STimeDay(startTimeBytes, 0);
            dst.resetData(-1);
            playbackTimeData = dst.parseContent();
        } else {
            playbackTimeData = this.startTimeBytes;
        }
        // Must be set before the first onStart, because resumePlayback does nothing until playback
        // has been started once.
        playbackStarted = true;
        camera.startPlayback(new HiChipDefines.STimeDay(playbackTimeData, 0), liveMonitor);

    }

    boolean muted = false;
    /**
     * Starts as true because onCreateView begins playback right away. That is why the first
     * onStart's resumePlayback sends nothing.
     */
    boolean isPlaying = true;
    boolean fullscreen = false;

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // onStop clears liveMonitor, so it is taken from the view again here.
        liveMonitor = (HiGLMonitor) getView().findViewById(R.id.glview);
        resumePlayback();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Posts CloseActivityEvent on every stop, not only when the user leaves, then pauses so
        // that the camera does not keep streaming while the fragment is stopped.
        EventBus.getDefault().post(new CloseActivityEvent());
        liveMonitor = null;
        EventBus.getDefault().unregister(this);
        pausePlayback();
    }

    private boolean playbackStarted;

    private void resumePlayback() {
        if (!playbackStarted) {
            return;
        }

        // After the camera reported state 1, a plain play request is not enough, so playback is
        // started again from playbackTimeData with the current liveMonitor.
        if (needRestart) {
            needRestart = false;
            isPlaying = true;
            resumePauseButton.setVisibility(View.GONE);
            camera.startPlayback(new HiChipDefines.STimeDay(playbackTimeData, 0), liveMonitor);
            return;
        }

        // Only sends the request when locally paused, so repeated taps or lifecycle calls do not
        // send it twice.
        if (!isPlaying) {
            isPlaying = true;
            // Sends the same request bytes as pausePlayback. Only isPlaying and the resume
            // button's visibility tell the two paths apart locally.
            camera.sendIOCtrl(8195, HiChipDefines.HI_P2P_S_PB_PLAY_REQ.parseContent(0, (short) 3, playbackTimeData));
            resumePauseButton.setVisibility(View.GONE);
        }
    }

    private void pausePlayback() {
        // Skips when already paused or when no playback start time has been chosen yet, since the
        // request needs playbackTimeData.
        if (!isPlaying || playbackTimeData==null) {
            return;
        }

        isPlaying = false;
        camera.sendIOCtrl(8195, HiChipDefines.HI_P2P_S_PB_PLAY_REQ.parseContent(0, (short) 3, playbackTimeData));
        resumePauseButton.setVisibility(View.VISIBLE);
    }

    private boolean enterLandscape() {
        // Returns false when landscape is already requested, which lets callers tell whether
        // anything changed.
        if (getDelegateActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getDelegateActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            fullscreen=true;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    glviewFullscreenButton.getLayoutParams();
            // Passing 0 to addRule removes a rule, so the fullscreen button moves from the bottom
            // edge to the top edge of its parent.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            commonBar.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            pausePlayButton.setVisibility(View.GONE);
            controlView.setVisibility(View.GONE);
            resumePauseButton.setImageResource(R.drawable.icon_ipc_play_fullscreen);
            fullscreenControl.setVisibility(View.VISIBLE);
            glviewFullscreenButton.setImageResource(R.drawable.icon_ipc_small_screen);
            return true;
        }
        return false;
    }

    private boolean exitLandscape() {

        // Any requested orientation other than portrait, including the unspecified default, counts
        // as not portrait. The first back press then only forces portrait and returns true.
        if (getDelegateActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getDelegateActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            fullscreen=false;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    glviewFullscreenButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            commonBar.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            pausePlayButton.setVisibility(View.GONE);

            controlView.setVisibility(View.VISIBLE);
            fullscreenControl.setVisibility(View.GONE);
            resumePauseButton.setImageResource(R.drawable.icon_ipc_play);
            glviewFullscreenButton.setImageResource(R.drawable.icon_ipc_full_screen);
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // The first back press in landscape returns to portrait. A later one, when portrait is
        // already requested, removes the fragment. Both paths report the event as handled.
        if (exitLandscape()) {
            return true;
        } else {
            removeSelf();
        }
        return true;
    }

    private final int stateIdle = 0;
    private final int statePlaying = 1;
    private final int statePaused = 2;

    private int playState = stateIdle;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IPCStatueEvent event) {
        switch (event.getType()) {
            // Type 11 shows an indeterminate, non-cancelable loading dialog. It stays up until a
            // type 100 event dismisses it.
            case 11:
                getDelegateActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog = ProgressDialog
                                .show(getDelegateActivity(),
                                        null,
                                        StringUtils.localize(getResources()
                                                .getString(
                                                        com.chad.library.R.string.loading)),
                                        true, false);

                    }
                });

                break;
            case 100:

                getDelegateActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Type 100 clears the loading dialog, rewinds both seek bars to 0 and
                        // marks playback as paused with the resume button shown.
                        progress = 0;
                        seekBar.setProgress(progress);
                        fullscreenSeekBar.setProgress(progress);
                        resumePauseButton.setVisibility(View.VISIBLE);
                        resumePauseButton.setClickable(true);
                        isPlaying = false;
                    }
                });
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    int progress = 0;
    /**
     * The first UTC value reported by the camera; 0 means it has not been seen yet. Seek bar
     * progress is measured from it.
     */
    long baseUtc;
    ImageView volumeFullscreenButton;


    /**
     * Static, and holding the fragment only weakly, so that a camera keeping this listener
     * registered does not keep a destroyed fragment reachable. Every callback returns early once
     * the fragment has been collected.
     */
    private static class PlaybackCallback implements ICameraIOSessionCallback, ICameraPlayStateCallback {

        private WeakReference<RecordPlayFragment> mActivity;

        public PlaybackCallback(RecordPlayFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void receiveSessionState(HiCamera hiCamera, int resultCode) {
            RecordPlayFragment activity = mActivity.get();
            if (activity == null) {
                return;
            }
        }

        @Override
        public void receiveIOCtrlData(HiCamera hiCamera, int sessionChannel, byte[] data, int resultCode) {
            RecordPlayFragment activity = mActivity.get();
            if (activity == null) {
                return;
            }
            try {
                final MyCamera cam = activity.camera;
                // Replies from other cameras sharing the same listener interfaces are ignored.
                if (hiCamera != cam) {
                    return;
                }
                // Time zone reply: decides whether the start time needs a summer-time shift
                if (0 == resultCode && sessionChannel == 0x7117) {
                    final HiChipDefines.HI_P2P_S_TIME_ZONE timeZone = new HiChipDefines.HI_P2P_S_TIME_ZONE(data);
                    // u32DstMode 1 turns the summer-time flag on; any other value turns it off.
                    // The flag then decides the start time sent, in the same way as startPlayback.
                    if (timeZone.u32DstMode == 1) {
                        cam.setSummerTimer(true);
                    } else {
                        cam.setSummerTimer(false);
                    }

                    if (cam.getCommandFunction(16729)) {
                        activity.playbackTimeData = activity.startTimeBytes;
                    } else if (cam.getSummerTimer()) {
                        HiChipDefines.STimeDay dst = new HiChipDefines.STimeDay(activity.startTimeBytes, 0);
                        dst.resetData(-1);
                        activity.playbackTimeData = dst.parseContent();
                    } else {
                        activity.playbackTimeData = activity.startTimeBytes;
                    }
                    activity.playbackStarted = true;
                    // Starts playback again with the time chosen from the time zone reply. The
                    // monitor is whatever liveMonitor holds at that moment, which is null between
                    // onStop and onStart.
                    cam.startPlayback(new HiChipDefines.STimeDay(activity.playbackTimeData, 0), activity.liveMonitor);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void callbackState(HiCamera hiCamera, int state, int preState, int liveshowPlayError) {
            final RecordPlayFragment activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Only state 1 is handled. The UI is reset to paused at position 0, needRestart is
            // set, and the camera's playback is stopped, so the next resume starts the clip from
            // playbackTimeData.
            if (state == 1) {
                activity.getDelegateActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // onDestroyView may run before this runnable, and the null camera is the
                        // signal to skip.
                        if (activity.camera == null) {
                            return;
                        }
                        activity.seekBar.setProgress(0);
                        activity.fullscreenSeekBar.setProgress(0);
                        activity.resumePauseButton.setVisibility(View.VISIBLE);
                        activity.isPlaying = false;
                        activity.needRestart = true;
                        activity.camera.stopPlayback();
                    }
                });
            }
        }

        @Override
        public void callbackPlayUTC(HiCamera hiCamera, int utc) {
            final RecordPlayFragment activity = mActivity.get();
            if (activity == null) {
                return;
            }
            if (hiCamera != activity.camera) {
                return;
            }

            // No progress updates while PlayerState.currentState is 3.
            if (PlayerState.currentState == 3) {
                return;
            }

            if (activity.baseUtc == 0) {
                activity.baseUtc = utc;
            }

            // Progress is seconds elapsed since the first tick. For example, a first utc of 5000
            // sets baseUtc to 5000, and a later utc of 5030 moves both bars to 30.
            final long tempUtc = utc - activity.baseUtc;

            activity.getDelegateActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.seekBar.setProgress((int) tempUtc);
                    activity.fullscreenSeekBar.setProgress((int) tempUtc);
                }
            });
        }
    }
}
