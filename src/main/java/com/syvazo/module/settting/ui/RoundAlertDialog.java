/*
 * Shows a message dialog with content text and a single OK area, built through RoundAlertBuilder
 * and its preBuilder(). The constructor inflates the layout and swaps in a rectangular button
 * background without drawables when round is false. It wires a click handler and press-dimming
 * feedback, then copies canCancel, which gates cancel(). The listener and autoDismiss are read
 * from the builder at click time, but canCancel is fixed at construction. Once the dialog is
 * built, setOKText, setOKClick and setContent act directly on its views.
 */
package com.syvazo.module.settting.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class RoundAlertDialog extends Dialog {

    private LocalTextView okView;
    private LocalTextView contentView;
    RelativeLayout buttonLayout;

    Context mContext;
    int layoutResId;
    private boolean canCancel=true;

    public RoundAlertDialog(Context context, final RoundAlertBuilder builder) {
        super(context, R.style.CustomDialogStyle);
        mContext = context;

        layoutResId = com.syvazo.dinnet.R.layout.round_alert_dialog;


        View inflate = LayoutInflater.from(mContext).inflate(layoutResId, null);
        setContentView(inflate);
        contentView = (LocalTextView) inflate.findViewById(com.syvazo.dinnet.R.id.round_alert_dialog_content);
        okView = (LocalTextView) inflate.findViewById(com.syvazo.dinnet.R.id.round_alert_dialog_ok);
        buttonLayout = (RelativeLayout) inflate.findViewById(com.syvazo.dinnet.R.id.round_btn_layout);
        // round defaults to true. With false, the rectangular background is used and the OK
        // label's drawables are cleared on all four sides.
        if (!builder.round) {
            buttonLayout.setBackground(mContext.getResources().getDrawable(com.syvazo.dinnet.R.drawable.round_alert_btn_rectangle_2));
            okView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismiss() rather than cancel(), so OK still closes the dialog when
                // canCancel is false.
                if (builder.autoDismiss)
                    dismiss();
                if (builder.listener != null)
                    builder.listener.onOkClick();
            }
        });
        // Dims the button to 0.7 alpha while pressed and restores it on UP or CANCEL, so a press
        // dragged away does not stay dim. Returning false lets the click listener still fire.
        buttonLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        buttonLayout.setAlpha(0.7f);
                        break;
                    case MotionEvent.ACTION_UP:
                        buttonLayout.setAlpha(1.0f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        buttonLayout.setAlpha(1.0f);
                        break;
                }
                return false;
            }
        });

        // Without setOk() the whole button area is hidden, leaving cancel() as the only built-in
        // way to close, and that only when canCancel is true.
        if (builder.hasOk) {
            okView.setLocalText(builder.okText);
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }

        contentView.setLocalText(builder.content);
        // Copied once, so calling setCanCancel on the builder after construction has no effect on
        // this dialog.
        this.canCancel=builder.canCancel;

    }


    public static RoundAlertBuilder createBuilder(Context context) {
        return new RoundAlertBuilder(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static class RoundAlertBuilder {

        private Context mContext;
        private RoundAlertListener listener;

        private boolean hasOk = false;
        private boolean canCancel =true;
        private String okText;
        private String content;

        private boolean autoDismiss = true;
        private boolean round = true;

        //constructor
        public RoundAlertBuilder(Context context) {
            mContext = context;
        }

        public RoundAlertBuilder setOKListener(RoundAlertListener listener) {
            this.listener = listener;
            return this;
        }

        public RoundAlertBuilder setContent(String content){
            this.content = content;
            return this;
        }
        public RoundAlertBuilder setOk(String okText) {
            this.okText = okText;
            hasOk = true;
            return this;
        }


        public RoundAlertBuilder setAutoDissmiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }
        public RoundAlertBuilder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        public RoundAlertBuilder setRound1(boolean round) {
            this.round = round;
            return this;
        }

        /**
         * Each call builds a separate dialog that is not shown.
         */
        public RoundAlertDialog preBuilder() {

            RoundAlertDialog confirmDialog = new RoundAlertDialog(mContext, this);

            // let the dialog take focus and show the soft keyboard
            confirmDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            return confirmDialog;
        }


    }

    /**
     * Dialog routes back-key and outside-touch cancellation through cancel(), so a false canCancel
     * keeps the dialog open against both.
     */
    @Override
    public void cancel() {
        if(canCancel)
            super.cancel();
    }

    public interface RoundAlertListener {
        public void onOkClick();
    }

    public void setOKText(String text){
        okView.setLocalText(text);
    }

    /**
     * Attaching a listener makes the label clickable, so taps landing on the label reach this
     * listener instead of the button layout's handler.
     */
    public void setOKClick(View.OnClickListener listener){
        okView.setOnClickListener(listener);
    }

    public void setContent(String text){
        contentView.setLocalText(text);
    }

}
