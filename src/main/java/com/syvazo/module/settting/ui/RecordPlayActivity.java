/*
 * Plays back one recording from a device. onCreate reads fileName, fileSize and userID from the
 * intent extras, registers this activity with BridgeService as the RecorderListener, hands the GL
 * renderer to DeviceSDK and starts playback at offset 0. Audio chunks arrive through
 * callBackAudioData and are queued into a CustomBuffer shared with the AudioPlayer. Positions
 * arrive either through callBack_RecordPlayPos or as IPCPlayPos events; they drive both progress
 * bars, and at 85% of fileSize playback is stopped and the screen reset to the start. The flags
 * isPlaying, audioMuted and fullscreen and the progress field tie the click handlers and callbacks
 * together.
 */
package com.syvazo.module.settting.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.syvazo.dinnet.R;
import com.syvazo.model.CloseActivityEvent;
import com.syvazo.model.IPCPlayPos;
import com.syvazo.model.IPCStatueEvent;
import com.syvazo.util.StringUtils;

import hsl.p2pipcam.activity.BridgeService;
import hsl.p2pipcam.activity.MyRender;
import hsl.p2pipcam.activity.RecorderListener;
import hsl.p2pipcam.nativecaller.DeviceSDK;
import hsl.p2pipcam.util.AudioPlayer;
import hsl.p2pipcam.util.CustomBuffer;
import hsl.p2pipcam.util.CustomBufferData;
import hsl.p2pipcam.util.CustomBufferHead;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordPlayActivity extends Activity implements RecorderListener {
    /**
     * fileSize is both the max of the two progress bars and the denominator of the 85% end check.
     */
    String fileName;
    int fileSize;
    /**
     * seekBar belongs to the normal layout and seekBarFullscreen to the fullscreen controls; every
     * progress update sets both so they match after switching.
     */
    NumberProgressBar seekBar,seekBarFullscreen;
    /**
     * Filled by callBackAudioData and emptied by ClearAll on each path that stops playback.
     */
    CustomBuffer buffer;
    AudioPlayer audioPlayer;
    ProgressDialog loadingDialog;
    GLSurfaceView glView;
    MyRender render;
    ImageView playButton,volumeButton,volumeFullscreenButton,fullscreenButton;
    RelativeLayout commonBar;
    LinearLayout controlView,fullscreenControl;
    private TextView titleText;
    private long userId;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Last reported position, in the units of fileSize. The play button resumes from it. Tapping
     * the video or stopping the activity keeps it; the 85% end check and event type 100 reset it
     * to 0.
     */
    int progress = 0;
    /**
     * Starts false while both volume icons show mute. Each volume tap flips it, so it is true
     * right after a tap that called AudioPlayStart.
     */
    boolean audioMuted = false;
    /**
     * True from the start because onCreate begins playback. The video tap only stops when it is
     * true and the play button only restarts when it is false, so repeated taps never issue a
     * second start or stop.
     */
    boolean isPlaying = true;
    boolean fullscreen = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView; Android throws if it is called
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_record_play);
        // Registers this activity as the RecorderListener whose callBackAudioData and
        // callBack_RecordPlayPos are implemented below.
        BridgeService.setRecorderListener(this);
        commonBar = (RelativeLayout) findViewById(com.rinfon.bridge.R.id.common_bar);
        controlView = (LinearLayout) findViewById(R.id.control_view);
        fullscreenControl = (LinearLayout) findViewById(R.id.fullscreen_control);
        titleText = (TextView)findViewById(R.id.common_bar_title);
        titleText.setText(StringUtils.localize("Play Record"));
        glView = (GLSurfaceView) findViewById(R.id.glview);
        render = new MyRender(glView);
        glView.setRenderer(render);
        // getExtras returns null when no extras were passed, so the reads below need the launching
        // intent to carry them.
        Bundle bd = getIntent().getExtras();
        fileName = bd.getString("fileName");
        fileSize = bd.getInt("fileSize");
        userId = bd.getLong("userID");
        ImageView backHome = (ImageView) findViewById(com.rinfon.bridge.R.id.common_bar_back);
        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CloseActivityEvent is posted here and again by onStop when the activity stops.
                EventBus.getDefault().post(new CloseActivityEvent());
                finish();
            }
        });
        playButton = (ImageView)findViewById(R.id.resume_pause);
        volumeFullscreenButton = (ImageView)findViewById(R.id.volume_fullscreen);
        // volumeButton is used here but only assigned further down; this works because the
        // listener runs on a click, after onCreate has finished.
        volumeFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(audioMuted){
                    audioPlayer.AudioPlayStop();
                   volumeFullscreenButton.setImageResource(R.drawable.icon_ipc_video_mute);
                    volumeButton.setImageResource(R.drawable.icon_ipc_video_mute);
                }else{
                    audioPlayer.AudioPlayStart();
                    volumeFullscreenButton.setImageResource(R.drawable.icon_ipc_video_sounds);
                    volumeButton.setImageResource(R.drawable.icon_ipc_video_sounds);
                }
                audioMuted = !audioMuted;
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restarts from the stored progress rather than 0, then hides the button; each
                // stop path shows it again.
                if(!isPlaying){
                    isPlaying = true;
                    DeviceSDK.startPlayRecord(userId,fileName,progress);
                    playButton.setVisibility(View.GONE);
                }
            }
        });
        fullscreenButton=(ImageView)findViewById(R.id.glview_fullscreen);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering fullscreen forces landscape, moves the toggle to the top of its parent,
                // hides the normal bars and shows fullscreenControl. addRule with 0 removes the
                // opposite alignment so top and bottom are not both set.
                if(!fullscreen){
                    if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    fullscreen = true;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fullscreenButton.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
                    commonBar.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                    volumeButton.setVisibility(View.GONE);
                    controlView.setVisibility(View.GONE);
                    playButton.setImageResource(R.drawable.icon_ipc_play_fullscreen);
                    fullscreenControl.setVisibility(View.VISIBLE);
                    fullscreenButton.setImageResource(R.drawable.icon_ipc_small_screen);
                }
                else{
                    // Leaving fullscreen undoes each step above in reverse: portrait, bottom
                    // alignment, normal controls visible.
                    fullscreen = false;
                    if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fullscreenButton.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP,0);
                    commonBar.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                    volumeButton.setVisibility(View.VISIBLE);
                    controlView.setVisibility(View.VISIBLE);
                    fullscreenControl.setVisibility(View.GONE);
                    playButton.setImageResource(R.drawable.icon_ipc_play);
                    fullscreenButton.setImageResource(R.drawable.icon_ipc_full_screen);
                }
            }
        });
        glView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses: stops device playback, stops audio and drops queued frames, and shows
                // the play button. progress is kept so the play button resumes from that position.
                if(isPlaying){
                    isPlaying = false;
                    DeviceSDK.stopPlayRecord(userId, fileName);
                    audioPlayer.AudioPlayStop();
                    buffer.ClearAll();
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        });
        volumeButton = (ImageView)findViewById(R.id.resume_pause_btn);
        volumeButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(audioMuted){
                    audioPlayer.AudioPlayStop();
                    volumeButton.setImageResource(R.drawable.icon_ipc_video_mute);
                    volumeFullscreenButton.setImageResource(R.drawable.icon_ipc_video_mute);
                }else{
                    audioPlayer.AudioPlayStart();
                    volumeButton.setImageResource(R.drawable.icon_ipc_video_sounds);
                    volumeFullscreenButton.setImageResource(R.drawable.icon_ipc_video_sounds);
                }
                audioMuted = !audioMuted;
            }
        });
        // Both icons start as mute to match audioMuted being false before any tap.
        volumeButton.setImageResource(R.drawable.icon_ipc_video_mute);
        volumeFullscreenButton.setImageResource(R.drawable.icon_ipc_video_mute);
        seekBar = (NumberProgressBar)findViewById(R.id.seekBar);
        seekBarFullscreen = (NumberProgressBar)findViewById(R.id.seekBar_fullscreen);
        // A position maps to the fraction played: with fileSize 1000, pos 500 fills half of each
        // bar.
        seekBar.setMax(fileSize);
        seekBar.setReachedBarColor(getResources().getColor(com.rinfon.bridge.R.color.text_blue_1));
        seekBarFullscreen.setMax(fileSize);
        seekBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
        seekBarFullscreen.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
        seekBarFullscreen.setReachedBarColor(getResources().getColor(com.rinfon.bridge.R.color.text_blue_1));
        // Created before startPlayRecord below, since callBackAudioData adds to buffer once audio
        // data is delivered.
        buffer = new CustomBuffer();
        audioPlayer = new AudioPlayer(buffer);

        // The renderer is handed to DeviceSDK before playback starts at offset 0.
        DeviceSDK.setRecordRender(userId, render);
        DeviceSDK.startPlayRecord(userId,fileName,0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so IPCStatueEvent and IPCPlayPos events are received
        // only between onStart and onStop.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(new CloseActivityEvent());
        userId = getIntent().getExtras().getLong("userID");
        glView = null;
        render=null;
        // Stops playback, audio and the frame queue and shows the play button, but leaves progress
        // unchanged, so after returning the play button resumes from the last position.
        DeviceSDK.stopPlayRecord(userId,fileName);
        audioPlayer.AudioPlayStop();
        buffer.ClearAll();
        isPlaying = false;
        playButton.setVisibility(View.VISIBLE);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IPCStatueEvent event){
        // Only types 11 and 100 are handled. 11 shows an indeterminate, non-cancelable loading
        // dialog; 100 dismisses it and resets playback to the start.
        switch (event.getType()){
            case 11:
                // The subscriber already runs on the main thread, and runOnUiThread runs the block
                // at once when called from it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog = ProgressDialog.show(RecordPlayActivity.this, null, StringUtils.localize(getResources().getString(com.chad.library.R.string.loading)), true,
                                false);
                    }
                });
                break;
            case 100:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check lets type 100 arrive without a preceding 11, or twice,
                        // without dismissing a dialog that is gone.
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Same reset as the 85% end check: stop the record, drop audio, zero both
                        // bars, show a clickable play button, clear isPlaying, then
                        // stopPlayStream.
                        DeviceSDK.stopPlayRecord(userId, fileName);
                        buffer.ClearAll();
                        audioPlayer.AudioPlayStop();
                        progress = 0;
                        seekBar.setProgress(progress);
                        seekBarFullscreen.setProgress(progress);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setClickable(true);
                        isPlaying = false;
                        DeviceSDK.stopPlayStream(userId);

                    }
                });


                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IPCPlayPos event){
        // Same handling as callBack_RecordPlayPos, delivered through EventBus instead of the
        // listener interface.
        progress = event.getPos();
        Log.e("", "pos:=" + event.getPos() + ",size:" + fileSize);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(progress);
                seekBarFullscreen.setProgress(progress);
            }
        });
        // Playback counts as finished at 85% of fileSize: with fileSize 1000, pos 850 gives 0.85
        // and triggers the reset, pos 849 does not. The 1.0f makes the division floating point. If
        // fileSize is 0, any positive pos gives Infinity and triggers, while pos 0 gives NaN and
        // does not.
        if (progress * 1.0f / fileSize >= 0.85) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceSDK.stopPlayRecord(userId, fileName);
                    buffer.ClearAll();
                    audioPlayer.AudioPlayStop();
                    progress = 0;
                    seekBar.setProgress(progress);
                    seekBarFullscreen.setProgress(progress);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setClickable(true);
                    isPlaying = false;
                    DeviceSDK.stopPlayStream(userId);

                }
            });
        }
    }

    @Override
    public void callBackAudioData(long userId, byte[] pcm, int length) {
        // Each PCM chunk gets a header holding its length and a fixed start code before it is
        // added to buffer; length comes from the caller and is not checked against pcm.length.
        CustomBufferHead head = new CustomBufferHead();
        CustomBufferData bufferData = new CustomBufferData();
        head.length = length;
        head.startcode = 0x00ff00ff;
        bufferData.head = head;
        bufferData.data = pcm;
        buffer.addData(bufferData);
    }

    @Override
    public void callBack_RecordPlayPos(long id, int pos) {
        // progress is stored on the calling thread, and the end check below reads that same value.
        // The bar updates and the reset are posted with runOnUiThread, so the views are changed
        // only on the UI thread.
        progress = pos;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(progress);
                seekBarFullscreen.setProgress(progress);
            }
        });
        if (progress * 1.0f / fileSize >= 0.85) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceSDK.stopPlayRecord(userId, fileName);
                    buffer.ClearAll();
                    audioPlayer.AudioPlayStop();
                    progress = 0;
                    seekBar.setProgress(progress);
                    seekBarFullscreen.setProgress(progress);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setClickable(true);
                    isPlaying = false;
                    DeviceSDK.stopPlayStream(userId);

                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only reads the new orientation. The fullscreen layout changes are made in the fullscreen
        // button handler.
        int orientation = newConfig.orientation;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_record_play, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The settings item is consumed with no action; other items get the default handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
