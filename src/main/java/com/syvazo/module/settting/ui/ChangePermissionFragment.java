/*
 * Shows one contact's role and its push, SMS and phone notification settings for the current
 * device, and lets the user change them. Edits go to a copy, so the incoming contact changes only
 * after the server accepts them. newInstance packs the contact and a count into the arguments.
 * onCreateView binds the views, and initData copies the contact, fills the header and wires the
 * switches, detail links and delete dialog. The permission field and member's flags drive
 * refreshPermissionTabs, which rebuilds the chip rows on setup, after a role pick and each time
 * the fragment is entered. Saving sends member to the server and, on success, copies it back into
 * originalContact and notifies the callback; deleting removes the member remotely and, when that
 * member is the signed-in user, drops the device locally and switches screens.
 */
package com.syvazo.module.settting.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.ContactItem;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.UserPermissonUpdata;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.add.ui.WelcomeFragment;
import com.syvazo.module.settting.interfaces.ContactsOperationCallback;
import com.syvazo.ui.ActionSheet;
import com.syvazo.ui.CircularView;
import com.syvazo.ui.FlowLayout;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.TextDrawable;
import com.syvazo.util.AvatarUtils;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ButterKnife injects the bound view fields in onCreateView and releases them in onDestroyView, so
 * those fields can only be used between the two calls.
 */
