/*
 * Connects a WaveFragment to its inflated layout. The constructor looks up each required view by
 * id and casts it into the matching fragment field. For the four clickable views it installs a
 * debounced listener that calls toClose, toBack, toNext or toSendWave, and it keeps those views in
 * fields so unbind can detach the listeners. unbind may run only once, and it clears both the
 * fragment's fields and those listeners.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class WaveFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the bindings as already cleared.
     */
    private WaveFragment target;

    private View commonBarBackView;

    private View sendWaveBackView;

    private View sendWaveNextView;

    private View wavePlayView;

    /**
     * findRequiredView throws IllegalStateException naming the field if the id is missing, and
     * castView throws if the view has another type. As a result, a layout lacking any of these
     * views fails at bind time rather than at first use.
     */
    public WaveFragment_ViewBinding(final WaveFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
        target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
        commonBarBackView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toClose();
            }
        });
        // The title and the left icon are looked up and cast in one step, and neither gets a click
        // handler.
        target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
        target.commonBarLeftIcon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_left_icon, "field 'commonBarLeftIcon'", ImageView.class);
        target.waveIcon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.wave_icon, "field 'waveIcon'", ImageView.class);
        target.waveHint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.wave_hint, "field 'waveHint'", LocalTextView.class);
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.modify_plugs_send_wave_back, "field 'modifyPlugsSendWaveBack' and method 'toBack'");
        target.modifyPlugsSendWaveBack = Utils.castView(view, com.syvazo.dinnet.R.id.modify_plugs_send_wave_back, "field 'modifyPlugsSendWaveBack'", LocalCustomButton.class);
        sendWaveBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBack();
            }
        });
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.modify_plugs_send_wave_next, "field 'modifyPlugsSendWaveNext' and method 'toNext'");
        target.modifyPlugsSendWaveNext = Utils.castView(view, com.syvazo.dinnet.R.id.modify_plugs_send_wave_next, "field 'modifyPlugsSendWaveNext'", LocalCustomButton.class);
        sendWaveNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toNext();
            }
        });
        // The play button both fills wavePlay, which startWaveAnimation hides, and triggers
        // toSendWave for a resend.
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.wave_play, "field 'wavePlay' and method 'toSendWave'");
        target.wavePlay = Utils.castView(view, com.syvazo.dinnet.R.id.wave_play, "field 'wavePlay'", ImageView.class);
        wavePlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSendWave();
            }
        });
    }

    @Override
    public void unbind() {
        WaveFragment target = this.target;
        // A second unbind call fails here, before it can dereference the view fields that were
        // nulled below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonBarBack = null;
        target.commonBarTitle = null;
        target.commonBarLeftIcon = null;
        target.waveIcon = null;
        target.waveHint = null;
        target.modifyPlugsSendWaveBack = null;
        target.modifyPlugsSendWaveNext = null;
        target.wavePlay = null;

        // Each anonymous listener captures target, so removing the listeners drops the views'
        // references to the fragment along with the fragment's references to the views.
        commonBarBackView.setOnClickListener(null);
        commonBarBackView = null;
        sendWaveBackView.setOnClickListener(null);
        sendWaveBackView = null;
        sendWaveNextView.setOnClickListener(null);
        sendWaveNextView = null;
        wavePlayView.setOnClickListener(null);
        wavePlayView = null;
    }
}
