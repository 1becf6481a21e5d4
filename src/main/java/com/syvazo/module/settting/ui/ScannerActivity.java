/*
 * Shows a barcode scanner under a title bar, decodes one code, closes itself and posts the text
 * with an add-device flag on the default EventBus. ButterKnife binds the views in onCreate and
 * unbinds them in onDestroy. The scanner's camera follows the activity lifecycle through onResume
 * and onPause. A flashlight button toggles the torch, and torchOn tracks its state and picks the
 * matching icon.
 */
package com.syvazo.module.settting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.model.ScanQREvent;
import com.syvazo.ui.LocalTextView;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.rinfon.bridge.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScannerActivity extends Activity implements BarcodeCallback {

    private Unbinder unbinder;
    @BindView(com.syvazo.dinnet.R.id.zxing_scanner)
    DecoratedBarcodeView zxingScanner;

    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.common_bar_left)
    ImageView commonBarLeft;
    @BindView(com.syvazo.dinnet.R.id.common_title_bar)
    RelativeLayout commonTitleBar;
    private String scannedText;
    /**
     * Read from the "is_add_device" intent extra in onCreate, defaulting to false, and passed
     * unchanged in the event so the receiver can tell which flow started the scan.
     */
    private boolean isAddDevice = false;
    /**
     * Starts false, which matches the off icon set in onCreate; only toClickFlashlight changes it,
     * so the icon and the torch stay in step.
     */
    boolean torchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.syvazo.dinnet.R.layout.scanner_layout);
        // Must run before any bound field is used below, because the views are null until binding.
        unbinder = ButterKnife.bind(this);
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.device_management_add_scanQR));
        // decodeSingle hands only the first decoded result to barcodeResult, so one scan session
        // posts at most one event.
        zxingScanner.decodeSingle(this);
        zxingScanner.setStatusText("");
        isAddDevice = getIntent().getBooleanExtra("is_add_device", false);
        commonBarLeft.setImageResource(com.syvazo.dinnet.R.drawable.icon_scan_qrcode_flashlight_off);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns the light off when the screen closes; this comes before unbind because unbind sets
        // zxingScanner to null.
        zxingScanner.setTorchOff();
        unbinder.unbind();
    }

    @OnClick(R.id.common_bar_back)
    public void toBack() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview and decoding run only between resume and pause, so the camera is released
        // whenever the activity is not in the foreground.
        zxingScanner.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        zxingScanner.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {

        // finish only schedules the close, so the check and the post below still run.
        finish();
        // A null text posts nothing, but the screen still closes.
        if (result.getText() != null) {
            scannedText = result.getText();
            EventBus.getDefault().post(new ScanQREvent(isAddDevice, scannedText));
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    @OnClick(com.syvazo.dinnet.R.id.common_bar_left)
    public void toClickFlashlight() {
        // Example: the first tap, with torchOn false, shows the on icon, lights the torch and sets
        // the flag true; the second tap reverses all three.
        if (!torchOn) {
            commonBarLeft.setImageResource(com.syvazo.dinnet.R.drawable.icon_scan_qrcode_flashlight_on);
            zxingScanner.setTorchOn();
            torchOn = true;
        } else {
            commonBarLeft.setImageResource(com.syvazo.dinnet.R.drawable.icon_scan_qrcode_flashlight_off);
            zxingScanner.setTorchOff();
            torchOn = false;
        }
    }
}
