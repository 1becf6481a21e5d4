package com.edmodo.cropper.a;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;

import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.edmodo.cropper.cropwindow.handle.Handle;

/**
 * Hit-testing for the crop window's handles. Touch and edge coordinates must be in the same pixel
 * space.
 */
public class b {

    /**
     * Get the radius of the corner target in pixels being drawn on handles.
     *
     * @param context Context
     * @return float target radius
     */
    public static float getTargetRadius(final Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts 24dp to pixels. Example: at density 3.0 it is 72px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
    }

    /**
     * Gets the crop window's handle that is pressed down by the user based on the x,y position of
     * the finger press on the crop window.
     *
     * @param x                x-coordinate of finger press
     * @param y                y-coordinate of finger press
     * @param left             the left dimension of the crop window
     * @param top              the top dimension of the crop window
     * @param right            the right dimension of the crop window
     * @param bottom           the bottom dimension of the crop window
     * @param targetRadius     the target radius
     * @return the pressed handle (or none)
     * For example, if the user presses the top left corner, then the top left
     * handle will be returned.
     */
    public static Handle getPressedHandle(final float x,
            final float y,
            final float left,
            final float top,
            final float right,
            final float bottom,
            final float targetRadius) {
        // Null means the press hit no zone.
        Handle handle = null;

        // Order decides overlaps. Corners are tested first, so a press near a corner picks the
        // corner rather than the adjacent edge. When guidelines are hidden (focusCenter true),
        // CENTER is tested before the edges, so a press just inside an edge moves the whole
        // window. When guidelines are shown, edges win and CENTER comes last.
        if (isInCornerTargetZone(x, y, left, top, targetRadius)) {
            handle = Handle.TOP_LEFT;
        } else if (isInCornerTargetZone(x, y, right, top, targetRadius)) {
            handle = Handle.TOP_RIGHT;
        } else if (isInCornerTargetZone(x, y, left, bottom, targetRadius)) {
            handle = Handle.BOTTOM_LEFT;
        } else if (isInCornerTargetZone(x, y, right, bottom, targetRadius)) {
            handle = Handle.BOTTOM_RIGHT;
        } else if (isInCenterTargetZone(x, y, left, top, right, bottom) && focusCenter()) {
            handle = Handle.CENTER;
        } else if (isInHorizontalTargetZone(x, y, left, right, top, targetRadius)) {
            handle = Handle.TOP;
        } else if (isInHorizontalTargetZone(x, y, left, right, bottom, targetRadius)) {
            handle = Handle.BOTTOM;
        } else if (isInVerticalTargetZone(x, y, left, top, bottom, targetRadius)) {
            handle = Handle.LEFT;
        } else if (isInVerticalTargetZone(x, y, right, top, bottom, targetRadius)) {
            handle = Handle.RIGHT;
        } else if (isInCenterTargetZone(x, y, left, top, right, bottom) && !focusCenter()) {
            handle = Handle.CENTER;
        }

        return handle;
    }

