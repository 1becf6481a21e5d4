/*
 * Base for data-binding fragments hosted by HostActivity. onCreateView binds getContentView or
 * inflates getLayoutId, applies a saved hidden flag, then calls setupViews followed by initData;
 * onViewCreated runs initDialog and initListener once per instance. Each lifecycle callback pushes
 * a FragmentEvent into a BehaviorSubject so Rx streams can be ended with bindToLifecycle or
 * bindUntilEvent. onCreateAnimation picks the enter or exit animation and schedules onFinishAnim
 * 200 ms after an enter animation ends, which subclasses use to start loading. Loading overlays
 * and page removal go to the HostActivity, and dialogs are built with CommonDialog on the UI
 * thread.
 */
package com.syvazo.plugin.widget.view.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.CommonDialog;
import com.syvazo.plugin.widget.util.LogUtil;
import com.syvazo.plugin.widget.view.LoadingFragment2;
import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;

public abstract class BaseFragment<V extends ViewDataBinding> extends Fragment {


    /**
     * view的懒加载
     */
    private boolean needsInit = true;
    /**
     * Set from getContext in onCreateView, so it is null until the view is first created.
     */
    protected Context mContext;
    /**
     * Assigned in onCreateView before setupViews, so subclasses can use it from setupViews onward.
     */
    protected V binding;
    /**
     * 标识当前Fragment的TAG
     */
    public final String TAG = getClass().getName();
    /**
     * 活动
     */
    private Activity activity;
    /**
     * 页面布局的根
     */
    private View attachedView;
    /**
     * 弹出提示框
     */
    private CommonDialog errorDialog;
    /**
     * 标识生命周期
     */
    private final rx.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();
    /**
     * When set through setBaseEnterAnim or setBaseOuterAnim, these replace the default animations
     * chosen in onCreateAnimation.
     */
    Animation enterAnim = null;
    Animation exitAnim = null;
    /**
     * Created with the looper of the constructing thread; it is used to run animEndTask after the
     * enter animation.
     */
    Handler handler = new Handler();
    /**
     * One shared task, so each delayed post calls the overridable onFinishAnim.
     */
    Runnable animEndTask = new Runnable() {

        @Override
        public void run() {
            onFinishAnim();
        }
    };

    /**
     * Because the subject is a BehaviorSubject, a new subscriber first receives the latest event,
     * then every later one.
     */
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    /**
     * Completes a bound stream when the given event is emitted.
     */
    public final <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return com.trello.rxlifecycle.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Lets RxLifecycle pick the ending event from the latest one, such as DESTROY_VIEW for a
     * stream started after CREATE_VIEW.
     */
    public final <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindToLifecycle() {
        return com.trello.rxlifecycle.RxLifecycle.bindFragment(lifecycleSubject);
    }

