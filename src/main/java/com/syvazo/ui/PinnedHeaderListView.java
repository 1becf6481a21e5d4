/*
 * The list registers itself as its own scroll listener and forwards each callback to any listener
 * the caller sets. On every scroll it asks the section adapter which section is at the top and
 * gets or reuses that section's header view. It measures that view using the modes saved in
 * onMeasure and computes a vertical offset; dispatchDraw then paints the view at that offset over
 * the children. In-list header views that have scrolled past the top are hidden while the pinned
 * copy covers them. SectionClickListener turns flat click positions into section and in-section
 * positions.
 */
package com.syvazo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Draws the header of the section at the top of the list over the content, pushing it up as the
 * next section header arrives. The adapter must be a BaseSectionAdapter.
 */
public class PinnedHeaderListView extends SwipeMenuListView implements AbsListView.OnScrollListener {

    private BaseSectionAdapter sectionAdapter;

    /**
     * The header view painted by dispatchDraw; null means nothing is pinned.
     */
    private View pinnedHeaderView;

    private boolean pinHeaders = true;

    /**
     * Section that pinnedHeaderView currently shows; updatePinnedHeader compares against it to
     * decide whether to re-measure.
     */
    private int pinnedSection = 0;

    /**
     * View type of the cached pinned header; when the new section's type differs, the cached view
     * is not offered for reuse.
     */
    private int pinnedViewType = 0;

    /**
     * Translation applied when drawing the pinned header, letting the next section header push it
     * upward.
     */
    private float pinnedOffsetY;

    private int measureModeHeight;

    /**
     * Captured in onMeasure so that measurePinnedHeader can measure the header with the same width
     * mode as the list.
     */
    private int measureModeWidth;

    /**
     * The caller's listener, which receives forwarded callbacks; the list itself stays registered
     * with the superclass.
     */
    private OnScrollListener scrollListener;


    public PinnedHeaderListView(Context c) {
        super(c);
        // Registers through super, bypassing the override below, so the list always gets its own
        // scroll callbacks.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context c, AttributeSet attr) {
        super(c, attr);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context c, AttributeSet attr, int defStyle) {
        super(c, attr, defStyle);
        super.setOnScrollListener(this);
    }

