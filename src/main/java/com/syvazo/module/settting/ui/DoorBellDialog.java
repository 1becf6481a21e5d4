/*
 * Shows a dialog with a title, hint text, an image loaded from a URL and two buttons, all
 * configured through a Builder. Callers chain Builder setters and then call preBuilder, which
 * passes the Builder itself into the constructor. The constructor inflates the layout, binds the
 * views and copies the Builder's texts into them. Both click handlers keep reading autoDismiss and
 * the listeners from that same Builder at click time; each button may dismiss the dialog and then
 * calls its own listener with this dialog.
 */
package com.syvazo.module.settting.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rinfon.bridge.R;

public class DoorBellDialog extends Dialog {
    Context mContext;
    int layoutId;
    LocalCustomButton okButton;
    LocalCustomButton cancelButton;
    LocalTextView mTitle;
    LocalTextView hintView;
    ImageView imageView;



    /**
     * The Builder must already hold its values when this runs. Texts are copied once here, so
     * later Builder changes do not reach the labels. Changes to the listeners or autoDismiss still
     * take effect, because the click handlers read the Builder on each click.
     */
    public DoorBellDialog(Context context, final Builder builder) {
        super(context, R.style.CustomDialogStyle);
        mContext=context;
        layoutId= com.syvazo.dinnet.R.layout.image_dialog;
        View view= LayoutInflater.from(this.mContext).inflate(layoutId,null);
        setContentView(view);
        okButton=(LocalCustomButton)view.findViewById(com.syvazo.dinnet.R.id.ok_btn);
        cancelButton=(LocalCustomButton)view.findViewById(com.syvazo.dinnet.R.id.cancel_btn);
        mTitle=(LocalTextView)view.findViewById(com.syvazo.dinnet.R.id.dialog_title);
        hintView=(LocalTextView)view.findViewById(com.syvazo.dinnet.R.id.dialog_hint);
        imageView=(ImageView)view.findViewById(com.syvazo.dinnet.R.id.img_view);

        // The image is fetched asynchronously by the shared Universal Image Loader instance, which
        // must be initialised beforehand. The dialog can appear before the picture arrives.
        ImageLoader.getInstance().displayImage(builder.imgUrl,imageView);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. With autoDismiss at its
                // default of true, the listener receives a dialog that is already closing; with
                // false, the listener decides whether to close it.
                if(builder.autoDismiss) {
                    DoorBellDialog.this.dismiss();
                }
                if(builder.okListener!=null){
                    builder.okListener.onClick(DoorBellDialog.this); }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(builder.autoDismiss) {
                    DoorBellDialog.this.dismiss();
                }
                if(builder.cancelListener!=null){
                    builder.cancelListener.onClick(DoorBellDialog.this); }
            }
        });

        mTitle.setLocalText(builder.title);
        okButton.setLocalText(builder.okText);
        cancelButton.setLocalText(builder.cancelText);
        hintView.setLocalText(builder.content);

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

    public static class Builder{
        private Context mContext;
        private DoorBellCancelListener okListener;
        private DoorBellCancelListener cancelListener;
        /**
         * Defaults to true, so both buttons close the dialog unless setAutoDismiss(false) is
         * called.
         */
        private  boolean autoDismiss=true;
        private  String okText;
        private  String cancelText;
        private String imgUrl;
        private String content;
        private String title;


        public Builder(Context context){
            mContext=context;
        }

        public Builder setOKListener(DoorBellCancelListener listener){
            okListener=listener;
            return this;
        }

        public Builder setCancelListener(DoorBellCancelListener listener){
            cancelListener=listener;
            return this;
        }

        public Builder setOk(String str){
            okText=str;
            return this;
        }

        public Builder setCancel(String str){
            cancelText=str;
            return this;
        }

        public Builder setImgUrl(String str){
            imgUrl=str;
            return this;
        }

        public Builder setContent(String str){
            content=str;
            return this;
        }

        public Builder setTitle(String str){
            title=str;
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss){
            autoDismiss=dismiss;
            return this;
        }



        public DoorBellDialog preBuilder(){
            DoorBellDialog dialog=new DoorBellDialog(mContext,this);
            // Clearing these window flags lets the dialog window take focus and interact with the
            // soft keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            return dialog;
        }



    }


    /**
     * One callback type serves both buttons. It receives the dialog, so the handler can dismiss or
     * reuse it.
     */
    public  interface DoorBellCancelListener{
        void onClick(DoorBellDialog doorBellDialog);
    }
}
