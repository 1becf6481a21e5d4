/*
 * Wraps a custom layout in a Dialog that is configured entirely from a Builder. The constructor
 * inflates the layout, wires both buttons to the Builder's listeners and flags, and applies the
 * text, colours and icon. The Builder collects settings through chained setters, and preBuilder
 * creates the dialog from them.
 */
package com.syvazo.module.settting.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

/**
 * The app's message dialog: a text, an optional success or failure icon, and an ok and a cancel
 * button that are shown only when the Builder was given their text. Everything is read from the
 * Builder once, in the constructor.
 */
public class ConfirmDialog extends Dialog {

    private LocalTextView contentText;
    private LocalCustomButton okButton;
    private LocalCustomButton cancelButton;
    /**
     * Copied from the Builder in the constructor and read by cancel().
     */
    private boolean canCancel;

    public ConfirmDialog(Context context, final Builder builder) {
        super(context, R.style.CustomDialogStyle);
        View view = LayoutInflater.from(context).inflate(com.syvazo.dinnet.R.layout.smart_alert_dialog, null);
        setContentView(view);
        contentText = (LocalTextView) view.findViewById(R.id.alert_dialog_content);
        okButton = (LocalCustomButton) view.findViewById(R.id.alert_dialog_ok);
        cancelButton = (LocalCustomButton) view.findViewById(R.id.alert_dialog_cancel);
        ImageView statusIcon = (ImageView) view.findViewById(R.id.alert_dialog_content_imageview);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With autoDismiss off, closing the dialog is left to the listener.
                if (builder.autoDismiss) {
                    // The dialog is dismissed before the listener runs, so while autoDismiss is
                    // on, a listener cannot keep the dialog open.
                    dismiss();
                }
                if (builder.okListener != null) {
                    builder.okListener.onOkClick();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the ok button, this button always closes the dialog when no cancel
                // listener is set, even with autoDismiss off, so it never does nothing on a tap.
                if (builder.autoDismiss || builder.cancelListener == null) {
                    dismiss();
                }
                if (builder.cancelListener != null) {
                    builder.cancelListener.onClick();
                }
            }
        });
        // Any setOk call sets hasOkButton, even with empty text, while setCancel shows its button
        // only for non-empty text. A Builder without either call shows no buttons.
        okButton.setVisibility(builder.hasOkButton ? View.VISIBLE : View.GONE);
        okButton.setLocalText(builder.okText);
        cancelButton.setVisibility(builder.hasCancelButton ? View.VISIBLE : View.GONE);
        cancelButton.setLocalText(builder.cancelText);
        // A colour of 0 keeps the layout's colour.
        if (builder.okColor != 0) {
            okButton.setTextColor(builder.okColor);
        }
        if (builder.cancelColor != 0) {
            cancelButton.setTextColor(builder.cancelColor);
        }
        if (builder.showSuccessView) {
            statusIcon.setVisibility(View.VISIBLE);
            // isSuccess defaults to true, so enabling the icon alone shows the success image.
            statusIcon.setImageResource(builder.isSuccess ? com.syvazo.dinnet.R.drawable.icon_dialogue_succeed
                    : com.syvazo.dinnet.R.drawable.icon_dialogue_failed);
        } else {
            statusIcon.setVisibility(View.GONE);
        }
        contentText.setLocalText(builder.content);
        canCancel = builder.canCancel;
        // setCanceledOnTouchOutside handles only outside touches; back presses reach cancel(),
        // which checks the same flag.
        setCanceledOnTouchOutside(canCancel);
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Back press and outside touches close the dialog only when the Builder allowed it; the
     * buttons still dismiss it.
     */
    @Override
    public void cancel() {
        if (canCancel) {
            // When canCancel is false the call is dropped entirely, so no cancel listener set on
            // the dialog itself fires either.
            super.cancel();
        }
    }

    /**
     * Replaces the cancel button's handler, so autoDismiss and the cancel listener no longer
     * apply.
     */
    public void setCancel(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Defaults: no buttons, cancelable, dismissed by either button, layout colours, no icon.
     */
    public static class Builder {
        private final Context context;
        private String content;
        private String okText;
        private String cancelText;
        private OkClickListener okListener;
        private CancelClickListener cancelListener;
        private boolean hasOkButton;
        private boolean hasCancelButton;
        private boolean autoDismiss = true;
        private boolean canCancel = true;
        /**
         * 0 means unset, so a colour whose int value is 0, fully transparent black, can't be
         * chosen.
         */
        private int okColor;
        private int cancelColor;
        private boolean showSuccessView;
        private boolean isSuccess = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOk(String okText) {
            this.okText = okText;
            hasOkButton = true;
            return this;
        }

        /**
         * Empty text leaves the cancel button hidden.
         */
        public Builder setCancel(String cancelText) {
            this.cancelText = cancelText;
            hasCancelButton = !TextUtils.isEmpty(cancelText);
            return this;
        }

        public Builder setOKListener(OkClickListener listener) {
            okListener = listener;
            return this;
        }

        public Builder setCancelListener(CancelClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setAutoDissmiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        public Builder setOkColor(int okColor) {
            this.okColor = okColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setIsShowSuccessView(boolean show) {
            showSuccessView = show;
            return this;
        }

        public Builder setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
            return this;
        }

        public ConfirmDialog preBuilder() {
            // The constructor applies the text, colours, icon and flags now, and later setter
            // calls don't change them. The click handlers, however, read autoDismiss, okListener
            // and cancelListener from this Builder at click time.
            ConfirmDialog dialog = new ConfirmDialog(context, this);
            // Lets the window take focus, so it works with the soft keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            return dialog;
        }
    }

    public interface OkClickListener {
        void onOkClick();
    }

    public interface CancelClickListener {
        void onClick();
    }
}
