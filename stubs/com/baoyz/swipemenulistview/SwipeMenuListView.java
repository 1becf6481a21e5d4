/*
 * Replacement for SwipeMenuListView: a ListView whose rows slide aside with a horizontal swipe to
 * show the menu that the SwipeMenuCreator made for them; a tap on a menu item reports the row and
 * the item, and the menu closes unless the listener returns true.
 */
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {
    /** Swipe to the left; the menu is on the right. */
    public static final int DIRECTION_LEFT = 1;
    /** Swipe to the right; the menu is on the left. */
    public static final int DIRECTION_RIGHT = -1;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private Interpolator closeInterpolator;
    private int direction = DIRECTION_LEFT;
    private final int touchSlop;

    private float downX;
    private float downY;
    private int startOpen;
    private boolean swiping;
    private boolean swallowing;
    private Row touchedRow;
    private Row openRow;

    public interface OnMenuItemClickListener {
        /** Return true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    /**
     * Only closing uses this interpolator. Opening after a swipe passes null, which ValueAnimator
     * runs as linear, whereas the library also has a setter for the opening interpolator.
     */
    public void setCloseInterpolator(Interpolator interpolator) {
        this.closeInterpolator = interpolator;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                swallowing = false;
                touchedRow = rowAt(ev.getX(), ev.getY());
                if (openRow != null && (openRow != touchedRow || !openRow.isOnMenu(ev.getX()))) {
                    // A touch anywhere but on the open menu closes it and is not passed on.
                    openRow.animateTo(0, closeInterpolator);
                    openRow = null;
                    swallowing = true;
                    return true;
                }
                startOpen = touchedRow == null ? 0 : touchedRow.open;
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                float dx = (ev.getX() - downX) * -direction;
                if (!swiping && touchedRow != null && touchedRow.menuWidth() > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchedRow.setOpen((int) Math.max(0, Math.min(touchedRow.menuWidth(), startOpen + dx)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowing) {
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    // Only the distance counts here: a row opens once dragged past half its menu
                    // width. The library also opens it on a quick fling in the menu's direction.
                    if (touchedRow.open > touchedRow.menuWidth() / 2) {
                        touchedRow.animateTo(touchedRow.menuWidth(), null);
                        openRow = touchedRow;
                    } else {
                        touchedRow.animateTo(0, closeInterpolator);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private Row rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof Row ? (Row) child : null;
    }

    /** Wraps each row of the caller's adapter in a Row that holds its menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            View content = adapter.getView(position, row.content, parent);
            if (content != row.content) {
                row.setContent(content);
            }
            SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            row.setMenu(position, menu);
            if (row == openRow) {
                openRow = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    /**
     * A list row: the caller's view at full width, moved aside by {@code open} pixels, and the menu
     * beside it.
     */
    private class Row extends ViewGroup {
        View content;
        final LinearLayout menuView;
        int open;
        private ValueAnimator animator;

        Row(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            addView(menuView);
        }

        void setContent(View view) {
            if (content != null) {
                removeView(content);
            }
            content = view;
            addView(view, 0);
        }

        void setMenu(final int position, final SwipeMenu menu) {
            menuView.removeAllViews();
            for (int i = 0; i < menu.items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.items.get(i);
                // Each item becomes a plain text button. The library's items can also carry an
                // icon, which SwipeMenuItem here cannot hold.
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                if (item.backgroundResId != 0) {
                    button.setBackgroundResource(item.backgroundResId);
                }
                button.setText(item.title);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setTextColor(item.titleColor);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = onMenuItemClickListener != null
                                && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            animateTo(0, closeInterpolator);
                            if (openRow == Row.this) {
                                openRow = null;
                            }
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            setOpen(0);
        }

        int menuWidth() {
            int width = 0;
            for (int i = 0; i < menuView.getChildCount(); i++) {
                width += ((LinearLayout.LayoutParams) menuView.getChildAt(i).getLayoutParams()).width;
            }
            return width;
        }

        boolean isOnMenu(float x) {
            return open > 0 && (direction == DIRECTION_LEFT ? x >= getWidth() - open : x <= open);
        }

        void setOpen(int open) {
            this.open = open;
            requestLayout();
        }

        void animateTo(int target, Interpolator interpolator) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(open, target);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOpen((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (content != null) {
                LayoutParams params = content.getLayoutParams();
                int heightSpec = params != null && params.height > 0
                        ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
                height = content.getMeasuredHeight();
            }
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            int shift = direction == DIRECTION_LEFT ? -open : open;
            if (content != null) {
                content.layout(shift, 0, shift + width, height);
            }
            int menuLeft = direction == DIRECTION_LEFT ? width + shift : shift - menuView.getMeasuredWidth();
            menuView.layout(menuLeft, 0, menuLeft + menuView.getMeasuredWidth(), height);
        }
    }
}
