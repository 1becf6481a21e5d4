/*
 * Shows a chart marker popup whose texts and warning icon are set by the caller through the
 * setters, since refreshContent leaves the views unchanged. Its position comes from getXOffset and
 * getYOffset: the right flag picks which side of the touched point it sits on, and it is always
 * lifted above that point.
 */
package com.syvazo.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class ChartMarkerView extends MarkerView {

    /**
     * Defaults to true, is changed only through setIsRight, and is read by getXOffset on each
     * draw.
     */
    private boolean right = true;
    private ImageView rightLine1;
    private ImageView rightLine2;
    private ImageView mIcon;
    private TextView text1;
    private TextView text2;
    private TextView text3;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        // All six ids must exist in the layout passed in, otherwise these fields stay null and the
        // setters below fail.
        rightLine1 = (ImageView) findViewById(R.id.mark_view_right_line1);
        rightLine2 = (ImageView) findViewById(R.id.mark_view_right_line2);
        mIcon = (ImageView) findViewById(R.id.mark_view_status);
        text1 = (TextView) findViewById(R.id.mark_view_text_1);
        text2 = (TextView) findViewById(R.id.mark_view_text_2);
        text3 = (TextView) findViewById(R.id.mark_view_text_3);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }

    @Override
    public int getXOffset(float xpos) {
        // on the right side the marker starts at the point, otherwise it ends there
        if (right) {
            return 0;
        }
        return -(getWidth());
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight() - getHeight() / 2;
    }

    public boolean isRight() {
        return right;
    }

    public void setIsRight(boolean right) {
        this.right = right;
    }
    public void setTopText(String text){
        text2.setText(text);
    }
    public void setIcon(boolean show){
        if(show){
            // The warning drawable goes on the left of text2 and the text turns yellow; false
            // clears the drawable and restores the other color.
            text2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_cell_warning), null, null, null);
            text2.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.text_yellow));
        }else{
            text2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            text2.setTextColor(getResources().getColor(com.rinfon.bridge.R.color.colorMainLineChartCircleHole));
        }
    }
    /**
     * One value fills both text3 and text1, so these two views always show the same text.
     */
    public void setBottomText(String text) {
        text3.setText(text);
        text1.setText(text);
    }
}
