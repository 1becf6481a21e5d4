/*
 * An EditText subclass that carries an input filter letting through only ASCII digits and letters.
 * The three constructors just pass their arguments on to EditText.
 */
package com.syvazo.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

public class NumberEditText extends EditText {
    public NumberEditText(Context context) {
        super(context);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rebuilds the whole incoming text and keeps only the characters found in the allowed string.
     * For example, "a-1 b" becomes "a1b". Input with no allowed characters yields an empty string,
     * so nothing is inserted.
     */
    InputFilter numberFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < source.length(); i++) {
                String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                if (str.contains(String.valueOf(source.charAt(i)))) {
                    s.append(source.charAt(i));
                }
            }
            return s.toString();
        }
    };
}
