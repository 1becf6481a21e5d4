/*
 * Shows the device's phone contacts as a searchable list and returns the checked ones to a
 * listener. initData starts an RxJava load that runs getAllContacts on an IO thread. Back on the
 * main thread, the result is stored in contactList, an adapter is built, and the current search
 * text is applied. Each edit of the search box calls filterContacts, which gives the adapter a
 * matching subset while contactList stays whole. toSave walks the full contactList, turns each
 * checked bean into a name/phone map, passes the list to the callback and removes the fragment.
 */
package com.syvazo.module.settting.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.ContactBean;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.main.view.MainActivity;
import com.syvazo.module.settting.adapter.ContactsPickerAdapterNew;
import com.syvazo.ui.LocalTextView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsPickerFragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.contact_picker_listview)
    ListView lvContact;
    private ContactsPickerAdapterNew adapter;
    @BindView(R.id.contact_search)
    EditText contactSearch;
    /**
     * Full, unfiltered load result. It is null until onNext runs, so filterContacts and toSave
     * skip their work before then.
     */
    private ArrayList<ContactBean> contactList;
    /**
     * Receives the checked contacts from toSave. When it is null, pressing save only removes the
     * fragment.
     */
    private SelectListener callBack;

    public static ContactsPickerFragment newInstance() {
        ContactsPickerFragment fragment = new ContactsPickerFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.contact_picker_layout, container, false);
        // Binding must come before initView and initData, because both read the @BindView fields.
        // The Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        initView(contentView, savedInstanceState);
        initData();

        return contentView;
    }

    /**
     * Does nothing until the load has set adapter and contactList. An empty key restores the full
     * list. Otherwise it keeps, in their original order, the beans whose isContains(key) is true;
     * for example, 3 loaded beans with 1 match leave 1 row.
     */
    private void filterContacts(String key) {
        if (adapter == null || contactList == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            adapter.refreshList(contactList);
        } else {
            ArrayList<ContactBean> newList = new ArrayList<>();
            int size = contactList.size();
            for (int i = 0; i < size; i++) {
                ContactBean contactBean = contactList.get(i);
                if (contactBean.isContains(key)) {
                    newList.add(contactBean);
                }
            }
            adapter.refreshList(newList);
            // The list is scrolled back to the top only after narrowing, so the first matches are
            // visible.
            lvContact.scrollTo(0, 0);
        }
    }


    /**
     * Static and synchronous, so it blocks the calling thread; initData reaches it through
     * loadContacts on an IO scheduler. Contacts whose HAS_PHONE_NUMBER is 0 are skipped. Each
     * phone row adds its own ContactBean, so a contact with two numbers gives two beans with the
     * same name. If the contacts query returns null, the list comes back empty.
     */
    public static ArrayList<ContactBean> getAllContacts(Context context) {
        // 100 is only an initial capacity; the list grows past it as needed.
        ArrayList<ContactBean> listContacts = new ArrayList<>(100);
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(Uri.parse("content://com.android.contacts/contacts"),
                null, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The id and name column indexes are looked up once, before the row loop.
                    int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    do {
                        String id = cursor.getString(idIndex);
                        String name = cursor.getString(nameIndex);
                        int pNum = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (pNum > 0) {
                            // Phone rows are narrowed to the current contact by its _ID.
                            Cursor cursor2 = resolver.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
                                    null,
                                    null);
                            // An exception while reading one contact's numbers ends only that
                            // contact's numbers; the outer loop goes on to the next contact. The
                            // finally block closes cursor2 in either case.
                            try {
                                if (cursor2 != null && cursor2.moveToFirst()) {
                                    do {
                                        String phoneNumber = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                        listContacts.add(new ContactBean(phoneNumber, name));
                                    } while (cursor2.moveToNext());
                                }
                            } catch (Exception e) {
                            } finally {
                                if (cursor2 != null) {
                                    cursor2.close();
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                // An exception in the outer walk stops it, and the beans gathered so far are still
                // returned after the cursor is closed here.
                if (cursor != null) {
                    cursor.close();
                }
            }


        }


        return listContacts;
    }

    /**
     * Runs from the left bar button. If nothing is checked, the callback still gets an empty list.
     * The fragment is removed whether or not the callback runs.
     */
    @OnClick(R.id.common_bar_left)
    public void toSave() {
        if (callBack != null && contactList != null) {
            ArrayList<HashMap<String, String>> selectList = new ArrayList<>();
            int size = contactList.size();
            for (int i = 0; i < size; i++) {
                ContactBean bean = contactList.get(i);
                if (bean.isCheck) {
                    // Capacity 4 is enough for the two keys, "name" and "phone".
                    HashMap<String, String> contactInfo = new HashMap<>(4);
                    contactInfo.put("name", bean.getName());
                    contactInfo.put("phone", bean.getPhone());
                    selectList.add(contactInfo);
                }
            }
            callBack.onSelect(selectList);
        }
        removeSelf();
    }

    public SelectListener getCallBack() {
        return callBack;
    }

    public void setCallBack(SelectListener callBack) {
        this.callBack = callBack;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(R.string.contact_add_input));
        showLoadingFragment(1);
        // bindToLifecycle ends the subscription with the fragment's lifecycle. The loading screen
        // opened just above is closed in the subscriber.
        Observable.<ArrayList<ContactBean>>create(this::loadContacts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ArrayList<ContactBean>>bindToLifecycle())
                .subscribe(new Subscriber<ArrayList<ContactBean>>() {
                    @Override
                    public void onCompleted() {
                        // The loading screen is closed only when the host is MainActivity, on
                        // completion or on error.
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).closeLoadingFragment();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).closeLoadingFragment();
                        }
                        showErrorToast();
                    }

                    @Override
                    public void onNext(ArrayList<ContactBean> contactBeans) {
                        // The adapter is created only here; until onNext runs, adapter is null, so
                        // filterContacts does nothing earlier and the typed key is applied now.
                        contactList = contactBeans;
                        adapter = new ContactsPickerAdapterNew(contactBeans);
                        lvContact.setAdapter(adapter);
                        filterContacts(contactSearch.getText().toString());

                    }
                });

        // Text typed before the load finishes reaches filterContacts while adapter is still null,
        // so it is ignored then and applied later by onNext.
        contactSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterContacts(editable.toString());
            }
        });
    }

    /**
     * Emits the whole contact list once, then completes. getDelegateActivity supplies the Context
     * for the provider queries.
     */
    private void loadContacts(Subscriber<? super ArrayList<ContactBean>> subscriber) {
        subscriber.onNext(getAllContacts(getDelegateActivity()));
        subscriber.onCompleted();
    }

    @OnClick(R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    /**
     * The list given to onSelect holds one map per checked contact, each with the keys "name" and
     * "phone".
     */
    public interface SelectListener {
        void onSelect(ArrayList<HashMap<String, String>> selectList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and detaches the bar button listeners.
        unbinder.unbind();
    }
}
