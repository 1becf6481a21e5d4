/*
 * Reuses ChoosePhoneZoneAdapter unchanged for a list of strings; it adds only a constructor that
 * passes the activity and the list straight through.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * List adapter for the texts of a time zone style list (Wi-Fi names of a camera); the row whose
 * text equals the index text is marked, as in ChoosePhoneZoneAdapter.
 */
public class TimePhoneZoneAdapter extends ChoosePhoneZoneAdapter {

    public TimePhoneZoneAdapter(Activity activity, ArrayList<String> data) {
        super(activity, data);
    }
}
