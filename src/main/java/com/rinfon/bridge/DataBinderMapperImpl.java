/*
 * A mapper that declines every request. Both getDataBinder overloads return null, getLayoutId
 * gives 0 for any tag and convertBrIdToString returns null, so a caller that consults it finds no
 * binding, layout or id here.
 */
package com.rinfon.bridge;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * The bridge module's binder mapper, as the data-binding compiler makes it for a module with no
 * binding layouts: it binds nothing, so the app's mapper goes on to the next one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 stands for no known layout, whatever the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
