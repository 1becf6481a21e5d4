/*
 * Replacement for MPAndroidChart's XAxis (2.x API): the axis of the x labels, on top or bottom.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Only two positions in this stub, whereas MPAndroidChart also offers BOTH_SIDED, TOP_INSIDE
     * and BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    /** -1 lets the chart skip labels so that they do not overlap. */
    private int labelsToSkip = -1;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    /** Draws every (count + 1)th label; 0 draws all. */
    public void setLabelsToSkip(int count) {
        labelsToSkip = Math.max(0, count);
    }
}
