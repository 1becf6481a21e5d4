/*
 * Hosts a stack of BaseFragment overlays in one container and tracks it in two parallel lists:
 * fragmentList holds the instances and fragmentNameList holds their class names at the same
 * indexes. Fragments are pushed through addCommonFragment and taken off through
 * removeCommonFragmentAndData, popCommonFragment, removeCommonFragment, removeToFragment or
 * removeAllCommonFragment. Most of these paths call onPauseFragment, onExitFragment or
 * onEnterFragment on the fragments involved, and post a FragmentListChangeEvent on EventBus when
 * the stack becomes non-empty or empty. A LoadingFragment2 overlay uses the same stack, with
 * variants that close it after a delay through a Handler, and small helpers show CommonDialog
 * prompts on the UI thread.
 */
package com.syvazo.plugin.widget.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.util.Logger;
import com.syvazo.plugin.widget.customview.CommonDialog;
import com.syvazo.model.FragmentListChangeEvent;
import com.syvazo.plugin.widget.view.LoadingFragment2;
import com.syvazo.plugin.widget.view.ToolsFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class HostActivity extends BaseActivity {
    /**
     * Stack of shown overlays, with the bottom at index 0 and the top at the last index. Each
     * entry's class name sits at the same index in fragmentNameList, and addCommonFragment admits
     * at most one fragment per class.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
    private ArrayList<String> fragmentNameList = new ArrayList<String>();

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // When the stack is still empty, pushing the tools screen here makes it the bottom entry
        // and posts FragmentListChangeEvent(true).
        addCommonFragment(ToolsFragment.newInstance());
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Holds the most recently shown loading overlay; closing it leaves this reference in place.
     */
    private LoadingFragment2 loadingFragment;

    /**
     * Any current loading overlay is closed before a new one is built, because addCommonFragment
     * ignores a second LoadingFragment2 while one of that class is still stacked.
     */
    public final void showLoadingFragment(int type, String title) {
        closeLoadingFragment();
        loadingFragment = LoadingFragment2.newInstance(type, title);
        addCommonFragment(loadingFragment);
    }

    public final void showLoadingFragment(int type, String title, boolean canBack) {
        closeLoadingFragment();
        loadingFragment = LoadingFragment2.newInstance(type, title, canBack);
        addCommonFragment(loadingFragment);
    }

    /**
     * Removes the overlay with the close transition and drops it from both lists. Because the
     * removed class is LoadingFragment2, the fragment underneath does not get onEnterFragment.
     */
    public final void closeLoadingFragment() {
        if (loadingFragment != null) {
            removeCommonFragmentAndData(loadingFragment, true);
        }
    }

    /**
     * Shows a type 0 overlay and closes it after 20 * 1000 = 20000 ms. The Handler is not kept, so
     * this timer cannot be cancelled and closes whichever loading overlay is current when it
     * fires: if one is shown at 0 s and another at 15 s, the second is closed at 20 s. new
     * Handler() posts to the calling thread's Looper, so the caller needs a thread with one.
     */
    public final void showTimeOutLoadinFramgment() {
        showLoadingFragment(0, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoadingFragment();
            }
        }, 20 * 1000);
    }

    /**
     * Same as the 20 s variant, with the delay given in milliseconds by time.
     */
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
     * The only timer that is kept, so the error-alert pair below can cancel it;
     * removeCallbacksAndMessages(null) drops everything pending on it.
     */
    Handler timeoutHandler;

    /**
     * Cancelling the pending timeout here stops the error dialog from appearing later.
     */
    public final void closeTimeOutLoadinFramgmentWithErrorAlert() {
        closeLoadingFragment();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Re-arms the kept timer: any earlier timeout is cancelled first, so repeated calls leave a
     * single timeout counted from the last call. If 20 s pass without
     * closeTimeOutLoadinFramgmentWithErrorAlert, the overlay closes and the failed_try_again
     * dialog is shown.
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
        }, 20 * 1000);
    }

    /**
     * Type 0 with canBack true, closed after 20 s by a timer that cannot be cancelled.
     */
    public final void showTimeOutLoadinFramgmentWithBack() {
        showLoadingFragment(0, "", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoadingFragment();
            }
        }, 20 * 1000);
    }

    /**
     * Type 1 with canBack true, with the same 20 s close that cannot be cancelled.
     */
    public final void showBlueTimeOutLoadinFramgmentWithBack() {
        showLoadingFragment(1, "", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoadingFragment();
            }
        }, 20 * 1000);
    }

    public final void showBlueTimeOutLoadinFramgment() {
        showLoadingFragment(1, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoadingFragment();
            }
        }, 20 * 1000);
    }

    /**
     * Matches on the fully qualified class name, the form returned by getClass().getName().
     */
    public boolean isCommonFragmentExist(String fragmentClassName) {
        if (fragmentList != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i).getClass().getName().equals(fragmentClassName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when any stacked fragment's simple class name, lowercased, starts with "blestep".
     */
    public boolean isApStepFragmentExit() {
        if (fragmentList != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i).getClass().getSimpleName().toLowerCase().startsWith("blestep")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Uses the size of fragmentNameList, which stays the same length as fragmentList.
     */
    public boolean isHasFragment() {
        if (fragmentList != null && fragmentNameList.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Pushes a fragment through runOnUiThread; when called from a background thread, the lists
     * change only later. A fragment is skipped when the same instance or any fragment of its class
     * is already stacked. Otherwise the old top gets onPauseFragment, both lists grow, and the
     * fragment is added with its class name as tag and back-stack name. The true event is posted
     * only on the change from empty to one entry.
     */
    public void addCommonFragment(final BaseFragment mFragment) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mFragment == null) {
                        return;
                    }
                    if (!fragmentList.contains(mFragment)) {
                        if (!fragmentNameList.contains(mFragment.getClass().getName())) {
                            if (fragmentList.size() > 0) {
                                fragmentList.get(fragmentList.size() - 1).onPauseFragment();
                            }
                            fragmentList.add(mFragment);
                            fragmentNameList.add(mFragment.getClass().getName());
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.addToBackStack(mFragment.getClass().getName());
                            ft.add(R.id.main_common_fragment_container, mFragment, mFragment.getClass().getName()).show(mFragment);
                            // commitAllowingStateLoss lets the add proceed after the activity
                            // state is saved, but that change is not kept in the saved state.
                            ft.commitAllowingStateLoss();
                            if (fragmentList.size() == 1) {
                                EventBus.getDefault().post(new FragmentListChangeEvent(true));
                            }
                        }
                    }
                    // Runs on every call, including skipped duplicates.
                    Logger.d("BaseMainActivity", "Fragment'name is " + mFragment.getClass().getName() + ";mFragment.getTag() is " + mFragment.getTag());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one given fragment wherever it sits, synchronously on the calling thread; the
     * transaction and onExitFragment run even if the fragment is not in the lists. The new top
     * gets onEnterFragment unless the removed fragment was a LoadingFragment2. The false event is
     * posted when the stack ends up empty.
     */
    public void removeCommonFragmentAndData(BaseFragment mFragment, boolean isAnimation) {
        try {
            String name = mFragment.getClass().getName();
            removeFragment(mFragment, isAnimation);
            mFragment.onExitFragment();
            if (fragmentList.contains(mFragment)) {
                fragmentList.remove(mFragment);
                // Removes the first equal name; with one fragment per class, that is the entry at
                // the same index.
                fragmentNameList.remove(mFragment.getClass().getName());
            }
            if (fragmentList.size() > 0) {
                if (!name.equals(LoadingFragment2.class.getName()))
                    fragmentList.get(fragmentList.size() - 1).onEnterFragment();
            }
            if (fragmentList.size() == 0) {
                EventBus.getDefault().post(new FragmentListChangeEvent(false));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the FragmentManager; the caller handles the lists and the lifecycle callbacks.
     * isAnimation selects TRANSIT_FRAGMENT_CLOSE.
     */
    private void removeFragment(BaseFragment mFragment, boolean isAnimation) {
        try {
            FragmentTransaction ftt = getSupportFragmentManager().beginTransaction();
            if (isAnimation) {
                ftt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            }
            ftt.remove(mFragment);
            ftt.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches fragmentNameList and relies on its indexes matching fragmentList; only the first
     * match is removed.
     */
    public void removeCommonFragment(String className) {
        if (fragmentList.size() == 0) {
            return;
        }
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentNameList.get(i).equals(className)) {
                removeCommonFragmentAndData(fragmentList.get(i), true);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the top fragment is removed with the transition. Unlike the other removal paths, this
     * calls neither onExitFragment nor onEnterFragment and posts no event.
     */
    public void removeAllCommonFragment() {
        if (fragmentList.size() == 0) {
            return;
        }
        for (int i = 0; i < fragmentList.size() - 1; i++) {
            removeFragment(fragmentList.get(i), false);
        }
        removeFragment(fragmentList.get(fragmentList.size() - 1), true);
        fragmentList.clear();
        fragmentNameList.clear();
    }

    /**
     * Removes everything above the first fragment of the given class. For example, with [A, B, C,
     * D] and B, index is 1: C is removed without a transition and D with one, the lists are cut
     * down to [A, B], and B gets onEnterFragment. Nothing happens if the class is absent or
     * already on top.
     */
    public void removeToFragment(String className) {
        if (fragmentList.size() == 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i).getClass().getName().equals(className)) {
                index = i;
                break;
            }
        }
        if (index == -1 || index == fragmentList.size() - 1) {
            return;
        }
        for (int i = index + 1; i < fragmentList.size() - 1; i++) {
            removeFragment(fragmentList.get(i), false);
        }
        removeFragment(fragmentList.get(fragmentList.size() - 1), true);
        // Walking from the end means each removal by index leaves the entries still to be removed
        // in place.
        for (int i = fragmentList.size() - 1; i > index; i--) {
            fragmentList.remove(i);
            fragmentNameList.remove(i);
        }
        if (fragmentList.size() > 0) {
            fragmentList.get(fragmentList.size() - 1).onEnterFragment();
        }

        if (fragmentList.size() == 0) {
            EventBus.getDefault().post(new FragmentListChangeEvent(false));
        }
    }

    /**
     * An empty stack makes get throw; that exception is caught and reported as false.
     */
    public boolean isFragmentInTop(BaseFragment fragment) {
        boolean result = false;
        try {
            result = fragmentList.get(fragmentList.size() - 1).equals(fragment);
        } catch (Exception e) {
            return false;
        }

        if (result) {
            return true;
        }
        return false;
    }

    /**
     * Compares the top's simple name, ignoring case, so "toolsfragment" matches ToolsFragment.
     */
    public boolean isFragmentInTop(String className) {
        if (fragmentList != null && fragmentList.size() > 0) {
            int index = fragmentList.size() - 1;
            if (fragmentList.get(index).getClass().getSimpleName().toLowerCase().equals(className.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs through runOnUiThread, so callers on any thread, such as the timeout Runnable, can use
     * it.
     */
    public final void showErrorToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog.createBuilder(HostActivity.this).setOk("OK").setContent(getResources().getString(R.string.failed_try_again)).preBuilder().show();
            }
        });
    }

    public final void showToast(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog.createBuilder(HostActivity.this).setOk("OK").setContent(content).preBuilder().show();
            }
        });
    }


    public final void showToast(final String content, final CommonDialog.OkClickListener listener) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog.createBuilder(HostActivity.this).setOk("OK").setContent(content).setOKListener(listener).preBuilder().show();
            }
        });
    }

    /**
     * hasCancel adds a second button labelled with the Cancel string; otherwise this matches the
     * single-button version.
     */
    public final void showToast(final String content, final boolean hasCancel, final CommonDialog.OkClickListener listener) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasCancel) {
                    CommonDialog.createBuilder(HostActivity.this).setOk("OK").setCancel(getResources().getString(R.string.Cancel)).setContent(content).setOKListener(listener).preBuilder().show();

                } else {
                    CommonDialog.createBuilder(HostActivity.this).setOk("OK").setContent(content).setOKListener(listener).preBuilder().show();
                }

            }
        });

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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller alter the stack without
     * touching fragmentNameList.
     */
    public ArrayList<BaseFragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Pops the top the same way removeCommonFragmentAndData removes a fragment, including the
     * LoadingFragment2 rule for onEnterFragment; on an empty stack it does nothing.
     */
    public void popCommonFragment(boolean isAnimation) {
        try {

            if (fragmentList.size() > 0) {
                BaseFragment baseFragment = fragmentList.get(fragmentList.size() - 1);
                removeFragment(baseFragment, isAnimation);
                baseFragment.onExitFragment();
                fragmentList.remove(baseFragment);
                fragmentNameList.remove(baseFragment.getClass().getName());
                String name = baseFragment.getClass().getName();
                if (fragmentList.size() > 0) {
                    if (!name.equals(LoadingFragment2.class.getName()))
                        fragmentList.get(fragmentList.size() - 1).onEnterFragment();
                }

                if (fragmentList.size() == 0) {
                    EventBus.getDefault().post(new FragmentListChangeEvent(false));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is also the live list, and it must stay index-aligned with fragmentList.
     */
    public ArrayList<String> getFragmentNameList() {
        return fragmentNameList;
    }
}
