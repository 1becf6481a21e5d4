/*
 * Shows a modal dialog with a title, a phone number field and confirm and cancel buttons, set up
 * through the nested Builder. The caller sets a Callback2, an optional starting number and whether
 * confirming closes the dialog, then calls preBuilder() to get the dialog and shows it. The
 * constructor inflates the layout, fills in the texts and wires both buttons to handlers that keep
 * a reference to the Builder. Confirming passes the field's current text to onOkClick. Cancelling
 * always dismisses first and then reports onCancelClick.
 */
package com.syvazo.module.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class InputPhoneDialog extends Dialog {

    Context mContext;
    int layoutRes;

    LocalCustomButton okButton;
    LocalCustomButton cancelButton;
    LocalTextView mTitle;
    EditText phoneInput;


    public InputPhoneDialog(Context context, Builder builder) {
        super(context, R.style.CustomDialogStyle);
        mContext = context;
        layoutRes = com.syvazo.dinnet.R.layout.dialog_restrict_mode_input_phone;
        View view = LayoutInflater.from(mContext).inflate(layoutRes, null);
        setContentView(view);

        okButton = (LocalCustomButton) view.findViewById(com.syvazo.dinnet.R.id.dialog_ok);
        cancelButton = (LocalCustomButton) view.findViewById(com.syvazo.dinnet.R.id.dialog_cancel);
        mTitle = (LocalTextView) view.findViewById(com.syvazo.dinnet.R.id.dialog_title);
        phoneInput = (EditText) view.findViewById(com.syvazo.dinnet.R.id.dialog_input);

        okButton.setLocalText(mContext.getResources().getString(R.string.Confirm));
        cancelButton.setLocalText(mContext.getResources().getString(R.string.Cancel));
        mTitle.setLocalText(mContext.getResources().getString(com.syvazo.dinnet.R.string.restrict_model_dialog_input_phone_title));


        // A null or empty currentPhone leaves the field at its layout default, so the caller can
        // open the dialog blank.
        if (!TextUtils.isEmpty(builder.currentPhone)) {
            phoneInput.setText(builder.currentPhone);
        }

        // Both lambdas hold the Builder itself, so a listener or autoDismiss value changed on it
        // after construction is the one read at click time.
        cancelButton.setOnClickListener(v -> handleCancel(builder, v));
        okButton.setOnClickListener(v -> handleOk(builder, v));

    }

    private void handleCancel(Builder builder, View v) {
        dismiss();
        if (builder.listener != null) {
            builder.listener.onCancelClick(this);
        }
    }

    /**
     * With autoDismiss false the dialog stays open after onOkClick, so the listener can check the
     * number and dismiss the dialog itself; the Builder's default is true.
     */
    private void handleOk(Builder builder, View v) {
        if(builder.autoDismiss){
            dismiss();
        }
        if (builder.listener != null) {
            // The text is passed as typed, untrimmed, and may be an empty string.
            builder.listener.onOkClick(this, phoneInput.getText().toString());
        }
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Collects the settings the dialog reads; every setter returns the same Builder so calls can
     * be chained before preBuilder().
     */
    public static class Builder {
        private Callback2 listener;
        private String currentPhone;
        private Context mContext;
        private boolean autoDismiss = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOKListener(Callback2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCurrentPhone(String currentPhone) {
            this.currentPhone = currentPhone;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public InputPhoneDialog preBuilder() {
            InputPhoneDialog dialog = new InputPhoneDialog(mContext, this);
            // Clearing both window flags lets the dialog window take focus and work with the soft
            // keyboard, so the phone field can be typed into.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |  WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            return dialog;
        }

    }

    public interface Callback2 {
        void onCancelClick(InputPhoneDialog dialog);

        void onOkClick(InputPhoneDialog dialog, String phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty, so cancel() has no effect: a back press or a touch outside, which Dialog routes
     * through cancel(), neither closes the dialog nor calls onCancelClick; the buttons close it
     * through dismiss().
     */
    @Override
    public void cancel() {

    }
}
