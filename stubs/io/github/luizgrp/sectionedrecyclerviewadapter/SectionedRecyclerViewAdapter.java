/*
 * Replacement for SectionedRecyclerViewAdapter: one RecyclerView adapter that shows its sections
 * one after another, in the order they were added, each under a tag.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    /** Each added section gets two view types: base for its header, base + 1 for its items. */
    private final Map<Section, Integer> viewTypeBases = new HashMap<>();
    private final Map<Integer, Section> sectionsByBase = new HashMap<>();
    private int nextViewTypeBase;

    /** Adds the section at the end under tag, replacing a section with the same tag. */
    public void addSection(String tag, Section section) {
        // Removing first moves a replaced tag to the end of the order, while the library's
        // LinkedHashMap put keeps a replaced tag in its old place.
        removeSection(tag);
        sections.put(tag, section);
        viewTypeBases.put(section, nextViewTypeBase);
        sectionsByBase.put(nextViewTypeBase, section);
        // Each section gets two view types here, for its header and its items, while the library
        // reserves six per section, adding footer, loading, failed and empty states that this stub
        // never shows.
        nextViewTypeBase += 2;
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(String tag) {
        Section section = sections.remove(tag);
        if (section != null) {
            sectionsByBase.remove(viewTypeBases.remove(section));
        }
    }

    public void removeAllSections() {
        sections.clear();
        viewTypeBases.clear();
        sectionsByBase.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                int base = viewTypeBases.get(section);
                return section.hasHeader() && position == start ? base : base + 1;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** VIEW_TYPE_HEADER for a header row, VIEW_TYPE_ITEM_LOADED for an item row. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % 2 == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sectionsByBase.get(viewType - viewType % 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.parameters.headerResourceId : section.parameters.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                if (section.hasHeader()) {
                    if (position == start) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    start++;
                }
                section.onBindItemViewHolder(holder, position - start);
                return;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
