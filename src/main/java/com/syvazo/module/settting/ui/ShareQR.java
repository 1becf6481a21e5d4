/*
 * Shows a QR code for sharing the current device. When the view is created it binds the views,
 * fills in the title, the device name and a hint, and then asks a DeviceSettingPresenter for the
 * share string, passing the current device id and the "type" argument. The presenter answers
 * through the ResultListener methods, and a successful result is drawn as a bitmap with a
 * timestamp under it. onDestroyView releases the bitmap, cancels pending requests, and unbinds the
 * presenter and the views.
 */
package com.syvazo.module.settting.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.c.response.Response2;
import com.syvazo.d.callback.ResultCallback;
import com.syvazo.d.mvp.device.DeviceSettingPresenter;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.ImageUtils;
import com.syvazo.util.SharedPrefs;
import com.rinfon.bridge.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareQR extends BaseFragment implements ResultCallback.ResultListener<String> {
    private Unbinder unbinder;
    private DeviceSettingPresenter presenter;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.share_qr_imageview)
    ImageView shareQrImageview;
    @BindView(com.syvazo.dinnet.R.id.share_qr_name)
    TextView shareQrName;
    @BindView(com.syvazo.dinnet.R.id.share_qr_note)
    LocalTextView shareQrNote;
    @BindView(com.syvazo.dinnet.R.id.share_qr_hint)
    LocalTextView shareQrHint;
    private Bitmap qrBitmap;

    /**
     * toGetShareQR reads the type back from the arguments under "type", so the fragment must be
     * created here; otherwise getArguments() returns null there.
     */
    public static ShareQR newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ShareQR fragment = new ShareQR();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.share_qr_layout, container, false);
        // Binding must happen before initData, which writes into the bound views. The presenter
        // must also exist before initData, because initData ends by sending the request.
        unbinder = ButterKnife.bind(this, view);
        presenter = new DeviceSettingPresenter(this);
        initData();
        return view;
    }


    public void createQR(String qrcode) {
        // Runs on each successful result. The field keeps the latest bitmap so that onDestroyView
        // can recycle it.
        qrBitmap = ImageUtils.createQRImage(qrcode);
        shareQrImageview.setImageBitmap(qrBitmap);
        // The note shows the local time the code arrived, as year-month-day and then
        // hours:minutes:seconds on a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowDate = sdf.format(new Date());
        shareQrNote.setLocalText(nowDate);
    }

    /**
     * to get qr code for share
     */
    public void toGetShareQR() {
        int type = getArguments().getInt("type");
        presenter.toShareQR(CommonDataUtil.getInstance().getCurrentDeviceId(), type);
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.device_managent_share_device));
        // Looks up the device name by indexing the user's device list with the saved
        // current_device number; a null anywhere along this chain throws a NullPointerException.
        shareQrName.setText(CommonDataUtil.getInstance().getUser().getResult().getDevice().get(SharedPrefs.Num("current_device")).getName());
        shareQrHint.setLocalText(getResources().getString(R.string.share_qr_hint));
        toGetShareQR();
    }


    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycles only a bitmap that exists and has not already been recycled. The views are
        // unbound last, and their unbind throws IllegalStateException if it runs a second time.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        presenter.toCacelAllRequset();
        presenter.unBind();
        unbinder.unbind();
    }

    @Override
    public void onRequestSuccess(String result) {
        createQR(result);
    }

    @Override
    public void showProgress() {
        showBlueTimeOutLoadinFramgment();
    }

    @Override
    public void hideProgress() {
        closeLoadingFragment();
    }

    @Override
    public void showError(Response2 response2) {
        showToast(response2.getMessage());
    }
}
