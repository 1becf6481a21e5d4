/*
 * A two-state switch drawn as a rounded track with a bitmap thumb, toggled by tap, drag or setOn.
 * Three ObjectAnimators drive float rates from 0 to 1: one shrinks the inner off-coloured pill,
 * one widens the thumb while pressed, and one slides the thumb and blends the track colour. Each
 * rate setter invalidates, so onDraw rebuilds the geometry from the current rates on every frame.
 * onMeasure must run before drawing because it sets the centre, the track size and the thumb width
 * bounds. Touches pass through onTouchEvent, which settles the state on release, and then through
 * a GestureDetector whose callbacks update pendingOn and start the animations.
 */
package com.syvazo.plugin.widget.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.syvazo.plugin.widget.R;

public class IOSSwitch extends View{

    /**
     * Both colours come from the same offColor attribute. backgroundColor is the outer track fill
     * when off; foregroundColor fills the inner pill.
     */
    private int foregroundColor;
    private int backgroundColor;

    /**
     * Outer track colour when fully on; onDraw blends toward it from backgroundColor by
     * thumbMoveRate.
     */
    private int tintColor;
    private int thumbTintColor;
    /**
     * Inset in pixels of the track and the thumb from the view edges.
     */
    private int strokeWidth;


    // the value the on/off switches to in the next try
    private boolean pendingOn;
    // keep a record of the on/off state when tap down, to determine the correct state to switch to in the next try
    private boolean wasOnAtDown;
    private int currentTrackColor;
    private Paint paint;
    /**
     * 0 means the thumb is thumbMinWidth wide, 1 means thumbMaxWidth.
     */
    private float thumbExpandRate;
    private boolean isOn = false;
    /**
     * 1 means the inner pill covers the full track, 0 means it has shrunk to nothing at the
     * centre.
     */
    private float innerContentRate;
    private OnSwitchStateChangeListener listener;
    /**
     * 0 puts the thumb at the left end, 1 at the right end; it is also the colour blend fraction.
     */
    private float thumbMoveRate;
    private ObjectAnimator innerContentAnimator;
    private ObjectAnimator thumbExpandAnimator;
    private ObjectAnimator thumbMoveAnimator;
    private GestureDetector mGestureDetector;
    private int width;
    private int height;
    private RectF trackRect;
    private RectF thumbRect;
    /**
     * Size of the inner pill at innerContentRate 1, fixed in onMeasure.
     */
    private float trackFullWidth;
    private float trackFullHeight;
    private float centerX;
    private float centerY;
    //used to draw round rect
    private RectF tmpRect;
    /**
     * Half the view height, so the ends of the outer track are full semicircles.
     */
    private float cornerRadius;
    /**
     * Minimum is the thumb height, giving a round thumb; the maximum is capped at 1.25 times that.
     */
    private float thumbMinWidth;
    private float thumbMaxWidth;

    public IOSSwitch(Context context) {
        this(context, null);
    }

