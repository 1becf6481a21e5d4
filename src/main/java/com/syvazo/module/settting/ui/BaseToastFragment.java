/*
 * Full-screen result message built from the Bundle that newInstance fills: a title bar, a text, an
 * optional button and an animated success or failure icon. initData reads those arguments once
 * after binding and loads the icon's APNG, which is then started and stopped as the fragment
 * enters, resumes, finishes its animation, pauses or exits. The button removes the fragment and
 * posts BaseToastClose so others can react, and back presses are consumed.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.BaseToastClose;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;

import org.greenrobot.eventbus.EventBus;

public class BaseToastFragment extends BaseFragment {

    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.base_toast_content)
    LocalTextView baseToastContent;
    @BindView(R.id.base_toast_btn)
    LocalCustomButton baseToastBtn;
    @BindView(R.id.base_toast_icon)
    ImageView baseToastIcon;
    @BindView(com.rinfon.bridge.R.id.common_bar)
    RelativeLayout commonBar;
    private Unbinder unbinder;

    /**
     * Each value goes under a fixed key read back in initData; an empty or null title hides the
     * bar and an empty or null btnString hides the button.
     */
    public static BaseToastFragment newInstance(String title, boolean isSuccess, String content, String btnString) {
        BaseToastFragment toastFragment = new BaseToastFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("btntext", btnString);
        bundle.putString("content", content);
        bundle.putBoolean("isSuccess", isSuccess);
        toastFragment.setArguments(bundle);
        return toastFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.base_toast_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        // getArguments is assumed non-null, so the fragment must be created through newInstance.
        if (TextUtils.isEmpty(getArguments().getString("title"))) {
            commonBar.setVisibility(View.GONE);
        }
        // The title is still set when the bar is hidden; it is just not shown.
        commonBarTitle.setLocalText(getArguments().getString("title"));
        if (!TextUtils.isEmpty(getArguments().getString("btntext"))) {
            baseToastBtn.setLocalText(getArguments().getString("btntext"));
            baseToastBtn.setVisibility(View.VISIBLE);
        } else {
            baseToastBtn.setVisibility(View.GONE);
        }
        baseToastContent.setLocalText(getArguments().getString("content"));

        String url;
        // isSuccess picks one of two bundled APNG assets; a missing flag reads as false and gives
        // the failure icon.
        if (getArguments().getBoolean("isSuccess"))
            url = "assets://apng/animation_succeed.png";
        else
            url = "assets://apng/animation_failed.png";
        ApngImageLoader.getInstance().displayApng(url, baseToastIcon, new ApngImageLoader.ApngConfig(1, true));

    }

    @OnClick(R.id.base_toast_btn)
    public void close() {
        // Asks the activity to remove this fragment, then posts BaseToastClose, which carries no
        // data.
        getDelegateActivity().removeCommonFragmentAndData(this, true);
        EventBus.getDefault().post(new BaseToastClose());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onEnterFragment() {
        startIconAnimation();
    }

    private void startIconAnimation() {
        // Null after unbind, so lifecycle calls that arrive once the view is gone are ignored.
        if (baseToastIcon == null) {
            return;
        }

        ApngDrawable apngDrawable = ApngDrawable.getFromView(baseToastIcon);
        // No drawable means the loader has not attached one yet, so there is nothing to start.
        if (apngDrawable == null) return;

        // Only a stopped drawable is restarted, limited to one play, so repeated enter and resume
        // calls do not restart a running animation.
        if (!apngDrawable.isRunning()) {
            apngDrawable.setNumPlays(1);
            apngDrawable.start();
        }
    }

    @Override
    public void onPauseFragment() {
        stopIconAnimation();
    }

    private void stopIconAnimation() {
        if (baseToastIcon == null) {
            return;
        }

        ApngDrawable apngDrawable = ApngDrawable.getFromView(baseToastIcon);
        if (apngDrawable == null) return;

        if (apngDrawable.isRunning()) {
            apngDrawable.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startIconAnimation();
    }

    @Override
    public void onFinishAnim() {
        startIconAnimation();
    }

    @Override
    public void onExitFragment() {
        stopIconAnimation();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true; within this class only close() removes the fragment.
        return true;
    }
}
