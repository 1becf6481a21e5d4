/*
 * A generic adapter for AdapterView widgets built on BaseAdapter. Subclasses supply bindView, and
 * getView inflates or reuses a row through the nested ViewHolder before handing it the item. The
 * holder is stored as the row view's tag, so a recycled convertView brings back its holder and
 * cached child views. The add, remove and clear helpers change the backing list and call
 * notifyDataSetChanged so the widget redraws.
 */
package com.syvazo.plugin.widget.view.timetask;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class SimpleRecyclerAdapter<T> extends BaseAdapter {

    private ArrayList<T> mData;
    private int mLayoutRes;

    /**
     * Leaves data null and the layout id at 0; getCount reports 0 until add creates a list.
     */
    public SimpleRecyclerAdapter() {
    }

    public SimpleRecyclerAdapter(ArrayList<T> data, int layoutRes) {
        this.mData = data;
        this.mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Not null-checked, but getCount is 0 while mData is null, so no position is valid then.
     */
    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses or inflates the row and records position before the subclass fills it.
        ViewHolder holder = ViewHolder.bind(parent.getContext(),
                convertView,
                parent,
                mLayoutRes,
                position);
        bindView(holder, getItem(position));
        return holder.getItemView();
    }

    public abstract void bindView(ViewHolder holder, T obj);

    public void add(T object) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(object);
        notifyDataSetChanged();
    }

    public void add(int index, T object) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(index, object);
        notifyDataSetChanged();
    }

    public void remove(T object) {
        if (mData != null) {
            mData.remove(object);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes by position; with Integer items, a plain int argument selects this overload rather
     * than remove(T).
     */
    public void remove(int index) {
        if (mData != null) {
            mData.remove(index);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Caches child views by id so each lookup through findViewById happens once per id per row
     * view.
     */
    public static class ViewHolder {

        private Context context;
        private View itemView;
        private int position;
        private SparseArray<View> views = new SparseArray<>();

        private ViewHolder(Context context, ViewGroup parent, int layoutRes) {
            this.context = context;
            View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            view.setTag(this);
            this.itemView = view;
        }

        /**
         * A null convertView causes a fresh inflate, using parent only for layout params and not
         * attaching to it. Otherwise the holder comes from the tag set in the constructor.
         * position is updated on every bind because a recycled row can show a different item.
         */
        public static ViewHolder bind(Context context,
                                      View convertView,
                                      ViewGroup parent,
                                      int layoutRes,
                                      int position) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder(context, parent, layoutRes);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.itemView = convertView;
            }
            holder.position = position;
            return holder;
        }

        public View getItemView() {
            return itemView;
        }

        public int getItemPosition() {
            return position;
        }

        /**
         * The unchecked cast lets callers assign the result to any View subtype; a mismatched type
         * fails with ClassCastException at the caller's assignment.
         */
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * Setters return the holder for chaining; setText leaves views that are not TextViews
         * unchanged.
         */
        public ViewHolder setText(int viewId, CharSequence text) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        /**
         * A view that is not an ImageView gets the resource as its background instead.
         */
        public ViewHolder setImageResource(int viewId, int resId) {
            View view = getView(viewId);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            } else {
                view.setBackgroundResource(resId);
            }
            return this;
        }

        public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
            return this;
        }

        public ViewHolder setVisibility(int viewId, int visibility) {
            getView(viewId).setVisibility(visibility);
            return this;
        }

        public ViewHolder setTag(int viewId, Object tag) {
            getView(viewId).setTag(tag);
            return this;
        }

    }
}
