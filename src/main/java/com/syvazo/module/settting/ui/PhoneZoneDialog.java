/*
 * Builds a settings dialog showing a title, a tappable phone-zone field and optional OK and Cancel
 * buttons, all configured through the nested PhoneZoneBuilder. Callers set texts, flags and a
 * listener on the builder, then call preBuilder(), whose constructor call inflates the layout,
 * wires the click handlers and copies the builder's values into the views. The click handlers keep
 * a reference to the builder and read its listener and autoDismiss when tapped, so builder changes
 * made after construction still affect clicks. Tapping the zone field only notifies the listener,
 * while OK reports the leading token of the field's text.
 */
package com.syvazo.module.settting.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class PhoneZoneDialog extends Dialog {

    LocalTextView titleView;
    LocalTextView phoneZoneView;
    LocalCustomButton okButton;
    LocalCustomButton cancelButton;

    Context mContext;
    int layoutResId;

    /**
     * Inflates the layout and wires the handlers before applying texts and visibility, so every
     * view lookup must succeed first or the listener setup fails.
     */
    public PhoneZoneDialog(Context context, final PhoneZoneBuilder builder) {
        super(context, R.style.CustomDialogStyle);
        mContext = context;

        layoutResId = com.syvazo.dinnet.R.layout.phonezone_dialog;


        View inflate = LayoutInflater.from(mContext).inflate(layoutResId, null);
        setContentView(inflate);

        okButton = (LocalCustomButton) inflate.findViewById(R.id.alert_dialog_ok);
        cancelButton = (LocalCustomButton) inflate.findViewById(R.id.alert_dialog_cancel);
        titleView = (LocalTextView) inflate.findViewById(com.syvazo.dinnet.R.id.dialog_title);
        phoneZoneView = (LocalTextView) inflate.findViewById(com.syvazo.dinnet.R.id.phone_zone_input);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing. It receives the text up to the first space: "+86 China" yields "+86",
                // and empty text yields "".
                if (builder.autoDismiss)
                    dismiss();
                if (builder.listener != null)
                    builder.listener.onOkClick(PhoneZoneDialog.this,phoneZoneView.getText().toString().split(" ")[0]);
            }
        });

        phoneZoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This never dismisses the dialog. It only hands the dialog to the listener, which
                // may then change the field's text while the dialog stays open.
                if (builder.listener != null)
                    builder.listener.onPhoneZoneClick(PhoneZoneDialog.this);
            }
        });

        titleView.setLocalText(builder.content);
        phoneZoneView.setLocalText(builder.phoneZoneValue);


        // Each button stays hidden unless its setter was called on the builder, because hasOk and
        // hasCancel default to false.
        if (builder.hasOk) {
            okButton.setLocalText(builder.okText);
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }

        if (builder.hasCancel) {
            cancelButton.setLocalText(builder.cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // Runs after phoneZoneValue is applied, so a non-empty defaultName replaces it, and it
        // goes through setText instead of setLocalText.
        if (!TextUtils.isEmpty(builder.defaultName)) {
            phoneZoneView.setText(builder.defaultName);
        }
    }


    public static PhoneZoneBuilder createBuilder(Context context) {
        return new PhoneZoneBuilder(context);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Collects the dialog's settings. Nothing takes effect until preBuilder() constructs the
     * dialog.
     */
    public static class PhoneZoneBuilder {

        private Context mContext;
        private PhoneZoneListener listener;

        private String defaultName;
        private boolean hasOk = false;
        private boolean hasCancel = false;
        private String okText;
        private String cancelText;
        private String content;

        private String phoneZoneValue;

        /**
         * With the default of true, OK closes the dialog before the listener is called. With
         * false, the listener must dismiss it.
         */
        private boolean autoDismiss = true;

        //constructor
        public PhoneZoneBuilder(Context context) {
            mContext = context;
        }

        public PhoneZoneBuilder setOKListener(PhoneZoneListener listener) {
            this.listener = listener;
            return this;
        }

        public PhoneZoneBuilder setOk(String okText) {
            this.okText = okText;
            hasOk = true;
            return this;
        }

        public PhoneZoneBuilder setCancel(String cancelText) {
            this.cancelText = cancelText;
            hasCancel = true;
            return this;
        }

        public PhoneZoneBuilder setPhoneZoneValue(String value){
            phoneZoneValue = value;
            return this;
        }

        public PhoneZoneBuilder setContent(String content) {
            this.content = content;
            return this;
        }


        public PhoneZoneBuilder setDefaultName(String name) {
            this.defaultName = name;
            return this;
        }

        public PhoneZoneBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }


        /**
         * Returns a new, unshown dialog on every call, so the caller must call show().
         */
        public PhoneZoneDialog preBuilder() {
            PhoneZoneDialog confirmDialog = new PhoneZoneDialog(mContext, this);

            // let the dialog take focus and show the soft keyboard
            confirmDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            return confirmDialog;
        }



    }

    /**
     * Delegates unchanged, so back-key or outside-touch cancellation closes the dialog without
     * notifying PhoneZoneListener.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * onOkClick gets the first space-separated token of the zone field, and onPhoneZoneClick gets
     * the still-open dialog.
     */
    public interface PhoneZoneListener {
         void onOkClick(PhoneZoneDialog dialog, String which);

         void onPhoneZoneClick(PhoneZoneDialog dialog);
    }


}
