/*
 * Connects a fragment's layout views to its fields and input handlers, then tears those links down
 * again. The constructor looks up each view by id in the source hierarchy and stores the typed
 * views in target's fields. It attaches debounced click listeners or raw touch listeners that call
 * back into target, and keeps each view with a listener in a private field. unbind must run at
 * most once after construction: it clears target's fields and detaches every listener it set.
 */
package com.syvazo.module.settting.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.player.MyLiveViewGLMonitor;
import com.syvazo.ui.MyViewFlipper;

public class IPCFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private IPCFragment target;

  /**
   * Each of these view fields remembers a view that got a listener, so unbind can detach it; back,
   * full screen, settings and the arrow and zoom views are held only here, not in target.
   */
  private View viewSpeakBtn;

  private View viewMove;

  private View viewListener;

  private View viewSpeak;

  private View viewSnapshot;

  private View viewBack;

  private View viewFullScreen;

  private View viewMoveBack;

  private View viewSpeakBack;

  private View viewSetting;

  private View viewMoveLeft;

  private View viewMoveRight;

  private View viewMoveUp;

  private View viewMoveDown;

  private View viewZoomIn;

  private View viewZoomOut;

  public IPCFragment_ViewBinding(IPCFragment target) {
    // Binds against the decor view of target's window, so ids anywhere in that window's hierarchy
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Touch listeners are set without a performClick path, which lint would otherwise flag.
   */
  @SuppressLint("ClickableViewAccessibility")
  public IPCFragment_ViewBinding(final IPCFragment target, View source) {
    this.target = target;

    View view;
    // Views that only fill a field are looked up and type-checked in one step; a missing id or
    // wrong class throws with the quoted description in the message.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", TextView.class);
    target.glView = Utils.findRequiredViewAsType(source, R.id.ipc_glview, "field 'glView'", MyLiveViewGLMonitor.class);
    target.ipcControlMain = Utils.findRequiredViewAsType(source, R.id.ipc_control_main, "field 'ipcControlMain'", LinearLayout.class);
    target.ipcControlFlipper = Utils.findRequiredViewAsType(source, R.id.ipc_control_flipper, "field 'ipcControlFlipper'", MyViewFlipper.class);
    // Looked up untyped first because the same view also needs a listener; the description names
    // both the field and the method, so a failure reports both.
    view = Utils.findRequiredView(source, R.id.ipc_control_speak_btn, "field 'ipcControlSpeakBtn' and method 'toTalk'");
    target.ipcControlSpeakBtn = Utils.castView(view, R.id.ipc_control_speak_btn, "field 'ipcControlSpeakBtn'", ImageView.class);
    viewSpeakBtn = view;
    // A touch listener, not a click listener, so target receives every MotionEvent (down, move,
    // up) and its boolean return decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toTalk(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_control_move, "field 'ipcControlMove' and method 'toMove'");
    target.ipcControlMove = Utils.castView(view, R.id.ipc_control_move, "field 'ipcControlMove'", Button.class);
    viewMove = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // re-enabled on the main thread, so toMove cannot fire twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMove();
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_control_listener, "field 'ipcControlListener' and method 'toListener'");
    target.ipcControlListener = Utils.castView(view, R.id.ipc_control_listener, "field 'ipcControlListener'", Button.class);
    viewListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_control_speak, "field 'ipcControlSpeak' and method 'toSpeakLayout'");
    target.ipcControlSpeak = Utils.castView(view, R.id.ipc_control_speak, "field 'ipcControlSpeak'", Button.class);
    viewSpeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSpeakLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_control_snapshot, "field 'ipcControlSnapshot' and method 'toSnapshot'");
    target.ipcControlSnapshot = Utils.castView(view, R.id.ipc_control_snapshot, "field 'ipcControlSnapshot'", Button.class);
    viewSnapshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSnapshot();
      }
    });
    // This id comes from a different package's resource class, so that layout must be the one
    // inflated into source.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    // The full-screen view shares the toClose handler with the back view.
    view = Utils.findRequiredView(source, R.id.ipc_full_screen, "method 'toClose'");
    viewFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    // The move and speak back views both return through toMainControl.
    view = Utils.findRequiredView(source, R.id.ipc_control_move_back, "method 'toMainControl'");
    viewMoveBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMainControl();
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_control_speak_back, "method 'toMainControl'");
    viewSpeakBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMainControl();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_bar_setting, "method 'toSettingMenu'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSettingMenu();
      }
    });
    // Each direction and zoom view forwards raw touches the same way as the speak button, letting
    // target act on press and release separately.
    view = Utils.findRequiredView(source, R.id.ipc_control_move_left, "method 'toMoveLeft'");
    viewMoveLeft = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toMoveLeft(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_control_move_right, "method 'toMoveRight'");
    viewMoveRight = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toMoveRight(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_control_move_up, "method 'toMoveUp'");
    viewMoveUp = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toMoveUp(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_control_move_down, "method 'toMoveDown'");
    viewMoveDown = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toMoveDown(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_control_move_zoom_in, "method 'toZoomIn'");
    viewZoomIn = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toZoomIn(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_control_move_zoom_out, "method 'toZoomOut'");
    viewZoomOut = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toZoomOut(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the rest of the teardown runs.
    IPCFragment target = this.target;
    // A second call finds target already null and fails here instead of dereferencing cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling target's view fields stops the fragment from holding views after unbinding.
    target.commonBarTitle = null;
    target.glView = null;
    target.ipcControlMain = null;
    target.ipcControlFlipper = null;
    target.ipcControlSpeakBtn = null;
    target.ipcControlMove = null;
    target.ipcControlListener = null;
    target.ipcControlSpeak = null;
    target.ipcControlSnapshot = null;

    // Each anonymous listener captures target, so leaving it on a view would keep target reachable
    // for as long as that view lives.
    viewSpeakBtn.setOnTouchListener(null);
    viewSpeakBtn = null;
    viewMove.setOnClickListener(null);
    viewMove = null;
    viewListener.setOnClickListener(null);
    viewListener = null;
    viewSpeak.setOnClickListener(null);
    viewSpeak = null;
    viewSnapshot.setOnClickListener(null);
    viewSnapshot = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFullScreen.setOnClickListener(null);
    viewFullScreen = null;
    viewMoveBack.setOnClickListener(null);
    viewMoveBack = null;
    viewSpeakBack.setOnClickListener(null);
    viewSpeakBack = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMoveLeft.setOnTouchListener(null);
    viewMoveLeft = null;
    viewMoveRight.setOnTouchListener(null);
    viewMoveRight = null;
    viewMoveUp.setOnTouchListener(null);
    viewMoveUp = null;
    viewMoveDown.setOnTouchListener(null);
    viewMoveDown = null;
    viewZoomIn.setOnTouchListener(null);
    viewZoomIn = null;
    viewZoomOut.setOnTouchListener(null);
    viewZoomOut = null;
  }
}
