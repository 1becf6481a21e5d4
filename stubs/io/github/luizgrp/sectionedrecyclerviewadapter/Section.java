/*
 * Replacement for SectionedRecyclerViewAdapter's Section: one part of the list, an optional
 * header followed by getContentItemsTotal() items, each made from its layout.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Section {
    final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    boolean hasHeader() {
        return parameters.headerResourceId != 0;
    }

    /** Rows this section takes in the list: the header, if any, and the items. */
    int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("getHeaderViewHolder is needed for a section with a header");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
