/*
 * Shows three setting fields that each open a bottom action sheet of fixed choices when touched,
 * and writes the picked entry into the touched field when that field is an EditText. onCreateView
 * inflates the layout, binds the views, sets the action-sheet theme on the host activity and fills
 * the choice lists through initData; the touch handler later reads those lists. The three lists
 * end up as one shared list, so every field offers the same five entries. The back button asks the
 * delegate activity to remove the fragment, and onDestroyView releases the bindings.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.ActionSheet;

import java.util.ArrayList;

public class FAQFragment extends BaseFragment {
    @BindView(R.id.common_bar_title)
    TextView commonBarTitle;



    /**
     * Choices for the first field; initData fills it with five fixed strings.
     */
    private ArrayList<String> securityQuestions = new ArrayList<String>();
    /**
     * initData replaces this empty list with a reference to securityQuestions, so the list created
     * here is dropped.
     */
    private ArrayList<String> secondOptions = new ArrayList<String>();
    private ArrayList<String> thirdOptions = new ArrayList<String>();


    private Unbinder unbinder;

    public static FAQFragment newInstance() {
        FAQFragment fragment = new FAQFragment();
        return fragment;
    }

    public FAQFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.faq_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        getDelegateActivity().setTheme(com.rinfon.bridge.R.style.ActionSheetStyleiOS7);
        initData();
        return view;
    }

    @Override
    public void initData() {
        commonBarTitle.setText(getResources().getString(com.rinfon.bridge.R.string.faq_layout_title));
        securityQuestions.add("选择预设安全问题");
        securityQuestions.add("我的生日");
        securityQuestions.add("我妈的生日");
        securityQuestions.add("我爸的生日");
        securityQuestions.add("我舅的生日");

        // These assign references, not copies, so all three names point to one list and a change
        // through any name shows in all of them.
        secondOptions = securityQuestions;
        thirdOptions = securityQuestions;
    }


    @OnTouch({R.id.faq_setting_first, R.id.faq_setting_second, R.id.faq_setting_third})
    public boolean toSelectFirst(final View view, MotionEvent event) {
        // Only the finger-up event builds and shows a sheet; down and move events go straight to
        // the return.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final String[] items;
            if(view.getId() == R.id.faq_setting_first){
                items = securityQuestions.toArray(new String[securityQuestions.size()]);
            }else if(view.getId() == R.id.faq_setting_second){
                items = secondOptions.toArray(new String[secondOptions.size()]);
            }else{
                items = thirdOptions.toArray(new String[thirdOptions.size()]);
            }

            ActionSheet.createBuilder(getDelegateActivity().getApplicationContext(), getDelegateActivity().getSupportFragmentManager())
                    .setTitle(true)
                    .setCancelButtonTitle(getResources().getString(com.rinfon.bridge.R.string.device_management_add_cancel))
                    .setOtherButtonTitles(items)
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // The index is the button's position in items, so tapping the third
                            // choice writes items[2]; a view that is not an EditText is left
                            // unchanged.
                            if (view instanceof EditText) {
                                ((EditText) view).setText(items[index]);
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

                        }
                    }).show();
        }
        // Returning true for every event consumes the touch, so the view's own touch handling does
        // not run and the sheet is the only response.
        return true;
    }


    @OnClick(R.id.common_bar_back)
    public void close() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