public class ChangePermissionFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.change_permission_avatar)
    CircularView changePermissionAvatar;
    @BindView(R.id.change_permission_name)
    TextView changePermissionName;

    @BindView(R.id.change_permission_option)
    LocalTextView changePermissionOption;

    @BindView(R.id.change_permission_delete)
    LocalCustomButton changePermissionDelete;
    @BindView(R.id.change_permission_save)
    ImageView changePermissionSave;

    @BindView(R.id.permission_flowlayout)
    FlowLayout permissionFlowlayout;

    @BindView(R.id.permission_sms_flowlayout)
    FlowLayout permissionSmsFlowlayout;

    @BindView(R.id.permission_phone_flowlayout)
    FlowLayout permissionPhoneFlowlayout;


    @BindView(R.id.permission_push_text)
    LocalTextView permissionPushText;

    @BindView(R.id.permission_sms_text)
    LocalTextView permissionSmsText;

    @BindView(R.id.permission_phone_text)
    LocalTextView permissionPhoneText;

    @BindView(R.id.permission_push_detail_text)
    LocalTextView permissionPushDetailText;

    @BindView(R.id.permission_sms_detail_text)
    LocalTextView permissionSmsDetailText;

    @BindView(R.id.permission_phone_detail_text)
    LocalTextView permissionPhoneDetailText;

    @BindView(R.id.permission_phone_layout)
    LinearLayout permissionPhoneLayout;

    @BindView(R.id.permission_sms_layout)
    LinearLayout permissionSmsLayout;

    @BindView(R.id.permission_push_layout)
    LinearLayout permissionPushLayout;

    @BindView(R.id.permission_sms_switch)
    IOSSwitch permissionSmsSwitch;

    @BindView(R.id.permission_phone_switch)
    IOSSwitch permissionPhoneSwitch;

    @BindView(R.id.permission_push_switch)
    IOSSwitch permissionPushSwitch;

    @BindView(R.id.permission_push_menu)
    LinearLayout permissionPushMenu;
    @BindView(R.id.permission_sms_menu)
    LinearLayout permissionSmsMenu;
    @BindView(R.id.permission_phone_menu)
    LinearLayout permissionPhoneMenu;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.permission_no_sim_hint)
    LocalTextView permissionNoSimHint;

    /**
     * Contact passed in under "data". It is not written to until a save succeeds, when
     * syncOriginalContact overwrites it field by field. Its uid is the one the delete request and
     * handleSelfRemoval use.
     */
    private ContactItem originalContact;
    /**
     * Working copy changed by the switches, the role picker and the detail screens. This object is
     * what submitMember sends.
     */
    private ContactItem member;
    /**
     * Role value currently chosen on this screen. refreshPermissionTabs reads this field rather
     * than member, so it must be updated before the tabs are rebuilt. submitMember writes it into
     * member just before sending.
     */
    private int permission;

    /**
     * Chip text size in pixels, read from textSmallSize in initData and applied with
     * COMPLEX_UNIT_PX in createTabView.
     */
    private int textSize;
    /**
     * Listener that may be null. Both toDelete and syncOriginalContact check it before calling, so
     * a fragment with no listener still saves and deletes.
     */
    private ContactsOperationCallback callback;


    /**
     * Filled from the "admincount" argument in initData.
     */
    private int adminCount = 0;

    /**
     * The contact goes in as a Serializable under "data" and the count under "admincount".
     * initData reads both keys straight from getArguments(), so create the fragment through this
     * method.
     */
    public static ChangePermissionFragment newInstance(ContactItem member, int admin) {
        ChangePermissionFragment fragment = new ChangePermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", member);
        bundle.putInt("admincount", admin);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binding has to happen before initData, because initData writes to the injected views right
     * away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.change_premisson_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    public ContactsOperationCallback getCallback() {
        return callback;
    }

    public void setCallback(ContactsOperationCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds the whole screen state in one pass. The order matters: member is copied before
     * anything reads it, and the switches get their initial state before their listeners are
     * attached. The SIM check and updateNoSimHint run last, so they decide the final state of the
     * SMS and phone switches and of the hint.
     */
    @Override
    public void initData() {

        commonBarTitle.setLocalText(getResources().getString(R.string.change_permission_title));
        changePermissionDelete.setLocalText(getResources().getString(R.string.change_permission_delete));


        adminCount = getArguments().getInt("admincount");

        originalContact = (ContactItem) getArguments().getSerializable("data");

        textSize = getMainActivity().getResources().getDimensionPixelSize(R.dimen.textSmallSize);

        // The fields copied here are the same set that syncOriginalContact copies back. A field
        // added to one list needs adding to the other, or it will not survive a save.
        member = new ContactItem();
        // Edit a copy; the original contact is only updated after a successful save.
        member.setCall(originalContact.isCall());
        member.setCall_info(originalContact.isCall_info());
        member.setCall_sys(originalContact.isCall_sys());
        member.setCall_sos(originalContact.isCall_sos());
        member.setContactid(originalContact.getContactid());
        member.setSms(originalContact.isSms());
        member.setSms_sys(originalContact.isSms_sys());
        member.setSms_sos(originalContact.isSms_sos());
        member.setSms_info(originalContact.isSms_info());
        member.setPush(originalContact.isPush());
        member.setPush_sos(originalContact.isPush_sos());
        member.setPush_info(originalContact.isPush_info());
        member.setPush_sys(originalContact.isPush_sys());
        member.setName(originalContact.getName());
        member.setPermission(originalContact.getPermission());
        member.setPhone(originalContact.getPhone());
        member.setPhoto(originalContact.getPhoto());
        member.setTime(originalContact.getTime());
        member.setType(originalContact.getType());
        member.setUid(originalContact.getUid());

        // The screen starts from the contact's stored role. For example, a contact with 20 starts
        // with the label and icon for 20, and its push and SMS rows may show a sys chip.
        permission = member.getPermission();
        changePermissionName.setText(member.getName());

        permissionNoSimHint.setLocalText(getResources().getString(R.string.permission_no_sim_hint));

        // With no photo, a text avatar is built from the uid and flagged when the member is the
        // signed-in user. Otherwise the photo name is appended to a fixed base path and loaded
        // into the same view.
        if (TextUtils.isEmpty(member.getPhoto())) {
            TextDrawable drawable = AvatarUtils.getBaseTextDrawable(getDelegateActivity(), member.getUid(), CommonDataUtil.getInstance().getUser().getResult().getUid().equals(member.getUid()));
            int size = getResources().getDimensionPixelOffset(R.dimen.user_zone_avatar_size);
            changePermissionAvatar.setBaseTextDrawable(drawable, size, size);
        } else {
            ImageLoader.getInstance().displayImage("http://images.example/" + member.getPhoto(), changePermissionAvatar);
        }


        // The delete button shows when the signed-in user's role on this device is 30, or when the
        // member being edited is the signed-in user. Otherwise it is GONE, so it takes no space in
        // the layout.
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 30) {
            changePermissionDelete.setVisibility(View.VISIBLE);
        } else {
            if (member.getUid().equals(CommonDataUtil.getInstance().getUser().getResult().getUid())) {
                changePermissionDelete.setVisibility(View.VISIBLE);
            } else {
                changePermissionDelete.setVisibility(View.GONE);
            }
        }


        // The role row shows the name and icon for the current value, with the dropdown arrow
        // drawn on the right.
        changePermissionOption.setLocalText(getPermissionName(member.getPermission()));
        changePermissionOption.setCompoundDrawablesWithIntrinsicBounds(getPermissionDrawable(member.getPermission()), null,
                getResources().getDrawable(R.drawable.icon_member_setting_edit_dropdown), null);




        // Deleting asks for confirmation first, and only the OK button sends the request.
        changePermissionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog.createBuilder(getDelegateActivity())
                        .setOk(StringUtils.s(getResources().getString(R.string.smart_plugs_list_delete_yes)))
                        .setCancel(StringUtils.s(getResources().getString(R.string.smart_plugs_list_delete_no)))
                        .setContent(StringUtils.s(getResources().getString(R.string.smart_plugs_list_delete_confirm)))
                        .setOKListener(new ConfirmDialog.OkClickListener() {
                            @Override
                            public void onOkClick() {
                                showTimeOutLoadinFramgment();
                                // The request uses the current device id and originalContact's
                                // uid. The loading overlay shown just before is closed in both the
                                // response and the failure paths.
                                ServerApi.getApi().getDeleteMemberCall(CommonDataUtil.getInstance().getCurrentDeviceId(), originalContact.getUid()).enqueue(new Callback<StringResponseEntry>() {
                                    @Override
                                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                                        closeLoadingFragment();
                                        // Only a body with status 1 counts as success. A null body
                                        // or any other status shows the error toast and keeps the
                                        // screen open.
                                        if (response.body() != null && response.body().getStatus() == 1) {
                                            toDelete();
                                            removeSelf();
                                        } else {
                                            showErrorToast();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                                        closeLoadingFragment();
                                        showErrorToast();
                                    }
                                });
                            }
                        }).preBuilder().show();
            }
        });


        permissionPushText.setLocalText(getResources().getString(R.string.contact_push_noti));
        permissionSmsText.setLocalText(getResources().getString(R.string.contact_push_sms));
        permissionPhoneText.setLocalText(getResources().getString(R.string.contact_push_phone));

        // The switches start from member's top-level push, SMS and call flags. Each detail menu is
        // visible only while its flag is on.
        permissionPushSwitch.setOn(member.isPush());
        permissionSmsSwitch.setOn(member.isSms());
        permissionPhoneSwitch.setOn(member.isCall());

        updatePushMenuVisibility(member.isPush());
        updateSmsMenuVisibility(member.isSms());
        updatePhoneMenuVisibility(member.isCall());
        // canUsePush decides whether the push switch is enabled or dimmed.
        updatePushSwitchState(member.canUsePush());

        permissionPushDetailText.setLocalText(getResources().getString(R.string.contact_detail_text));
        permissionSmsDetailText.setLocalText(getResources().getString(R.string.contact_detail_text));
        permissionPhoneDetailText.setLocalText(getResources().getString(R.string.contact_detail_text));

        // Each switch writes straight into member and shows or hides its own menu. Nothing is sent
        // until the user saves.
        permissionPushSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean on) {
                member.setPush(on);
                updatePushMenuVisibility(member.isPush());
            }
        });

        permissionPhoneSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean on) {
                member.setCall(on);
                updatePhoneMenuVisibility(member.isCall());
            }
        });

        permissionSmsSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean on) {
                member.setSms(on);
                updateSmsMenuVisibility(member.isSms());
            }
        });


        // First chip build, run after member has been copied and permission has been set.
        refreshPermissionTabs();

        // The detail links open ChoosePushFragment with member and a number that depends on which
        // link was tapped: push passes 1, SMS 2 and phone 3.
        permissionPhoneDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDelegateActivity().addCommonFragment(ChoosePushFragment.newInstance(member, 3));
            }
        });

        permissionPushDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDelegateActivity().addCommonFragment(ChoosePushFragment.newInstance(member, 1));
            }
        });

        permissionSmsDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDelegateActivity().addCommonFragment(ChoosePushFragment.newInstance(member, 2));
            }
        });


        // The SMS and phone switches are usable only when member has a phone number and canUsePush
        // is true. Otherwise both switches are turned off, disabled and dimmed to half opacity,
        // and their menus are hidden.
        if (!TextUtils.isEmpty(member.getPhone()) && member.canUsePush()) {
            permissionNoSimHint.setVisibility(View.GONE);
            permissionSmsText.setAlpha(1.0f);
            permissionSmsSwitch.setEnabled(true);
            permissionSmsSwitch.setAlpha(1.0f);

            permissionPhoneText.setAlpha(1.0f);
            permissionPhoneSwitch.setEnabled(true);
            permissionPhoneSwitch.setAlpha(1.0f);
        } else {
            permissionNoSimHint.setVisibility(View.VISIBLE);
            permissionSmsText.setAlpha(0.5f);
            permissionSmsSwitch.setOn(false);
            permissionSmsSwitch.setEnabled(false);
            permissionSmsSwitch.setAlpha(0.5f);
            permissionSmsMenu.setVisibility(View.GONE);

            permissionPhoneText.setAlpha(0.5f);
            permissionPhoneSwitch.setEnabled(false);
            permissionPhoneSwitch.setOn(false);
            permissionPhoneSwitch.setAlpha(0.5f);
            permissionPhoneMenu.setVisibility(View.GONE);
        }
        // Recomputes the hint from the phone number alone, which overrides the visibility set just
        // above. For example, a contact with a phone but canUsePush false keeps disabled switches
        // yet ends with the hint hidden.
        updateNoSimHint();

        // The save icon turns INVISIBLE, still taking its space, when the signed-in user's role
        // value is lower than the member's, for example 20 viewing 30. toChangePremission uses the
        // same test to block the role picker.
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() < member.getPermission()) {
            changePermissionSave.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the three chip rows from scratch. For push and SMS, a permission of 10 ignores the
     * sys flag: the "all" chip cannot appear and no sys chip is added. For example, permission 10
     * with push info, sos and sys all true fails both of the first two tests and yields two gray
     * chips, info and sos. With permission 10 and only push_sys set, the last branch adds nothing
     * and the row stays empty.
     */
    private void refreshPermissionTabs() {
        // Clearing first stops repeated calls, such as one from onEnterFragment, from stacking
        // duplicate chips.
        permissionFlowlayout.removeAllViews();
        permissionSmsFlowlayout.removeAllViews();
        permissionPhoneFlowlayout.removeAllViews();



        // When all three flags are set, one blue "all" chip stands for them; when none are set,
        // one gray "empty" chip is shown instead.
        if (member.isPush_info() && member.isPush_sos() && member.isPush_sys() && permission != 10) {

            permissionFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_all), true));
        } else if (!member.isPush_info() && !member.isPush_sos() && !member.isPush_sys()) {
            permissionFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_empty), false));

        } else {
            if (member.isPush_info()) {
                permissionFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_call_info), false));

            }

            if (member.isPush_sys() && permission != 10) {
                permissionFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_call_sys), false));

            }
            if (member.isPush_sos()) {
                permissionFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_call_sos), false));

            }
        }

        if (member.isSms_info() && member.isSms_sos() && member.isSms_sys() && permission != 10) {
            permissionSmsFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_all), true));
        } else if (!member.isSms_info() && !member.isSms_sos() && !member.isSms_sys()) {
            permissionSmsFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_empty), false));

        } else {
            if (member.isSms_info()) {
                permissionSmsFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_call_info), false));

            }
            if (member.isSms_sys() && permission != 10) {
                permissionSmsFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_call_sys), false));

            }
            if (member.isSms_sos()) {
                permissionSmsFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_call_sos), false));

            }
        }

        // The phone row has no permission test, so its "all" and sys chips can appear for every
        // role.
        if (member.isCall_info() && member.isCall_sos() && member.isCall_sys()) {
            permissionPhoneFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_all), true));
        } else if (!member.isCall_info() && !member.isCall_sos() && !member.isCall_sys()) {
            permissionPhoneFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_empty), false));

        } else {
            if (member.isCall_info()) {
                permissionPhoneFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_call_info), false));

            }
            if (member.isCall_sys()) {
                permissionPhoneFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_call_sys), false));

            }
            if (member.isCall_sos()) {
                permissionPhoneFlowlayout.addView(createTabView(getResources().getString(R.string.contact_push_call_sos), false));

            }
        }


    }

    /**
     * Hides with GONE rather than INVISIBLE, so a closed menu frees its layout space. The SMS and
     * phone versions below work the same way.
     */
    private void updatePushMenuVisibility(boolean visible) {
        if (visible) {
            permissionPushMenu.setVisibility(View.VISIBLE);
        } else {
            permissionPushMenu.setVisibility(View.GONE);
        }
    }

    private void updateSmsMenuVisibility(boolean visible) {
        if (visible) {
            permissionSmsMenu.setVisibility(View.VISIBLE);
        } else {
            permissionSmsMenu.setVisibility(View.GONE);
        }
    }

    private void updatePhoneMenuVisibility(boolean visible) {
        if (visible) {
            permissionPhoneMenu.setVisibility(View.VISIBLE);
        } else {
            permissionPhoneMenu.setVisibility(View.GONE);
        }
    }

    /**
     * 30 and 20 get their own icons; any other value, including ones not offered by the picker,
     * gets the guest icon.
     */
    private Drawable getPermissionDrawable(int permission) {
        if (permission == 30) {
            return getResources().getDrawable(R.drawable.icon_member_profile_jurisdiction_admin);
        } else if (permission == 20) {
            return getResources().getDrawable(R.drawable.icon_member_profile_jurisdiction_user);
        } else {
            return getResources().getDrawable(R.drawable.icon_member_profile_jurisdiction_guest);
        }
    }


    /**
     * The picker returns silently when the signed-in role is lower than the member's. A signed-in
     * 30 gets three choices, 30, 20 and 10 in that order. Any other role gets only 20 and 10, so
     * it cannot set 30 here.
     */
    @OnClick(R.id.change_permission_option)
    public void toChangePremission() {

        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() < member.getPermission()) {
            return;
        }


        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 30) {
            ActionSheet.createBuilder(getDelegateActivity().getApplicationContext(), getDelegateActivity().getSupportFragmentManager())
                    .setTitle(false)
                    .setCancelButtonTitle(StringUtils.s(getResources().getString(R.string.device_management_add_cancel)))
                    .setOtherButtonTitles(
                            StringUtils.s(getResources().getString(R.string.change_permission_admin)),
                            StringUtils.s(getResources().getString(R.string.change_permission_user)),
                            StringUtils.s(getResources().getString(R.string.change_permission_guest)))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // The index follows the order of the button titles: 0 maps to 30, 1 to
                            // 20, and anything else to 10.
                            if (index == 0) {
                                changePermissionOption.setLocalText(getPermissionName(30));
                                changePermissionOption.setCompoundDrawablesWithIntrinsicBounds(getPermissionDrawable(30), null,
                                        getResources().getDrawable(R.drawable.icon_member_setting_edit_dropdown), null);
                                permission = 30;
                            } else if (index == 1) {
                                changePermissionOption.setLocalText(getPermissionName(20));
                                changePermissionOption.setCompoundDrawablesWithIntrinsicBounds(getPermissionDrawable(20), null,
                                        getResources().getDrawable(R.drawable.icon_member_setting_edit_dropdown), null);
                                permission = 20;
                            } else {
                                changePermissionOption.setLocalText(getPermissionName(10));
                                changePermissionOption.setCompoundDrawablesWithIntrinsicBounds(getPermissionDrawable(10), null,
                                        getResources().getDrawable(R.drawable.icon_member_setting_edit_dropdown), null);
                                permission = 10;
                            }
                            // After a pick, the value goes into member and into permission. The
                            // push and SMS switches are reset from member's flags, and the push
                            // switch is enabled according to canUsePush. The SMS menu and switch
                            // depend on having a phone number. The tabs are rebuilt last so the
                            // chips reflect the new role. The phone switch and its menu are left
                            // as they were.
                            member.setPermission(permission);
                            permissionPushSwitch.setOn(member.isPush());
                            permissionSmsSwitch.setOn(member.isSms());
                            updatePushMenuVisibility(member.isPush());
                            updatePushSwitchState(member.canUsePush());

                            // With an empty phone number, the SMS menu stays hidden even when
                            // member.isSms() is true.
                            updateSmsMenuVisibility(TextUtils.isEmpty(member.getPhone()) ? false : member.isSms());
                            updateSmsSwitchState(!TextUtils.isEmpty(member.getPhone()));

                            updateNoSimHint();

                            refreshPermissionTabs();

                        }
                    }).show();
        } else {
            // The picker for non-30 users has two buttons, so index 0 maps to 20 and anything else
            // to 10.
            ActionSheet.createBuilder(getDelegateActivity().getApplicationContext(), getDelegateActivity().getSupportFragmentManager())
                    .setTitle(false)
                    .setCancelButtonTitle(StringUtils.s(getResources().getString(R.string.device_management_add_cancel)))
                    .setOtherButtonTitles(
                            StringUtils.s(getResources().getString(R.string.change_permission_user)),
                            StringUtils.s(getResources().getString(R.string.change_permission_guest)))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            if (index == 0) {
                                changePermissionOption.setLocalText(getPermissionName(20));
                                changePermissionOption.setCompoundDrawablesWithIntrinsicBounds(getPermissionDrawable(20), null,
                                        getResources().getDrawable(R.drawable.icon_member_setting_edit_dropdown), null);
                                permission = 20;

                            } else {
                                changePermissionOption.setLocalText(getPermissionName(10));
                                changePermissionOption.setCompoundDrawablesWithIntrinsicBounds(getPermissionDrawable(10), null,
                                        getResources().getDrawable(R.drawable.icon_member_setting_edit_dropdown), null);
                                permission = 10;

                            }
                            member.setPermission(permission);
                            permissionPushSwitch.setOn(member.isPush());
                            permissionSmsSwitch.setOn(member.isSms());
                            updatePushMenuVisibility(member.isPush());
                            updatePushSwitchState(member.canUsePush());
                            updateSmsMenuVisibility(TextUtils.isEmpty(member.getPhone()) ? false : member.isSms());
                            updateSmsSwitchState(!TextUtils.isEmpty(member.getPhone()));

                            updateNoSimHint();

                            refreshPermissionTabs();
                        }
                    }).show();
        }
    }


    /**
     * Either enables the push switch at full opacity, or disables it and dims both the switch and
     * its label to 0.5.
     */
    private void updatePushSwitchState(boolean enabled) {
        if (enabled) {
            permissionPushSwitch.setEnabled(true);
            permissionPushSwitch.setAlpha(1.0f);
            permissionPushText.setAlpha(1.0f);
        } else {
            permissionPushSwitch.setEnabled(false);
            permissionPushSwitch.setAlpha(0.5f);
            permissionPushText.setAlpha(0.5f);
        }
    }

    /**
     * Works like the push version. It is called only from the role picker, with whether a phone
     * number is present.
     */
    private void updateSmsSwitchState(boolean enabled) {
        if (enabled) {
            permissionSmsSwitch.setEnabled(true);
            permissionSmsSwitch.setAlpha(1.0f);
            permissionSmsText.setAlpha(1.0f);
        } else {
            permissionSmsSwitch.setEnabled(false);
            permissionSmsSwitch.setAlpha(0.5f);
            permissionSmsText.setAlpha(0.5f);
        }
    }


    /**
     * Back closes the screen without saving. member's edits are dropped and originalContact keeps
     * its old values.
     */
    @OnClick(R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    /**
     * Runs after the server confirms the deletion. Self-removal cleanup happens before the
     * listener receives deletItem, and only then is the screen removed.
     */
    public void toDelete() {
        handleSelfRemoval(originalContact.getUid());
        if (callback != null) {
            callback.deletItem(originalContact);
        }
        removeSelf();
    }

    /**
     * Does nothing unless uid is the signed-in user's. In that case the current device is removed
     * from the stored user before it is saved, so the saved data no longer lists it.
     */
    private void handleSelfRemoval(String uid) {
        // 如果删除的是自己，执行清理和跳转逻辑
        if (uid.equals(CommonDataUtil.getInstance().getUser().getResult().getUid())) {
            String targetDeviceId = CommonDataUtil.getInstance().getCurrentDeviceId();

            // 在保存用户前，先从设备列表中删除当前设备
            CommonDataUtil.getInstance().deleteDeviceById(targetDeviceId);

            // 保存更新后的用户数据
            CommonDataUtil.getInstance().saveUser();

            // The device list is read back after saving. If it is null or empty, all common
            // fragments are cleared, WelcomeFragment is added, the SOS layout is hidden and
            // toCloseWs is called. Otherwise the fragments are cleared, "current_device" is stored
            // as 0, and the main activity switches to whatever getCurrentDeviceId returns after
            // the deletion.
            if (CommonDataUtil.getInstance().getUser().getResult().getDevice() == null || CommonDataUtil.getInstance().getUser().getResult().getDevice().size() == 0) {
                // 【场景1：没有设备了】
                getDelegateActivity().removeAllCommonFragment();
                getDelegateActivity().addCommonFragment(WelcomeFragment.newInstance());
                getMainActivity().showSOSLayout(false);
                getMainActivity().toCloseWs();
            } else {
                // 【场景2：还有其他设备】

                // 清理当前所有Fragment，准备展示新设备
                getDelegateActivity().removeAllCommonFragment();

                // 重置保存的当前设备索引
                SharedPrefs.Put("current_device", 0);

                // 通过 MainActivity 切换到当前设备
                getMainActivity().toChangeDeviceById(CommonDataUtil.getInstance().getCurrentDeviceId());
            }
        }
    }

    /**
     * The save icon only delegates to submitMember.
     */
    @OnClick(R.id.change_permission_save)
    public void toSave() {
        submitMember();
    }

    
    /**
     * 提交成员权限变更
     */
    private void submitMember() {
        // 确保权限值已更新
        member.setPermission(permission);
        showTimeOutLoadinFramgment();

        // Sends the whole member object along with the current device id. Neither originalContact
        // nor the shared user data changes until a reply with status 1 arrives.
        ServerApi.getApi().getModifydevicecontact(
                CommonDataUtil.getInstance().getCurrentDeviceId(),
                member
        ).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                closeLoadingFragment();

                // On success, a change to the signed-in user's own role updates the shared
                // permission and posts the event before the contact is synced and the screen
                // closes. On any failure the screen stays open with member's edits kept, so the
                // user can try again.
                if (response.body() != null && response.body().getStatus() == 1) {
                    // 检查修改的对象是否是“我自己”
                    if (member.getUid().equals(CommonDataUtil.getInstance().getUser().getResult().getUid())) {

                        // 1. 更新单例内存里的权限值
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult()
                                .setPermission(member.getPermission());

                        // 2. 发送权限更新事件
                        EventBus.getDefault().post(new UserPermissonUpdata());
                    }

                    // 更新原始数据模型（反向绑定）
                    syncOriginalContact();
                    // 返回上一页
                    removeSelf();
                } else {
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                closeLoadingFragment();
                showErrorToast();
            }
        });
    }



    /**
     * Copies member's fields back into originalContact, mirroring the copy made in initData, and
     * then calls updata on the listener if one is set.
     */
    private void syncOriginalContact() {
        originalContact.setCall(member.isCall());
        originalContact.setCall_info(member.isCall_info());
        originalContact.setCall_sys(member.isCall_sys());
        originalContact.setCall_sos(member.isCall_sos());
        originalContact.setContactid(member.getContactid());
        originalContact.setSms(member.isSms());
        originalContact.setSms_sys(member.isSms_sys());
        originalContact.setSms_sos(member.isSms_sos());
        originalContact.setSms_info(member.isSms_info());
        originalContact.setPush(member.isPush());
        originalContact.setPush_sos(member.isPush_sos());
        originalContact.setPush_info(member.isPush_info());
        originalContact.setPush_sys(member.isPush_sys());
        originalContact.setName(member.getName());
        originalContact.setPermission(member.getPermission());
        originalContact.setPhone(member.getPhone());
        originalContact.setPhoto(member.getPhoto());
        originalContact.setTime(member.getTime());
        originalContact.setType(member.getType());
        originalContact.setUid(member.getUid());

        if (callback != null) {
            callback.updata();
        }
    }

    /**
     * 30 and 20 have their own labels; every other value gets the guest label.
     */
    private String getPermissionName(int permission) {
        if (permission == 30) {
            return getResources().getString(R.string.change_permission_admin);
        } else if (permission == 20) {
            return getResources().getString(R.string.change_permission_user);
        } else {
            return getResources().getString(R.string.change_permission_guest);
        }
    }

    /**
     * Builds one chip. isAll picks a blue background over gray, and the text color is the same for
     * both. The text size comes from the textSize field, so initData must have run before this is
     * called.
     */
    public TextView createTabView(String text, boolean isAll) {

        TextView tempText = new TextView(getMainActivity());
        tempText.setText(StringUtils.s(text));
        tempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (isAll) {
            tempText.setBackgroundResource(R.drawable.dd_tab_corner_blue_bg);
            tempText.setTextColor(getResources().getColor(R.color.colorContacTabText));
        } else {
            tempText.setBackgroundResource(R.drawable.dd_tab_corner_gray_bg);
            tempText.setTextColor(getResources().getColor(R.color.colorContacTabText));
        }
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins is overwritten by the four direct assignments below, so the final margins are
        // 40 px left and right and 30 px top and bottom, with 30 px padding on every side. These
        // values are raw pixels, not scaled for screen density.
        layoutParams.setMargins(0, 10, 0, 10);
        tempText.setPadding(30, 30, 30, 30);


        layoutParams.bottomMargin = 30;
        layoutParams.topMargin = 30;
        layoutParams.leftMargin = 40;
        layoutParams.rightMargin = 40;
        tempText.setLayoutParams(layoutParams);
        return tempText;
    }


    /**
     * The chips are rebuilt on each entry, so they match member's flags at that moment, for
     * example after coming back from a detail screen.
     */
    @Override
    public void onEnterFragment() {
        super.onEnterFragment();

        refreshPermissionTabs();
    }


    /**
     * Unbinds after super, which releases the injected views. They must not be used once this has
     * run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * The hint depends only on whether member's phone number is empty. An empty number shows the
     * hint with the permission_no_sim_hint text; any other value hides it with GONE.
     */
    private void updateNoSimHint() {
        String hint = "";
        if (TextUtils.isEmpty(member.getPhone())) {
            hint = getResources().getString(R.string.permission_no_sim_hint);
        }
        if (TextUtils.isEmpty(hint)) {
            permissionNoSimHint.setVisibility(View.GONE);
        } else {
            permissionNoSimHint.setVisibility(View.VISIBLE);
            permissionNoSimHint.setLocalText(hint);
        }
    }
}
