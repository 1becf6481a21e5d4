/*
 * Adds nothing to ChoosePhoneZoneAdapter; the list of names goes straight to its constructor.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * List adapter for the Wi-Fi names that the panel reports, one name per row.
 */
public class WifiAdapter extends ChoosePhoneZoneAdapter {

    public WifiAdapter(Activity activity, ArrayList<String> data) {
        super(activity, data);
    }
}
