/*
 * Maps flat list positions to a section and a position in that section by walking the sections
 * from the first, counting each section's items plus one header row. Every lookup repeats that
 * walk, so each costs time in proportion to the number of sections. The final adapter methods all
 * pass through this mapping, so subclasses work only in section terms, with -1 standing for a
 * header row.
 */
package com.syvazo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * ListView adapter made of sections. Each section is one header row followed by its item rows,
 * so the flat list holds getSectionCount() headers plus every section's items. Subclasses give
 * the counts and the views by section and position in section.
 */
public abstract class BaseSectionAdapter extends BaseAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // The +1 is the header row; counts 2 and 3 give 3 + 4 = 7 rows.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // For a header row the position passed is -1, so getItem(section, -1) and
        // getItemId(section, -1) must accept it.
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    /**
     * Headers and items are recycled apart, so a header view is never handed to getItemView.
     */
    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public int getSectionHeaderViewType(int section) {
        return HEADER_VIEW_TYPE;
    }

    /**
     * Section of a flat position. A position past the end gives the last section.
     */
    public final int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                return section;
            }
            start = end;
        }
        // With no sections at all this still returns 0.
        return Math.max(getSectionCount() - 1, 0);
    }

    /**
     * Position inside its section of a flat position; -1 for a section header.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                // For counts 2 and 3, position 4 fails section 0 (end 3), fits section 1 (end 7),
                // and gives 4 - 3 - 1 = 0; position 3 gives -1, the header.
                return position - start - 1;
            }
            start = end;
        }
        // Positions past the end also give -1, so isSectionHeader reports them as headers.
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }
}
