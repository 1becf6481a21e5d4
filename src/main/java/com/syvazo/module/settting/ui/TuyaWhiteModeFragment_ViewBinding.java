/*
 * Connects the seven views of the white-mode layout to the fragment's fields and sends debounced
 * clicks on the switch container to toChangeSwitch. unbind clears every bound field and that one
 * listener, and it may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.VerticalSeekBar;

public class TuyaWhiteModeFragment_ViewBinding implements Unbinder {
  private TuyaWhiteModeFragment target;

  /**
   * This is the one clickable view, kept so that unbind can remove its listener after the target
   * field is cleared.
   */
  private View btnTuyaSwitchView;

  public TuyaWhiteModeFragment_ViewBinding(final TuyaWhiteModeFragment target, View source) {
    this.target = target;

    View view;
    target.imgUp = Utils.findRequiredViewAsType(source, R.id.img_up, "field 'imgUp'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", VerticalSeekBar.class);
    target.imgDown = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'imgDown'", ImageView.class);
    target.imgBtnLeft = Utils.findRequiredViewAsType(source, R.id.img_btn_left, "field 'imgBtnLeft'", ImageView.class);
    target.textBtnSwitch = Utils.findRequiredViewAsType(source, R.id.text_btn_switch, "field 'textBtnSwitch'", LocalTextView.class);
    // The same view becomes both the field and the click source. The fragment also adds its own
    // touch listener to it, which returns false, so this click still fires.
    view = Utils.findRequiredView(source, R.id.btn_tuya_switch, "field 'btnTuyaSwitch' and method 'toChangeSwitch'");
    target.btnTuyaSwitch = Utils.castView(view, R.id.btn_tuya_switch, "field 'btnTuyaSwitch'", RelativeLayout.class);
    btnTuyaSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChangeSwitch();
      }
    });
    target.tvSeekBarPercent = Utils.findRequiredViewAsType(source, R.id.tv_seekBar_percent, "field 'tvSeekBarPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    TuyaWhiteModeFragment target = this.target;
    // A second call throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUp = null;
    target.seekBar = null;
    target.imgDown = null;
    target.imgBtnLeft = null;
    target.textBtnSwitch = null;
    target.btnTuyaSwitch = null;
    target.tvSeekBarPercent = null;

    // The stored view is used because target.btnTuyaSwitch was nulled above.
    btnTuyaSwitchView.setOnClickListener(null);
    btnTuyaSwitchView = null;
  }
}
