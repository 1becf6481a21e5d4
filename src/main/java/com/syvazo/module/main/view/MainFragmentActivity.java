/*
 * Hosts a stack of overlay fragments in one container and shows a shared loading overlay and
 * confirmation dialogs. Two parallel lists hold the stacked fragment instances and their class
 * names, and add, remove, pop and trim-to operations keep them in step with fragment manager
 * transactions. Fragments are told when they are covered (onPauseFragment), uncovered
 * (onEnterFragment) or removed (onExitFragment). A LoadingFragment overlay is exempt from the
 * pause and enter calls. An EventBus FragmentListChangeEvent is posted with true when the first
 * fragment goes on the stack and with false when the stack empties. Loading overlays are closed
 * after a delay, and one variant shows an error dialog when that delay runs out.
 */
package com.syvazo.module.main.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.syvazo.module.BaseActivity;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.ConfirmDialog;
import com.syvazo.util.Logger;
import com.syvazo.model.FragmentListChangeEvent;
import com.syvazo.module.login.LoadingFragment;
import com.rinfon.bridge.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class MainFragmentActivity extends BaseActivity {

    /**
     * Only one loading overlay is tracked; each show call closes the current one before creating a
     * new one.
     */
    private LoadingFragment loadingFragment;

    public final void showLoadingFragment(int type, String message) {
        closeLoadingFragment();
        loadingFragment = LoadingFragment.newInstance(type, message);
        addCommonFragment(loadingFragment);
    }

    public final void showLoadingFragment(int type, String message, boolean showBack) {
        closeLoadingFragment();
        loadingFragment = LoadingFragment.newInstance(type, message, showBack);
        addCommonFragment(loadingFragment);
    }


    /**
     * Removes the overlay through the normal stack path so both lists drop it and the fragment
     * below is not re-entered.
     */
    public final void closeLoadingFragment() {
        if (loadingFragment != null) {
            removeCommonFragmentAndData(loadingFragment, true);
        }
    }

    /**
     * Auto-closes after 20000 ms (20 s); this handler is not kept, so the delayed close cannot be
     * cancelled and closes whatever overlay is current when it fires.
     */
    public final void showTimeOutLoadinFramgment() {
        showLoadingFragment(0, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoadingFragment();
            }
        }, 20000);
    }


    public final void showTimeOutLoadinFramgment(long time) {
        showLoadingFragment(0, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoadingFragment();
            }
        }, time);
    }

    /**
     * Closes the overlay and clears the pending timeout on timeoutHandler, so the 20 s error
     * dialog does not appear; handlers from the other timed variants are not affected.
     */
    public final void closeTimeOutLoadinFramgmentWithErrorAlert() {

        closeLoadingFragment();


        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Kept only by the error-alert variant so that its pending timeout can be cancelled later or
     * on destroy.
     */
    Handler timeoutHandler;

    /**
     * Clears any earlier pending timeout before scheduling a new one, so only the latest call can
     * raise the error dialog after 20 s.
     */
    public final void showTimeOutLoadinFramgmentWithErrorAlert() {
        showLoadingFragment(0, "");
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoadingFragment();
                showErrorToast();

            }
        }, 20000);


    }

    public final void showTimeOutLoadinFramgmentWithBack() {
        showLoadingFragment(0, "", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoadingFragment();
            }
        }, 20000);
    }

    /**
     * Same as the back-button variant but passes type 1 to LoadingFragment instead of 0.
     */
    public final void showBlueTimeOutLoadinFramgmentWithBack() {
        showLoadingFragment(1, "", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoadingFragment();
            }
        }, 20000);
    }

    public final void showBlueTimeOutLoadinFramgment() {
        showLoadingFragment(1, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoadingFragment();
            }
        }, 20000);
    }

    /**
     * Index i in both lists refers to the same fragment; the name list is what stops two fragments
     * of the same class being stacked.
     */
    private ArrayList<BaseFragment> fragmentStack = new ArrayList<>();
    private ArrayList<String> fragmentNameStack = new ArrayList<>();

    /**
     * Compares fully qualified class names, so a simple name passed in never matches.
     */
    public boolean isCommonFragmentExist(String className) {
        if (fragmentStack != null) {
            for (int i = 0; i < fragmentStack.size(); i++) {
                if (fragmentStack.get(i).getClass().getName().equals(className)) {
                    return true;
                }
            }

        }

        return false;
    }

    public boolean isApStepFragmentExit() {
        if (fragmentStack != null) {
            for (int i = 0; i < fragmentStack.size(); i++) {
                // Case-insensitive prefix match on the simple name, for example
                // "BleStepOneFragment" lowercases to a string starting with "blestep" and returns
                // true.
                if (fragmentStack.get(i).getClass().getSimpleName().toLowerCase().startsWith("blestep")) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Checks the name list's size; both lists grow and shrink together, so either size gives the
     * same answer.
     */
    public boolean isHasFragment() {
        if (fragmentStack != null) {
            if (fragmentNameStack.size() > 0) {
                return true;
            }
        }

        return false;
    }

    public void addCommonFragment(final BaseFragment fragment) {
        try {

            // Posted to the UI thread; from another thread the lists change only later, so a
            // caller cannot rely on the fragment being stacked when this returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fragment == null) {
                        return;
                    }
                    // A repeated instance, or any instance of a class already stacked, is ignored
                    // without an error.
                    if (!fragmentStack.contains(fragment) && !fragmentNameStack.contains(fragment.getClass().getName())) {

                        // Pauses the current top before the new fragment covers it. A loading
                        // overlay does not pause it.
                        if (fragmentStack.size() > 0 && !fragment.getClass().getName().equals(LoadingFragment.class.getName())) {
                            BaseFragment baseFragment = fragmentStack.get(fragmentStack.size() - 1);
                            baseFragment.onPauseFragment();
                        }

                        fragmentStack.add(fragment);
                        fragmentNameStack.add(fragment.getClass().getName());

                        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                        // Uses commitAllowingStateLoss so adding after the activity has saved its
                        // state does not throw.
                        mFragmentTransaction.addToBackStack(fragment.getClass().getName());
                        mFragmentTransaction
                                .add(R.id.main_common_fragment_container, fragment, fragment.getClass().getSimpleName())
                                .show(fragment);
                        mFragmentTransaction.commitAllowingStateLoss();
                        // The true event is posted only on the transition from empty to one
                        // fragment.
                        if (fragmentStack.size() == 1) {
                            EventBus.getDefault().post(new FragmentListChangeEvent(true));
                        }
                    }
                    Logger.d("BaseMainActivity", "Fragment'name is " + fragment.getClass().getName() + ";mFragment.getTag() is " + fragment.getTag());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the calling thread, unlike addCommonFragment; exceptions such as a null fragment are
     * caught and only printed.
     */
    public void removeCommonFragmentAndData(BaseFragment fragment, boolean animation) {
        try {
            String fragmentNameRemove = fragment.getClass().getName();
            removeFragment(fragment, animation);


            fragment.onExitFragment();
            if (fragmentStack.contains(fragment)) {
                fragmentStack.remove(fragment);
                // Removing by name drops the first match, which is this fragment's entry because
                // class names are unique in the stack.
                fragmentNameStack.remove(fragment.getClass().getName());
            }

            // The new top is re-entered unless the removed fragment was the loading overlay, which
            // never paused it.
            if (fragmentStack.size() > 0 && !fragmentNameRemove.equals(LoadingFragment.class.getName())) {
                BaseFragment baseFragment = fragmentStack.get(fragmentStack.size() - 1);
                baseFragment.onEnterFragment();
            }

            if (fragmentStack.size() == 0) {
                EventBus.getDefault().post(new FragmentListChangeEvent(false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Changes only the fragment manager; callers must update both lists themselves.
     */
    private void removeFragment(BaseFragment fragment, boolean animation) {
        try {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (animation) {
                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            }

            mFragmentTransaction
                    .remove(fragment);

            mFragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Looks the name up in the name list and removes the fragment at the same index in the
     * instance list.
     */
    public void removeCommonFragment(String name) {
        if (fragmentStack.size() == 0) {
            return;
        }
        for (int i = 0; i < fragmentStack.size(); i++) {

            if (fragmentNameStack.get(i).equals(name)) {
                removeCommonFragmentAndData(fragmentStack.get(i), true);
                break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the top fragment's removal is animated; the lists are cleared directly, so no
     * onExitFragment calls or FragmentListChangeEvent follow.
     */
    public void removeAllCommonFragment() {
        if (fragmentStack.size() == 0) {
            return;
        }
        for (int i = 0; i < fragmentStack.size() - 1; i++) {
            removeFragment(fragmentStack.get(i), false);

        }
        removeFragment(fragmentStack.get(fragmentStack.size() - 1), true);
        fragmentStack.clear();
        fragmentNameStack.clear();
    }

    // Removes every fragment above the one with the given class name; does nothing if it is absent or already on top.
    public void removeToFragment(String name) {

        if (fragmentStack.size() == 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < fragmentStack.size(); i++) {

            if (fragmentStack.get(i).getClass().getName().equals(name)) {
                index = i;
                break;
            }
        }

        if (index == -1 || index == fragmentStack.size() - 1) {

            return;
        }


        // Fragments between the target and the top are removed without animation, then the top is
        // removed with one.
        for (int i = index + 1; i < fragmentStack.size() - 1; i++) {
            removeFragment(fragmentStack.get(i), false);

        }


        removeFragment(fragmentStack.get(fragmentStack.size() - 1), true);


        // Trims from the end so earlier indices stay valid; for example, [A, B, C, D] with B as
        // the target becomes [A, B], and B is re-entered.
        for (int i = fragmentStack.size() - 1; i > index; i--) {
            fragmentStack.remove(i);
            fragmentNameStack.remove(i);

        }
        if (fragmentStack.size() > 0) {
            BaseFragment baseFragment = fragmentStack.get(fragmentStack.size() - 1);
            baseFragment.onEnterFragment();
        }

        if (fragmentStack.size() == 0) {
            EventBus.getDefault().post(new FragmentListChangeEvent(false));
        }
    }

    public boolean isFragmentInTop(BaseFragment fragment) {
        boolean isInTop = false;
        try {
            // An empty stack makes get(-1) throw, which is caught and returns false.
            BaseFragment gotFragment = fragmentStack.get(fragmentStack.size() - 1);
            isInTop = gotFragment.equals(fragment);
        } catch (Exception e) {
            return false;
        }

        if (isInTop) {
            return true;
        }
        return false;
    }


    public boolean isFragmentInTop(String name) {
        if (fragmentStack != null && fragmentStack.size() > 0) {
            BaseFragment gotFragment = fragmentStack.get(fragmentStack.size() - 1);
            String fragmentName = gotFragment.getClass().getSimpleName();
            // Compares simple names ignoring case, unlike the other lookups, which use full class
            // names.
            if (fragmentName.toLowerCase().equals(name.toLowerCase())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Shows the "failed, try again" dialog; runOnUiThread lets timers and network callbacks call
     * it off the UI thread.
     */
    public final void showErrorToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog.createBuilder(MainFragmentActivity.this)
                        .setOk("OK").setContent(MainFragmentActivity.this.getResources().getString(R.string.failed_try_again)).preBuilder().show();

            }
        });
    }

    public final void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog.createBuilder(MainFragmentActivity.this).setOk("OK").setContent(msg).preBuilder().show();
            }
        });
    }

    public final void showToast(final String msg, final String ok, final String cancel, final ConfirmDialog.OkClickListener okClickListener,
                                final ConfirmDialog.CancelClickListener cancelClickListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only this variant sets auto-dismiss on the dialog along with custom OK and
                // cancel labels and both listeners.
                ConfirmDialog.createBuilder(MainFragmentActivity.this).setOk(ok).setAutoDissmiss(true).
                        setCancel(cancel).
                        setContent(msg).
                        setOKListener(okClickListener).setCancelListener(cancelClickListener).preBuilder().show();
            }
        });
    }

    public final void showToast(final String msg, final ConfirmDialog.OkClickListener okClickListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog.createBuilder(MainFragmentActivity.this).setOk("OK").setContent(msg).setOKListener(okClickListener).preBuilder().show();
            }
        });
    }

    public final void showToast(final String msg, final boolean showCancel, final ConfirmDialog.OkClickListener okClickListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Adds a localized Cancel button only when asked; the OK listener is attached
                // either way.
                if (showCancel) {
                    ConfirmDialog.createBuilder(MainFragmentActivity.this).setOk("OK").setCancel
                            (MainFragmentActivity.this.getResources().getString(R.string.Cancel)).setContent(msg)
                            .setOKListener(okClickListener).preBuilder().show();
                } else {
                    ConfirmDialog.createBuilder(MainFragmentActivity.this).setOk("OK")
                            .setContent(msg).setOKListener(okClickListener).preBuilder().show();
                }

            }
        });
    }


    @Override
    protected void initParams(Bundle extras) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Clears the pending error-alert timeout so its dialog cannot fire after destruction; the
        // other timed handlers are not cleared.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the live list, so changes made by the caller alter the stack directly and can put it
     * out of step with the name list.
     */
    public ArrayList<BaseFragment> getFragmentList() {
        return fragmentStack;
    }


    /**
     * Does for the top fragment what removeCommonFragmentAndData does for a given one, and does
     * nothing on an empty stack.
     */
    public void popCommonFragment(boolean animation) {
        try {

            if (fragmentStack.size() > 0) {
                BaseFragment fragment = fragmentStack.get(fragmentStack.size() - 1);
                removeFragment(fragment, animation);
                fragment.onExitFragment();
                fragmentStack.remove(fragment);
                fragmentNameStack.remove(fragment.getClass().getName());

                // The removed name is read after removal only to decide whether the new top should
                // be re-entered.
                String fragmentNameRemove = fragment.getClass().getName();

                if (fragmentStack.size() > 0 && !fragmentNameRemove.equals(LoadingFragment.class.getName())) {
                    BaseFragment baseFragment = fragmentStack.get(fragmentStack.size() - 1);
                    baseFragment.onEnterFragment();
                }

                if (fragmentStack.size() == 0) {
                    EventBus.getDefault().post(new FragmentListChangeEvent(false));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getFragmentNameList() {
        return fragmentNameStack;
    }
}