    /**
     * Gets the offset amount between the current touch point and the target the user is currently
     * moving. The offset is used to keep the touch at the same relative position when the target is
     * being moved/resized as opposed to the touch point snapping to the center of the target.
     *
     * @param handle           enum for target
     * @param touchX           x-coordinate of finger press
     * @param touchY           y-coordinate of finger press
     * @param left             the left dimension of the crop window
     * @param top              the top dimension of the crop window
     * @param right            the right dimension of the crop window
     * @param bottom           the bottom dimension of the crop window
     * @return a pair of x,y coord floats of offset (xOffset, yOffset) from touch to target
     */
    public static Pair<Float, Float> getOffset(final Handle handle,
            final float touchX,
            final float touchY,
            final float left,
            final float top,
            final float right,
            final float bottom) {

        // A null handle gives a null pair, which callers must check.
        if (handle == null) {
            return null;
        }

        float offsetX = 0;
        float offsetY = 0;
        // The offset is target minus touch, so adding it to later touch points gives the target's
        // new position. Example: left edge at 100, touch at 110, offsetX -10. When the finger
        // reaches 150, the edge goes to 140.
        switch (handle) {
            case TOP_LEFT:
                offsetX = left - touchX;
                offsetY = top - touchY;
                break;
            case TOP_RIGHT:
                offsetX = right - touchX;
                offsetY = top - touchY;
                break;
            case BOTTOM_LEFT:
                offsetX = left - touchX;
                offsetY = bottom - touchY;
                break;
            case BOTTOM_RIGHT:
                offsetX = right - touchX;
                offsetY = bottom - touchY;
                break;
            case LEFT:
                offsetX = left - touchX;
                // Side handles only move along one axis, so the other offset stays 0.
                offsetY = 0;
                break;
            case TOP:
                offsetX = 0;
                offsetY = top - touchY;
                break;
            case RIGHT:
                offsetX = right - touchX;
                offsetY = 0;
                break;
            case BOTTOM:
                offsetX = 0;
                offsetY = bottom - touchY;
                break;
            case CENTER:
                // Example: left 0, right 200, top 0, bottom 100 gives a center of (100, 50). A
                // touch at (90, 60) gives an offset of (10, -10).
                final float centerX = (right + left) / 2;
                final float centerY = (top + bottom) / 2;
                offsetX = centerX - touchX;
                offsetY = centerY - touchY;
                break;
        }
        return new Pair<>(offsetX, offsetY);
    }

    /**
     * Determines if the specified coordinate is in the target touch zone for a
     * handle.
     *
     * @return true if the coordinate is in the target touch zone for this
     * handle, false otherwise
     */
    private static boolean isInCornerTargetZone(final float x,
            final float y,
            final float handleX,
            final float handleY,
            final float targetRadius) {

        // Square zone, not a circle. Example: radius 72 with the handle at (100, 100); a press at
        // (170, 30) hits because both differences are 70.
        return Math.abs(x - handleX) <= targetRadius &&
                Math.abs(y - handleY) <= targetRadius;
    }

    /**
     * Determines if the specified coordinate is in the target touch zone for a
     * handle, where the handle is a horizontal edge.
     *
     * @param x            coordinate
     * @param y            coordinate
     * @param left         x-coord
     * @param right        x-coord
     * @param targetY      target y-coord
     * @param targetRadius the target radius
     * @return true if the coordinate is in the target touch zone
     */
    private static boolean isInHorizontalTargetZone(final float x,
            final float y,
            final float left,
            final float right,
            final float targetY,
            final float targetRadius) {
        // x must lie strictly between left and right, so the exact corner x is left to the corner
        // tests. The band reaches targetRadius on both sides of the edge, including outside the
        // window.
        return (x > left && x < right) &&
                Math.abs(y - targetY) <= targetRadius;
    }

    /**
     * Determines if the specified coordinate is in the target touch zone for a
     * handle, where the handle is a vertical edge.
     *
     * @param x            coordinate
     * @param y            coordinate
     * @param targetX      target x-coord
     * @param top          y-coord
     * @param bottom       y-coord
     * @param targetRadius the target radius
     * @return true if the coordinate is in the target touch zone
     */
    private static boolean isInVerticalTargetZone(final float x,
            final float y,
            final float targetX,
            final float top,
            final float bottom,
            final float targetRadius) {

        // Same rule as the horizontal edge: y must lie strictly between top and bottom, and the
        // band spans targetRadius on each side of targetX.
        return Math.abs(x - targetX) <= targetRadius &&
                (y > top && y < bottom);
    }

    /**
     * Determines if the guidelines should be hidden or shown.
     *
     * @return true if guidelines should be hidden or false if should be shown
     */
    private static boolean focusCenter() {
        // Inverts showGuidelines: true means the guidelines are hidden.
        return !CropOverlayView.showGuidelines();
    }

    /**
     * Determines if the coordinate is inside the window.
     *
     * @param x the x-coordinate of the touch point
     * @param y the y-coordinate of the touch point
     * @return true if the touch point is inside the window
     */
    private static boolean isInCenterTargetZone(final float x,
            final float y,
            final float left,
            final float top,
            final float right,
            final float bottom) {
        // Strict comparisons, so a point exactly on the border is not inside.
        return (x > left && x < right) && (y > top && y < bottom);
    }
}
