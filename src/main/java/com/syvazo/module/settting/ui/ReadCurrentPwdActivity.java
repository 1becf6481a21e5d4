/*
 * Shows a QR code bitmap passed in the launching intent's extras, with its name and the time the
 * screen opened, and lets the user save or share it. onCreate reads the extras, binds the views
 * and wires the two navigation buttons. The right button opens an action sheet only when the
 * extras hold a non-empty "pwd" string. Both menu entries go through saveQRcodeImage, which
 * captures the on-screen qr_layout, and sharing reuses the path cached in filepath. Destroying the
 * activity posts a CloseActivityEvent on the default EventBus.
 */
package com.syvazo.module.settting.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.model.CloseActivityEvent;
import com.syvazo.ui.ActionSheet;
import com.syvazo.util.ImageUtils;
import com.syvazo.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ReadCurrentPwdActivity extends FragmentActivity {


    @BindView(R.id.nav_bar_left_btn)
    Button navBarLeftBtn;
    @BindView(R.id.nav_bar_name_text)
    TextView navBarNameText;
    @BindView(R.id.nav_bar_right_btn)
    ImageView navBarRightBtn;
    @BindView(R.id.nav_bar)
    RelativeLayout navBar;
    @BindView(R.id.share_qr_imageview)
    ImageView shareQrImageview;
    @BindView(R.id.share_qr_name)
    TextView shareQrName;
    @BindView(R.id.share_qr_note)
    TextView shareQrNote;

    /**
     * Bitmap received under the "bitmap" extra; it is only displayed, because saving captures the
     * whole layout instead.
     */
    private Bitmap qrBitmap;
    /**
     * Kept as a field so the click listener can re-read the "pwd" extra when the button is
     * pressed.
     */
    private Bundle intentExtras;
    /**
     * Starts empty, so the first share writes the image and later shares reuse that path without
     * saving again; the save-to-album entry saves anew each time and does not update it.
     */
    private String filepath = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_new_pwd);
        // @BindView fields are only usable after this call, so it must follow setContentView and
        // come before any use of the views.
        ButterKnife.bind(this);
        setTheme(com.rinfon.bridge.R.style.ActionSheetStyleiOS7);
        // 从上一个activity接收QR code图片对象和QR code名字
        intentExtras = this.getIntent().getExtras();
        // With no extras, no view is filled and neither navigation button gets a listener.
        if (intentExtras != null) {
            qrBitmap = intentExtras.getParcelable("bitmap");
            shareQrName.setText(intentExtras.getString("name"));

            SimpleDateFormat sdf;
            // Formatted with the device's default locale and time zone as year-month-day and a
            // 24-hour clock with seconds.
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date());
            shareQrNote.setText(date);
            shareQrImageview.setImageBitmap(qrBitmap);

            navBarLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finish();
                }
            });

            navBarRightBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    // Null and empty both lead to the "no password!" dialog instead of the menu.
                    if (intentExtras.getString("pwd")!=null&&!intentExtras.getString("pwd").equals("")) {
                        ActionSheet.ActionSheetListener selected = new ActionSheet.ActionSheetListener() {


                            // index is the position in setOtherButtonTitles: 0 is save to album,
                            // and 1, share by MMS, falls into the else branch.
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // 如果选择了“保存到相册”或者“发彩信”的菜单

                                if (index == 0) {

                                    saveQRcodeImage();
                                    TextView alertMessage;

                                    // show() runs before findViewById so the platform message
                                    // TextView exists and can be centred.
                                    alertMessage = (TextView) new AlertDialog.Builder(ReadCurrentPwdActivity.this).setMessage(StringUtils.localize("Saving QR code successed.")).setPositiveButton(StringUtils.localize("Yes"), null).show().findViewById(android.R.id.message);
                                    alertMessage.setGravity(Gravity.CENTER);

                                } else {
                                    // Saves only on the first share, so later shares send the
                                    // image as captured at that first share.
                                    if (TextUtils.isEmpty(filepath))
                                        filepath = saveQRcodeImage();//先将图片文件生成，然后发彩信

                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    sendIntent.putExtra(Intent.EXTRA_STREAM,
                                            Uri.parse(filepath));
                                    sendIntent.putExtra("subject", "");
                                    sendIntent.putExtra("address", "");
                                    sendIntent.putExtra("sms_body", "");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                                    sendIntent.setType("image/*");
                                    startActivity(sendIntent);


                                }

                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }
                        };


                        // The order of the other button titles fixes the indices tested in
                        // onOtherButtonClick.
                        ActionSheet.createBuilder(getApplicationContext(), getSupportFragmentManager())
                                .setTitle(false)
                                .setCancelButtonTitle(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.device_management_add_cancel)))
                                .setOtherButtonTitles(StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.save_to_album)), StringUtils.localize(getResources().getString(com.rinfon.bridge.R.string.share_mms)))
                                .setCancelableOnTouchOutside(true)
                                .setListener(selected).show();
                    }else{

                        TextView alertMessage;

                        // Same centring step as the success dialog, with the single button set as
                        // negative.
                        alertMessage = (TextView) new AlertDialog.Builder(ReadCurrentPwdActivity.this).setMessage(StringUtils.localize("no password!")).setNegativeButton(StringUtils.localize("Yes"), null).show().findViewById(android.R.id.message);
                        alertMessage.setGravity(Gravity.CENTER);

                    }
                }
            });
        }


    }


    /**
     * Captures the qr_layout container, so the saved image holds the name and time shown around
     * the QR code, and returns whatever path ImageUtils.saveImage gives back.
     */
    public String saveQRcodeImage() {// 保存二维码图片

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.qr_layout);
        Bitmap bitmap = ImageUtils.captureView(layout);
        // 保存图片到相册中
        return ImageUtils.saveImage(this, bitmap);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including after the back button's finish(), so subscribers
        // learn this screen closed.
        EventBus.getDefault().post(new CloseActivityEvent());
    }
}
