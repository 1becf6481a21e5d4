/*
 * Dialog button handler that, when clicked, posts a LanguageDownloadFinishEvent on EventBus
 * through its LanguageManager.
 */
package com.syvazo.util;

import android.content.DialogInterface;

class DownloadFinishListener implements DialogInterface.OnClickListener {
    final LanguageManager manager;

    DownloadFinishListener(LanguageManager manager) {
        this.manager = manager;
    }

    public void onClick(DialogInterface dialog, int which) {
        manager.postLanguageDownloadFinishEvent();
    }
}
