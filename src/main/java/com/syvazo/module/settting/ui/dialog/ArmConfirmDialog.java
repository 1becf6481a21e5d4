/*
 * Dialog that shows a tip with a do-not-show-again checkbox, a not-now button and a go-to-settings
 * button over a blurred copy of the current screen. Each button and a cancel save the checkbox
 * state to SharedPrefs under TIP_ENABLE through saveState, and the static checkState returns that
 * saved value. The go-to-settings button also opens ReadyToArmSettingFragment.
 */
package com.syvazo.module.settting.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.syvazo.module.main.view.MainFragmentActivity;
import com.syvazo.module.settting.ui.ReadyToArmSettingFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.BlurUtils;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;

public class ArmConfirmDialog extends Dialog {

    private Context mContext;
    private View contentView;
    private CheckBox dontShowAgainBox;
    private LocalTextView tipText;
    private LocalCustomButton confirmButton;
    private LocalCustomButton cancelButton;

    /**
     * The context must be a MainFragmentActivity: show casts it to Activity for the blur, and the
     * confirm button casts it to MainFragmentActivity.
     */
    public ArmConfirmDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(com.syvazo.dinnet.R.layout.dialog_ready_to_arm, null, false);
        setContentView(contentView);
        dontShowAgainBox = (CheckBox) contentView.findViewById(com.syvazo.dinnet.R.id.cb);
        dontShowAgainBox.setText(StringUtils.s(mContext.getResources().getString(R.string.do_not_see_again)));
        tipText = contentView.findViewById(R.id.tv_tip);
        tipText.setLocalText(mContext.getResources().getString(R.string.ready_to_arm_off_tip));
        cancelButton = contentView.findViewById(com.syvazo.dinnet.R.id.btn_cancel);
        cancelButton.setLocalText(mContext.getResources().getString(R.string.not_now));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveState();
                // dismiss, not cancel, is used, so cancel() below is not reached and saveState
                // runs only once on this path.
                dismiss();
            }
        });
        confirmButton = contentView.findViewById(com.syvazo.dinnet.R.id.btn_ok);
        confirmButton.setLocalText(mContext.getResources().getString(R.string.go_setting));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveState();
                ((MainFragmentActivity) mContext).addCommonFragment(ReadyToArmSettingFragment.newInstance());
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // super.show runs first so the window is set up; the blurred bitmap of the activity then
        // replaces the dialog's background.
        super.show();
        // Outside taps do not close the dialog; the back key still cancels it, which reaches
        // cancel() below.
        setCanceledOnTouchOutside(false);
        Bitmap bitmap = BlurUtils.getBlurBackgroundDrawer((Activity) mContext);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
    }

    @Override
    public void cancel() {
        // Saving here covers closing by the back key, which goes through cancel rather than either
        // button.
        super.cancel();
        saveState();
    }

    private void saveState(){
        Log.d("TAG", "saveState: ");
        // Stores true when the box is checked and false otherwise, overwriting any earlier value.
        SharedPrefs.Put("TIP_ENABLE", dontShowAgainBox.isChecked());
    }

    public static boolean checkState(){
        return SharedPrefs.Bool("TIP_ENABLE");
    }
}
