/*
 * A row in the plugin edit list. It binds either as a header, showing only its id as a title, or
 * as a plugin row with a name, an icon looked up by code and an add/remove button. On a row not
 * yet added, the button asks the listener to add it. On an added row, the button slides the switch
 * container left to reveal the delete area. Tapping the slid container slides it back, and tapping
 * the delete area resets the row and calls onDelete. The enable switch writes straight into this
 * model, and rows count as equal when their ids match.
 */
package com.syvazo.plugin.widget.model;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.ItemAiFollowPluginEditBinding;
import com.syvazo.plugin.widget.util.Logger;
import com.syvazo.plugin.widget.util.TimeUtils;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;

public class AiFollowPluginEditModel implements AdapterItem<ItemAiFollowPluginEditBinding> {

    /**
     * Receives add and delete requests from the row's buttons. While it is null, taps on add and
     * delete only change the row's own views.
     */
    public BtnAddIconClickListener btnAddIconClickListener;
    private String TAG = getClass().getSimpleName();
    private boolean isOn;
    private String name;
    private boolean isAdded;
    private String code;
    private boolean enable;
    private String id;
    /**
     * 是否显示头部
     */
    private boolean isHeader;
    /**
     * The distance in pixels that the slide animations move the switch container. At 0 the
     * animations do not visibly move it.
     */
    private int offsetSize;
    /**
     * The five-argument constructor sets this to the object itself, and this reference is what the
     * listener receives. The id-only constructor leaves it null unless setAiFollowPluginEditModel
     * is called.
     */
    private AiFollowPluginEditModel aiFollowPluginEditModel;

    /**
     * All other fields keep their defaults: false for flags, null for name and code, and 0 for
     * offsetSize.
     */
    public AiFollowPluginEditModel(String id) {
        this.id = id;
    }

    public AiFollowPluginEditModel(boolean isOn, String name, String code, boolean isAdd, String id) {
        this.isOn = isOn;
        this.name = name;
        this.isAdded = isAdd;
        this.code = code;
        this.id = id;
        aiFollowPluginEditModel = this;
    }

    public AiFollowPluginEditModel getAiFollowPluginEditModel() {
        return aiFollowPluginEditModel;
    }

    public void setAiFollowPluginEditModel(AiFollowPluginEditModel aiFollowPluginEditModel) {
        this.aiFollowPluginEditModel = aiFollowPluginEditModel;
    }

    public boolean isOn() {
        return isOn;
    }

    public String getName() {
        return name;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public AiFollowPluginEditModel setAdded(boolean isAdded) {
        this.isAdded = isAdded;
        return this;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public boolean isEnable() {
        return enable;
    }

    public AiFollowPluginEditModel setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public AiFollowPluginEditModel setHeader(boolean isHeader) {
        this.isHeader = isHeader;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_ai_follow_plugin_edit;
    }

    @Override
    public boolean onDo(View v) {
        Logger.d(TAG, "onDo: ");
        return false;
    }

    @Override
    public void convert(BaseViewHolder helper, ItemAiFollowPluginEditBinding binding) {
        Log.d(TAG, "convert: ");

        // A header row hides the delete area, shows its id as the title, and returns before any
        // click handler is bound.
        if (isHeader) {
            binding.deleteContainer.setVisibility(View.GONE);
            binding.titleText.setLocalText(id);
            return;
        }

        // The view may be reused from a row that was left slid open. Clearing the animation and
        // setting x to 0 puts the container back to closed, and the delete area is hidden again.
        binding.deleteContainer.setVisibility(View.VISIBLE);
        binding.switchContainer.clearAnimation();
        binding.switchContainer.setX(0);
        binding.titleContainer.setVisibility(View.GONE);
        binding.statusText.setLocalText(name);
        // Only added rows show the switch, set from enable; the icon is the remove image for added
        // rows and the add image otherwise.
        if (isAdded) {
            binding.enableSwitch.setVisibility(View.VISIBLE);
            binding.icon.setImageResource(R.drawable.btn_plugin_follow_switch_del);
            binding.enableSwitch.setOn(enable);
        } else {
            binding.enableSwitch.setVisibility(View.GONE);
            binding.icon.setImageResource(R.drawable.btn_plugin_follow_switch_add);
        }

        binding.editIcon.setImageResource(TimeUtils.getResIdJustOn(code));

        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 如果是未添加，则直接添加即可
                if (!isAdded) {
                    if (btnAddIconClickListener != null) {
                        btnAddIconClickListener.onClick(v, aiFollowPluginEditModel);
                    }
                    return;
                }

                // The animation moves only the drawn image by -offsetSize over 500 ms.
                // setFillAfter keeps it there, but the view's real x stays 0 until onAnimationEnd.
                TranslateAnimation animation = new TranslateAnimation(0, -offsetSize, 0, 0);
                animation.setDuration(500);
                animation.setFillAfter(true); // 不返回
                binding.switchContainer.startAnimation(animation);
                // The listener is set just after startAnimation. The animation only runs on later
                // frames, so onAnimationEnd is still called.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.switchContainer.clearAnimation();
                        // The real x is set to the fixed value -261, whatever offsetSize is, once
                        // the animation transform is cleared.
                        binding.switchContainer.setX(-261);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // The delete area appears at once, while the slide is still running.
                binding.titleContainer.setVisibility(View.VISIBLE);
            }
        });