    /**
     * Toast提示
     *
     * @param message message
     */
    public final void showToast(final String message) {
        // activity is set in onAttach, so this needs an attached fragment; runOnUiThread runs at
        // once when already on the UI thread and posts otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog.createBuilder(activity).setOk("OK").setContent(message).preBuilder().show();
            }
        });
    }

    /**
     * 弹出成功提示框
     */
    public final void showSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog.createBuilder(activity).setOk("OK").setIsShowSuccessView(true).setContent(activity.getResources().getString(R.string.success)).preBuilder().show();
            }
        });
    }

    /**
     * 错误提示框
     */
    public final void showErrorToast() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one retry dialog stays visible: an open one is dismissed before the new one
                // replaces it in errorDialog.
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
                errorDialog = CommonDialog.createBuilder(activity).setOk("OK").setContent(activity.getResources().getString(R.string.failed_try_again)).preBuilder();
                errorDialog.show();
            }
        });

    }

    /**
     * 打开输入框
     */
    public void toOpenInput() {
        // Any exception, such as a host that is not a HostActivity, is swallowed so the call
        // simply has no effect.
        try {
            InputMethodManager imm = (InputMethodManager) getDelegateActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(getDelegateActivity().getCurrentFocus(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * 关闭输入框
     */
    public void toCloseInput() {
        try {
            // getCurrentFocus can be null when nothing has focus; the resulting exception is
            // caught and the keyboard is left as it is.
            InputMethodManager imm = (InputMethodManager) getDelegateActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getDelegateActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * LoadingFragment
     *
     * @param animRes 动画
     */
    public final void showLoadingFragment(int animRes) {
        // These loading helpers forward to the HostActivity; with any other host
        // getDelegateActivity returns null and the call throws.
        getDelegateActivity().showLoadingFragment(animRes, "");
    }

    /**
     * 请求超时LoadingFragment
     */
    public final void showTimeOutLoadinFramgment() {
        getDelegateActivity().showTimeOutLoadinFramgment();
    }

    /**
     * 请求超时LoadingFragment
     */
    public final void showTimeOutLoadinFramgmentWithErrorAlert() {
        getDelegateActivity().showTimeOutLoadinFramgmentWithErrorAlert();
    }

    /**
     * 关闭超时的Loading
     */
    public final void closeTimeOutLoadinFramgmentWithErrorAlert() {
        getDelegateActivity().closeTimeOutLoadinFramgmentWithErrorAlert();
    }

    /**
     * 关闭Loading
     */
    public final void closeLoadingFragment() {
        getDelegateActivity().closeLoadingFragment();
    }

    /**
     * 日志
     *
     * @param message message
     */
    public final void log(String message) {
        LogUtil.i(TAG, message);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        this.activity = activity;
    }

    public Animation getBaseEnterAnim() {
        return enterAnim;
    }

    public void setBaseEnterAnim(Animation a) {
        enterAnim = a;
    }

    public Animation getBaseOuterAnim() {
        return exitAnim;
    }

    public void setBaseOuterAnim(Animation a) {
        exitAnim = a;
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation anim;
        // Order of choice: a custom animation for the direction, then a 200 ms fade for
        // LoadingFragment2, otherwise a slide in from the left or out to the right.
        if (enterAnim != null && enter) {
            anim = enterAnim;
        } else if (exitAnim != null && !enter) {
            anim = exitAnim;
        } else if (this instanceof LoadingFragment2) {
            if (enter) {
                anim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            } else {
                anim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            }
            anim.setDuration(200);
        } else {
            if (enter) {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_slide_left_enter);
            } else {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_slide_right_exit);
            }
        }
        // The listener is attached to whichever animation was chosen, including reused custom
        // ones.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only entering schedules onFinishAnim, 200 ms after the animation ends; for
                // example, AntiInterfereFragment starts its config request then. Exiting ends
                // without a callback.
                if (enter) {
                    handler.postDelayed(animEndTask, 200);
                }
            }
        });
        return anim;
    }

    public HostActivity getDelegateActivity() {
        // Returns null instead of throwing when the host is not a HostActivity, so callers must
        // expect null.
        return (HostActivity) (this.activity instanceof HostActivity ? this.activity : null);
    }

    /**
     * Unlike getDelegateActivity this casts directly, so a host of another type throws
     * ClassCastException.
     */
    public void removeSelf() {
        ((HostActivity) activity).removeCommonFragmentAndData(this, true);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Final so every subclass emits CREATE; subclasses hook in through setupViews and initData
        // instead.
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState bundle
     */
    protected abstract void setupViews(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听事件
     */
    public void initListener() {
    }

    /**
     * 初始化Dialog
     */
    public void initDialog() {

    }

    /**
     * 返回当前fragment layout 的view id
     *
     * @return view
     */
    protected abstract int getLayoutId();

    /**
     * fragment的所有内容
     *
     * @return view
     */
    protected View getContentView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        mContext = getContext();
        // A view from getContentView takes priority and is bound with DataBindingUtil.bind; only
        // without it must getLayoutId be non-zero, else view creation fails with
        // IllegalStateException.
        if (this.getContentView() != null) {
            this.binding = DataBindingUtil.bind(getContentView());
        } else {
            if (getLayoutId() == 0) {
                throw new IllegalStateException(getString(R.string.error_layout_not_found));
            } else {
                // Inflated with attachToRoot false, as the fragment manager adds the returned root
                // itself.
                this.binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), getLayoutId(), container, false);
            }
        }
        // Restores visibility after recreation from the STATE_SAVE_IS_HIDDEN flag; a missing key
        // reads as false, so the fragment is shown.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                mTransaction.hide(this);
            } else {
                mTransaction.show(this);
            }
            mTransaction.commit();
        }
        // setupViews runs before initData so data loading finds the views already bound and
        // filled.
        this.setupViews(savedInstanceState);
        this.initData();
        Log.d(TAG, "onCreateView: ");
        // Null when no binding was produced, in which case the fragment has no view.
        return this.binding != null ? this.binding.getRoot() : null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // needsInit keeps initDialog and initListener to one run per instance even when the view
        // is created again after being destroyed.
        if (needsInit) {
            initDialog();
            initListener();
            needsInit = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onDestroyView() {
        // 生命周期相关
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Hides the soft keyboard as the view goes away; failures are ignored inside toCloseInput.
        toCloseInput();
        super.onDestroyView();
        // 移除view
        if (null != attachedView) {
            ((ViewGroup) attachedView.getParent()).removeView(attachedView);
        }
    }

    @Override
    public void onPause() {
        // Teardown events are emitted before the super call and setup events such as START and
        // RESUME after it, so bound streams stop before the fragment leaves a state and start only
        // once it is in it.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }


    /**
     * fragment的初始化
     *
     * @param view
     * @param savedInstanceState
     */
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onDetach() {
        // 生命周期相关
        lifecycleSubject.onNext(FragmentEvent.DETACH);

        super.onDetach();
    }


    // ////////// 普通生命周期回调 ///////////

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    public void onPauseFragment() {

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

    /**
     * if the backPressed is processed in inner fragment method
     *
     * @return true-no need process
     */
    public boolean onBackPressed() {
        // false means the back press was not handled here and the host should handle it.
        return false;
    }

    /**
     * enter the animation has been completed
     */
    public void onFinishAnim() {

    }

    public void onEnterFragment() {

    }

    /**
     * exit
     */
    public void onExitFragment() {

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public final void showToast(int resId) {
    }

    /**
     * request the camera permission
     * 申请相机的权限
     */
    public void requestCameraPermission() {
        // Request code 1; onRequestPermissionsResult groups it with codes 2 and 3.
        requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                }, 1
        );
    }

    public void requestLocationPermisiions() {
        // Request code 3, also handled in the shared branch of onRequestPermissionsResult.
        requestPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        switch (requestCode) {
            case 1:       //拍照
            case 2:
            case 3: {    //位置信息
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            }
            default:
                break;
        }
    }

    public void toOpenGPS(final int code) {
        // The OK button opens the system location settings with code as the request code, so
        // onActivityResult can tell which request returned.
        CommonDialog.createBuilder(getContext()).setOKListener(new CommonDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, code);
            }
        }).setOk(getResources().getString(R.string.ok)).setContent(getResources().getString(R.string.openGPStip)).setCancel(getResources().getString(R.string.cancel)).preBuilder().show();
    }

    /**
     * Same dialog as above, plus the cancel button calls callback.cancel, so callback must be
     * non-null if the user cancels.
     */
    public void toOpenGPS(final int code, final CancelCallback callback) {
        CommonDialog.createBuilder(getContext()).setOKListener(new CommonDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, code);
            }
        }).setOk(getResources().getString(R.string.ok)).setContent(getResources().getString(R.string.openGPStip)).setCancel(getResources().getString(R.string.cancel)).setCancelListener(new CommonDialog.CancelClickListener() {
            @Override
            public void onClick() {
                callback.cancel();
            }
        }).preBuilder().show();
    }

    /**
     * Lets toOpenGPS callers react when the user declines to open location settings.
     */
    public interface CancelCallback {
        public void cancel();
    }
}
