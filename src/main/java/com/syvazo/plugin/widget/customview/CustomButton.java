/*
 * Draws a button whose background is a rounded, optionally stroked GradientDrawable built from XML
 * attributes, and gives press feedback by changing that drawable's fill and the view's alpha. The
 * constructor reads attributes into fields, then init() builds the drawable and installs a touch
 * listener that passes each event's action to setColor(). setColor returns consumeTouch: while no
 * click listener is set the touch is swallowed, and once one is set events reach Button so clicks
 * fire. Setters update the shared drawable in place.
 */
package com.syvazo.plugin.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.syvazo.plugin.widget.R;

public class CustomButton extends Button {

    /**
     * 按钮正常或失效状态下的颜色
     */
    private int normalColor;
    /**
     * 按钮按下状态下的颜色
     */
    private int pressedColor;
    /**
     * 按钮边框颜色
     */
    private int strokeColor;
    /**
     * 按钮边框宽度
     */
    private float strokeWidth;
    /**
     * 按钮弧度
     */
    private float currCorner;


    GradientDrawable gdNormal;

    public CustomButton(Context context) {
        this(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        init();
    }

    private void init() {
        // The field's initializer runs after the View constructor, which may already have set a
        // click listener (android:onClick), so the flag is taken from the listener itself.
        consumeTouch = !hasOnClickListeners();
        setGravity(Gravity.CENTER);
        gdNormal = new GradientDrawable();
        gdNormal.setColor(normalColor);
        gdNormal.setStroke((int) strokeWidth, strokeColor);
        gdNormal.setCornerRadius(currCorner);
        // Re-applies gdNormal on every touch, so a background set elsewhere is replaced at the
        // next touch.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setBackgroundDrawable(gdNormal);
                return setColor(event.getAction());
            }
        });
        setBackgroundDrawable(gdNormal);
    }

    private void initAttributes(AttributeSet attrs) {
        // Without attrs, as from the one-argument constructor, every colour, width and corner
        // stays 0, so the background is transparent and square until setters run.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton);
            int whiteColor = getResources().getColor(R.color.white);
            normalColor = array.getColor(R.styleable.CustomButton_normal_color, whiteColor);
            strokeWidth = array.getDimension(R.styleable.CustomButton_stroke_width, 0);
            strokeColor = array.getColor(R.styleable.CustomButton_stroke_color, Color.alpha(0));
            pressedColor = array.getColor(R.styleable.CustomButton_press_color, Color.WHITE);
            // The 8dp default is truncated to whole pixels: at density 1.33, 10.64 becomes 10.
            currCorner = array.getDimension(R.styleable.CustomButton_corner, dpToPx(8));
            array.recycle();
        }
    }

    /**
     * True means the touch listener swallows events; it turns false once any click listener is
     * set, even null.
     */
    boolean consumeTouch = true;

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        consumeTouch = false;
    }

    /**
     * Only ACTION_DOWN shows the pressed look (pressedColor at 70% alpha); UP and CANCEL restore
     * normalColor and full alpha, and MOVE or unmasked secondary-pointer actions fall to the
     * default and change nothing.
     */
    public boolean setColor(int action) {
        switch (action) {
            case MotionEvent.ACTION_UP:
                gdNormal.setColor(normalColor);
                setAlpha(1.0f);
                break;
            case MotionEvent.ACTION_DOWN:
                gdNormal.setColor(pressedColor);
                setAlpha(0.7f);
                break;
            case MotionEvent.ACTION_CANCEL:
                gdNormal.setColor(normalColor);
                setAlpha(1.0f);
                break;
            default:
                break;

        }
        // A true return from the touch listener keeps Button's onTouchEvent from seeing the event,
        // so no click is performed.
        return consumeTouch;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    /**
     * 根据颜色资源ID设置按下状态的颜色
     *
     * @param pressedColorId
     */
    public void setPressedColor(int pressedColorId) {
        // Takes a colour resource id. The drawable is not updated here because the pressed colour
        // is only applied at the next ACTION_DOWN.
        this.pressedColor = getResources().getColor(pressedColorId);
    }

    /**
     * 根据颜色值设置按下状态的颜色
     *
     * @param pressedColorString
     */
    public void setPressedColor(String pressedColorString) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, leaving the
        // old colour in place.
        this.pressedColor = Color.parseColor(pressedColorString);
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * 根据颜色资源id设置一般状态下的颜色
     *
     * @param normalColorId
     */
    public void setNormalColor(int normalColorId) {
        this.normalColor = getResources().getColor(normalColorId);
        // gdNormal is null until init() runs; a value stored earlier is picked up when init()
        // builds the drawable.
        if (gdNormal != null) gdNormal.setColor(normalColor);
    }

    /**
     * 根据颜色值设置一般状态下的颜色
     *
     * @param normalColorString
     */
    public void setNormalColor(String normalColorString) {
        this.normalColor = Color.parseColor(normalColorString);
        if (gdNormal != null) gdNormal.setColor(normalColor);
    }

    public float getCurrCorner() {
        return currCorner;
    }

    public void setCurrCorner(float corner) {
        this.currCorner = corner;
        if (gdNormal != null) gdNormal.setCornerRadius(corner);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // The width is truncated to whole pixels: 1.5f draws a 1px border while getStrokeWidth
        // still returns 1.5.
        if (gdNormal != null) gdNormal.setStroke((int) strokeWidth, strokeColor);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColorId) {
        this.strokeColor = getResources().getColor(strokeColorId);
        if (gdNormal != null) gdNormal.setStroke((int) strokeWidth, strokeColor);
    }

    public void setStrokeColor(String strokeColorString) {
        this.strokeColor = Color.parseColor(strokeColorString);
        if (gdNormal != null) gdNormal.setStroke((int) strokeWidth, strokeColor);
    }

    private int dpToPx(int dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, getResources().getDisplayMetrics());
    }


}
