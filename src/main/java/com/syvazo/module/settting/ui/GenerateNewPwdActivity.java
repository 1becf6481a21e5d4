/*
 * Shows a QR code passed in through intent extras, together with a name and the current time, and
 * lets the user regenerate the camera credentials. onCreate reads the extras newQR, pwd, devID and
 * userID, each inside its own guard so that a failure leaves that value unset or null. The right
 * navigation button opens a Yes/No dialog. On Yes it saves a screenshot of the QR layout and sends
 * the password with the user id to NativeCaller, then shows a notice. The notice's Yes finishes
 * the activity, posts an IPCEvent keyed by the QR content and uploads that content to the server.
 * Every destroy posts a CloseActivityEvent.
 */
package com.syvazo.module.settting.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.CloseActivityEvent;
import com.syvazo.model.IPCEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.ImageUtils;
import com.syvazo.util.StringUtils;

import hsl.p2pipcam.nativecaller.NativeCaller;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenerateNewPwdActivity extends Activity {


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

    private String password;
    /**
     * Boxed so that the catch block can set it to null; Bundle.getLong returns 0 for a missing
     * key, so null comes only from an exception.
     */
    private Long userId;
    private Bundle extras;
    private String deviceId;
    private String qrContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_new_pwd);
        ButterKnife.bind(this);

        extras = getIntent().getExtras();

        // Any failure while reading or encoding the QR content is swallowed, and the image view is
        // left unchanged.
        try {
            qrContent = extras.getString("newQR");
            Bitmap qrImage = ImageUtils.createQRImage(qrContent);
            shareQrImageview.setImageBitmap(qrImage);
        } catch (Exception e) {

        }


        try {
            password = extras.getString("pwd");
        } catch (Exception e) {
            password = null;
        }

        try {
            deviceId = extras.getString("devID");
        } catch (Exception e) {
            deviceId = null;
        }

        try {
            userId = extras.getLong("userID");
        } catch (Exception e) {
            userId = null;
        }


        shareQrName.setText(extras.getString("name"));
        // The note shows the time the screen opened, as year-month-day followed by 24-hour
        // hours:minutes:seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        shareQrNote.setText(formatter.format(date));

        navBarLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        navBarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show() must run before findViewById, because the dialog's message view exists
                // only once it is shown; the message is then centred.
                TextView view1 = (TextView) new AlertDialog.Builder(GenerateNewPwdActivity.this).setMessage(StringUtils.s("Generate new QR code now?")).setNegativeButton("No", null).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The screenshot is saved only when a non-empty "pwd" extra exists.
                        // Otherwise a toast is shown and nothing else is done.
                        if (extras.getString("pwd") != null && !"".equals(extras.getString("pwd"))) {

                            RelativeLayout screenShootView = (RelativeLayout) findViewById(R.id.qr_layout);
                            // Renders the qr_layout view into a bitmap, which ImageUtils.saveImage
                            // then stores.
                            Bitmap bitmap = ImageUtils.captureView(screenShootView);

                            ImageUtils.saveImage(GenerateNewPwdActivity.this, bitmap);

                        } else {
                            Toast.makeText(GenerateNewPwdActivity.this, StringUtils.s("无法生成新密码!"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // The payload has two keys: user3 is always "admin" and pwd3 is the
                            // password read from the pwd extra.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("user3", "admin");
                            jsonObject.put("pwd3", password);

                            // Sends the JSON with the stored userId and the code 8194; a
                            // JSONException is printed and the flow still goes on to the notice
                            // dialog.
                            NativeCaller.SetParam(userId, 8194, jsonObject.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.i("123", "yes1");
                        TextView textView = (TextView) new AlertDialog.Builder(GenerateNewPwdActivity.this).setMessage(StringUtils.s("Your smart camera's QRCode has been regenerated and saved into your album. smart camera will restart right now. Please visit it about 1 minute later.")).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // finish only requests closing, so the event post and the upload
                                // below still run after it.
                                finish();
                                IPCEvent ipcEvent = new IPCEvent();
                                ipcEvent.setKey(qrContent);
                                EventBus.getDefault().post(ipcEvent);
                                updateIpcData();
                            }
                        }).show().findViewById(android.R.id.message);
                        textView.setGravity(Gravity.CENTER);
                    }
                }).show().findViewById(android.R.id.message);
                view1.setGravity(Gravity.CENTER);
            }
        });

    }

    private void updateIpcData() {
        try {
            // qrContent must be JSON with an "id" key; otherwise the exception is printed and no
            // request is sent.
            String id = new JSONObject(qrContent).getString("id");
            // Both callbacks are empty, so the outcome of the upload is neither shown nor acted
            // on.
            ServerApi.getApi().getChangeIPCDataCall(id, CommonDataUtil.getInstance().getCurrentDeviceId(), qrContent).enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {

                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including when the back button closes the screen.
        EventBus.getDefault().post(new CloseActivityEvent());
    }


}
