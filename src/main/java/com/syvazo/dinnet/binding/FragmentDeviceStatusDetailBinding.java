/*
 * Declares the abstract binding type for the fragment_device_status_detail layout. It holds
 * sixteen public fields: fourteen plain views and two nested bindings for included layouts, the
 * SIM warning section and the common title bar. The constructor stores each field and registers
 * both nested bindings as contained in this one, so the parent's binding work can reach them.
 * Static inflate and bind factories default the DataBindingComponent and cast the generic result
 * of DataBindingUtil to this type. The concrete subclass supplies every field from its mapped
 * bindings array.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public abstract class FragmentDeviceStatusDetailBinding extends ViewDataBinding {
    public final LocalTextView advancedSettingLabel;
    public final LocalTextView advancedSettingNet;
    public final View advancedSettingNetLine;
    public final TextView advancedSettingNetName;
    public final ImageView ivTabIcon;
    /**
     * A binding object for an included layout rather than a view; its own views are reached
     * through its fields.
     */
    public final LayoutSimWrongBinding layoutSimWrong;
    public final CommonTitleBarBinding layoutCommonTitleBar;
    public final LocalTextView tvBattery;
    public final TextView tvBatteryQuantity;
    public final LocalTextView tvBatteryStatus;
    public final LocalTextView tvIp;
    public final TextView tvIpAddress;
    public final LocalTextView tvSim;
    public final LocalTextView tvSimStatus;
    public final LocalTextView tvSimStatusInfo;
    public final View vLine;
    /**
     * The subclass passes arguments strictly in this parameter order, so reordering parameters
     * here would assign views to the wrong fields unless the subclass's casts are changed to
     * match.
     */
    protected FragmentDeviceStatusDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LocalTextView advancedSettingLabel, LocalTextView advancedSettingNet,
        View advancedSettingNetLine, TextView advancedSettingNetName, ImageView ivTabIcon,
        LayoutSimWrongBinding layoutSimWrong, CommonTitleBarBinding layoutCommonTitleBar,
        LocalTextView tvBattery, TextView tvBatteryQuantity, LocalTextView tvBatteryStatus,
        LocalTextView tvIp, TextView tvIpAddress, LocalTextView tvSim, LocalTextView tvSimStatus,
        LocalTextView tvSimStatusInfo, View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.advancedSettingLabel = advancedSettingLabel;
        this.advancedSettingNet = advancedSettingNet;
        this.advancedSettingNetLine = advancedSettingNetLine;
        this.advancedSettingNetName = advancedSettingNetName;
        this.ivTabIcon = ivTabIcon;
        this.layoutSimWrong = layoutSimWrong;
        // Marks the included binding as contained by this one, so that its rebind requests are
        // handled through the parent.
        setContainedBinding(this.layoutSimWrong);
        this.layoutCommonTitleBar = layoutCommonTitleBar;
        // The title bar binding is registered the same way; both are set right after their field
        // is assigned.
        setContainedBinding(this.layoutCommonTitleBar);
        this.tvBattery = tvBattery;
        this.tvBatteryQuantity = tvBatteryQuantity;
        this.tvBatteryStatus = tvBatteryStatus;
        this.tvIp = tvIp;
        this.tvIpAddress = tvIpAddress;
        this.tvSim = tvSim;
        this.tvSimStatus = tvSimStatus;
        this.tvSimStatusInfo = tvSimStatusInfo;
        this.vLine = vLine;
    }

    public static FragmentDeviceStatusDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing the default component keeps this overload equal to the four-argument one with
        // DataBindingUtil's current default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDeviceStatusDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // The cast relies on the layout id resolving to a subclass of this type when
        // DataBindingUtil creates the binding.
        return (FragmentDeviceStatusDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_device_status_detail, root, attachToRoot, component);
    }
    public static FragmentDeviceStatusDetailBinding inflate(LayoutInflater inflater)
    {
        return FragmentDeviceStatusDetailBinding
            .inflate(inflater, DataBindingUtil
                .getDefaultComponent());
    }
    public static FragmentDeviceStatusDetailBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // container.
        return (FragmentDeviceStatusDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_device_status_detail, null, false, component);
    }
    public static FragmentDeviceStatusDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDeviceStatusDetailBinding bind(View view, DataBindingComponent component) {
        // The view must be the root of this layout for the returned binding to have this type.
        return (FragmentDeviceStatusDetailBinding) bind(component, view, R.layout.fragment_device_status_detail);
    }
}
