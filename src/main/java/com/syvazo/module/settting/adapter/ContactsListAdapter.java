/*
 * Drives a ListView of contacts from a flat list of ContactItem, where each item's type picks its
 * row: 0 a section header, 1 a member row and 2 a local contact row. Member and local rows share
 * one layout and ViewHolder. Member rows show an avatar, a delivery-channel summary, a permission
 * icon and a phone indicator. Local rows hide those views and show only a name and a phone. Each
 * row keeps its holder in the view tag for recycling, and the adapter holds the caller's list, so
 * remove() changes that list in place.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.util.AvatarUtils;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Translator;
import com.syvazo.model.ContactItem;
import com.syvazo.ui.CircularView;
import com.syvazo.ui.TextDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rinfon.bridge.R;

import java.util.ArrayList;

public class ContactsListAdapter extends BaseAdapter {


    private Activity mActivity;
    private ArrayList<ContactItem> mData;

    /**
     * Two color resources chosen by position parity on member rows: position 0 gets the first, 1
     * the second, 2 the first again.
     */
    private int[] backgroundColors = new int[]{R.color.colorMainFragmentListViewItemBG_1, R.color.colorMainFragmentListViewItemBG_2};

    public ContactsListAdapter(Activity activity, ArrayList<ContactItem> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie in 0 to 2, so ContactItem
        // types must stay in that range.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView uses this value to hand getView only a convertView inflated for the same type,
        // which is why the tag casts below can rely on the holder class.
        return mData.get(position).getType();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (mData != null)
            return mData.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        HeaderViewHolder headerViewHolder;
        int type = getItemViewType(position);
        // 0: section header, 1: member, 2: local contact
        if (type == 0) {
            // A fresh row stores its holder in the view tag so later recycles skip the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(com.syvazo.dinnet.R.layout.contacts_item_header, null);
                headerViewHolder = new HeaderViewHolder(convertView);
                convertView.setTag(headerViewHolder);
            } else {
                try {
                    headerViewHolder = (HeaderViewHolder) convertView.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                    headerViewHolder = null;
                }
            }
            headerViewHolder.contactsItemHeader.setText(mData.get(position).getName());
        } else if (type == 1) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(com.syvazo.dinnet.R.layout.contact_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                try {
                    holder = (ViewHolder) convertView.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                    holder = null;
                }
            }
            holder.contactItemAvatar.setVisibility(View.VISIBLE);
            holder.contactItemStatus.setVisibility(View.VISIBLE);
            // Member rows show the uid as their name, not getName().
            holder.contactItemName.setText(mData.get(position).getUid());
            holder.contactItemDescription.setText(buildStatusText(mData.get(position)));

            holder.background.setBackgroundColor(mActivity.getResources().getColor(backgroundColors[position % backgroundColors.length]));

            TextDrawable textDrawable;
            // The signed-in user's own row gets a text avatar built from "me" instead of the uid;
            // this needs the cached user and its uid to be non-null.
            if (CommonDataUtil.getInstance().getUser().getResult().getUid().equals(mData.get(position).getUid())) {
                textDrawable = AvatarUtils.getBaseTextDrawable(mActivity, "me", true);
            } else {
                textDrawable = AvatarUtils.getBaseTextDrawable(mActivity, mData.get(position).getUid(), false);
            }

            // The layout height is used for both sides, so the text avatar is square; this is the
            // size from the layout params, not the measured size.
            int size = holder.contactItemAvatar.getLayoutParams().height;
            // The text avatar goes in first as the fallback. With a photo key, ImageLoader loads
            // the image from a fixed base URL plus that key over it; without one, any pending load
            // for this recycled view is cancelled so an earlier row's photo cannot land here.
            holder.contactItemAvatar.setBaseTextDrawable(textDrawable, size, size);
            if (!TextUtils.isEmpty(mData.get(position).getPhoto())) {
                ImageLoader.getInstance().displayImage("http://img.example/" + mData.get(position).getPhoto(), holder.contactItemAvatar);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.contactItemAvatar);
            }

            // The status icon drops to 20% opacity when the member has no phone and returns to
            // full otherwise; both branches set it because the view is reused.
            if (TextUtils.isEmpty(mData.get(position).getPhone())) {
                holder.contactItemStatus.setAlpha(0.2f);
            } else {
                holder.contactItemStatus.setAlpha(1f);
            }

            // Visibility is set explicitly because type 2 rows hide this view in the same layout.
            holder.contactItemPermisssion.setImageDrawable(getPermissionDrawable(mData.get(position).getPermission()));
            holder.contactItemPermisssion.setVisibility(View.VISIBLE);

            // The divider is hidden on the last row and on any row followed by a header, so lines
            // only separate rows inside a section; for types [0,1,1,0,2], position 1 shows it,
            // position 2 hides it (next is a header) and position 4 hides it (last).
            if (position == mData.size() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                if (mData.get(position + 1).getType() == 0) {
                    holder.line.setVisibility(View.INVISIBLE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 2) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(com.syvazo.dinnet.R.layout.contact_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                try {
                    holder = (ViewHolder) convertView.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                    holder = null;
                }
            }


            // Local rows hide the avatar, status, permission and contactItemLayout views and never
            // set a background color, keeping the layout's own.
            holder.contactItemAvatar.setVisibility(View.GONE);
            holder.contactItemStatus.setVisibility(View.GONE);
            holder.contactItemPermisssion.setVisibility(View.GONE);
            holder.contactItemLayout.setVisibility(View.GONE);
            // An empty name falls back to the phone, which then appears as both name and
            // description.
            if (TextUtils.isEmpty(mData.get(position).getName())) {
                holder.contactItemName.setText(mData.get(position).getPhone());
            } else {
                holder.contactItemName.setText(mData.get(position).getName());
            }
            holder.contactItemDescription.setText(mData.get(position).getPhone());

            if (position == mData.size() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                if (mData.get(position + 1).getType() == 0) {
                    holder.line.setVisibility(View.INVISIBLE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
            }

        }
        return convertView;
    }

    /**
     * Joins translated labels for the enabled channels in the fixed order Push, SMS, call,
     * separated by commas without spaces. SMS counts only when the item also has a phone, so push
     * and call on with SMS on but no phone gives the translated "Push,call". With nothing enabled
     * the result is an empty string.
     */
    private String buildStatusText(ContactItem contactItem) {
        String result = "";
        if (contactItem.isPush()) {
            result = result + Translator.s("Push");
        }
        if (contactItem.isSms() && !TextUtils.isEmpty(contactItem.getPhone())) {
            // The comma is added only when a label already precedes it, so the result never starts
            // with one.
            if (!TextUtils.isEmpty(result)) {
                result = result + ",";
            }
            result = result + Translator.s("SMS");
        }
        if (contactItem.isCall()) {
            if (!TextUtils.isEmpty(result)) {
                result = result + ",";
            }
            result = result + Translator.s("call");
        }
        return result;
    }

    /**
     * A null list or an out-of-range position is ignored; otherwise the shared list loses the item
     * and the ListView redraws.
     */
    public void remove(int position) {
        if (mData != null && position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    // 30: admin, 20: user, anything else: guest
    private Drawable getPermissionDrawable(int permission) {

        if (permission == 30) {
            return mActivity.getResources().getDrawable(com.syvazo.dinnet.R.drawable.icon_member_profile_jurisdiction_admin);
        } else if (permission == 20) {
            return mActivity.getResources().getDrawable(com.syvazo.dinnet.R.drawable.icon_member_profile_jurisdiction_user);
        } else {
            return mActivity.getResources().getDrawable(com.syvazo.dinnet.R.drawable.icon_member_profile_jurisdiction_guest);
        }
    }

    /**
     * Holds the header row's text view; the constructor fills it through ButterKnife from the
     * row's root view.
     */
    static class HeaderViewHolder {
        @BindView(com.syvazo.dinnet.R.id.contacts_item_header)
        TextView contactsItemHeader;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Caches the child views of member and local rows; the constructor binds them all at once, so
     * the layout must contain every listed id.
     */
    static class ViewHolder {
        @BindView(com.syvazo.dinnet.R.id.contact_item_avatar)
        CircularView contactItemAvatar;
        @BindView(com.syvazo.dinnet.R.id.contact_item_name)
        TextView contactItemName;
        @BindView(com.syvazo.dinnet.R.id.contact_item_description)
        TextView contactItemDescription;
        @BindView(com.syvazo.dinnet.R.id.contact_item_status)
        ImageView contactItemStatus;
        @BindView(com.syvazo.dinnet.R.id.contact_list_background)
        RelativeLayout background;
        @BindView(com.syvazo.dinnet.R.id.contact_item_line)
        View line;
        @BindView(com.syvazo.dinnet.R.id.contact_item_permission)
        ImageView contactItemPermisssion;
        @BindView(com.syvazo.dinnet.R.id.contact_item_layout)
        RelativeLayout contactItemLayout;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
