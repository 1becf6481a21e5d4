/*
 * Builds its settings list in code: initData assembles bind models in display order, and
 * ModelViewHelper turns them into one view that is added to the content container. Each
 * DevicePlugItem overrides onDo to push its screen through the delegate activity, and the back
 * button removes the fragment.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.device.DeviceLeftPaddingItem;
import com.syvazo.module.settting.ui.device.DevicePlugItem;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.binding.BaseBindModel;
import com.syvazo.ui.modelview.ModelViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel's safety settings, opened from the advanced section of the device settings: the rows
 * open the alarm receiving centre (CMS) and Contact ID screens.
 */
public class SafeSettingFragment extends BaseFragment {
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.safe_setting_content)
    LinearLayout safeSettingContent;
    private Unbinder unbinder;

    public static SafeSettingFragment newInstance() {
        return new SafeSettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.safe_setting_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Needs the bound views, so it must come after ButterKnife.bind.
        initData();
        return view;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.device_management_safe_label));
        List<BaseBindModel> itemList = new ArrayList<>();
        // Rows appear in list order: padding, the CMS row, padding, then the Contact ID row.
        itemList.add(new DeviceLeftPaddingItem(this, false));
        itemList.add(new DevicePlugItem(this, getResources().getString(R.string.advanced_setting_cms), -1, -1) {
            @Override
            public void onDo(View view) {
                getDelegateActivity().addCommonFragment(CmsFragment.newInstance());
            }
        });
        itemList.add(new DeviceLeftPaddingItem(this, true));
        itemList.add(new DevicePlugItem(this, getResources().getString(R.string.advanced_setting_contactid), -1, -1) {
            @Override
            public void onDo(View view) {
                getDelegateActivity().addCommonFragment(ContactIdFragment.newInstance());
            }
        });
        // initData runs once per onCreateView on a freshly inflated layout, so the rows are never
        // added twice to the same container.
        safeSettingContent.addView(ModelViewHelper.getModelView(getContext(), itemList));
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and the back button's listener; unbinding a second time throws.
        unbinder.unbind();
    }
}
