/*
 * Declares the abstract binding type for the fragment_hue_light_control layout. It holds final
 * references to nine views: the title bar and its back, title and right-side controls, a tab
 * layout and view pager, and an offline section with a preview image and status text. The
 * constructor stores each view as given. The static inflate overloads fill in the default
 * DataBindingComponent or a null parent as needed and cast DataBindingUtil's generic result to
 * this type. The bind overloads do the same for a view that is already inflated. The concrete
 * subclass supplies the views from its mapped bindings array.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentViewPager;
import com.syvazo.ui.MyTabLayout;

public abstract class FragmentHueLightControlBinding extends ViewDataBinding {
    public final ImageView commonBarRight;
    public final RelativeLayout layoutOffline;
    public final ImageView settingBack;
    public final MyTabLayout settingTab;
    /**
     * The field name is kept as written because the subclass passes a view into it by constructor
     * position, and callers refer to it by this name.
     */
    public final MainFragmentViewPager setttingViewpager;
    public final RelativeLayout titleBar;
    public final ImageView tuyaLightPreview;
    public final LocalTextView tuyaLightStatus;
    public final LocalTextView tuyaTitle;
    /**
     * Parameters are taken positionally; the subclass's casts must list views in this same order.
     */
    protected FragmentHueLightControlBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView commonBarRight, RelativeLayout layoutOffline, ImageView settingBack,
        MyTabLayout settingTab, MainFragmentViewPager setttingViewpager,
        RelativeLayout titleBar, ImageView tuyaLightPreview, LocalTextView tuyaLightStatus,
        LocalTextView tuyaTitle) {
        // _localFieldCount is forwarded unchanged to ViewDataBinding, which uses it to size its
        // observed-field registry.
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBarRight = commonBarRight;
        this.layoutOffline = layoutOffline;
        this.settingBack = settingBack;
        this.settingTab = settingTab;
        this.setttingViewpager = setttingViewpager;
        this.titleBar = titleBar;
        this.tuyaLightPreview = tuyaLightPreview;
        this.tuyaLightStatus = tuyaLightStatus;
        this.tuyaTitle = tuyaTitle;
    }

    public static FragmentHueLightControlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is used so this overload behaves like the four-argument one with
        // DataBindingUtil's current default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHueLightControlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // The cast holds only if this layout id maps to a subclass of this type.
        return (FragmentHueLightControlBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_hue_light_control, root, attachToRoot, component);
    }
    public static FragmentHueLightControlBinding inflate(LayoutInflater inflater)
    {
        return FragmentHueLightControlBinding
            .inflate(inflater, DataBindingUtil
                .getDefaultComponent());
    }
    public static FragmentHueLightControlBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // With a null parent and attachToRoot false, the view is returned detached and its root
        // layout params are not resolved against a container.
        return (FragmentHueLightControlBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_hue_light_control, null, false, component);
    }
    public static FragmentHueLightControlBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHueLightControlBinding bind(View view, DataBindingComponent component) {
        // The view must be the root of this layout, otherwise the binding returned is of another
        // type and the cast cannot hold.
        return (FragmentHueLightControlBinding) bind(component, view, R.layout.fragment_hue_light_control);
    }
}
