/*
 * Serves as the common base of the app's fragments. Each lifecycle callback pushes a matching
 * FragmentEvent into a BehaviorSubject, so Rx streams can be cut off at a chosen event through
 * bindUntilEvent or bindToLifecycle. onCreateAnimation picks a custom, fading, sliding or no
 * animation, and 200 ms after an enter animation ends it calls the onFinishAnim hook. The dialog,
 * loading, permission, GPS and keyboard helpers all work through the activity stored in onAttach
 * and need a MainFragmentActivity or MainActivity host. onCreate and onViewCreated are final, so
 * subclasses use the empty hooks instead.
 */
package com.syvazo.module;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.syvazo.module.login.LoadingFragment;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.module.main.view.MainFragmentActivity;
import com.syvazo.module.main.view.ReadyToArmDialogFragment;
import com.syvazo.module.settting.ui.BaseToastFragment;
import com.syvazo.module.settting.ui.ConfirmDialog;
import com.syvazo.util.Logger;
import com.rinfon.bridge.R;
import com.rinfonchan.rinfon_annotations.annotations.Safer;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

public abstract class BaseFragment extends Fragment {
    public static final int REQUEST_PERMISSION_CAMERA_CODE = 1;
    public static final int REQUEST_PERMISSION_AUDIO_CODE = 2;
    public static final int REQUEST_PERMISSION_LOCATION_CODE = 3;
    /**
     * Uses the runtime class, so each subclass logs under its own full name.
     */
    public final String TAG = this.getClass().getName();
    /**
     * A BehaviorSubject hands its latest event to each new subscriber, so a stream bound after
     * onResume still starts from RESUME.
     */
    private final rx.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();
    /**
     * When set, these override the default choice in onCreateAnimation for entering and leaving.
     */
    Animation baseEnterAnim = null;
    Animation baseOuterAnim = null;
    /**
     * Set in onAttach and null before it, so every helper that uses it must run after attach.
     */
    private Activity activity;

    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    /**
     * Completes the stream as soon as the given event is emitted, whatever the current state.
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * RxLifecycle ends the stream at the event that closes the latest one. For example, a stream
     * subscribed after RESUME ends at PAUSE, and one subscribed after CREATE_VIEW ends at
     * DESTROY_VIEW.
     */
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    public final void showToast(int message) {
    }

