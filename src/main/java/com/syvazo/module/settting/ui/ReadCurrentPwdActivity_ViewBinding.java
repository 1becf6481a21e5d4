/*
 * Binds the seven annotated view fields of ReadCurrentPwdActivity to views found by id, and clears
 * them again on unbind. findRequiredViewAsType fails when a view is missing or has a different
 * type.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;

public class ReadCurrentPwdActivity_ViewBinding implements Unbinder {
    private ReadCurrentPwdActivity target;

    public ReadCurrentPwdActivity_ViewBinding(ReadCurrentPwdActivity target) {
        // Searches the whole window decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ReadCurrentPwdActivity_ViewBinding(ReadCurrentPwdActivity target, View source) {
        this.target = target;

        target.navBarLeftBtn = Utils.findRequiredViewAsType(source, R.id.nav_bar_left_btn, "field 'navBarLeftBtn'", Button.class);
        target.navBarNameText = Utils.findRequiredViewAsType(source, R.id.nav_bar_name_text, "field 'navBarNameText'", TextView.class);
        target.navBarRightBtn = Utils.findRequiredViewAsType(source, R.id.nav_bar_right_btn, "field 'navBarRightBtn'", ImageView.class);
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", RelativeLayout.class);
        target.shareQrImageview = Utils.findRequiredViewAsType(source, R.id.share_qr_imageview, "field 'shareQrImageview'", ImageView.class);
        target.shareQrName = Utils.findRequiredViewAsType(source, R.id.share_qr_name, "field 'shareQrName'", TextView.class);
        target.shareQrNote = Utils.findRequiredViewAsType(source, R.id.share_qr_note, "field 'shareQrNote'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadCurrentPwdActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.navBarLeftBtn = null;
        target.navBarNameText = null;
        target.navBarRightBtn = null;
        target.navBar = null;
        target.shareQrImageview = null;
        target.shareQrName = null;
        target.shareQrNote = null;
    }
}
