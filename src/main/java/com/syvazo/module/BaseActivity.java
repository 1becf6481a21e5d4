/*
 * Fixes the order in which every screen's setup steps run, so subclasses only fill in the abstract
 * steps.
 */
package com.syvazo.module;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

/**
 * The base for the app's activities. onCreate hands the intent's extras to initParams; once the
 * subclass has built its views, onPostCreate runs initListeners and then loadData. The back key
 * asks the top fragment of the subclass's stack first and closes it when it does not handle it.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams runs inside super.onCreate, before the subclass has set its content view, so
        // it must not touch views.
        initParams(getIntent().getExtras());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate comes after onCreate and onStart, so views bound in the subclass's onCreate
        // already exist here.
        initListeners();
        loadData();
    }

    /**
     * The extras may be null when the activity was started without any.
     */
    protected abstract void initParams(Bundle extras);

    protected abstract void initListeners();

    protected abstract void loadData();

    public abstract ArrayList<BaseFragment> getFragmentList();

    public abstract void removeCommonFragmentAndData(BaseFragment fragment, boolean animation);

    @Override
    public void onBackPressed() {
        ArrayList<BaseFragment> fragments = getFragmentList();
        // With no fragment on the stack, the key falls through to the platform, which finishes the
        // activity.
        if (fragments.isEmpty()) {
            super.onBackPressed();
            return;
        }
        BaseFragment top = fragments.get(fragments.size() - 1);
        // A fragment that returns true has consumed the key and stays; false removes it with
        // animation.
        if (!top.onBackPressed()) {
            removeCommonFragmentAndData(top, true);
        }
    }
}
