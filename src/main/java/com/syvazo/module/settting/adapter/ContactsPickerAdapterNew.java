/*
 * Keeps the check state on each ContactBean rather than in the adapter, so it survives scrolling
 * and list swaps. getView draws the mark from the bean and attaches a row listener that flips the
 * flag and redraws only that mark.
 */
package com.syvazo.module.settting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.model.ContactBean;

import java.util.ArrayList;

/**
 * List adapter for the phone contacts picker; each row shows a name and a number, and a tap on
 * the row checks or unchecks that contact (ContactBean.isCheck).
 */
public class ContactsPickerAdapterNew extends BaseAdapter {

    private ArrayList<ContactBean> mData;

    public ContactsPickerAdapterNew(ArrayList<ContactBean> data) {
        this.mData = data;
    }

    /**
     * Shows another list (a filtered one); the beans are shared, so their checks are kept.
     */
    public void refreshList(ArrayList<ContactBean> data) {
        // The previous list is dropped, and the new one is used as given, without a copy.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with the parent's context, so the adapter needs no activity reference.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_picker_item, parent, false);
        }
        final ContactBean bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.contact_picker_item_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.contact_picker_item_phone)).setText(bean.getPhone());
        final ImageView check = (ImageView) convertView.findViewById(R.id.contact_picker_item_check);
        check.setImageResource(bean.isCheck ? R.drawable.btn_setting_choose_sel : R.drawable.btn_setting_choose_nor);
        // A new listener is attached on every call, so a recycled row always toggles the bean it
        // now shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.isCheck = !bean.isCheck;
                // Only this row's image is updated; no notifyDataSetChanged is needed, because the
                // bean and the view already agree.
                check.setImageResource(bean.isCheck ? R.drawable.btn_setting_choose_sel : R.drawable.btn_setting_choose_nor);
            }
        });
        return convertView;
    }
}
