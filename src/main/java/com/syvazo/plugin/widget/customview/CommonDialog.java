/*
 * Shows a message dialog with optional OK and cancel buttons and an optional success or failure
 * icon, configured through the nested Builder. Callers chain Builder setters and call
 * preBuilder(), which runs the constructor; it reads the Builder once for texts, colours and
 * visibility and wires both buttons. The click handlers keep the Builder reference, so autoDismiss
 * and the listeners are read when a button is pressed. The instance setters later change the
 * inflated views directly and can replace those handlers.
 */
package com.syvazo.plugin.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvazo.plugin.widget.R;

public class CommonDialog extends Dialog {
    int layoutId;
    private LocalTextView contentText;
    LocalCustomButton okButton;
    LocalCustomButton cancelButton;
    private ImageView statusIcon;
    Context mContext;
    /**
     * Copied from the Builder at the end of the constructor; cancel() checks it, so false keeps
     * the dialog open on back press or an outside touch, while dismiss() from the buttons still
     * closes it.
     */
    private boolean canCancel = true;

    public CommonDialog(Context context, final Builder builder) {
        super(context, R.style.CustomDialogStyle);
        this.mContext = context;
        layoutId = R.layout.smart_alert_dialog;
        View commonDialog = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(commonDialog);

        contentText = (LocalTextView) commonDialog.findViewById(R.id.alert_dialog_content);
        okButton = (LocalCustomButton) commonDialog.findViewById(R.id.alert_dialog_ok);
        cancelButton = (LocalCustomButton) commonDialog.findViewById(R.id.alert_dialog_cancel);
        statusIcon = (ImageView) commonDialog.findViewById(R.id.alert_dialog_content_imageview);

        // Default handler that only closes the dialog. It is replaced below only when a cancel
        // button and a CancelClickListener are both configured.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Dismisses first, then notifies; with autoDismiss false only the listener runs and the
        // dialog stays open.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.autoDismiss) {
                    dismiss();
                }
                if (builder.okListener != null) {
                    builder.okListener.onOkClick();
                }
            }
        });
        // hasOkButton is set only by Builder.setOk, so without that call the OK button is gone.
        if (builder.hasOkButton) {
            okButton.setLocalText(builder.okText);
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
        // isSuccess defaults to true, so enabling the icon without setIsSuccess shows the success
        // image.
        if (builder.showSuccessIcon) {
            statusIcon.setVisibility(View.VISIBLE);
            if (builder.isSuccess) {
                statusIcon.setImageResource(R.drawable.icon_dialogue_succeed);
            } else {
                statusIcon.setImageResource(R.drawable.icon_dialogue_failed);
            }
        } else {
            statusIcon.setVisibility(View.GONE);
        }
        // Zero means no colour was set, so the button keeps its layout colour; a colour value of
        // exactly 0 therefore cannot be applied here.
        if (builder.getOkColor() != 0) {
            okButton.setTextColor(builder.getOkColor());
        }
        if (builder.getCancelColor() != 0) {
            cancelButton.setTextColor(builder.getCancelColor());
        }
        if (builder.hasCancelButton) {
            cancelButton.setLocalText(builder.cancelText);
            cancelButton.setVisibility(View.VISIBLE);
            // Unlike the default handler above, which always dismisses, this one honours
            // autoDismiss.
            if (builder.cancelListener != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.autoDismiss) {
                            dismiss();
                        }
                        builder.cancelListener.onClick();
                    }
                });
            }
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        contentText.setLocalText(builder.content);
        canCancel = builder.canCancel;
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void cancel() {
        if (canCancel) {
            super.cancel();
        }
    }

    public void setOKText(String text) {
        okButton.setLocalText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setLocalText(text);
    }

    /**
     * Replaces the Builder-wired handler, so autoDismiss and the OkClickListener no longer run;
     * the new listener has to dismiss the dialog itself if it should close.
     */
    public void setOKClick(View.OnClickListener l) {
        okButton.setOnClickListener(l);
    }

    public void setCancel(View.OnClickListener l) {
        cancelButton.setOnClickListener(l);
    }

    public void setContent(String text) {
        contentText.setLocalText(text);
    }

    public static class Builder {
        private String content;
        private String okText;
        private String cancelText;
        private Context mContext;
        private OkClickListener okListener;
        private CancelClickListener cancelListener;
        /**
         * Defaults: no OK or cancel button, cancelable, auto-dismiss on, no custom colours, no
         * icon.
         */
        private boolean hasOkButton = false;
        private boolean hasCancelButton = false;
        private boolean canCancel = true;
        private boolean autoDismiss = true;
        private int okColor = 0;
        private int cancelColor = 0;
        private boolean showSuccessIcon;
        private boolean isSuccess = true;

        public Builder setOKListener(OkClickListener l) {
            okListener = l;
            return this;
        }

        public Builder setContent(String message) {
            content = message;
            return this;
        }

        public Builder setOk(String ok) {
            okText = ok;
            hasOkButton = true;
            return this;
        }

        public Builder setCancelListener(CancelClickListener l) {
            cancelListener = l;
            return this;
        }

        /**
         * A null or empty label hides the cancel button instead of showing a blank one.
         */
        public Builder setCancel(String ok) {
            if (TextUtils.isEmpty(ok)) {
                hasCancelButton = false;
            } else {
                cancelText = ok;
                hasCancelButton = true;
            }
            return this;
        }

        public Builder setAutoDissmiss(boolean auto) {
            autoDismiss = auto;
            return this;
        }

        public Builder setCanCancel(boolean can) {
            canCancel = can;
            return this;
        }

        public Builder setIsShowSuccessView(boolean show) {
            showSuccessIcon = show;
            return this;
        }

        public Builder setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
            return this;
        }

        public Builder(Context context) {
            this.mContext = context;
        }


        public int getOkColor() {
            return okColor;
        }

        public Builder setOkColor(int color) {
            this.okColor = color;
            return this;
        }

        public int getCancelColor() {
            return cancelColor;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        /**
         * Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the dialog window take focus
         * and work with the soft keyboard; the dialog is returned unshown, so the caller still
         * calls show().
         */
        public CommonDialog preBuilder() {
            CommonDialog dialog = new CommonDialog(mContext, this);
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
