/*
 * Asks for a password in a grid-style input and hands the entered value to one listener that
 * handles both confirm and cancel. preBuilder passes the Builder into the constructor, which
 * inflates the layout, wires the buttons and applies the title and button texts. The click
 * handlers read autoDismiss and the listener from the Builder on each click. cancel() is
 * overridden with an empty body, so the dialog closes only through dismiss, which is what the
 * buttons call.
 */
package com.syvazo.module.settting.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.rinfon.bridge.R;

/**
 * 新密码输入
 */

public class InputDialog extends Dialog{

    Context mContext;
    int layoutId;
    LocalCustomButton okButton;
    LocalCustomButton cancelButton;
    LocalTextView titleView;
    GridPasswordView passwordInput;



    public InputDialog(Context mContext,final Builder builder) {
        super(mContext, R.style.CustomDialogStyle);
        this.mContext=mContext;
        layoutId= com.syvazo.dinnet.R.layout.change_password_dialog;
        View view= LayoutInflater.from(this.mContext).inflate(layoutId,null);
        setContentView(view);
        okButton=(LocalCustomButton)view.findViewById(R.id.alert_dialog_ok);
        cancelButton=(LocalCustomButton)view.findViewById(R.id.alert_dialog_cancel);
        titleView=(LocalTextView)view.findViewById(com.syvazo.dinnet.R.id.password_dialog_title);
        passwordInput=(GridPasswordView)view.findViewById(com.syvazo.dinnet.R.id.password_dialog_input);


        // Cancel always dismisses, regardless of autoDismiss, and then tells the listener.
        // onCancel therefore receives a dialog that is already dismissed.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog.this.dismiss();
                if(builder.listener!=null)
                builder.listener.onCancel(InputDialog.this);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With autoDismiss false, the dialog stays open after ok. This lets the listener
                // check the password and keep the dialog up, for example to retry.
                if(builder.autoDismiss) {
                    InputDialog.this.dismiss();
                }
                if(builder.listener!=null){
                    // The password is read from the grid view at click time, not stored earlier.
                    builder.listener.onOkClick(InputDialog.this,passwordInput.getPassWord()); }
            }
        });

        // The Builder's content string becomes the title text.
        titleView.setLocalText(builder.content);

        // Both buttons stay hidden unless setOk and setCancel were called. A dialog with neither
        // button has nothing that closes it, since cancel() does nothing.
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


    }

    /**
     * Empty override: cancel requests such as the back key or a touch outside neither close nor
     * cancel the dialog.
     */
    @Override
    public void cancel() {

    }

    public static Builder createBuilder(Context context){
        return  new Builder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
    }

    public static class Builder{
        private Context mContext;
        private InputDialogListener listener;
        private  boolean showOk=false;
        private  boolean showCancel=false;
        private  boolean autoDismiss=true;
        private  String okText;
        private  String cancelText;
        private String content;


        public Builder(Context context){
            mContext=context;
        }

        public Builder setOKListener(InputDialogListener listener){
            this.listener=listener;
            return this;
        }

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

        public Builder setAutoDismiss(boolean dismiss){
            this.autoDismiss=dismiss;
            return this;
        }

        public InputDialog preBuilder(){
            InputDialog dialog=new InputDialog(mContext,this);
            // The window flags are cleared so the dialog can take focus and work with the soft
            // keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            return dialog;
        }

    }


    /**
     * onCancel fires only from the cancel button, never from the back key or an outside touch,
     * because cancel() is empty.
     */
    public  interface InputDialogListener{
        void onCancel(InputDialog dialog);
        void onOkClick(InputDialog dialog,String password);
    }
}
