package com.syvazo.plugin.widget.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.syvazo.plugin.widget.R;

/**
 * Base of the plug-in's activity: its content is the container that the fragments are added to
 * (main_common_fragment_container); the subclass then sets up its views, listeners and data.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.main_common_fragment_container);
        setContentView(container);
        initViews(savedInstanceState);
        initListeners();
        loadData();
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initListeners();

    protected abstract void loadData();
}
