/*
 * Builds a fresh vertical LinearLayout on every call and adds each model's view to it in list
 * order.
 */
package com.syvazo.ui.modelview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvazo.ui.binding.BaseBindModel;

import java.util.List;

/**
 * Turns a list of row models into one view, for use as a list header.
 */
public class ModelViewHelper {

    /**
     * Stacks the views of the models top to bottom in a full-width vertical layout. An empty list
     * gives an empty layout.
     */
    public static View getModelView(Context context, List<? extends BaseBindModel> models) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        for (BaseBindModel model : models) {
            // A model with no view is skipped. A view that already has a parent makes addView
            // throw, so each view can go into only one layout.
            View view = model.getView();
            if (view != null) {
                layout.addView(view);
            }
        }
        return layout;
    }
}
