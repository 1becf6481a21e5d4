/*
 * Shows a form for adding a contact to the current device or editing an existing one: name, phone
 * zone, phone number, and SMS and call switches with category tabs. newInstance stores the add
 * flag and the contact in the arguments. initData runs from onCreateView after view binding, reads
 * those arguments, builds the working copy member and fills the views. The switches write into
 * member, member is passed to ChoosePushFragment, and the tabs are rebuilt from member on init and
 * again whenever this fragment is entered. Saving joins the zone code and number into one phone
 * string, then either posts a new contact or sends member as a modification. On success the
 * fragment notifies the callback and removes itself.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.config.ServerConfig;
import com.syvazo.dinnet.R;
import com.syvazo.model.ContactItem;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.interfaces.ContactsOperationCallback;
import com.syvazo.ui.FlowLayout;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//联系人编辑添加
public class ContactsEditFragment extends BaseFragment implements ChoosePhoneZoneFragment.IChoosePhoneZoneCallBack {

    /**
     * Read from the arguments in initData. It chooses between the add and modify requests in
     * toSave and controls whether the delete button is shown.
     */
    private boolean isAdd;
    /**
     * The caller's item, deserialized from the arguments. Edits go to member instead, and this
     * object is only overwritten by copyMemberToContact after the server accepts a modification.
     */
    private ContactItem contact;
    /**
     * Working copy that the switches and the push-choice screen act on. The modify request sends
     * it whole; the add request reads only its call and SMS flags.
     */
    private ContactItem member;
    /**
     * Pixel size loaded in initData. createTabView applies it with COMPLEX_UNIT_PX, so no further
     * density scaling happens.
     */
    private int tabTextSize;
    /**
     * Optional listener; every use is guarded by a null check.
     */
    private ContactsOperationCallback callBack;

    @BindView(R.id.common_title_bar)
    RelativeLayout common_title_bar;

    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    ImageView common_bar_back;

    @BindView(R.id.common_bar_left)
    ImageView common_bar_left;


    @BindView(R.id.common_bar_title)
    LocalTextView common_bar_title;


    @BindView(R.id.contact_editlayout)
    RelativeLayout contact_editlayout;


    @BindView(R.id.contact_edit_phone)
    RelativeLayout contact_edit_phone;

    @BindView(R.id.change_phone_zone_icon)
    ImageView change_phone_zone_icon;

    @BindView(R.id.contact_edit_phone_zone_layout)
    RelativeLayout contact_edit_phone_zone_layout;

    @BindView(R.id.contact_edit_phone_zone)
    EditText contact_edit_phone_zone;

    @BindView(R.id.change_phone_zone_line)
    View change_phone_zone_line;

    @BindView(R.id.change_phone_zone_next)
    ImageView change_phone_zone_next;

    @BindView(R.id.contact_edit_name)
    EditText contact_edit_name;

    @BindView(R.id.change_phone_user_icon)
    ImageView change_phone_user_icon;

    @BindView(R.id.change_phone_user_line)
    View change_phone_user_line;

    @BindView(R.id.change_phone)
    EditText etChangePhone;

    @BindView(R.id.change_phone_icon)
    ImageView change_phone_icon;

    @BindView(R.id.change_phone_line)
    View change_phone_line;

    @BindView(R.id.contact_edit_delete)
    LocalCustomButton contact_edit_delete;

    @BindView(R.id.contact_push_setting_layout)
    RelativeLayout contact_push_setting_layout;

    @BindView(R.id.permission_sms_text)
    LocalTextView permission_sms_text;

    @BindView(R.id.permission_sms_switch)
    IOSSwitch permission_sms_switch;

    @BindView(R.id.permission_sms_layout)
    LinearLayout permission_sms_layout;

    @BindView(R.id.permission_sms_detail_text)
    LocalTextView permission_sms_detail_text;

    @BindView(R.id.permission_sms_menu)
    LinearLayout permission_sms_menu;

    @BindView(R.id.permission_sms_flowlayout)
    FlowLayout permission_sms_flowlayout;


    @BindView(R.id.permission_phone_text)
    LocalTextView permission_phone_text;

    @BindView(R.id.permission_phone_switch)
    IOSSwitch permission_phone_switch;

    @BindView(R.id.permission_phone_layout)
    LinearLayout permission_phone_layout;

    @BindView(R.id.permission_phone_detail_text)
    LocalTextView permission_phone_detail_text;

    @BindView(R.id.permission_phone_menu)
    LinearLayout permission_phone_menu;

    @BindView(R.id.permission_phone_flowlayout)
    FlowLayout permission_phone_flowlayout;


    @BindView(R.id.permission_no_sim_hint)
    LocalTextView permission_no_sim_hint;

    private Unbinder unbinder;
    /**
     * Zone name from the last onResult. It starts empty, so before any pick the zone picker
     * receives only the code and the separator.
     */
    private String phoneZoneSuffix = "";


    /**
     * The keys "isAdd" and "data" must match the ones initData reads. initData treats a null
     * contact as a new entry with default flags.
     */
    public static ContactsEditFragment newInstance(boolean isAdd, ContactItem contact) {
        ContactsEditFragment fragment = new ContactsEditFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAdd", isAdd);
        bundle.putSerializable("data", contact);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.contacts_edit_layout, container, false);
        // Binding has to happen before initData, because initData reads and configures the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Only a non-empty phone number is required; the name may be blank. The loading fragment shown
     * here is closed by the request callbacks on every outcome.
     */
    @OnClick(R.id.common_bar_left)
    public void toSave() {
        if (!hasPhoneNumber()) {
            showErrorToast();
            return;
        }

        showTimeOutLoadinFramgment();
        if (isAdd) {
            toAddContact();
        } else {
            modifyContact();
        }
    }

    @OnClick(R.id.contact_edit_delete)
    public void toDelete() {
        // Asks for confirmation, then deletes by the id of the contact passed in. The delete
        // button is only visible in edit mode.
        ConfirmDialog.createBuilder(getDelegateActivity()).setOk(StringUtils.translate(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_yes)))
                .setCancel(StringUtils.translate(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_no)))
                .setContent(StringUtils.translate(getResources().getString(com.rinfon.bridge.R.string.smart_plugs_list_delete_confirm)))
                .setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        showTimeOutLoadinFramgment();
                        ServerApi.getApi().getDeleteContactsCall(CommonDataUtil.getInstance().getCurrentDeviceId(), contact.getContactid())
                                .enqueue(new Callback<StringResponseEntry>() {
                                    @Override
                                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                                        closeLoadingFragment();
                                        // Only a body with status 1 counts as success; a null body
                                        // or any other status shows the error toast.
                                        if (response.body() != null && response.body().getStatus() == 1) {
                                            if (callBack != null) {
                                                // The original contact object is handed back so the
                                                // list can drop that exact entry.
                                                callBack.deletItem(contact);
                                            }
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

    private boolean hasPhoneNumber() {
        // TextUtils.isEmpty is true for null or zero length, so a number made only of spaces still
        // passes.
        return !TextUtils.isEmpty(etChangePhone.getText());
    }


    /**
     * Builds a one-element JSON array for the new contact and posts it for the current device.
     */
    private void toAddContact() {

        String phone = "";
        // When the zone field shows the translated "Default" label, the number is sent alone.
        // Otherwise the field reads "code name" and only the token before the first space is kept,
        // e.g. "+44 United Kingdom" with "5551234" gives "+44 5551234".
        if (StringUtils.translate("Default").equals(contact_edit_phone_zone.getText().toString())) {
            phone = etChangePhone.getText().toString();
        } else {
            phone = contact_edit_phone_zone.getText().toString().split(" ")[0]+" "+etChangePhone.getText().toString();
        }
        // The request carries an array even for a single contact. Only the name, the phone and the
        // eight call and SMS flags are put in it.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("name", contact_edit_name.getText().toString());
            object.put("phone", phone);
            object.put("call_sys", member.isCall_sys());
            object.put("call_info", member.isCall_info());
            object.put("call_sos", member.isCall_sos());
            object.put("sms_sys", member.isSms_sys());
            object.put("sms_info", member.isSms_info());
            object.put("sms_sos", member.isSms_sos());
            object.put("call", member.isCall());
            object.put("sms", member.isSms());
            array.put(object);

        } catch (JSONException e) {
            e.printStackTrace();
            closeLoadingFragment();
            showErrorToast();
        }


        // The array is serialized to its JSON text and sent with the current device id.
        ServerApi.getApi().getAddmulticontactmanually(CommonDataUtil.getInstance().getCurrentDeviceId(), array.toString())
                .enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                        closeLoadingFragment();
                        if (response.body() != null && response.body().getStatus() == 1) {
                            if (callBack != null) {
                                // No local object exists for the new entry, so the list is asked
                                // to reload instead of being updated in place.
                                callBack.reload();
                            }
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
     * Writes the composed phone and the name into member, then sends member. It still holds the
     * contactid copied in initData, which ties the request to the stored record.
     */
    private void modifyContact() {
        String phone = "";
        // Same zone-and-number composition as toAddContact, so both paths produce "code number" or
        // the bare number.
        if (StringUtils.translate("Default").equals(contact_edit_phone_zone.getText().toString())) {
            phone = etChangePhone.getText().toString();
        } else {
            phone = contact_edit_phone_zone.getText().toString().split(" ")[0]+" "+etChangePhone.getText().toString();
        }
        member.setPhone(phone);
        member.setName(contact_edit_name.getText().toString());
        ServerApi.getApi().getModifycontactmanually(CommonDataUtil.getInstance().getCurrentDeviceId(), member)
                .enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                        closeLoadingFragment();
                        if (response.body() != null && response.body().getStatus() == 1) {
                            // Only after the server accepts the change is the caller's contact
                            // overwritten. A failed request leaves that object untouched.
                            copyMemberToContact();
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

    @Override
    public void initData() {
        tabTextSize = getMainActivity().getResources().getDimensionPixelSize(com.rinfon.bridge.R.dimen.textSmallSize);
        common_bar_title.setLocalText(getResources().getString(com.rinfon.bridge.R.string.contact_header_other));
        String  phoneHint = StringUtils.translate(getResources().getString(com.rinfon.bridge.R.string.change_phone_zone_hint));
        contact_edit_phone_zone.setHint(phoneHint);
        etChangePhone.setHint(StringUtils.translate(getResources().getString(com.rinfon.bridge.R.string.change_phone_hint)));
        contact_edit_name.setHint(StringUtils.translate(getResources().getString(com.rinfon.bridge.R.string.contact_edit_name)));
        permission_sms_text.setLocalText(getResources().getString(com.rinfon.bridge.R.string.contact_push_sms));
        contact_edit_delete.setLocalText(getResources().getString(com.rinfon.bridge.R.string.contact_edit_delete));
        permission_phone_text.setLocalText(getResources().getString(com.rinfon.bridge.R.string.contact_push_phone));
        permission_sms_detail_text.setLocalText(getResources().getString(com.rinfon.bridge.R.string.contact_detail_text));
        permission_phone_detail_text.setLocalText(getResources().getString(com.rinfon.bridge.R.string.contact_detail_text));
        permission_no_sim_hint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.permission_no_sim_hint));
        contact = (ContactItem) getArguments().getSerializable("data");
        member = new ContactItem();
        // Copies every field, so edits made on the form do not reach the caller's object until a
        // save succeeds.
        if (contact != null) {
            member.setCall(contact.isCall());
            member.setCall_info(contact.isCall_info());
            member.setCall_sys(contact.isCall_sys());
            member.setCall_sos(contact.isCall_sos());
            member.setContactid(contact.getContactid());
            member.setSms(contact.isSms());
            member.setSms_sys(contact.isSms_sys());
            member.setSms_sos(contact.isSms_sos());
            member.setSms_info(contact.isSms_info());
            member.setPush(contact.isPush());
            member.setPush_sos(contact.isPush_sos());
            member.setPush_info(contact.isPush_info());
            member.setPush_sys(contact.isPush_sys());
            member.setName(contact.getName());
            member.setPermission(contact.getPermission());
            member.setPhone(contact.getPhone());
            member.setPhoto(contact.getPhoto());
            member.setTime(contact.getTime());
            member.setType(contact.getType());
            member.setUid(contact.getUid());
        } else {
            // Defaults for a new contact: calls off, SMS on with only the SOS category set.
            // refreshPermissionTabs then shows a single SOS tab under SMS and the empty tab under
            // calls.
            member.setCall(false);
            member.setCall_info(false);
            member.setCall_sys(false);
            member.setCall_sos(false);
            member.setSms(true);
            member.setSms_sys(false);
            member.setSms_sos(true);
            member.setSms_info(false);
        }

        permission_no_sim_hint.setVisibility(View.GONE);

        // Each category menu is shown only while its channel switch is on.
        updateSmsMenuVisibility(member.isSms());

        updatePhoneMenuVisibility(member.isCall());
        refreshPermissionTabs();

        // Both detail texts open ChoosePushFragment with member itself. When this fragment is
        // shown again, onEnterFragment redraws the tabs from member.
        permission_phone_detail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosePushFragment fragment = ChoosePushFragment.newInstance(member, 3);
                getDelegateActivity().addCommonFragment(fragment);
            }
        });
        permission_sms_detail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosePushFragment fragment = ChoosePushFragment.newInstance(member, 2);
                getDelegateActivity().addCommonFragment(fragment);
            }
        });
        isAdd = getArguments().getBoolean("isAdd");
        if (isAdd) {
            contact_edit_delete.setVisibility(View.GONE);
            // In add mode the zone field starts from ServerConfig.defaultZone.
            contact_edit_phone_zone.setText(ServerConfig.defaultZone);
        } else {
            contact_edit_delete.setVisibility(View.VISIBLE);
            if (contact != null) {
                String phone = contact.getPhone();
                // A stored phone in "code number" form is split at the first space. The code is
                // looked up in phoneZoneCodes, and the entry at the same index of phoneZoneNames
                // forms the shown text "code name". If no code matches, the zone field keeps its
                // previous text.
                if (phone.contains(" ")) {
                    String zoneName = phone.split(" ")[0];
                    for (int i = 0; i < ChoosePhoneZoneFragment.phoneZoneCodes.length; i++) {
                        if (zoneName.equals(ChoosePhoneZoneFragment.phoneZoneCodes[i])) {
                            contact_edit_phone_zone.setText(zoneName+" "+ChoosePhoneZoneFragment.phoneZoneNames[i]);
                            break;
                        }
                    }
                    // Keeps everything after the first space and removes all spaces, e.g. "+44 555
                    // 1234" becomes "5551234".
                    phone = phone.substring(phone.indexOf(" ")).replace(" ","");
                    etChangePhone.setText(phone);
                } else {
                    // A phone with no space is shown under the translated "Default" label. Both
                    // save paths recognise that label and send the number without a zone.
                    contact_edit_phone_zone.setText(StringUtils.translate("Default"));
                    etChangePhone.setText(contact.getPhone());
                }

                contact_edit_name.setText(contact.getName());
            }
        }
        // The switches start from member's flags. Their listeners write each change back into
        // member and toggle the matching menu.
        permission_sms_switch.setOn(member.isSms());
        permission_phone_switch.setOn(member.isCall());
        permission_sms_switch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isChecked) {
                member.setSms(isChecked);
                updateSmsMenuVisibility(isChecked);
            }

        });
        permission_phone_switch.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isChecked) {
                member.setCall(isChecked);
                updatePhoneMenuVisibility(isChecked);
            }
        });
        // Opens the picker when the finger lifts. Returning true consumes every touch event, so
        // the EditText never handles touches itself.
        contact_edit_phone_zone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toChoosePhoneZone();
                }
                return true;
            }
        });
    }

    /**
     * Passes the current selection to the picker: the zone code (or the whole "Default" label),
     * then zoneSeparator, then the last picked name. For example, "+44 United Kingdom" with suffix
     * "United Kingdom" becomes "+44", the separator and "United Kingdom".
     */
    public void toChoosePhoneZone() {

        String phoneZone = contact_edit_phone_zone.getText().toString();
        if (!StringUtils.translate("Default").equals(contact_edit_phone_zone.getText().toString())) {
            phoneZone = contact_edit_phone_zone.getText().toString().split(" ")[0];
        }
        phoneZone += ChoosePhoneZoneFragment.zoneSeparator+phoneZoneSuffix;

        ChoosePhoneZoneFragment fragment = ChoosePhoneZoneFragment.newInstance(phoneZone);
        // The chosen zone comes back through onResult.
        fragment.setCallBack(this);
        getDelegateActivity().addCommonFragment(fragment);
    }

    @OnClick({R.id.common_bar_back})
    public void close() {
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references once the view hierarchy is gone.
        unbinder.unbind();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden menu takes no layout space.
     */
    private void updateSmsMenuVisibility(boolean isChecked) {
        if (isChecked) {
            permission_sms_menu.setVisibility(View.VISIBLE);
        } else {
            permission_sms_menu.setVisibility(View.GONE);
        }
    }

    private void updatePhoneMenuVisibility(boolean isChecked) {
        if (isChecked) {
            permission_phone_menu.setVisibility(View.VISIBLE);
        } else {
            permission_phone_menu.setVisibility(View.GONE);
        }
    }


    /**
     * Runs when this fragment comes back to the front, e.g. after ChoosePushFragment closes, so
     * tabs reflect any flag changes on member.
     */
    @Override
    public void onEnterFragment() {
        super.onEnterFragment();
        refreshPermissionTabs();
    }

    /**
     * For each channel there are three outcomes. All three category flags set gives one
     * highlighted "all" tab; none set gives one "empty" tab. Otherwise there is one gray tab per
     * set flag, in the order info, sys, sos. The SMS tabs use the same category labels as the call
     * tabs.
     */
    private void refreshPermissionTabs() {
        // Both layouts are cleared first, because this runs on init and on every re-entry and
        // would otherwise stack duplicate tabs.
        permission_sms_flowlayout.removeAllViews();
        permission_phone_flowlayout.removeAllViews();
        if (member.isSms_info() && member.isSms_sos() && member.isSms_sys()) {
            permission_sms_flowlayout.addView(createTabView(getResources().getString(com.rinfon.bridge.R.string.contact_push_all), true));
        } else if (!member.isSms_info() && !member.isSms_sos() && !member.isSms_sys()) {
            permission_sms_flowlayout.addView(createTabView(getResources().getString(com.rinfon.bridge.R.string.contact_push_empty), false));
        } else {
            if (member.isSms_info()) {
                permission_sms_flowlayout.addView(createTabView(getResources().getString(com.rinfon.bridge.R.string.contact_push_call_info), false));
            }
            if (member.isSms_sys()) {
                permission_sms_flowlayout.addView(createTabView(getResources().getString(com.rinfon.bridge.R.string.contact_push_call_sys), false));
            }
            if (member.isSms_sos()) {
                permission_sms_flowlayout.addView(createTabView(getResources().getString(com.rinfon.bridge.R.string.contact_push_call_sos), false));
            }
        }
        if (member.isCall_info() && member.isCall_sos() && member.isCall_sys()) {
            permission_phone_flowlayout.addView(createTabView(getResources().getString(com.rinfon.bridge.R.string.contact_push_all), true));
        } else if (!member.isCall_info() && !member.isCall_sos() && !member.isCall_sys()) {
            permission_phone_flowlayout.addView(createTabView(getResources().getString(com.rinfon.bridge.R.string.contact_push_empty), false));
        } else {
            if (member.isCall_info()) {
                permission_phone_flowlayout.addView(createTabView(getResources().getString(com.rinfon.bridge.R.string.contact_push_call_info), false));
            }
            if (member.isCall_sys()) {
                permission_phone_flowlayout.addView(createTabView(getResources().getString(com.rinfon.bridge.R.string.contact_push_call_sys), false));
            }
            if (member.isCall_sos()) {
                permission_phone_flowlayout.addView(createTabView(getResources().getString(com.rinfon.bridge.R.string.contact_push_call_sos), false));
            }

        }
    }

    /**
     * isAll only changes the background, blue for the "all" tab and gray otherwise; the text
     * colour is the same in both cases. The label passes through StringUtils.translate before it
     * is shown.
     */
    public TextView createTabView(String name, boolean isAll) {
        TextView item = new TextView(getMainActivity());
        item.setText(StringUtils.translate(name));
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        if (isAll) {
            item.setBackgroundResource(R.drawable.dd_tab_corner_blue_bg);
            item.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorContacTabText));
        } else {
            item.setBackgroundResource(R.drawable.dd_tab_corner_gray_bg);
            item.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorContacTabText));
        }
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The four assignments below replace these values. The final margins are 30 px top and
        // bottom and 40 px left and right, with 30 px padding on every side, all in raw pixels.
        params.setMargins(0, 10, 0, 10);
        item.setPadding(30, 30, 30, 30);
        params.bottomMargin = 30;
        params.topMargin = 30;
        params.leftMargin = 40;
        params.rightMargin = 40;
        item.setLayoutParams(params);
        return item;
    }

    /**
     * Writes the saved values from member back onto the caller's contact after a successful
     * modification, then asks the callback to refresh. The push flags are not among the fields
     * copied.
     */
    private void copyMemberToContact() {
        contact.setCall(member.isCall());
        contact.setCall_info(member.isCall_info());
        contact.setCall_sys(member.isCall_sys());
        contact.setCall_sos(member.isCall_sos());
        contact.setContactid(member.getContactid());
        contact.setSms(member.isSms());
        contact.setSms_sys(member.isSms_sys());
        contact.setSms_sos(member.isSms_sos());
        contact.setSms_info(member.isSms_info());
        contact.setName(member.getName());
        contact.setPermission(member.getPermission());
        contact.setPhone(member.getPhone());
        contact.setPhoto(member.getPhoto());
        contact.setTime(member.getTime());
        contact.setType(member.getType());
        contact.setUid(member.getUid());
        if (callBack != null) {
            callBack.updata();
        }
    }

    @Override
    public void onResult(String code,String name) {
        // Shows "code name", the form that the save paths and toChoosePhoneZone split at the first
        // space. The name is kept in phoneZoneSuffix for the next time the picker opens.
        contact_edit_phone_zone.setText(code+" "+name);
        this.phoneZoneSuffix = name;
    }

    public ContactsOperationCallback getCallBack() {
        return callBack;
    }

    /**
     * Optional; it may be set after creation, since each use checks it for null at call time.
     */
    public void setCallBack(ContactsOperationCallback callBack) {
        this.callBack = callBack;
    }
}