    public void setPinHeaders(boolean pin) {
        pinHeaders = pin;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedHeaderView = null;
        // Throws ClassCastException for an adapter that is not a BaseSectionAdapter. Clearing the
        // pinned view drops a header built by the previous adapter.
        sectionAdapter = (BaseSectionAdapter) adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // When there is no data, pinning is off, or list header views are still at the top,
        // nothing is pinned. Children that may have been hidden on an earlier scroll are made
        // visible again.
        if (sectionAdapter == null || sectionAdapter.getCount() == 0 || !pinHeaders || firstVisibleItem < getHeaderViewsCount()) {
            pinnedHeaderView = null;
            pinnedOffsetY = 0;
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                View itemView = getChildAt(i);
                if (itemView != null) {
                    itemView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        // Adapter positions exclude the list's header views. For example, with 1 header view and
        // firstVisibleItem 5, adapter position 4 is used.
        firstVisibleItem -= getHeaderViewsCount();
        int section = sectionAdapter.getSectionForPosition(firstVisibleItem);
        int viewType = sectionAdapter.getSectionHeaderViewType(section);

        // The cached view is passed for recycling only when the view types match, the same rule
        // adapters follow for convertView.
        pinnedHeaderView = updatePinnedHeader(section, viewType == pinnedViewType ? pinnedHeaderView : null);

        measurePinnedHeader(pinnedHeaderView);
        pinnedViewType = viewType;
        pinnedOffsetY = 0;

        // Scans the visible adapter positions for in-list section headers. One whose top lies
        // within the pinned header's height pushes the pinned header up; one at or above the top
        // is hidden because the pinned copy covers it.
        for (int index = firstVisibleItem; index < firstVisibleItem + visibleItemCount; index++) {
            if (sectionAdapter.isSectionHeader(index)) {
                // Child indexes count from the first visible row, hence index minus
                // firstVisibleItem.
                View headerView = getChildAt(index - firstVisibleItem);

                float headerTop = headerView.getTop();
                float pinnedHeaderHeight = pinnedHeaderView.getMeasuredHeight();

                headerView.setVisibility(View.VISIBLE);

                // For example, a pinned height of 60 and a next header with top 40 and height 60
                // gives an offset of -20, so the pinned header is drawn 20px higher.
                if (pinnedHeaderHeight >= headerTop && headerTop > 0) {
                    pinnedOffsetY = headerTop - headerView.getHeight();
                } else if (headerTop <= 0) {
                    headerView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Makes dispatchDraw repaint the pinned header at its new offset.
        invalidate();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Always asks the adapter for the header view, offering convertView for reuse. It re-measures
     * and records the section only when the section has changed or no cached view was offered.
     */
    private View updatePinnedHeader(int section, View convertView) {
        boolean recycleHeader = true;
        if (section != pinnedSection || convertView == null) {
            recycleHeader = false;
        }

        View view = sectionAdapter.getSectionHeaderView(section, convertView, this);

        if (!recycleHeader) {
            measurePinnedHeader(view);
            pinnedSection = section;
        }
        return view;
    }

    /**
     * Measures the pinned header.
     */
    private void measurePinnedHeader(View view) {
        // Only views that have requested layout are measured, so an unchanged header that is being
        // reused skips this work.
        if (view.isLayoutRequested()) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), measureModeWidth);

            int heightSpec;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A fixed positive layout height becomes an EXACTLY spec; otherwise the header may
            // take whatever height its content needs.
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }

            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightSpec));

            view.measure(widthSpec, heightSpec);
            // The header is laid out at the origin, so draw() in dispatchDraw paints it at the
            // list's top-left before the translation is applied.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    /**
     * Draws the pinned header on top of the list content.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the pinned header lands on top of them.
        super.dispatchDraw(canvas);
        if (sectionAdapter != null && pinHeaders && pinnedHeaderView != null) {
            int saveCount = canvas.save();
            canvas.translate(0, pinnedOffsetY);
            // The clip limits painting to the header's own height after translation.
            canvas.clipRect(0, 0, getWidth(), pinnedHeaderView.getMeasuredHeight());
            pinnedHeaderView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the listener; onScroll and onScrollStateChanged forward to it.
        scrollListener = l;
    }


    /**
     * Stores the measure modes used to measure the pinned header.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureModeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        measureModeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
    }


    /**
     * This overload takes only a SectionClickListener, so clicks arrive already split into
     * sections.
     */
    public void setOnItemClickListener(SectionClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /**
     * Converts a flat click position into section terms using the list's BaseSectionAdapter.
     */
    public abstract static class SectionClickListener implements AdapterView.OnItemClickListener {


        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            BaseSectionAdapter adapter;
            // When the list has header or footer views, its adapter is wrapped in a
            // HeaderViewListAdapter. The inner adapter is unwrapped and the header count
            // subtracted; for example, position 3 with 1 header becomes 2.
            if (adapterView.getAdapter().getClass().equals(HeaderViewListAdapter.class)) {
                adapter = (BaseSectionAdapter) ((HeaderViewListAdapter) adapterView.getAdapter()).getWrappedAdapter();
                position -= ((HeaderViewListAdapter) adapterView.getAdapter()).getHeadersCount();
            } else {
                adapter = (BaseSectionAdapter) adapterView.getAdapter();
            }
            int section = adapter.getSectionForPosition(position);
            int positionInSection = adapter.getPositionInSectionForPosition(position);
            // The adapter returns -1 for a section header row, and that case is routed to
            // onSectionClick.
            if (positionInSection == -1)
                onSectionClick(adapterView, view, section, id);
            else
                onItemClick(adapterView, view, section, positionInSection, id);
        }
    }
}
