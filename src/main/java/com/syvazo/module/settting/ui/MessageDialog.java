/*
 * Builds and shows a modal text-entry dialog. The Builder collects the button labels, a hint line,
 * an initial message, a length cap and a listener, and the MessageDialog constructor reads them to
 * inflate the layout and wire up the views. While the user types, a watcher keeps the
 * remaining-character counter and the save button's enabled state in step with the text. Save
 * passes the typed text to onOkClick and closes the dialog only when autoDismiss is on. Cancel
 * always closes the dialog first and then calls onCancel.
 */
package com.syvazo.module.settting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syvazo.ui.LocalTextView;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;

public class MessageDialog extends Dialog {

    LocalTextView nosimHintView;
    Activity activity;
    int layoutId;
    EditText inputEditText;
    LocalTextView inputCountView;

    LocalTextView saveButton;
    LocalTextView cancelButton;
    LocalTextView mTitle;


    /**
     * Receives clicks from the two buttons. The save button is disabled while the field is empty,
     * so onOkClick only gets a non-empty string, though it may be whitespace only.
     */
    public interface MessageDialogListener {
        void onOkClick(MessageDialog dialog, String message);

        void onCancel(MessageDialog dialog);
    }

    public static class Builder {
        private Activity activity;

        /**
         * These flags, not null checks, decide whether each button is shown. A button appears only
         * after its setter has been called, even if the label passed in was null.
         */
        private boolean okTextSet = false;
        private boolean cancelTextSet = false;
        private String okText;
        private String initMessage;
        private String cancelText;
        private String simHint;

        private MessageDialogListener listener;
        private boolean autoDismiss = true;
        /**
         * Default cap of 140 characters. It drives both the LengthFilter on the field and the
         * counter text.
         */
        private int maxLength = 140;

        public Builder(Activity context) {
            this.activity = context;
        }

        public Builder setOKListener(MessageDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setSimHint(String simHint) {
            this.simHint = simHint;
            return this;
        }

        public Builder setOk(String okText) {
            this.okText = okText;
            this.okTextSet = true;
            return this;
        }

        public Builder setCancel(String cancelText) {
            this.cancelText = cancelText;
            this.cancelTextSet = true;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setInitMessage(String initMessage) {
            this.initMessage = initMessage;
            return this;
        }

        /**
         * Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM on the dialog window lets the
         * input field take focus and bring up the soft keyboard. The dialog is returned unshown,
         * so the caller still has to call show().
         */
        public MessageDialog preBuilder() {
            MessageDialog dialog = new MessageDialog(this.activity, this);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            return dialog;
        }

    }

    /**
     * The listeners below read builder fields when they fire, not when they are set up. A
     * listener, autoDismiss or maxLength changed on the builder after construction therefore still
     * takes effect for clicks and counter updates.
     */
    public MessageDialog(Activity context, final MessageDialog.Builder builder) {
        super(context, R.style.SosDialogStyle);
        this.activity = context;
        layoutId = com.syvazo.dinnet.R.layout.sos_message_dialog;
        View view = LayoutInflater.from(this.activity).inflate(layoutId, null);
        setContentView(view);

        saveButton = (LocalTextView) view.findViewById(com.syvazo.dinnet.R.id.sos_message_dialog_save);
        cancelButton = (LocalTextView) view.findViewById(com.syvazo.dinnet.R.id.sos_message_dialog_cancel);
        inputCountView = (LocalTextView) view.findViewById(com.syvazo.dinnet.R.id.sos_message_dialog_input_count);
        mTitle = view.findViewById(com.rinfon.apis.R.id.title);
        nosimHintView = (LocalTextView) view.findViewById(com.syvazo.dinnet.R.id.sos_message_dialog_nosim_hint);

        // The counter starts at the full maxLength, for example 140, and is only recomputed by the
        // watcher after the first edit.
        inputCountView.setText("" + builder.maxLength);
        inputEditText = (EditText) view.findViewById(com.syvazo.dinnet.R.id.sos_message_input);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Consumes hardware Enter key events so they cause no editor action. IME actions
                // with a null event return false and fall through to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        inputEditText.setText(builder.initMessage);

        // The TextWatcher is added only after setText, so it does not fire for the initial
        // message. This explicit check sets the save button's initial state: disabled and
        // half-transparent when the field is empty or null.
        if (TextUtils.isEmpty(inputEditText.getText())) {
            saveButton.setEnabled(false);
            saveButton.setAlpha(0.5f);
        } else {
            saveButton.setEnabled(true);
            saveButton.setAlpha(1);
        }
        // LengthFilter rejects typed or pasted characters beyond maxLength. That keeps the counter
        // below from going negative during edits.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.maxLength)});
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters remain. For example, with maxLength 140 and 25
                // characters typed, the counter reads 115.
                inputCountView.setText("" + (builder.maxLength - inputEditText.length()));
                if (TextUtils.isEmpty(inputEditText.getText())) {
                    saveButton.setEnabled(false);
                    saveButton.setAlpha(0.5f);
                } else {
                    saveButton.setEnabled(true);
                    saveButton.setAlpha(1);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener sees a dialog that is already
                // closing.
                dismiss();
                if (null != builder.listener) {
                    builder.listener.onCancel(MessageDialog.this);
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With autoDismiss false the dialog stays open after save, and the listener must
                // dismiss it itself, for example after validating the message.
                if (builder.autoDismiss) {
                    dismiss();
                }
                if (null != builder.listener) {
                    builder.listener.onOkClick(MessageDialog.this, inputEditText.getText().toString());
                }
            }
        });
        if (builder.okTextSet) {
            saveButton.setLocalText(builder.okText);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }

        // The hint line is hidden for both null and empty strings.
        if (TextUtils.isEmpty(builder.simHint)) {
            nosimHintView.setVisibility(View.GONE);
        } else {
            nosimHintView.setLocalText(builder.simHint);
            nosimHintView.setVisibility(View.VISIBLE);
        }

        if (builder.cancelTextSet) {
            cancelButton.setLocalText(builder.cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        // The hint and title always come from fixed string resources passed through localization.
        // The builder has no setter for either.
        inputEditText.setHint(StringUtils.localize(cancelButton.getResources().getString(R.string.sos_message_dialog_hint)));
        mTitle.setLocalText(activity.getResources().getString(R.string.sos_message_dialog_title));

    }

    public static MessageDialog.Builder createBuilder(Activity activity) {
        return new MessageDialog.Builder(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Empty body: Dialog's cancel path, which the back key and outside touches use when the dialog
     * is cancelable, does not close this dialog. Only the two buttons dismiss it.
     */
    @Override
    public void cancel() {

    }

}
