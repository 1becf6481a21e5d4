/*
 * Lets the user pick one of six preset colors and edit a label, then returns both when the view is
 * torn down. newInstance stores the starting color and name as arguments, and initData reads them
 * and marks the matching block. A click on a color block updates colorStr and moves the indicator.
 * onDestroyView then passes colorStr and the edited text to the listener set through
 * setDataChangeListener.
 */
package com.syvazo.plugin.widget.view.timetask;

import android.os.Bundle;
import android.view.View;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.TimeTaskSetColorBinding;
import com.syvazo.plugin.widget.util.StringUtils;
import com.syvazo.plugin.widget.customview.ColorBlockView;
import com.syvazo.plugin.widget.view.base.BaseFragment;

import java.util.ArrayList;

public class ColorPickFragment extends BaseFragment<TimeTaskSetColorBinding> {


    interface ColorChangeListener {
        void onChange(String colorStr, String name);
    }

    /**
     * Holds the chosen preset, or the passed value until a block is clicked.
     */
    private String colorStr;
    /**
     * colorViews, colorIndicators and colors share indexes: block i shows color i, and indicator i
     * marks it as chosen.
     */
    private ArrayList<View> colorViews = new ArrayList<>();
    private ArrayList<View> colorIndicators = new ArrayList<>();
    private String[] colors = new String[]{
            "#EF6F5A",
            "#28B87E",
            "#B586B1",
            "#F5A623",
            "#5BABDC",
            "#A79C94"
    };
    private String name;

    private ColorChangeListener dataChangeListener;

    public static ColorPickFragment newInstance(String colorStr, String name) {
        ColorPickFragment colorPickFragment = new ColorPickFragment();

        Bundle data = new Bundle();
        data.putString("color", colorStr);
        data.putString("name", name);
        colorPickFragment.setArguments(data);

        return colorPickFragment;
    }

    /**
     * The listener is cleared after the call, so it hears once per view. An empty text field is
     * reported as the smart_time_task string.
     */
    @Override
    public void onDestroyView() {

        if (dataChangeListener != null) {
            name = binding.editText.getText().toString();
            if (name.equals("")) {
                name = getResources().getString(R.string.smart_time_task);
            }
            dataChangeListener.onChange(colorStr, name);
        }

        dataChangeListener = null;
        toCloseInput();

        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_time_task_set_color;
    }

    public void toBack() {
        removeSelf();
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        binding.titleBar.commonBarTitle.setLocalText(getResources().getString(R.string.smart_label));
        binding.tip.setLocalText(getResources().getString(R.string.smart_set_color_tip));

        binding.titleBar.commonBarBack.setOnClickListener((v) -> {
            onBackClick(v);
        });

        colorViews.add(binding.colorBlock1);
        colorViews.add(binding.colorBlock2);
        colorViews.add(binding.colorBlock3);
        colorViews.add(binding.colorBlock4);
        colorViews.add(binding.colorBlock5);
        colorViews.add(binding.colorBlock6);

        colorIndicators.add(binding.imageView2);
        colorIndicators.add(binding.imageView3);
        colorIndicators.add(binding.imageView4);
        colorIndicators.add(binding.imageView5);
        colorIndicators.add(binding.imageView6);
        colorIndicators.add(binding.imageView7);

        // The index is copied into an effectively final local so each click handler keeps its own
        // position.
        for (int i = 0; i < colorViews.size(); i++) {
            int index = i;
            colorViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectColor(index);
                    ColorBlockView colorBlockView = (ColorBlockView) v;
                    colorStr = colors[index];
                }
            });
        }

        binding.imageView1.setOnClickListener((v) -> {
            onClearNameClick(v);
        });
    }

    private void onBackClick(View v) {
        toBack();
    }

    private void onClearNameClick(View v) {
        name = "";
        binding.editText.setText(name);
    }

    /**
     * Needs setupViews to have filled colorIndicators. A value not among the presets marks index 0
     * on screen while colorStr keeps the passed value: "#000000" shows the first block as selected
     * but is still reported as "#000000" unless a block is clicked.
     */
    @Override
    public void initData() {
        colorStr = getArguments().getString("color");
        name = getArguments().getString("name");

        binding.editText.setText(StringUtils.safeString(name));
        int index = findColorIndex(colorStr);
        selectColor(index);

    }

    /**
     * Uses exact string matching, so "#ef6f5a" does not match the first preset and falls back to
     * 0.
     */
    private int findColorIndex(String colorStr) {
        for (int i = 0; i < colors.length; i++) {
            if (colorStr.equals(colors[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Hides every indicator, then shows the one at index, so exactly one is visible.
     */
    private void selectColor(int index) {
        for (int j = 0; j < colorIndicators.size(); j++) {
            colorIndicators.get(j).setVisibility(View.GONE);
        }
        colorIndicators.get(index).setVisibility(View.VISIBLE);
    }

    public ColorChangeListener getDataChangeListener() {
        return dataChangeListener;
    }

    public void setDataChangeListener(ColorChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * toOpenInput runs only after the base class's animation-finish handling.
     */
    @Override
    public void onFinishAnim() {
        super.onFinishAnim();

        toOpenInput();

    }
}
