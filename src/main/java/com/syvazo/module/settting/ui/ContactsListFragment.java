/*
 * Shows the member contacts of the current device as a sectioned list and lets the user add, edit
 * or remove them. onCreateView binds the views and registers with EventBus, and onDestroyView
 * undoes both. onFinishAnim, reload and a successful add all fetch the contacts from the server,
 * and createListView rebuilds contactItems from the reply. Adding from the phone book goes through
 * a phone-zone dialog, then the contact picker, then addContacts. The zone dialog reopens whenever
 * the zone chooser reports back, either through onResult or a PhoneZoneCloseEvent. Edit and
 * permission screens report back through the ContactsOperationCallback methods, which change
 * contactItems in place and update the cached member total.
 */
package com.syvazo.module.settting.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.ContactItem;
import com.syvazo.model.ContactsDataV2;
import com.syvazo.model.DeleteMember;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.model.PhoneZoneCloseEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.UpdatePluginNumber;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.ContactsListAdapter;
import com.syvazo.module.settting.interfaces.ContactsOperationCallback;
import com.syvazo.ui.ActionSheet;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.TranslationUtil;
import com.rinfonchan.rinfon_annotations.annotations.Safer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsListFragment extends BaseFragment implements ContactsOperationCallback, ChoosePhoneZoneFragment.IChoosePhoneZoneCallBack {

    private Unbinder unbinder;

    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.contact_list_view)
    ListView contactListView;
    @BindView(R.id.contact_no_sim_hint)
    LocalTextView contactNoSimHint;
    private ContactsListAdapter adapter;
    /**
     * This list backs the adapter, so every row change must be followed by notifyDataSetChanged.
     * createListView clears it before rebuilding the rows.
     */
    private ArrayList<ContactItem> contactItems = new ArrayList<>();

    /**
     * Takes no arguments; the fragment reads everything it needs from CommonDataUtil and the
     * server once it is shown.
     */
    public static ContactsListFragment newInstance() {
        ContactsListFragment contactsListFragment = new ContactsListFragment();
        return contactsListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.contact_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        this.commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.device_managent_member_setting));
        this.contactNoSimHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.sim_hint));

    }

    /**
     * Reads the SIM flag from the cached MultiDataEntry. Any value other than 1 shows the no-SIM
     * hint, so a missing card and an unknown state look the same.
     */
    @Safer
    public void updataSIM() {
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSim() != 1) {
            this.contactNoSimHint.setVisibility(View.VISIBLE);
        } else {
            this.contactNoSimHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        showTimeOutLoadinFramgment();
        ServerApi.getApi().getListmemberContactsV2(CommonDataUtil.getInstance().getCurrentDeviceId()).enqueue(new Callback<ContactsDataV2>() {
            @Override
            public void onResponse(Call<ContactsDataV2> call, Response<ContactsDataV2> response) {
                closeLoadingFragment();
                updataSIM();
                ContactsDataV2 contactsDataV2 = response.body();
                if (contactsDataV2 != null && isAdded())
                    createListView(contactsDataV2);
            }

            @Override
            public void onFailure(Call<ContactsDataV2> call, Throwable t) {
                closeLoadingFragment();
                updataSIM();
            }
        });

    }

    @OnClick(R.id.common_bar_left)
    public void toAddContact() {
        ActionSheet.createBuilder(getDelegateActivity().getApplicationContext(),
                getDelegateActivity().getSupportFragmentManager())
                .setTitle(false)
                .setCancelButtonTitle(TranslationUtil.translate(getResources().getString(com.rinfon.bridge.R.string.device_management_add_cancel)))
                .setOtherButtonTitles(
                        TranslationUtil.translate(getResources().getString(com.rinfon.bridge.R.string.contact_add)),
                        TranslationUtil.translate(getResources().getString(com.rinfon.bridge.R.string.contact_add_input)))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                if (index == 0) {
                    ContactsEditFragment contactsEditFragment = ContactsEditFragment.newInstance(true, null);
                    contactsEditFragment.setCallBack(ContactsListFragment.this);
                    getDelegateActivity().addCommonFragment(contactsEditFragment);
                } else if (index == 1) {
                    // On Android 6 and later, READ_CONTACTS must be granted at runtime. Without
                    // it, this tap only sends the request with code 99 and returns, so the import
                    // does not continue here.
                    if (AppUtil.isMarshmallow()) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
                            requestPermissions(permissions, 99);
                            return;
                        }
                    }

                    // Presets the zone dialog from the user's own phone, which is kept as zone
                    // code, space, number. For example, "+1 5550100" splits into "+1" and
                    // "5550100". If "+1" sits at index i of phoneZoneCodes, the preset is "+1 "
                    // plus phoneZoneNames[i]. With no phone, a single token, or an unknown code,
                    // "" is passed and the dialog falls back to the first zone.
                    if (TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getPhone())) {
                        toShowPhoneZoneDialog("");
                    } else {
                        if (!TextUtils.isEmpty(CommonDataUtil.getInstance().getUser().getResult().getPhone())) {
                            //判断是否是在列表中的手机区号
                            String[] phone = CommonDataUtil.getInstance().getUser().getResult().getPhone().split(" ");
                            if (phone != null && phone.length >= 2) {
                                for (int i = 0; i < ChoosePhoneZoneFragment.phoneZoneCodes.length; i++) {
                                    if (phone[0].equals(ChoosePhoneZoneFragment.phoneZoneCodes[i])) {
                                        toShowPhoneZoneDialog(phone[0] + " " + ChoosePhoneZoneFragment.phoneZoneNames[i]);
                                        return;
                                    }
                                }
                            }
                            toShowPhoneZoneDialog("");
                        }
                    }


                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        }).show();
    }

    /**
     * An empty string falls back to the first entry of the two parallel zone arrays, so the dialog
     * always starts with a zone selected. The value is final so the listeners below can reuse it.
     */
    public void toShowPhoneZoneDialog(String str) {
        final String defaultPhoneZone = TextUtils.isEmpty(str) ? ChoosePhoneZoneFragment.phoneZoneCodes[0] + " " + ChoosePhoneZoneFragment.phoneZoneNames[0] : str;
        PhoneZoneDialog.createBuilder(getMainActivity())
                .setOk(getResources().getString(com.rinfon.bridge.R.string.change_phone_confirm))
                .setCancel(getResources().getString(com.rinfon.bridge.R.string.cancel))
                .setContent(getResources().getString(com.rinfon.bridge.R.string.change_phone_zone_hint))
                .setPhoneZoneValue(defaultPhoneZone).setOKListener(new PhoneZoneDialog.PhoneZoneListener() {
            @Override
            public void onOkClick(PhoneZoneDialog phoneZoneDialog, final String phoneZone) {
                // An empty zone leaves the dialog open and does nothing. Otherwise the chosen zone
                // is held by the picker callback and later prefixed to every picked number.
                if (TextUtils.isEmpty(phoneZone)) {
                    return;
                }
                phoneZoneDialog.dismiss();
                ContactsPickerFragment contactsPickerFragment = ContactsPickerFragment.newInstance();
                contactsPickerFragment.setCallBack(new ContactsPickerFragment.SelectListener() {
                    @Override
                    public void onSelect(ArrayList<HashMap<String, String>> list) {
                        addContacts(phoneZone, list);
                    }
                });
                getDelegateActivity().addCommonFragment(contactsPickerFragment);
            }

            @Override
            public void onPhoneZoneClick(PhoneZoneDialog phoneZoneDialog) {
                phoneZoneDialog.dismiss();
                ChoosePhoneZoneFragment choosePhoneZoneFragment = ChoosePhoneZoneFragment.newInstance(defaultPhoneZone, true);
                choosePhoneZoneFragment.setCallBack(ContactsListFragment.this);
                getDelegateActivity().addCommonFragment(choosePhoneZoneFragment);
            }
        })
                .preBuilder().show();
    }

    /**
     * Each picked entry is a map with "name" and "phone" keys. An empty list does nothing and
     * shows no loading view.
     */
    private void addContacts(final String phoneZone, final ArrayList<HashMap<String, String>> list) {
        Log.e(TAG, "toAddContacts: call back");

        if (list.size() > 0) {
            Log.e(TAG, "toAddContacts: call back  in");
            showTimeOutLoadinFramgment();

            // Builds one JSON object per contact. The phone becomes zone, a space, then the picked
            // number, which is the same form the user phone is split by above. Only sms and
            // sms_sos start out true, and every other notification flag starts out false.
            JSONArray arr = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", list.get(i).get("name"));
                    jsonObject.put("phone", phoneZone + " " + list.get(i).get("phone"));
                    jsonObject.put("call_sys", false);
                    jsonObject.put("call_info", false);
                    jsonObject.put("call_sos", false);
                    jsonObject.put("sms_sys", false);
                    jsonObject.put("sms_info", false);
                    jsonObject.put("sms_sos", true);
                    jsonObject.put("call", false);
                    jsonObject.put("sms", true);
                    arr.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeLoadingFragment();
                    showErrorToast();
                }
            }
            ServerApi.getApi().getAddmulticontactmanually(CommonDataUtil.getInstance().getCurrentDeviceId(), arr.toString()).enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                    closeLoadingFragment();
                    // Only status 1 counts as success. On success the list is fetched again, and
                    // the cached member total grows by the number picked, for example 3 plus 2
                    // picked gives 5. UpdatePluginNumber then tells subscribers that the total
                    // changed.
                    if (response.body() != null && response.body().getStatus() == 1) {
                        onFinishAnim();

                        MultiDataEntry.ResultBean.MemberSettingBean memberSettingBean = CommonDataUtil.getInstance().getMultiDataEntryResultBean().getMember_setting();
                        memberSettingBean.setMember_total(memberSettingBean.getMember_total() + list.size());
                        EventBus.getDefault().post(new UpdatePluginNumber());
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


    }

    @Safer
    private void createListView(ContactsDataV2 contactsDataV2) {
        contactItems.clear();
        if (contactsDataV2.getResult().getDevicecontacts().size() > 0) {
            ContactItem item = new ContactItem();
            item.setType(0);
            item.setName(TranslationUtil.translate(getResources().getString(com.rinfon.bridge.R.string.contact_header_main)));
            contactItems.clear();
            contactItems.add(item);
            for (int i = 0; i < contactsDataV2.getResult().getDevicecontacts().size(); i++) {
                item = new ContactItem();
                item.setType(1);
                item.setCall(contactsDataV2.getResult().getDevicecontacts().get(i).isCall());
                item.setSms(contactsDataV2.getResult().getDevicecontacts().get(i).isSms());
                item.setPush(contactsDataV2.getResult().getDevicecontacts().get(i).isPush());
                item.setPhone(contactsDataV2.getResult().getDevicecontacts().get(i).getPhone());
                item.setPhoto(contactsDataV2.getResult().getDevicecontacts().get(i).getPhoto());
                item.setUid(contactsDataV2.getResult().getDevicecontacts().get(i).getUid());
                item.setCall_info(contactsDataV2.getResult().getDevicecontacts().get(i).isCall_info());
                item.setCall_sos(contactsDataV2.getResult().getDevicecontacts().get(i).isCall_sos());
                item.setCall_sys(contactsDataV2.getResult().getDevicecontacts().get(i).isCall_sys());
                item.setPush_info(contactsDataV2.getResult().getDevicecontacts().get(i).isPush_info());
                item.setPush_sos(contactsDataV2.getResult().getDevicecontacts().get(i).isPush_sos());
                item.setPush_sys(contactsDataV2.getResult().getDevicecontacts().get(i).isPush_sys());
                item.setSms_info(contactsDataV2.getResult().getDevicecontacts().get(i).isSms_info());
                item.setSms_sos(contactsDataV2.getResult().getDevicecontacts().get(i).isSms_sos());
                item.setSms_sys(contactsDataV2.getResult().getDevicecontacts().get(i).isSms_sys());
                item.setPermission(contactsDataV2.getResult().getDevicecontacts().get(i).getPermission());
                // Device contacts carry no separate name field here, so the uid is shown as the
                // name.
                item.setName(contactsDataV2.getResult().getDevicecontacts().get(i).getUid());
                contactItems.add(item);
            }


        }

        if (contactsDataV2.getResult().getUsercontacts().size() > 0) {
            ContactItem item = new ContactItem();
            item.setType(0);
            item.setName(TranslationUtil.translate(getResources().getString(com.rinfon.bridge.R.string.contact_header_other)));
            contactItems.add(item);
            for (int i = 0; i < contactsDataV2.getResult().getUsercontacts().size(); i++) {
                item = new ContactItem();
                item.setType(2);
                item.setCall(contactsDataV2.getResult().getUsercontacts().get(i).isCall());
                item.setSms(contactsDataV2.getResult().getUsercontacts().get(i).isSms());
                item.setPhone(contactsDataV2.getResult().getUsercontacts().get(i).getPhone());
                item.setContactid(contactsDataV2.getResult().getUsercontacts().get(i).getContactid());
                item.setName(contactsDataV2.getResult().getUsercontacts().get(i).getName());
                item.setTime(contactsDataV2.getResult().getUsercontacts().get(i).getTime());
                item.setCall_info(contactsDataV2.getResult().getUsercontacts().get(i).isCall_info());
                item.setCall_sos(contactsDataV2.getResult().getUsercontacts().get(i).isCall_sos());
                item.setCall_sys(contactsDataV2.getResult().getUsercontacts().get(i).isCall_sys());
                item.setSms_info(contactsDataV2.getResult().getUsercontacts().get(i).isSms_info());
                item.setSms_sos(contactsDataV2.getResult().getUsercontacts().get(i).isSms_sos());
                item.setSms_sys(contactsDataV2.getResult().getUsercontacts().get(i).isSms_sys());
                item.setContactid(contactsDataV2.getResult().getUsercontacts().get(i).getContactid());
                contactItems.add(item);
            }

        }

        // A new adapter is built on each rebuild, which replaces any earlier one held by updata
        // and deletItem.
        adapter = new ContactsListAdapter(getDelegateActivity(), contactItems);
        contactListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }


    @OnItemClick(R.id.contact_list_view)
    public void toItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (contactItems.get(position).getType() == 0) {
            return;
        }

        if (contactItems.get(position).getType() == 1) {
            // Counts rows across the whole list, headers and user rows included, whose permission
            // equals 30. The count goes to the permission screen along with the clicked row.
            int manage = 0;
            for (ContactItem r : contactItems) {
                if (r.getPermission() == 30) {
                    manage++;
                }
            }

            ChangePermissionFragment changePermissionFragment = ChangePermissionFragment.newInstance(contactItems.get(position), manage);
            changePermissionFragment.setCallback(this);
            getDelegateActivity().addCommonFragment(changePermissionFragment);
        } else if (contactItems.get(position).getType() == 2) {
            ContactsEditFragment contactsEditFragment = ContactsEditFragment.newInstance(false, contactItems.get(position));
            contactsEditFragment.setCallBack(this);
            getDelegateActivity().addCommonFragment(contactsEditFragment);

        }
    }


    @OnClick(R.id.common_bar_back)
    public void close() {
        getDelegateActivity().removeCommonFragmentAndData(this, true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void reload() {
        this.onFinishAnim();
    }

    @Override
    public void updata() {
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 10 || CommonDataUtil.getInstance().getMultiDataEntry()
                .getResult().getPermission() == 20) {
            this.removeSelf();
            this.getMainActivity().smoothToHome();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deletItem(ContactItem contactItem) {
        contactItems.remove(contactItem);
        if (contactItem.getType() == 2 && contactItems.get(contactItems.size() - 1).getType() == 0) {
            contactItems.remove(contactItems.get(contactItems.size() - 1));
        }
        adapter.notifyDataSetChanged();

        MultiDataEntry.ResultBean.MemberSettingBean memberSettingBean = CommonDataUtil.getInstance().getMultiDataEntryResultBean().getMember_setting();
        memberSettingBean.setMember_total(memberSettingBean.getMember_total() - 1);
        EventBus.getDefault().post(new DeleteMember());
    }

    @Override
    public void onResult(String code, String name) {
        toShowPhoneZoneDialog(code + " " + name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhoneZoneCloseEvent phoneZoneCloseEvent) {
        toShowPhoneZoneDialog(phoneZoneCloseEvent.value);
    }
}
