/*
 * Shows a single-line text entry dialog with a title, an optional prefilled value and up to two
 * buttons, all configured through a Builder. preBuilder passes the Builder to the constructor,
 * which inflates the layout, wires the buttons and applies texts, colors and the default value
 * once. On ok, the current text is read and given to the listener, after dismissing if autoDismiss
 * is set. Cancel only dismisses and reports nothing.
 */
package com.syvazo.module.settting.ui;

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

public class InputDialog2 extends Dialog{
    Context mContext;
    int layoutId;
    LocalCustomButton okButton;
    LocalCustomButton cancelButton;
    LocalTextView titleView;
    EditText editText;

    public InputDialog2(Context mContext,final Builder builder) {
        super(mContext, R.style.CustomDialogStyle);
        this.mContext=mContext;
        layoutId= com.syvazo.dinnet.R.layout.edittext_dialog;
        View view= LayoutInflater.from(this.mContext).inflate(layoutId,null);
        setContentView(view);
        okButton=(LocalCustomButton)view.findViewById(R.id.alert_dialog_ok);
        cancelButton=(LocalCustomButton)view.findViewById(R.id.alert_dialog_cancel);
        titleView=(LocalTextView)view.findViewById(com.syvazo.dinnet.R.id.dialog_title);
        editText=(EditText)view.findViewById(com.syvazo.dinnet.R.id.edittext_input);

        // There is no callback on cancel; the listener learns only of ok clicks.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog2.this.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the text is reported. With the default
                // autoDismiss of true, it is already closing when the listener runs; set it false
                // to validate the text and keep the dialog open.
                if(builder.autoDismiss) {
                    InputDialog2.this.dismiss();
                }
                if(builder.listener!=null){
                    // The text is passed as typed, untrimmed, and may be empty.
                    builder.listener.onOkClick(InputDialog2.this,editText.getText().toString()); }
            }
        });

        titleView.setLocalText(builder.content);

        if(builder.showOk) {
            okButton.setLocalText(builder.okText);
            okButton.setVisibility(View.VISIBLE);
        }else {
            okButton.setVisibility(View.GONE);
        }
        if(builder.showCancel) {
            cancelButton.setLocalText(builder.cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        }else {
            cancelButton.setVisibility(View.GONE);
        }

        // 0 is the unset marker for both colors, so a color whose int value is 0 is never applied.
        if(builder.getOkColor()!=0){
            okButton.setTextColor(builder.getOkColor());
        }
        if(builder.getCancelColor()!=0){
            cancelButton.setTextColor(builder.getCancelColor());
        }

        // A null or empty defaultName leaves the layout's initial text in place.
        if(!TextUtils.isEmpty(builder.defaultName)){
            editText.setText(builder.defaultName);
        }

    }


    public static Builder createBuilder(Context context){
        return  new Builder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public static class Builder {
        private Context mContext;
        private  boolean showOk=false;
        private  boolean showCancel=false;
        private  boolean autoDismiss=true;
        private  String okText;
        private  String cancelText;
        private String content;
        private String defaultName;
        private InputOkListener listener;

        private  int okColor=0;
        private  int cancelColor=0;


        public Builder(Context context){
            mContext=context;
        }

        public Builder setOKListener(InputOkListener listener){
            this.listener=listener;
            return this;
        }

        /**
         * Calling setOk, even with null, turns the ok button on; both buttons start hidden.
         */
        public Builder setOk(String str){
            okText=str;
            showOk=true;
            return this;
        }

        public Builder setCancel(String str){
            cancelText=str;
            showCancel=true;
            return this;
        }

        public Builder setContent(String content){
            this.content=content;
            return this;
        }

        public Builder setDefaultName(String name){
            this.defaultName=name;
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss){
            this.autoDismiss=dismiss;
            return this;
        }

        public int getOkColor() {
            return okColor;
        }

        public Builder setOkColor(int okColor) {
            this.okColor = okColor;
            return this;
        }
        public int getCancelColor() {
            return cancelColor;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }


        public InputDialog2 preBuilder(){
            InputDialog2 dialog=new InputDialog2(mContext,this);
            // The window flags are cleared so the EditText can take focus and bring up the soft
            // keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            return dialog;
        }
    }


    /**
     * Receives the dialog and the raw text from the input field at the moment ok was clicked.
     */
    public  interface InputOkListener{
        void onOkClick(InputDialog2 dialog, String word);
    }

}
