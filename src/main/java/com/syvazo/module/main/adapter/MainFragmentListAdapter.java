/*
 * Renders a one-section list of device event records, each row showing an avatar, an event label,
 * an actor name, a time text and a status icon. getItemView reads mData by position and picks the
 * label from the command name and the icon and spin animation from the result code.
 * getSectionHeaderView supplies the single header, and sortByTime reorders the shared list newest
 * first before refreshing. The list is held by reference, so changes the caller makes appear after
 * notifyDataSetChanged.
 */
package com.syvazo.module.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.ui.BaseSectionAdapter;
import com.syvazo.ui.TextDrawable;
import com.syvazo.util.AvatarUtils;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DateUtils;
import com.syvazo.util.StringUtils;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.ui.CircularView;
import com.syvazo.ui.LocalTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rinfon.bridge.R;
import com.rinfonchan.rinfon_annotations.annotations.Safer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MainFragmentListAdapter extends BaseSectionAdapter {
    private Activity mActivity;
    private ArrayList<MultiDataEntry.ResultBean.EventlistBean> mData;
    /**
     * Row backgrounds alternate between these two colors by position parity.
     */
    private int[] itemBackgroundColors = {R.color.colorMainFragmentListViewItemBG_1, R.color.colorMainFragmentListViewItemBG_2};
    private int[] avatarColors = {R.color.colorMainFragmentListViewAvatar_1, R.color.colorMainFragmentListViewAvatar_2, R.color.colorMainFragmentListViewAvatar_3};

    /**
     * mData may be null; getCountForSection then reports zero rows.
     */
    public MainFragmentListAdapter(Activity activity, ArrayList<MultiDataEntry.ResultBean.EventlistBean> mData) {
        mActivity = activity;
        this.mData = mData;

    }

    @Override
    public int getCountForSection(int section) {
        if (mData == null) {
            return 0;
        }

        return mData.size();
    }

    /**
     * Always null, and getItemId always 0; rows are read straight from mData by position in
     * getItemView.
     */
    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    /**
     * Exactly one section, so the section argument elsewhere is ignored and position indexes mData
     * directly.
     */
    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    @Safer
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        ViewHolder hodler = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(com.syvazo.dinnet.R.layout.main_fragment_list_adapter, null);
            hodler = new ViewHolder(convertView);
            convertView.setTag(hodler);
        } else {
            try {
                hodler = (ViewHolder) convertView.getTag();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // With no user name, the label becomes the localized category name, an underscore, then
        // pluginid; if that lookup throws, personName keeps its empty or null value.
        String personName = mData.get(position).getUser();
        if (TextUtils.isEmpty(personName)) {
            try {
                personName = StringUtils.localize(CommonDataUtil.getInstance().getNameByBigIDAndSType(mData.get(position).getCategory(), mData.get(position).getSubcategory())) + "_" + mData.get(position).getPluginid();
            } catch (Exception e) {
            }

        } else {
            // Only this literal account name is localized; any other non-empty user name is shown
            // unchanged.
            if ("Canceled Account".equals(personName)) {
                personName = StringUtils.localize(personName);
            }
        }
        // The last argument is true only when the signed-in user's uid equals the event's user
        // field.
        TextDrawable drawable = AvatarUtils.getBaseTextDrawable(mActivity, personName, CommonDataUtil.getInstance().getUser().getResult().getUid().equals(mData.get(position).getUser()));
        // The avatar's layout height is used for both drawable dimensions, giving a square text
        // drawable.
        int avatarSize = hodler.mainFragmentItemAvatar.getLayoutParams().height;
        hodler.mainFragmentItemAvatar.setBaseTextDrawable(drawable, avatarSize, avatarSize);

        if (!TextUtils.isEmpty(mData.get(position).getPhoto())) {
            Log.i("image", "http://photos.example/" + mData.get(position).getPhoto());
        }
        // The image loader is then asked to show the photo URL in the same view that just got the
        // text drawable.
        ImageLoader.getInstance().displayImage("http://photos.example/" + mData.get(position).getPhoto(), hodler.mainFragmentItemAvatar);
        // position % 2 picks the color: position 4 gives index 0, position 3 gives index 1.
        hodler.mainFragmentItem.setBackgroundColor(mActivity.getResources().getColor(itemBackgroundColors[position % itemBackgroundColors.length]));
        // UPDATE_AUTH rows get a permission-change text, UP_POWER rows a localized power on or off
        // string from powerstatus, and every other command shows its raw cmdType.
        if ("UPDATE_AUTH".equals(mData.get(position).getCmdname())) {
            String name = describeEvent(mData.get(position));
            hodler.mainFragmentListviewItemName.setText(name);
        } else if ("UP_POWER".equals(mData.get(position).getCmdname())) {
            if (mData.get(position).getData().isPowerstatus()) {
                hodler.mainFragmentListviewItemName.setText(StringUtils.localize(mActivity.getResources().getString(R.string.device_power_on)));
            } else {
                hodler.mainFragmentListviewItemName.setText(StringUtils.localize(mActivity.getResources().getString(R.string.device_power_off)));
            }
        } else {
            hodler.mainFragmentListviewItemName.setText(mData.get(position).getCmdType());
        }
        hodler.mainFragmentListviewItemTypeText.setText(personName);
        hodler.mainFragmentListviewItemStatusTime.setVisibility(View.GONE);
        hodler.mainFragmentListviewItemTimeText.setText(DateUtils.getTimeText(mData.get(position).getTime()));
        // Result 1 shows the ok icon, 2 the sending icon that spins, any other value the error
        // icon; non-2 rows clear the animation so a recycled row that was spinning stops.
        if (mData.get(position).getResult() == 1) {
            hodler.mainFragmentListViewItenStatus.setImageResource(com.syvazo.dinnet.R.drawable.icon_cell_status_ok);
            animateStatusIcon(hodler.mainFragmentListViewItenStatus, false);
        } else if (mData.get(position).getResult() == 2) {
            hodler.mainFragmentListViewItenStatus.setImageResource(com.syvazo.dinnet.R.drawable.icon_cell_status_sending);
            animateStatusIcon(hodler.mainFragmentListViewItenStatus, true);
        } else {
            hodler.mainFragmentListViewItenStatus.setImageResource(com.syvazo.dinnet.R.drawable.icon_cell_status_error);
            animateStatusIcon(hodler.mainFragmentListViewItenStatus, false);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(com.syvazo.dinnet.R.id.main_fragment_listview_item_time_text)
        TextView mainFragmentListviewItemTimeText;
        @BindView(com.syvazo.dinnet.R.id.main_fragment_listview_item_name)
        TextView mainFragmentListviewItemName;
        @BindView(com.syvazo.dinnet.R.id.main_fragment_listview_item_type_text)
        TextView mainFragmentListviewItemTypeText;

        @BindView(com.syvazo.dinnet.R.id.main_fragment_listview_item_status_time)
        TextView mainFragmentListviewItemStatusTime;


        @BindView(com.syvazo.dinnet.R.id.main_framgent_listview_item_avatar)
        CircularView mainFragmentItemAvatar;

        @BindView(com.syvazo.dinnet.R.id.main_fragment_listview_item_status)
        ImageView mainFragmentListViewItenStatus;

        @BindView(com.syvazo.dinnet.R.id.main_fragment_item_layout)
        RelativeLayout mainFragmentItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class SectionHeaderHolder {
        LocalTextView titleView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHeaderHolder holder = null;

        if (convertView == null) {
            holder = new SectionHeaderHolder();
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(com.syvazo.dinnet.R.layout.main_fragment_list_section_header, null);
            holder.titleView = (LocalTextView) convertView.findViewById(com.syvazo.dinnet.R.id.main_fragment_name);
            convertView.setTag(holder);
        } else {
            try {
                holder = (SectionHeaderHolder) convertView.getTag();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The single section always shows the same localized title.
        holder.titleView.setLocalText(mActivity.getResources().getString(R.string.main_fragment_listview_section));

        return convertView;
    }

    /**
     * Any running animation is cleared first, so a reused view never stacks a second rotation; the
     * linear interpolator keeps the spin speed constant.
     */
    private void animateStatusIcon(ImageView imageView, boolean shouldAnimate) {
        if (shouldAnimate == true) {
            imageView.clearAnimation();
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.rotation);
            hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
            imageView.startAnimation(hyperspaceJumpAnimation);
        } else {
            imageView.clearAnimation();
        }
    }

    /**
     * Does nothing when mData is null; otherwise sorts in place, so the caller's list is reordered
     * too.
     */
    public void sortByTime() {
        if (mData != null) {
            Collections.sort(mData, new TimeComparator());
            notifyDataSetChanged();
        }
    }

    /**
     * Orders by descending time: times 5, 9, 7 sort to 9, 7, 5, and equal times return 0, so
     * Collections.sort keeps their existing order.
     */
    class TimeComparator implements Comparator<MultiDataEntry.ResultBean.EventlistBean> {


        @Override
        public int compare(MultiDataEntry.ResultBean.EventlistBean o1, MultiDataEntry.ResultBean.EventlistBean o2) {
            if (o1.getTime() > o2.getTime()) {
                return -1;
            } else if (o1.getTime() == o2.getTime()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Builds "uid old -> new" with localized permission names, e.g. uid u1 going from 20 to 30
     * yields u1, the user string, an arrow, then the admin string.
     */
    private String describeEvent(MultiDataEntry.ResultBean.EventlistBean event) {
        StringBuilder builder = new StringBuilder();
        // a new permission of -1 means the user was removed
        if (event.getData().getNewpermission() != -1) {
            builder.append(event.getData().getUid());
            builder.append(" ");
            builder.append(StringUtils.localize(getPermissionName(event.getData().getOldpermission())));
            builder.append(" -> ");
            builder.append(StringUtils.localize(getPermissionName(event.getData().getNewpermission())));
        } else {
            builder.append(event.getData().getUid());
            builder.append(" " + StringUtils.localize("removed from device"));
        }
        return builder.toString();
    }

    /**
     * 30 maps to the admin string, 20 to the user string, and any other value to the guest string.
     */
    private String getPermissionName(int permission) {
        if (permission == 30) {
            return mActivity.getResources().getString(R.string.change_permission_admin);
        } else if (permission == 20) {
            return mActivity.getResources().getString(R.string.change_permission_user);
        } else {
            return mActivity.getResources().getString(R.string.change_permission_guest);
        }
    }
}
