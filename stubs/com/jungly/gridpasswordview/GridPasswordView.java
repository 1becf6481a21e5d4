/*
 * Replacement for GridPasswordView: a row of digit boxes (6 unless the layout gives
 * gpvPasswordLength) that takes digits from the keyboard, shows a dot per typed digit and reports
 * the password as it changes and when all boxes are filled.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

public class GridPasswordView extends View {
    private final int passwordLength;
    private final StringBuilder password = new StringBuilder();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int length = 6;
        // Only gpvPasswordLength is read from the layout here. The library's GridPasswordView also
        // takes its line and grid colours, line width, text colour and size, and password type
        // from the layout, through attributes such as gpvLineColor and gpvTextColor. This stub
        // ignores those and always draws gray lines with black dots.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("gpvPasswordLength".equals(attrs.getAttributeName(i))) {
                length = attrs.getAttributeIntValue(i, length);
            }
        }
        passwordLength = length;
        setFocusable(true);
        setFocusableInTouchMode(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2);
        dotPaint.setColor(Color.BLACK);
    }

    public interface OnPasswordChangedListener {
        /** Called after each typed or deleted digit. */
        void onTextChanged(String psw);

        /** Called when the last box is filled. */
        void onInputFinish(String psw);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return password.toString();
    }

    public void clearPassword() {
        password.setLength(0);
        changed();
    }

    private void append(CharSequence text) {
        for (int i = 0; i < text.length() && password.length() < passwordLength; i++) {
            if (Character.isDigit(text.charAt(i))) {
                password.append(text.charAt(i));
                changed();
                if (password.length() == passwordLength && listener != null) {
                    listener.onInputFinish(password.toString());
                }
            }
        }
    }

    private void deleteLast() {
        if (password.length() > 0) {
            password.setLength(password.length() - 1);
            changed();
        }
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onTextChanged(password.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                append(text);
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                for (int i = 0; i < Math.max(1, beforeLength); i++) {
                    deleteLast();
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isEnabled()) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteLast();
            return true;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            append(String.valueOf((char) ('0' + keyCode - KeyEvent.KEYCODE_0)));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float box = (float) getWidth() / passwordLength;
        float radius = Math.min(box, getHeight()) / 8;
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, linePaint);
        for (int i = 0; i < passwordLength; i++) {
            if (i > 0) {
                canvas.drawLine(i * box, 0, i * box, getHeight(), linePaint);
            }
            if (i < password.length()) {
                canvas.drawCircle(i * box + box / 2, getHeight() / 2f, radius, dotPaint);
            }
        }
    }
}