    public final void showToast(final String message) {
        // Posting to the UI thread lets background callbacks call this; the dialog is built on the
        // attached activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog.createBuilder(activity).setOk("OK").setContent(message).preBuilder().show();
            }
        });
    }

    public final void showSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog.createBuilder(activity).setOk("OK").setIsShowSuccessView(true).setContent(activity.getResources().getString(R.string.success)).preBuilder().show();
            }
        });
    }

    /**
     * Holds the last error dialog so a repeat call replaces it instead of stacking a second one.
     */
    private ConfirmDialog errorDialog;

    public final void showErrorToast() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs inside the posted Runnable, so the check and the new dialog happen on the
                // UI thread in call order.
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
                errorDialog = ConfirmDialog.createBuilder(activity).setOk("OK").setContent(getResources().getString(R.string.failed_try_again)).preBuilder();
                errorDialog.show();
            }
        });
    }

    public final void showMsgFragment(String title, boolean isSuccess, String reason, String operation) {
        // getDelegateActivity returns null when the host is not a MainFragmentActivity, so this
        // and the other loading helpers need that host.
        getDelegateActivity().addCommonFragment(BaseToastFragment.newInstance(title, isSuccess, reason, operation));
    }

    public final void showLoadingFragment(int newProgress) {
        getDelegateActivity().showLoadingFragment(newProgress, "");
    }

    /**
     * The time-out loading helpers go through getMainActivity instead and need a MainActivity
     * host.
     */
    public final void showTimeOutLoadinFramgment() {
        getMainActivity().showTimeOutLoadinFramgment();
    }

    public final void showTimeOutLoadinFramgment(long time) {
        getMainActivity().showTimeOutLoadinFramgment(time);
    }

    public final void showTimeOutLoadinFramgmentWithErrorAlert() {
        getMainActivity().showTimeOutLoadinFramgmentWithErrorAlert();
    }

    public final void closeTimeOutLoadinFramgmentWithErrorAlert() {
        getMainActivity().closeTimeOutLoadinFramgmentWithErrorAlert();
    }

    public final void showBlueTimeOutLoadinFramgment() {
        getMainActivity().showBlueTimeOutLoadinFramgment();
    }

    public final void showTimeOutLoadinFramgmentWithBack() {
        getMainActivity().showTimeOutLoadinFramgmentWithBack();
    }

    public final void showBlueTimeOutLoadinFramgmentWithBack() {
        getMainActivity().showBlueTimeOutLoadinFramgmentWithBack();
    }

    public final void showLoadingFragment(int progress, String message) {
        getDelegateActivity().showLoadingFragment(progress, message);
    }

    public final void closeLoadingFragment() {
        getDelegateActivity().closeLoadingFragment();
    }

    public final void i(String content) {
        Logger.i(TAG, content);
    }

    public final void logInfo(String content) {
        i(content);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The opening events ATTACH, CREATE, START and RESUME are emitted after super. The closing
        // events PAUSE, STOP, DESTROY_VIEW, DETACH and DESTROY are emitted before it, so bound
        // streams end before the framework tears the fragment down.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        this.activity = activity;
    }

    private View contentView;


    public Animation getBaseEnterAnim() {
        return baseEnterAnim;
    }

    public void setBaseEnterAnim(Animation baseEnterAnim) {
        this.baseEnterAnim = baseEnterAnim;
    }

    public Animation getBaseOuterAnim() {
        return baseOuterAnim;
    }

    public void setBaseOuterAnim(Animation baseOuterAnim) {
        this.baseOuterAnim = baseOuterAnim;
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean isEnter, int nextAnim) {
        Animation mAnim;
        // Custom animations win first. Otherwise LoadingFragment fades for 200 ms,
        // ReadyToArmDialogFragment gets no animation and every other fragment slides.
        if (baseEnterAnim != null && isEnter) {
            mAnim = baseEnterAnim;
        } else if (baseOuterAnim != null && !isEnter) {
            mAnim = baseOuterAnim;
        } else {
            if (this instanceof LoadingFragment) {         //loading 类型
                if (isEnter) {
                    mAnim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
                } else {
                    mAnim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
                }
                mAnim.setDuration(200);
            } else if (this instanceof ReadyToArmDialogFragment) {
                // Returning here skips the listener below, so onFinishAnim is never scheduled for
                // this fragment type.
                return null;
            } else {
                if (isEnter) {                         //默认类型,普通的Fragment类型
                    mAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_slide_left_enter);
                } else {
                    mAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_slide_right_exit);
                }
            }
        }
        // The listener is set on the returned object itself, so a shared custom animation keeps
        // only the listener of the latest fragment that used it.
        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isEnter) {
                    // Only entering schedules the hook, 200 ms after the animation ends, through
                    // the handler below.
                    handler.postDelayed(finishAnimTask, 200);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return mAnim;
    }

    /**
     * Returns null for any other host, so callers chaining on it need that host.
     */
    public MainFragmentActivity getDelegateActivity() {
        if (activity instanceof MainFragmentActivity) {
            return (MainFragmentActivity) activity;
        }
        return null;
    }


    public void onFinishAnim() {
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, and
     * finishAnimTask runs there.
     */
    Handler handler = new Handler();

    Runnable finishAnimTask = new Runnable() {
        @Override
        public void run() {
            onFinishAnim();
        }
    };

    public void onEnterFragment() {
    }

    public void onExitFragment() {
    }

    public void onPauseFragment() {
    }

    /**
     * Casts without a check, so the host must be a MainFragmentActivity.
     */
    public void removeSelf() {
        ((MainFragmentActivity) activity).removeCommonFragmentAndData(BaseFragment.this, true);
    }

    private boolean initPending;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Final, so subclasses cannot override it and must start their setup in later callbacks.
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "The opening fragment is " + this.getClass().getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Final as well; it only emits CREATE_VIEW, so subclasses build their views in
        // onCreateView instead.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        if (initPending) {
            initDialog();
            initListener();
            initPending = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);

        // Closes the keyboard while the view still exists, since toCloseInput reads the activity's
        // focused view.
        toCloseInput();
        super.onDestroyView();
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.removeView(contentView);
        }
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    public void initData() {
        // nothing
    }

    public void initView(View view, Bundle savedInstanceState) {
        // nothing
    }

    public void initDialog() {
    }

    public void initListener() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void requestCameraPermission() {
        // Needs a MainActivity host; the flag is set before the system permission dialog takes the
        // foreground.
        this.getMainActivity().setNotNeedToLogin(true);
        // Asks for storage, camera and coarse location together under code 1; the results arrive
        // in onRequestPermissionsResult.
        requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,}, REQUEST_PERMISSION_CAMERA_CODE);
    }


    public void requestLocationPermisiions() {
        this.getMainActivity().setNotNeedToLogin(true);
        // Asks for fine and coarse location under code 3.
        requestPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        }, REQUEST_PERMISSION_LOCATION_CODE);
    }

    @Safer
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA_CODE:
            case REQUEST_PERMISSION_AUDIO_CODE:
            case REQUEST_PERMISSION_LOCATION_CODE:
                // The results are not read here, so a cancelled request, which delivers empty
                // results, is safe.
                break;
            default:

                break;
        }
    }

    public MainActivity getMainActivity() {
        if (activity instanceof MainActivity) {
            return (MainActivity) activity;
        }
        return null;
    }

    public interface CancelCallback {
        void cancel();
    }

    public void toOpenGPS(final int code) {
        ConfirmDialog.createBuilder(getContext()).setOKListener(new ConfirmDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                // The result comes back through onActivityResult with the caller's code.
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), code);
            }
        }).setOk(getResources().getString(R.string.ok)).setContent(getResources().getString(R.string.openGPStip)).setCancel(getResources().getString(R.string.cancel)).preBuilder().show();
    }

    public void toOpenGPS(final int code, final CancelCallback callback) {
        ConfirmDialog.createBuilder(getContext()).setOKListener(new ConfirmDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), code);
            }
        }).setOk(getResources().getString(R.string.ok)).setContent(getResources().getString(R.string.openGPStip)).setCancel(getResources().getString(R.string.cancel)).setCancelListener(new ConfirmDialog.CancelClickListener() {
            @Override
            public void onClick() {
                // The callback must be non-null; it runs only when the cancel button is pressed.
                callback.cancel();
            }
        }).preBuilder().show();
    }

    public void toOpenInput() {
        // Any failure, such as a host that is not a MainFragmentActivity, is swallowed, and the
        // keyboard stays as it was.
        try {
            InputMethodManager imm = (InputMethodManager) getDelegateActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(getDelegateActivity().getCurrentFocus(), 0);
        } catch (Exception e) {
        }
    }

    public void toCloseInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getDelegateActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null, and the catch below turns the
            // call into a no-op.
            imm.hideSoftInputFromWindow(getDelegateActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

}
