/*
 * Draws a circular hue and saturation picker: hue runs around the centre through a sweep gradient,
 * a white-to-transparent radial overlay lowers saturation toward the centre, and a black overlay
 * of adjustable alpha darkens the wheel. A ring marks previewPoint, and an optional bubble drawn
 * above or below it shows the color under it. Touches report the color at the touch point to an
 * OnColorChangeListener and move the ring, clamped to the wheel; setColor places the ring for a
 * given color. Geometry is known only after onSizeChanged, which re-applies the stored color.
 */
package com.syvazo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {

    /**
     * Wheel radius and centre, set in onSizeChanged and 0 before it; colorAt, setColor and
     * movePreview all measure from them.
     */
    private float                radius;
    private float                centerY;
    private float                centerX;

    private Paint sweepPaint;
    private Paint radialPaint;
    private Paint maskPaint;
    private Paint indicatorStrokePaint;
    private Paint previewFillPaint;
    private Paint previewMaskPaint;
    private Paint previewStrokePaint;

    /**
     * Alpha of the black overlays, stored as 255 minus the value passed to setMask.
     */
    private int mask = 0;

    /**
     * Vertical distance in pixels between the ring centre and the preview bubble centre.
     */
    private int                  previewBottom         = 150;
    private int                  previewRadius         = 50;
    private int                  previewStroke         = 5;

    /**
     * Replaced in the constructor by 15 dp; it keeps the wheel clear of the view edge and sizes
     * the indicator ring.
     */
    private float                wheelPadding          = 45;

    private PointF               previewPoint          = new PointF();
    /**
     * Last value passed to setColor; touches move the ring but do not change it.
     */
    private int                  color                 = 0xffff00ff;

    private boolean              previewVisible        = true;
    /**
     * When set, the bubble shows only while a finger is down.
     */
    private boolean				 previewHiddenNoTouch  = false;
    
    private boolean              isEnabled = true;
    private OnColorChangeListener callBack;

    public ColorWheelView(Context context) {
        this(context, null);
    }

    public ColorWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        previewFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        previewStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        maskPaint.setColor(0xff000000);
        maskPaint.setAlpha(mask);

        previewFillPaint.setColor(0xffffffff);
        previewStrokePaint.setColor(0xffffffff);
        previewStrokePaint.setStyle(Paint.Style.STROKE);
        previewStrokePaint.setStrokeWidth(previewStroke);

        indicatorStrokePaint.setColor(0xFFFFFFFF);
        indicatorStrokePaint.setStyle(Paint.Style.STROKE);
        indicatorStrokePaint.setStrokeWidth(5f);

        wheelPadding = getResources().getDisplayMetrics().density * 15;

        previewMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        previewMaskPaint.setColor(0xff000000);
        previewMaskPaint.setAlpha(mask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Produces a square of the smaller spec size, whatever the spec modes.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int chosenDimension = Math.min(width, height);

        setMeasuredDimension(chosenDimension, chosenDimension);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        w = w - getPaddingLeft() - getPaddingRight();
        h = h - getPaddingTop() - getPaddingBottom();
        // E.g. a 400x400 view with no padding at density 2: padding 30 px gives radius 170 around
        // (200, 200). A negative radius returns early, leaving centre and gradients from the
        // previous size.
        radius = Math.min(w, h) * 0.5f - wheelPadding;
        if (radius < 0) {
            return;
        }

        centerX = w * 0.5f;
        centerY = h * 0.5f;

        // Runs after the centre and radius are set because setColor projects the stored color into
        // the new geometry.
        setColor(color);

        // The array starts and ends with the same color so the sweep closes without a seam at its
        // 3 o'clock start.
        int[] gradients = new int[] {
                0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
                0xFF00FF00, 0xFFFFFF00, 0xFFFF0000
        };
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradients, null);
        sweepPaint.setShader(sweepGradient);

        RadialGradient radialGradient = new RadialGradient(centerX, centerY,
                radius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        radialPaint.setShader(radialGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bubble fill is recomputed each frame from the ring position.
        previewFillPaint.setColor(colorAt(previewPoint.x, previewPoint.y));

        canvas.drawCircle(centerX, centerY, radius, sweepPaint);
        canvas.drawCircle(centerX, centerY, radius, radialPaint);
        canvas.drawCircle(centerX, centerY, radius, maskPaint);
        if (previewVisible) {
            // The bubble goes below a ring in the upper half and above one in the lower half.
            if (previewPoint.y < centerY) {
                // draw preview below
                canvas.drawCircle(previewPoint.x, previewPoint.y + previewBottom,
                        previewRadius, previewFillPaint);
                canvas.drawCircle(previewPoint.x, previewPoint.y + previewBottom,
                        previewRadius, previewMaskPaint);
                canvas.drawCircle(previewPoint.x, previewPoint.y + previewBottom,
                        previewRadius + previewStroke, previewStrokePaint);
            } else {
                // draw preview above
                canvas.drawCircle(previewPoint.x, previewPoint.y - previewBottom,
                        previewRadius, previewFillPaint);
                canvas.drawCircle(previewPoint.x, previewPoint.y - previewBottom,
                        previewRadius, previewMaskPaint);
                canvas.drawCircle(previewPoint.x, previewPoint.y - previewBottom,
                        previewRadius + previewStroke, previewStrokePaint);
            }
        }
        // Ring radius follows the padding: 30 px padding gives 19.8 px.
        canvas.drawCircle(previewPoint.x, previewPoint.y, wheelPadding * 0.66f, indicatorStrokePaint);

    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed and ignored while the view is disabled with setEnabled(false).
        if(!isEnabled) {
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN :
            case MotionEvent.ACTION_MOVE :
                float touchX = event.getX();
                float touchY = event.getY();
                
                if(callBack != null) {
                    // Raw touch coordinates are used; since colorAt caps saturation at 1, a touch
                    // outside the wheel reports the rim color at that angle, the same point the
                    // ring is clamped to. This call always passes true for isMove.
                    callBack.onChange(colorAt(touchX, touchY), true);
                }

                if(previewHiddenNoTouch) {
                	previewVisible = true;
                }
                
                movePreview(touchX, touchY);
                return true;
            // ACTION_CANCEL falls to the default branch, so only ACTION_UP hides the bubble.
            case MotionEvent.ACTION_UP :
            	if(previewHiddenNoTouch) {
            		previewVisible = false;
            	}
            	invalidate();
                return true;   
            default :
                return super.onTouchEvent(event);
        }
    }

    /**
     * get the color from Sweep Gradient by coordinate
     */
    private int colorAt(float x, float y) {
        // Hue is atan2(cy, -cx) in degrees plus 180: directly above the centre atan2(negative, 0)
        // = -90 gives hue 90, directly left atan2(0, positive) = 0 gives 180. Saturation is
        // distance over radius capped to 0..1, and value is fixed at 1, so the mask never affects
        // the result.
        float cx = x - centerX;
        float cy = y - centerY;
        double d = Math.sqrt(cx * cx + cy * cy);
        float[] hsv = {0, 0, 1};
        hsv[0] = (float) (Math.atan2(cy, -cx) / Math.PI * 180) + 180;
        hsv[1] = (float) Math.max(0.0, Math.min(1.0, d / radius));
        return Color.HSVToColor(hsv);
    }

    public void setColor(int color) {

        float[] hsv = new float[3];

        Color.colorToHSV(color, hsv);

        // Inverse of colorAt: saturation sets the distance and hue the angle, with y negated
        // because screen y grows downward; hue 90 at saturation 1 with radius 170 lands 170 px
        // straight above the centre. The color's value does not affect the position.
        float s = hsv[1] * radius;
        float angle = (float) (hsv[0] / 180.0f * Math.PI);
        float x = (float) (s * Math.cos(angle) + centerX);
        float y = (float) (-s * Math.sin(angle) + centerY);

        movePreview(x, y);

        this.color = color;
    }

    private void movePreview(float x, float y) {
        float cx = x - centerX;
        float cy = y - centerY;
        double d = Math.sqrt(cx * cx + cy * cy);
        // Points beyond the rim are pulled in along their direction: with radius 100 a touch 200
        // px out has its offset halved.
        if (d > radius) {
            cx = (float) (cx * (radius / d));
            cy = (float) (cy * (radius / d));
        }
        previewPoint.x = cx + centerX;
        previewPoint.y = cy + centerY;

        invalidate();
    }

    public int getPreviewBottom() {
        return previewBottom;
    }

    public void setPreviewBottom(int previewBottom) {
        this.previewBottom = previewBottom;
    }

    public int getPreviewRadius() {
        return previewRadius;
    }

    public void setPreviewRadius(int previewRadius) {
        this.previewRadius = previewRadius;
    }

    public int getPreviewStroke() {
        return previewStroke;
    }

    public void setPreviewStroke(int previewStroke) {
        this.previewStroke = previewStroke;
    }

    public int getMask() {
        return 255 - mask;
    }

    /**
     * The public value is inverted: setMask(255) makes the overlays transparent and setMask(0)
     * makes them opaque black; the default field of 0 makes getMask return 255.
     */
    public void setMask(int mask) {
        this.mask = 255 - mask;
        maskPaint.setAlpha(this.mask);
        previewMaskPaint.setAlpha(this.mask);
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public OnColorChangeListener getCallBack() {
        return callBack;
    }

    public void setCallBack(OnColorChangeListener callBack) {
        this.callBack = callBack;
    }
    
	/**
	 * True hides the bubble until the next touch; false leaves its current visibility unchanged.
	 */
	public void setPreviewInvisibleWhiteNoTouch(boolean isVisibleWhiteNoTouch) {
		previewHiddenNoTouch = isVisibleWhiteNoTouch;
    	if(previewHiddenNoTouch) {
    		previewVisible = false;
    	}
    	invalidate();
	}
    
    @Override
    public void setEnabled(boolean isEnabled) {
    	super.setEnabled(isEnabled);
    	// onTouchEvent checks this field, so it must stay in step with the View state.
    	this.isEnabled = isEnabled;
    }

    /**
     * Receives each color picked by touch; the color has full value, without the mask.
     */
    public interface OnColorChangeListener {
        void onChange(int color, boolean isMove);
    }
}
