/*
 * Row that shows how many members the account has and up to three overlapping member avatars, and
 * opens the contacts list when tapped. The member data comes from the shared multi-service result
 * held by CommonDataUtil, and its reference is taken once when the item is created. The count set
 * in the constructor drives both the number shown by DevicePlugItem.convert and whether avatars
 * are drawn.
 */
package com.syvazo.module.settting.ui.device;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.dinnet.binding.ItemDeviceSettingMemberManageBinding;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.ContactsListFragment;
import com.syvazo.ui.CircularView;
import com.syvazo.ui.TextDrawable;
import com.syvazo.util.AvatarUtils;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rinfon.bridge.R;

import java.util.List;

public class DeviceMemberItem extends DevicePlugItem<ItemDeviceSettingMemberManageBinding>{

    //多服务返回参数
    private MultiDataEntry.ResultBean memberSettingResult = CommonDataUtil.getInstance().getMultiDataEntryResultBean();

    public DeviceMemberItem(BaseFragment fragment){
        super(fragment,fragment.getResources().getString(R.string.device_managent_member_setting),-1,-1);
        // With no result or no member settings the count is 0, so the number is hidden and no
        // avatars load; the -1 given to super is replaced here.
        int plugCount = (null != memberSettingResult && null != memberSettingResult.getMember_setting()) ?
                memberSettingResult.getMember_setting().getMember_total() : 0;
        this.setPlugCount(plugCount);
    }

    @Override
    public void onDo(View view) {
        fragment.getDelegateActivity().addCommonFragment(ContactsListFragment.newInstance());
    }

    @Override
    public int getLayoutID() {
        return com.syvazo.dinnet.R.layout.item_device_setting_member_manage;
    }

    @Override
    public void convert(BaseViewHolder helper, ItemDeviceSettingMemberManageBinding binding) {
        super.convert(helper,binding);
        // A positive count means the result and its member settings were non-null at construction,
        // and the call below relies on that.
        if (getPlugCount() > 0) {
            loadMemberAvatars(binding,memberSettingResult.getMember_setting().getMember_info());
        }
    }


    /**
     * 展示用户头像信息
     */
    private void loadMemberAvatars(ItemDeviceSettingMemberManageBinding binding,List<MultiDataEntry.ResultBean.MemberSettingBean.MemberInfoBean> memberInfos) {

        if (null == memberInfos || memberInfos.size() == 0 || null == CommonDataUtil.getInstance().getUser() || null == CommonDataUtil.getInstance().getUser().getResult()
                || TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getUid()))
            return;

        // Clearing happens only after the guard, so an early return leaves any avatars from an
        // earlier bind in place.
        binding.flContainer.removeAllViews();
        //最多显示三个头像
        int _count = 3;
        if (memberInfos.size() <= _count) {
            _count = memberInfos.size();
        }
        for (int i = 0; i < _count; i++) {
            CircularView circularView = new CircularView(fragment.getContext());
            circularView.setHasBorder(true);
            circularView.setBorderColor(fragment.getResources().getColor(R.color.colorMemberItemAvatarBorder));
            circularView.setBorderWidth((int) DisplayUtils.dp2px(fragment.getContext(), 2));

            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams((int) DisplayUtils.dp2px(fragment.getContext(), 24), (int) DisplayUtils.dp2px(fragment.getContext(), 24));
            lp.gravity = Gravity.RIGHT;
            // Views are right-aligned and stepped 10dp apart: i=0 gets 20dp, i=1 gets 10dp, i=2
            // gets 0dp. The 24dp avatars therefore overlap by 14dp, and later ones draw on top.
            lp.rightMargin = (int) ((2.0F - i) * DisplayUtils.dp2px(fragment.getContext(), 10));
            circularView.setLayoutParams(lp);
            binding.flContainer.addView(circularView);

            if (TextUtils.isEmpty(memberInfos.get(i).getPhoto())) {
                String userName = memberInfos.get(i).getName();
                // isAdmin is true when the member's name equals the signed-in user's uid, and it
                // is passed to AvatarUtils for the text avatar.
                boolean isAdmin = CommonDataUtil.getInstance().getUser().getResult().getUid().equals(userName);
                TextDrawable drawable = AvatarUtils.getBaseTextDrawable(fragment.getDelegateActivity(), userName, isAdmin);
                circularView.setBaseTextDrawable(drawable, circularView.getLayoutParams().height, circularView.getLayoutParams().height);
            } else {
                // The photo path is appended to a fixed media base address and loaded
                // asynchronously into the circular view.
                ImageLoader.getInstance().displayImage("http://media.example/" + memberInfos.get(i).getPhoto(), circularView);
            }
        }
    }
}
