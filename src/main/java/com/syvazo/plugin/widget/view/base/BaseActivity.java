/*
 * onCreate runs the subclass hooks in a fixed order, views before listeners before data, so
 * listeners can bind to views that exist and loaded data has views to fill. Back handling relies
 * on getFragmentList keeping the top fragment as its last element.
 */
package com.syvazo.plugin.widget.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.syvazo.plugin.widget.R;

import java.util.ArrayList;

/**
 * Base of the plug-in's activity: its content is the container that the fragments are added to
 * (main_common_fragment_container); the subclass then sets up its views, listeners and data. The
 * back key asks the top fragment of the subclass's stack first and closes it when it does not
 * handle it.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // Fragment transactions that target main_common_fragment_container find this view only
        // through this id.
        container.setId(R.id.main_common_fragment_container);
        setContentView(container);
        initViews(savedInstanceState);
        initListeners();
        loadData();
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initListeners();

    protected abstract void loadData();

    public abstract ArrayList<BaseFragment> getFragmentList();

    public abstract void removeCommonFragmentAndData(BaseFragment fragment, boolean isAnimation);

    @Override
    public void onBackPressed() {
        ArrayList<BaseFragment> fragments = getFragmentList();
        // With no fragments left, the default back behaviour runs, which finishes the activity.
        if (fragments.isEmpty()) {
            super.onBackPressed();
            return;
        }
        BaseFragment top = fragments.get(fragments.size() - 1);
        // A true result means the fragment consumed the key; on false the top fragment is removed
        // with animation.
        if (!top.onBackPressed()) {
            removeCommonFragmentAndData(top, true);
        }
    }
}
