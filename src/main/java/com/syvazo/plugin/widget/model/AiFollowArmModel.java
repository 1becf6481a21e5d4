/*
 * A list row for one arm state (ARM, DISARM, HOMEARM or SOS). It shows that state's icon and
 * label, the number of entries following it, and an add button or a go-to button depending on that
 * number. The count can be set directly or comes from the size of the plugin list passed to
 * setPluginInfos. Two rows count as equal when their type strings match.
 */
package com.syvazo.plugin.widget.model;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.binding.ItemAiFollowBinding;
import com.syvazo.plugin.widget.util.StringUtils;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public class AiFollowArmModel implements AdapterItem<ItemAiFollowBinding> {

    /**
     * Shown by convert. setPluginInfos overwrites it with the list size.
     */
    private int count;
    private String type;
    private String TAG = getClass().getSimpleName();
    private List<AiFollowPluginInfo> pluginInfos = new ArrayList<>();
    private String id;

    public AiFollowArmModel(int count, String type) {
        this.count = count;
        this.type = type;
    }

    public AiFollowArmModel(int count, String id, String type) {
        this.count = count;
        this.id = id;
        this.type = type;
    }

    public AiFollowArmModel(String type) {
        this.type = type;
    }

    public void setCount(int count) {

        this.count = count;
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_ai_follow;
    }

    @Override
    public boolean onDo(View v) {
        return false;
    }

    public enum Status {
        ARM,
        DISARM,
        HOMEARM,
        SOS

    }

    @Override
    public void convert(BaseViewHolder helper, ItemAiFollowBinding binding) {
        Log.d(TAG, "convert: ");
        // The type must be one of the Status names. Any other string leaves the icon and both
        // texts as the reused view last had them, and a null type throws NullPointerException.
        switch (type) {
            case "ARM":
                binding.icon.setImageResource(R.drawable.btn_plugin_follow_arm);
                binding.armStatusText.setLocalText("Arm");
                binding.itemCountText.setLocalText(getCountStr(count));
                break;
            case "DISARM":
                binding.icon.setImageResource(R.drawable.btn_plugin_follow_disarm);
                binding.armStatusText.setLocalText("Disarm");
                binding.itemCountText.setLocalText(getCountStr(count));
                break;
            case "HOMEARM":
                binding.icon.setImageResource(R.drawable.btn_plugin_follow_homearm);
                binding.armStatusText.setLocalText("HomeArm");
                binding.itemCountText.setLocalText(getCountStr(count));
                break;
            case "SOS":
                binding.icon.setImageResource(R.drawable.btn_plugin_follow_sos);
                binding.armStatusText.setLocalText("SOS");
                binding.itemCountText.setLocalText(getCountStr(count));
                break;
        }

        // A zero or negative count shows the add icon; a positive count shows the go-to icon.
        if (count <= 0) {
            binding.btn.setImageResource(R.drawable.btn_plugin_follow_add);
        } else {
            binding.btn.setImageResource(R.drawable.btn_plugin_follow_to);
        }
    }

    /**
     * A count of 0 gives the translated "No following". Any other count is prefixed to the
     * translated "Following(s)", so 3 gives "3 Following(s)".
     */
    private String getCountStr(int count) {
        if (count == 0) {
            return StringUtils.s("No following");
        } else {
            return count + " " + StringUtils.s("Following(s)");
        }
    }

    public List<AiFollowPluginInfo> getPluginInfos() {
        return pluginInfos;
    }

    /**
     * The list is kept as passed, and the count is set from its size. A null list throws at
     * size().
     */
    public void setPluginInfos(List<AiFollowPluginInfo> pluginInfos) {
        this.pluginInfos = pluginInfos;
        count = pluginInfos.size();
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only type is compared, so rows with different ids or counts are equal when their types
     * match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AiFollowArmModel) {
            return type.equals(((AiFollowArmModel) obj).type);
        }
        return false;
    }
}
