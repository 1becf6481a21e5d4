/*
 * Builder collects the options and copies them onto a new sheet, which reads them only when its
 * view is built. The sheet adds itself over the activity content in a back-stack transaction, so
 * dismiss, a back press and any other pop all remove it the same way and end in onDestroyView.
 * onDestroyView then reports to the listener whether a non-cancel button was pressed. The
 * dismissed flag keeps show from adding the sheet twice and dismiss from popping twice.
 */
package com.syvazo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet of buttons laid over the whole activity, with a cancel button below them. It is
 * added as a fragment to the given manager by Builder.show and removes itself when a button or,
 * if allowed, the dimmed outside is tapped. Button indexes given to the listener count the other
 * titles from 0; with setTitle(true) the first title is shown as a grey caption that cannot be
 * tapped, but keeps its index.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

    private static final String TAG = "actionSheet";
    /**
     * Other buttons use their index as view id, so these two ids stay distinct from them only
     * while there are fewer than 100 other titles.
     */
    private static final int CANCEL_ID = 100;
    private static final int BG_VIEW_ID = 101;

    private String cancelButtonTitle;
    private String[] otherButtonTitles;
    private boolean firstIsTitle;
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Starts true so that the first call to show passes its guard.
     */
    private boolean dismissed = true;
    /**
     * Stays true for cancel, background and back-key dismissals; only a tap on another button
     * clears it before onDismiss reports it.
     */
    private boolean isCancel = true;
    /**
     * Saved by show so that dismiss pops the same manager the sheet was added to.
     */
    private FragmentManager fragmentManager;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        View background = new View(context);
        background.setId(BG_VIEW_ID);
        // Alpha 136 of 255 dims the activity behind to about 53 percent black.
        background.setBackgroundColor(Color.argb(136, 0, 0, 0));
        background.setOnClickListener(this);
        root.addView(background, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = dp(10);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        // A clickable panel consumes taps on its padding and on the gaps between buttons, so they
        // never reach the background beneath and dismiss the sheet.
        panel.setClickable(true);
        if (otherButtonTitles != null) {
            for (int i = 0; i < otherButtonTitles.length; i++) {
                TextView button = createButton(otherButtonTitles[i]);
                // The caption gets no id and no listener, yet keeps index 0, so the first tappable
                // button reports index 1.
                if (i == 0 && firstIsTitle) {
                    button.setTextColor(Color.GRAY);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    // The listener receives this id as the index; for titles Caption, Edit, Delete
                    // with setTitle(true), Edit reports 1 and Delete reports 2.
                    button.setId(i);
                    button.setOnClickListener(this);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
                // A one-pixel gap, not dp, separates consecutive buttons; the first has none.
                params.topMargin = i == 0 ? 0 : 1;
                panel.addView(button, params);
            }
        }
        TextView cancel = createButton(cancelButtonTitle);
        cancel.setId(CANCEL_ID);
        cancel.setOnClickListener(this);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = padding;
        panel.addView(cancel, cancelParams);

        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.rgb(0, 122, 255));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        button.setBackground(background);
        return button;
    }

    /**
     * The cast truncates; dp(10) at density 2.625 gives 26.25 and so 26 pixels.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // Background taps are ignored entirely, without dismissing, unless touch-outside cancel
        // was allowed.
        if (v.getId() == BG_VIEW_ID && !cancelableOnTouchOutside) {
            return;
        }
        // The sheet's pop is queued first, so a screen that the listener adds is not popped
        // in its place.
        dismiss();
        // Cancel and background taps skip the button callback and leave isCancel true.
        if (v.getId() != CANCEL_ID && v.getId() != BG_VIEW_ID) {
            isCancel = false;
            if (listener != null) {
                listener.onOtherButtonClick(this, v.getId());
            }
        }
    }

    /**
     * Adds the sheet to the manager given to the builder. Showing an already shown sheet does
     * nothing.
     */
    public void show(FragmentManager manager) {
        // A sheet that is still shown, or a destroyed manager, makes this return without adding
        // anything.
        if (!dismissed || manager.isDestroyed()) {
            return;
        }
        dismissed = false;
        fragmentManager = manager;
        FragmentTransaction transaction = manager.beginTransaction();
        // android.R.id.content is the window's content view, so the sheet covers the whole
        // activity.
        transaction.add(android.R.id.content, this, TAG);
        transaction.addToBackStack(null);
        // Allowing state loss keeps a show after onSaveInstanceState from throwing, but such a
        // sheet may not come back after the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        // Without this guard a second dismiss would pop whatever back-stack entry lies below the
        // sheet.
        if (dismissed) {
            return;
        }
        dismissed = true;
        // The sheet was added on the back stack, so popping it removes it.
        fragmentManager.popBackStack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Back press pops the sheet too, and then counts as a cancel.
        dismissed = true;
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {

        private final FragmentManager fragmentManager;
        private String cancelButtonTitle;
        private String[] otherButtonTitles;
        private boolean firstIsTitle;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        public Builder(Context context, FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        /**
         * true shows the first of the other button titles as a caption instead of a button.
         */
        public Builder setTitle(boolean firstIsTitle) {
            this.firstIsTitle = firstIsTitle;
            return this;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds and shows a new sheet, so calling show twice puts two sheets on the
         * stack.
         */
        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.cancelButtonTitle = cancelButtonTitle;
            actionSheet.otherButtonTitles = otherButtonTitles;
            actionSheet.firstIsTitle = firstIsTitle;
            actionSheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
            actionSheet.listener = listener;
            actionSheet.show(fragmentManager);
            return actionSheet;
        }
    }

    public interface ActionSheetListener {

        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