        binding.switchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded) return;

                // An x of 0 or more means the row is not open. This includes the whole 500 ms of
                // the opening slide, because x changes only when that slide ends, so taps during
                // it are ignored.
                if (binding.switchContainer.getX() >= 0) return;

                // This slides the container back right by offsetSize. When it ends, x returns to 0
                // and the delete area is hidden.
                TranslateAnimation animation = new TranslateAnimation(0, offsetSize, 0, 0);
                animation.setDuration(500);
                animation.setFillAfter(true); // 不返回
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.switchContainer.clearAnimation();
                        binding.switchContainer.setX(0);
                        binding.titleContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                binding.switchContainer.startAnimation(animation);


            }
        });


        binding.titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "click delete ");
                // The row snaps shut without animation before the listener is told to delete.
                binding.switchContainer.setX(0);
                binding.titleContainer.setVisibility(View.GONE);
                if (btnAddIconClickListener != null) {
                    btnAddIconClickListener.onDelete(v, aiFollowPluginEditModel);
                }

            }
        });

        binding.enableSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(boolean b) {
                // Only the model's enable field changes; no listener is told. The next convert
                // shows the switch from this value.
                enable = b;
            }
        });


    }

    @Override
    public boolean equals(Object obj) {

        // Only ids are compared. A null id here throws NullPointerException.
        if (!(obj instanceof AiFollowPluginEditModel)) return false;
        AiFollowPluginEditModel temp = (AiFollowPluginEditModel) obj;
        return id.equals(temp.id);
    }


    public BtnAddIconClickListener getBtnAddIconClickListener() {
        return btnAddIconClickListener;
    }

    public AiFollowPluginEditModel setBtnAddIconClickListener(BtnAddIconClickListener btnAddIconClickListener) {
        this.btnAddIconClickListener = btnAddIconClickListener;
        return this;
    }

    public int getOffsetSize() {
        return offsetSize;
    }

    public AiFollowPluginEditModel setOffsetSize(int offsetSize) {
        this.offsetSize = offsetSize;
        return this;
    }

    /**
     * onClick is called when a not-yet-added row's button is tapped, and onDelete when an added
     * row's revealed delete area is tapped. Both receive the model reference stored in
     * aiFollowPluginEditModel.
     */
    public interface BtnAddIconClickListener {
        void onClick(View v, AiFollowPluginEditModel aiFollowPluginEditModel);

        void onDelete(View v, AiFollowPluginEditModel aiFollowPluginEditModel);
    }
}
