/*
 * Shows a message dialog with a primary ok button, a secondary ok button, a cancel button and an
 * optional image, all configured through a Builder. preBuilder hands the Builder to the
 * constructor, which inflates the layout, wires the click handlers and applies visibility, texts
 * and color from the Builder. Both ok buttons read autoDismiss and their listeners from the
 * Builder at click time, while cancel only dismisses. After construction, the dialog's own setters
 * can change texts and replace click handlers. cancel() is gated by the Builder's canCancel value,
 * which is copied when the dialog is built.
 */
package com.syvazo.module.settting.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class DualOptionDialog extends Dialog{

    int layoutId;
    LocalCustomButton okButton;
    LocalCustomButton okV2Button;
    LocalCustomButton cancelButton;
    Context mContext;

    private LocalTextView contentView;

    private ImageView contentImage;

    /**
     * Copied from the Builder at the end of the constructor. When false, cancel() does nothing, so
     * cancel requests such as the back key or a touch outside leave the dialog open.
     */
    private boolean canCancel=true;


    public DualOptionDialog(Context context,final Builder builder) {
        super(context, R.style.CustomDialogStyle);
        mContext=context;

        layoutId= com.syvazo.dinnet.R.layout.alert_dialog_v2;
        View view= LayoutInflater.from(this.mContext).inflate(layoutId,null);
        setContentView(view);
        contentView=(LocalTextView)view.findViewById(R.id.alert_dialog_content);
        okButton=(LocalCustomButton)view.findViewById(R.id.alert_dialog_ok);
        okV2Button=(LocalCustomButton)view.findViewById(com.syvazo.dinnet.R.id.alert_dialog_ok_v2);
        cancelButton=(LocalCustomButton)view.findViewById(R.id.alert_dialog_cancel);
        contentImage = (ImageView) view.findViewById(R.id.alert_dialog_content_imageview);
        // The cancel button dismisses without any callback, because the Builder holds no cancel
        // listener. Because it calls dismiss(), it also bypasses the canCancel check in cancel().
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DualOptionDialog.this.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback sees a dialog
                // that is already closing. setAutoDissmiss(false) leaves closing to the listener.
                if(builder.autoDismiss) {
                    DualOptionDialog.this.dismiss();
                }
                if(builder.okListener!=null){
                    builder.okListener.onOkClick(); }
            }
        });

        okV2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(builder.autoDismiss) {
                    DualOptionDialog.this.dismiss();
                }
                if(builder.okV2Listener!=null){
                    builder.okV2Listener.onOkClick(); }
            }
        });

        if(builder.showOk) {
            okButton.setLocalText(builder.okText);
            okButton.setVisibility(View.VISIBLE);
        }else {
            okButton.setVisibility(View.GONE);
        }
        // okV2Button is never hidden or shown here, so its visibility is whatever the layout
        // declares; only its text is set.
        okV2Button.setLocalText(builder.okV2Text);
        // showOkView defaults to false, so the image stays hidden unless setIsShowOkView(true) was
        // called.
        if(builder.showOkView) {
            contentImage.setVisibility(View.VISIBLE);
        }else {
            contentImage.setVisibility(View.GONE);
        }

        // A color of 0 means unset, so a color whose int value is 0 cannot be applied through the
        // Builder.
        if(builder.getOkColor()!=0){
            okButton.setTextColor(builder.getOkColor());
        }
        // Visibility is fixed at construction. A later setCancelText only changes the label and
        // cannot reveal a hidden button.
        if(builder.showCancel) {
            cancelButton.setLocalText(builder.cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        }else {
            cancelButton.setVisibility(View.GONE);
        }
        contentView.setLocalText(builder.content);

        canCancel=builder.canCancel;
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
        if(canCancel)
        super.cancel();
    }

    public void setOKText(String okText){
        okButton.setLocalText(okText);
    }

    public void setOKV2Text(String okV2Text){
        okV2Button.setLocalText(okV2Text);
    }


    public void setCancelText(String okText){
        cancelButton.setLocalText(okText);
    }

    /**
     * Replaces the constructor's handler entirely. After this call, autoDismiss and the Builder's
     * okListener no longer apply to the ok button.
     */
    public void setOKClick(View.OnClickListener onClickListener){
        okButton.setOnClickListener(onClickListener);
    }

    /**
     * Replaces the dismissing handler, so the new listener must dismiss the dialog itself if the
     * dialog should close.
     */
    public void setCancel(View.OnClickListener onClickListener){
        cancelButton.setOnClickListener(onClickListener);
    }

    public void setContent(String content){
        contentView.setLocalText(content);
    }


    public static class Builder{
        private Context mContext;
        private  boolean showOk=false;
        private  boolean showCancel=false;
        private  boolean canCancel=true;
        private  boolean autoDismiss=true;
        private  boolean showOkView;
        private  String okText;
        private  String cancelText;
        private  String okV2Text;
        private  String content;
        private DualOkListener okListener;
        private DualOkListener okV2Listener;
        private  int okColor=0;


        public Builder(Context context){
            mContext=context;
        }

        public Builder setOKListener(DualOkListener listener){
            okListener=listener;
            return this;
        }

        public Builder setOKV2Listener(DualOkListener listener){
            okV2Listener=listener;
            return this;
        }

        public Builder setContent(String str){
            content=str;
            return this;
        }

        /**
         * Setting any text, even null, makes the ok button visible; without this call the button
         * is hidden.
         */
        public Builder setOk(String str){
            okText=str;
            showOk=true;
            return this;
        }

        public Builder setOkV2(String str){
            okV2Text=str;
            return this;
        }

        public Builder setCancel(String str){
            // TextUtils.isEmpty is true for both null and an empty string. For example,
            // setCancel("") or setCancel(null) leaves the cancel button hidden and keeps any
            // earlier cancelText.
            if (TextUtils.isEmpty(str)){
                showCancel=false;
            }else{
                cancelText=str;
                showCancel=true;
            }
            return this;
        }

        public Builder setAutoDissmiss(boolean dismiss){
            autoDismiss=dismiss;
            return this;
        }

        public Builder setCanCancel(boolean cancel){
            canCancel=cancel;
            return this;
        }

        public Builder setIsShowOkView(boolean isShow){
            showOkView=isShow;
            return this;
        }


        public int getOkColor() {
            return okColor;
        }

        public Builder setOkColor(int okColor) {
            this.okColor = okColor;
            return this;
        }

        /**
         * The window flags are cleared so the dialog can take focus and work with the soft
         * keyboard.
         */
        public DualOptionDialog preBuilder(){
            DualOptionDialog dialog=new DualOptionDialog(mContext,this);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            return dialog;
        }



    }


    /**
     * One callback type serves both ok buttons. It gets no dialog reference, so the handler must
     * hold its own.
     */
    public  interface DualOkListener{
        void onOkClick();
    }

}
