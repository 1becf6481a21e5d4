/*
 * Supplies rows for a list of door bell records, each row showing an icon, the bell name and the
 * record time. getView inflates or recycles a row and reads its holder from the view tag. It then
 * shows the image: a URL already stored in SharedPrefs under the record's image key is used
 * directly. When none is stored, one is built from a fixed prefix plus the key, passed through
 * ResponseDecoder, stored, then shown. When the stored URL fails to load, a rebuilt one overwrites
 * it for the next draw.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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

import com.syvazo.dinnet.R;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.model.DoorBell;
import com.syvazo.util.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DoorBellAdapter extends BaseAdapter {

    /**
     * The activity used to obtain the LayoutInflater for new rows.
     */
    private Activity mActivity;
    /**
     * The caller's own list, kept by reference. getData returns this same instance, so changes
     * made through either side are seen by the other.
     */
    private ArrayList<DoorBell.ResultBean> mData;
    /**
     * A single formatter serves every row, with minute precision in the default locale and time
     * zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public DoorBellAdapter(Activity activity, ArrayList<DoorBell.ResultBean> data) {
        this.mActivity = activity;
        mData = data;
    }

    public ArrayList<DoorBell.ResultBean> getData() {
        return mData;
    }

    /**
     * Only swaps the list. Nothing is redrawn until the caller invokes notifyDataSetChanged.
     */
    public void setData(ArrayList<DoorBell.ResultBean> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never called for it.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is offered: every position reports null here and 0 from
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A fresh row is inflated and bound once. Its holder is stored in the tag so later
            // recycles skip the view lookups.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.door_bell_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            try {
                // Recycled rows come from this adapter's single layout, so the tag is the holder
                // set when the row was created.
                holder = (ViewHolder) convertView.getTag();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Rows with no image key are cleared so a recycled view shows no earlier picture.
        if(!TextUtils.isEmpty(mData.get(position).getImg())){
            // A URL is already stored under this image key, so the key is used only to look it up
            // and display it.
            if(SharedPrefs.Exists(mData.get(position).getImg())){
                // the row's key, read now: the row may be gone when the load fails
                final String img = mData.get(position).getImg();
                // Of the listener's callbacks, only the failure callback does anything.
                ImageLoader.getInstance().displayImage(SharedPrefs.Str(mData.get(position).getImg()),holder.doorBellItemIcon, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // Cached URL failed (e.g. expired): store a freshly signed one for the next load
                        String url = "https://s.doorbell.storage.example/"+img;
                        String finaldUrl = ResponseDecoder.privateDownloadUrlWithDeadline(url);
                        // Overwriting the stored entry means the next getView for this key takes
                        // the stored branch with the new URL. The icon that failed now is not
                        // retried in this call.
                        SharedPrefs.Put(img, finaldUrl);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }else {
                // The first time a key is seen, the URL is built, stored under the key, then
                // displayed. Any later row with the same key takes the stored branch instead.
                String url = "https://s.doorbell.storage.example/"+mData.get(position).getImg();
                String finaldUrl =  ResponseDecoder.privateDownloadUrlWithDeadline(url);
                SharedPrefs.Put(mData.get(position).getImg(), finaldUrl);
                ImageLoader.getInstance().displayImage(finaldUrl, holder.doorBellItemIcon);
            }
        }else {
            // The pending load is cancelled before clearing, so a load started for this
            // ImageView's earlier row cannot finish and repaint it.
            ImageLoader.getInstance().cancelDisplayTask(holder.doorBellItemIcon);
            holder.doorBellItemIcon.setImageDrawable(null);
        }
        holder.doorBellItemName.setText(mData.get(position).getDoorbellname());
        // recordtime is divided by 1,000,000 and the result formatted as epoch milliseconds. For
        // example, 1,500,000,000,000,000,000 becomes 1,500,000,000,000 ms before formatting.
        holder.doorBellItemTime.setText(dateFormat.format(mData.get(position).getRecordtime()/1000000L));

        return convertView;
    }


    /**
     * Caches one row's views, filled by ButterKnife.bind through the binding class. getView writes
     * only the icon, name and time; the name layout, doorBellItemNor and background views are
     * bound but left untouched.
     */
    static class ViewHolder {
        @BindView(R.id.door_bell_item_icon)
        ImageView doorBellItemIcon;
        @BindView(R.id.door_bell_item_time)
        TextView doorBellItemTime;
        @BindView(R.id.door_bell_item_name)
        TextView doorBellItemName;
        @BindView(R.id.door_bell_item_name_layout)
        RelativeLayout doorBellItemNameLayout;
        @BindView(R.id.door_bell_item_nor)
        ImageView doorBellItemNor;
        @BindView(R.id.contact_list_background)
        RelativeLayout contactListBackground;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
