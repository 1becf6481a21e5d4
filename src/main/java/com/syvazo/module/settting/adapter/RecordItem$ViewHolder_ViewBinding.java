/*
 * Connects a recording row holder to its layout. The constructor looks up the background layout,
 * the status icon, the text, the recordNor image, and the time and day texts by id in the row
 * view, checking each view's type; unbind clears all six.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;

public class RecordItem$ViewHolder_ViewBinding implements Unbinder {
  private RecordItem.ViewHolder target;

  public RecordItem$ViewHolder_ViewBinding(RecordItem.ViewHolder target, View source) {
    this.target = target;

    target.itemBackground = Utils.findRequiredViewAsType(source, R.id.record_item_background, "field 'itemBackground'", RelativeLayout.class);
    target.recordIcon = Utils.findRequiredViewAsType(source, R.id.record_icon, "field 'recordIcon'", ImageView.class);
    target.recordItemText = Utils.findRequiredViewAsType(source, R.id.record_item_text, "field 'recordItemText'", TextView.class);
    target.recordNor = Utils.findRequiredViewAsType(source, R.id.record_nor, "field 'recordNor'", ImageView.class);
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'recordTime'", TextView.class);
    target.recordDay = Utils.findRequiredViewAsType(source, R.id.record_day, "field 'recordDay'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordItem.ViewHolder target = this.target;
    // The target is read and nulled first, so a second unbind fails with IllegalStateException
    // rather than clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBackground = null;
    target.recordIcon = null;
    target.recordItemText = null;
    target.recordNor = null;
    target.recordTime = null;
    target.recordDay = null;
  }
}
