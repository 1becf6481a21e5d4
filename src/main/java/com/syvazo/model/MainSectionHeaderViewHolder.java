/*
 * Looks up the title view once per holder, so binding a row skips findViewById.
 */
package com.syvazo.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

/**
 * Holds the title view of a section header.
 */
public class MainSectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public LocalTextView mTitle;

    public MainSectionHeaderViewHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException if main_header_title is not a LocalTextView.
        mTitle = (LocalTextView) itemView.findViewById(R.id.main_header_title);
    }
}