    public IOSSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOSSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // These defaults are overwritten by initAttributes, which reads the colours and state from
        // the attributes and derives the rates from isOn.
        foregroundColor = 0xFFEFEFEF;
        backgroundColor = Color.LTGRAY;
        currentTrackColor = backgroundColor;
        isOn = false;
        innerContentRate = 1;

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IOSSwitch);
        tintColor = a.getColor(R.styleable.IOSSwitch_tintColor, 0xFF00FF00);
        thumbTintColor = a.getColor(R.styleable.IOSSwitch_thumbTintColor, 0xFFFFFFFF);
        backgroundColor = a.getColor(R.styleable.IOSSwitch_offColor, 0xFFFFFFFF);
        foregroundColor = a.getColor(R.styleable.IOSSwitch_offColor, 0xFFFFFFFF);
        // The default inset is 1.5 dp in pixels, 3 px at density 2; a strokeWidth attribute
        // replaces it.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.getResources().getDisplayMetrics());
        strokeWidth = a.getDimensionPixelOffset(R.styleable.IOSSwitch_strokeWidth, strokeWidth);
        isOn = a.getBoolean(R.styleable.IOSSwitch_isOn, false);

        // Starting both equal to isOn makes the first tap flip away from the state given in XML.
        wasOnAtDown = isOn;
        pendingOn = isOn;

        // Places the rates at their end values, so a switch that starts on shows the thumb at the
        // right with no animation.
        if (isOn) {
            thumbMoveRate = 1;
            innerContentRate = 0;
        } else {
            thumbMoveRate = 0;
            innerContentRate = 1;
        }
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tmpRect = new RectF();
        trackRect = new RectF();
        thumbRect = new RectF();

        // Falls back to a software layer on API level 11 and below.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // The start and end values given here are placeholders; every start call is preceded by
        // setFloatValues from the current rate. All three animators run for 300 ms with
        // deceleration.
        innerContentAnimator = ObjectAnimator.ofFloat(this, new Property<IOSSwitch, Float>(Float.class, "innerbound") {
            @Override
            public void set(IOSSwitch switcher, Float value) {
                switcher.setInnerContentRate(value);
            }

            @Override
            public Float get(IOSSwitch switcher) {
                return switcher.getInnerContentRate();
            }
        }, innerContentRate, 1);
        innerContentAnimator.setDuration(300);
        innerContentAnimator.setInterpolator(new DecelerateInterpolator());


        thumbExpandAnimator = ObjectAnimator.ofFloat(this, new Property<IOSSwitch, Float>(Float.class, "thumbExpand") {
            @Override
            public void set(IOSSwitch switcher, Float value) {
                switcher.setThumbExpandRate(value);
            }

            @Override
            public Float get(IOSSwitch switcher) {
                return switcher.getThumbExpandRate();
            }
        }, thumbExpandRate, 1);
        thumbExpandAnimator.setDuration(300);
        thumbExpandAnimator.setInterpolator(new DecelerateInterpolator());


        thumbMoveAnimator = ObjectAnimator.ofFloat(this, new Property<IOSSwitch, Float>(Float.class, "thumbMove") {
            @Override
            public void set(IOSSwitch switcher, Float value) {
                switcher.setThumbMoveRate(value);
            }

            @Override
            public Float get(IOSSwitch switcher) {
                return switcher.getThumbMoveRate();
            }
        }, thumbMoveRate, 1);
        thumbMoveAnimator.setDuration(300);
        thumbMoveAnimator.setInterpolator(new DecelerateInterpolator());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (!isEnabled()) return false;
                wasOnAtDown = isOn;

                innerContentAnimator.setFloatValues(innerContentRate, 0);
                innerContentAnimator.start();

                thumbExpandAnimator.setFloatValues(thumbExpandRate, 1);
                thumbExpandAnimator.start();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // By this point onTouchEvent has already set isOn to pendingOn. For a plain tap on
                // a switch that was off, pendingOn is still false, which equals wasOnAtDown. Both
                // flags therefore flip to true, the thumb slides right and the listener gets true.
                // If a drag had already changed the state, it is kept as is.
                isOn = pendingOn;

                if (wasOnAtDown == isOn) {
                    isOn = !isOn;
                    pendingOn = !pendingOn;
                }
                if (pendingOn) {
                    thumbMoveAnimator.setFloatValues(thumbMoveRate, 1);
                    thumbMoveAnimator.start();
                    innerContentAnimator.setFloatValues(innerContentRate, 0);
                    innerContentAnimator.start();
                } else {
                    thumbMoveAnimator.setFloatValues(thumbMoveRate, 0);
                    thumbMoveAnimator.start();
                    innerContentAnimator.setFloatValues(innerContentRate, 1);
                    innerContentAnimator.start();
                }

                // The thumb returns to its round width whichever way the state went.
                thumbExpandAnimator.setFloatValues(thumbExpandRate, 0);
                thumbExpandAnimator.start();

                if (listener != null && wasOnAtDown != isOn) {
                    listener.onStateSwitched(isOn);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // pendingOn follows the side of centerX the finger is on, and animations start
                // only when that side changes. Moving left only slides the thumb back; the inner
                // pill is restored on release by onTouchEvent.
                if (e2.getX() >  centerX) {
                    if (!pendingOn) {
                        pendingOn = !pendingOn;
                        thumbMoveAnimator.setFloatValues(thumbMoveRate, 1);
                        thumbMoveAnimator.start();
                        innerContentAnimator.setFloatValues(innerContentRate, 0);
                        innerContentAnimator.start();
                    }
                } else {
                    if (pendingOn) {
                        pendingOn = !pendingOn;
                        thumbMoveAnimator.setFloatValues(thumbMoveRate, 0);
                        thumbMoveAnimator.start();
                    }
                }
                return true;
            }
        });
        // With long press off, a slow tap still ends in onSingleTapUp instead of being taken as a
        // long press.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // When the height is under half the width, the height used for drawing is raised to half
        // the width. For example, 200x80 becomes 200x100. With a 3 px inset, that gives centre
        // (100, 50), corner radius 50, a 194x94 track, a minimum thumb width of 94 and a maximum
        // of min(140, 117.5) = 117.5.
        if (height / (float) width < 0.5f) {
            // restrict height
            height = (int) (width * 0.5);
            final int newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
            final int newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
            super.setMeasuredDimension(newWidthSpec, newHeightSpec);
        }
        centerX = width * 0.5f;
        centerY = height * 0.5f;

        cornerRadius = centerY;
        trackRect.left = strokeWidth;
        trackRect.top = strokeWidth;
        trackRect.right = width - strokeWidth;
        trackRect.bottom = height - strokeWidth;
        trackFullWidth = trackRect.width();
        trackFullHeight = trackRect.height();

        thumbRect.left = strokeWidth;
        thumbRect.top = strokeWidth;
        thumbRect.right = width - strokeWidth;
        thumbRect.bottom = height - strokeWidth;

        thumbMinWidth = thumbRect.height();
        thumbMaxWidth = width * 0.7f;
        if (thumbMaxWidth > thumbMinWidth * 1.25f) thumbMaxWidth = thumbMinWidth * 1.25f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;

        int action = event.getAction();
        // This runs before the detector sees the event, so a drag's result is committed and
        // reported here. onSingleTapUp then finds isOn equal to pendingOn. When the final state is
        // off, the inner pill is regrown.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (!pendingOn) {
                innerContentAnimator.setFloatValues(innerContentRate, 1);
                innerContentAnimator.start();
            }
            thumbExpandAnimator.setFloatValues(thumbExpandRate, 0);
            thumbExpandAnimator.start();

            isOn = pendingOn;
            if (listener != null && isOn != wasOnAtDown) {
                listener.onStateSwitched(isOn);
            }
        }
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inner pill is scaled about the view centre; at innerContentRate 0.5 it is half the
        // full track size.
        float halfTrackWidth = trackFullWidth * 0.5f * innerContentRate;
        float halfTrackHeight = trackFullHeight * 0.5f * innerContentRate;

        trackRect.left = centerX - halfTrackWidth;
        trackRect.top = centerY - halfTrackHeight;
        trackRect.right = centerX + halfTrackWidth;
        trackRect.bottom = centerY + halfTrackHeight;

        float currentThumbRes = thumbMinWidth + (thumbMaxWidth - thumbMinWidth) * thumbExpandRate;
        // first modify the current shape
        boolean closerToLeft = thumbRect.left + thumbRect.width() * 0.5f < centerX;
        if (closerToLeft) {
            thumbRect.left = thumbRect.right - currentThumbRes;
        } else {
            thumbRect.right = thumbRect.left + currentThumbRes;
        }

        // Travel is the width left over after the thumb and both insets. For a 200 px view with a
        // 94 px thumb and 3 px inset, thumbMoveRate 1 places the thumb at 103 to 197.
        float currentXMove = (width - thumbRect.width() - strokeWidth * 2)  * thumbMoveRate;
        float ow = thumbRect.width();
        thumbRect.left = strokeWidth + currentXMove;
        thumbRect.right = thumbRect.left + ow;

        currentTrackColor = blendColor(thumbMoveRate, backgroundColor, tintColor);
        paint.setColor(currentTrackColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        drawRoundedRectAt(0, 0, width, height, cornerRadius, canvas, paint);

        paint.setColor(foregroundColor);

        canvas.drawRoundRect(trackRect, trackRect.height() * 0.5f, trackRect.height() * 0.5f, paint);

        Bitmap bitmap = null;
        // The image follows pendingOn, so it switches as soon as a drag crosses the centre, before
        // release. It is decoded from resources on each draw.
        if (pendingOn) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_setting_on);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_setting_off);
        }
        canvas.drawBitmap(bitmap, null, thumbRect, null);
    }

    private void drawRoundedRectAt(float x, float y, float w, float h, float r, Canvas canvas, Paint paint) {
        tmpRect.set(x, y, w, h);
        canvas.drawRoundRect(tmpRect, r, r, paint);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * No redraw is requested; the new colour shows on the next draw.
     */
    public void setOffColor(int color) {
        this.backgroundColor = color;
        this.currentTrackColor = backgroundColor;
        this.foregroundColor = color;
    }

    public int getTintColor(){
        return tintColor;
    }

    public void setTintColor(int tintColor){
        this.tintColor=tintColor;
    }

    public int getThumbTintColor() {
        return thumbTintColor;
    }

    public void setThumbTintColor(int thumbTintColor) {
        this.thumbTintColor = thumbTintColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * The track and thumb bounds from onMeasure keep the old inset until the next measure, while
     * onDraw uses the new value at once for thumb travel.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean isOn) {
        // Does nothing when the state is unchanged. Otherwise it animates like a tap but does not
        // notify the listener.
        if (this.isOn == isOn) return;
        this.isOn = isOn;
        this.pendingOn = isOn;
        if (isOn) {
            innerContentAnimator.setFloatValues(innerContentRate, 0);
            innerContentAnimator.start();
            thumbMoveAnimator.setFloatValues(thumbMoveRate, 1);
            thumbMoveAnimator.start();
        } else {
            innerContentAnimator.setFloatValues(innerContentRate, 1);
            innerContentAnimator.start();
            thumbMoveAnimator.setFloatValues(thumbMoveRate, 0);
            thumbMoveAnimator.start();
        }

        thumbExpandAnimator.setFloatValues(thumbExpandRate, 0);
        thumbExpandAnimator.start();
    }

    private float getInnerContentRate() {
        return innerContentRate;
    }

    /**
     * Called on each animation frame by the property wrappers; invalidate makes every frame
     * redraw.
     */
    private void setInnerContentRate(float innerContentRate) {
        this.innerContentRate = innerContentRate;
        invalidate();
    }

    private float getThumbExpandRate() {
        return thumbExpandRate;
    }

    private void setThumbExpandRate(float thumbExpandRate) {
        this.thumbExpandRate = thumbExpandRate;
        invalidate();
    }

    private float getThumbMoveRate() {
        return thumbMoveRate;
    }

    private void setThumbMoveRate(float thumbMoveRate) {
        this.thumbMoveRate = thumbMoveRate;
        invalidate();
    }

    /**
     * result r,g,b is depend on the scale of c2
     *
     * @param scale   scale btw. 0 to 1, 0 means the result equals c1, 1 means the result equals c2
     * @param c1      color
     * @param c2      another color
     * @return        blended color
     */
    private int blendColor(float scale, int c1, int c2) {
        int r1 = (c1 >> 16) & 0xFF;
        int g1 = (c1 >> 8) & 0xFF;
        int b1 = c1 & 0xFF;

        int r2 = (c2 >> 16) & 0xFF;
        int g2 = (c2 >> 8) & 0xFF;
        int b2 = c2 & 0xFF;

        // Alpha of both inputs is dropped, so the result is always opaque. Each channel is c1 plus
        // the truncated scaled difference. For example, scale 0.5 from 0xFFFFFFFF to 0xFF00FF00
        // gives red 255 + (int)(-127.5) = 128, so the result is 0xFF80FF80.
        c1 = 0xFF000000;

        c1 |= ((r1 + (int) ((r2 - r1) * scale)) << 16);
        c1 |= ((g1 + (int) ((g2 - g1) * scale)) << 8);
        c1 |= (b1 + (int) ((b2 - b1) * scale));

        return c1;
    }

    /**
     * Receives the new state; the switch calls it only when the state after a gesture differs from
     * the state at press.
     */
    public interface OnSwitchStateChangeListener {
        void onStateSwitched(boolean isOn);
    }
}
