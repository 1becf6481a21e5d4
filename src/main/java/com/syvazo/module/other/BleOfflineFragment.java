/*
 * Reads its argument in onCreateView, fills in the texts and wires two controls: the main button
 * pushes the Bluetooth network set-up screen on top, and the back arrow removes this screen.
 * canClose decides both whether the arrow shows and how the fragment answers the back key, which
 * BaseActivity asks before removing the top fragment.
 */
package com.syvazo.module.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.add.ui.BleConfigNetFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

/**
 * Tells that the panel is offline and leads to setting its network again over Bluetooth
 * (BleConfigNetFragment).
 */
public class BleOfflineFragment extends BaseFragment {

    /**
     * From the "isCanClose" argument: whether the back arrow shows and the back key may close the
     * screen.
     */
    private boolean canClose;

    public static BleOfflineFragment newInstance(boolean isCanClose) {
        BleOfflineFragment fragment = new BleOfflineFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCanClose", isCanClose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.ble_offline_layout, container, false);
        // Read again on every view creation, so a recreated view gets the same setting from the
        // arguments.
        canClose = getArguments().getBoolean("isCanClose");

        ((LocalTextView) v.findViewById(R.id.common_bar_title)).setLocalText(getResources().getString(R.string.device_offline));
        ((LocalTextView) v.findViewById(R.id.offline_hint)).setLocalText(getResources().getString(R.string.offline_hint));
        LocalCustomButton offlineNext = (LocalCustomButton) v.findViewById(R.id.offline_next);
        offlineNext.setLocalText(getResources().getString(R.string.ble_btn_set_net));
        offlineNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen stays underneath the set-up screen, so backing out of set-up returns
                // here.
                getDelegateActivity().addCommonFragment(BleConfigNetFragment.newInstance());
            }
        });

        View back = v.findViewById(R.id.common_bar_back);
        // When the screen may not close, the arrow is hidden but its listener is still set; a GONE
        // view receives no taps.
        back.setVisibility(canClose ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeSelf();
            }
        });
        return v;
    }

    @Override
    public boolean onBackPressed() {
        // true tells BaseActivity the key was handled, so the screen stays. With canClose true
        // this returns false, and the activity removes the fragment with animation.
        return !canClose;
    }
}
