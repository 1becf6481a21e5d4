/*
 * Builds a modal dialog that tells the user Bluetooth is off, either on the phone (status 0) or on
 * the device (status 1), and picks the message and picture from the status passed to the
 * constructor. The quit and check-again buttons only forward to the CheckDialogListener set
 * through setOnBtnClickListener. They do not dismiss the dialog themselves, so the listener has
 * to. A help link, shown only in the device case, opens a BleHelpDialog. Constructing the dialog
 * posts a BleCloseTimerEvent on the default EventBus, before show is ever called.
 */
package com.syvazo.module.add.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.syvazo.SyvaZoApplication;
import com.syvazo.util.Translator;
import com.syvazo.model.BleCloseTimerEvent;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

import org.greenrobot.eventbus.EventBus;

public class BleCheckBluetoothDialog extends Dialog {
    private Context mContext;
    /**
     * Null until setOnBtnClickListener is called; button taps are ignored while it is null.
     */
    private CheckDialogListener callback;

    public BleCheckBluetoothDialog(Context context, int status) {
        super(context, R.style.CustomDialogStyle);
        mContext = context;
        init(context, status);
    }

    private View contentView;
    private LocalTextView tipText;
    private LocalTextView helpText;
    private ImageView img;
    private LocalCustomButton cancelButton;
    private LocalCustomButton okButton;


    /**
     * Views and listeners are wired before the status is applied, so the switch can override what
     * the layout sets. The context argument is used only to build the help dialog.
     */
    private void init(final Context context, int type) {
        contentView = LayoutInflater.from(mContext).inflate(com.syvazo.dinnet.R.layout.ble_check_bluetooth_dialog, null, false);
        setContentView(contentView);

        tipText = (LocalTextView) contentView.findViewById(R.id.tv_tip);
        img = (ImageView) contentView.findViewById(R.id.iv);
        // With cancelable off, the back key cannot close the dialog; closing is left to the button
        // listener.
        setCancelable(false);
        helpText = (LocalTextView) contentView.findViewById(com.syvazo.dinnet.R.id.tv_help);
        helpText.setText(Translator.translate(mContext.getResources().getString(R.string.help_title)));
        helpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BleHelpDialog dialog = new BleHelpDialog(context);
                dialog.show();
            }
        });

        cancelButton = (LocalCustomButton) contentView.findViewById(com.syvazo.dinnet.R.id.btn_cancel);
        cancelButton.setLocalText(mContext.getResources().getString(R.string.ble_quit));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.clickCanal();
                }
            }
        });

        okButton = (LocalCustomButton) contentView.findViewById(com.syvazo.dinnet.R.id.btn_ok);
        okButton.setLocalText(mContext.getResources().getString(R.string.ble_check_again));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.clickOk();
                }
            }
        });


        // 0: the phone's bluetooth is off, 1: the device's bluetooth is off
        switch (type) {
            // The help link is hidden for a phone-side problem and shown for a device-side one.
            // Any other status falls to default and leaves the tip text, picture and link as the
            // layout set them.
            case 0:
                helpText.setVisibility(View.GONE);
                tipText.setLocalText(mContext.getResources().getString(R.string.ble_check_phone_bluetooth));
                img.setImageDrawable(SyvaZoApplication.getAppContext().getResources().getDrawable(com.syvazo.dinnet.R.drawable.img_phone_bluetooth_off));

                break;
            case 1:
                helpText.setVisibility(View.VISIBLE);
                tipText.setLocalText(mContext.getResources().getString(R.string.ble_check_device_bluetooth));
                img.setImageDrawable(SyvaZoApplication.getAppContext().getResources().getDrawable(com.syvazo.dinnet.R.drawable.img_device_bluetooth_off));

                break;
            default:
                break;
        }


        // Posted from the constructor, so subscribers hear of the dialog even if it is never
        // shown.
        EventBus.getDefault().post(new BleCloseTimerEvent());
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), so taps outside the shown dialog also leave it open.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void cancel() {
        super.cancel();
    }


    public interface CheckDialogListener {
        void clickCanal();
        void clickOk();

    }

    public void setOnBtnClickListener(CheckDialogListener listener) {
        this.callback = listener;

    }
}
