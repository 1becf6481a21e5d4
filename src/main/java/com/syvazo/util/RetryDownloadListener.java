/*
 * Dialog button handler that restarts a forced language download, reusing the last notify flag
 * from LanguageManager.notifyOnFinish.
 */
package com.syvazo.util;

import android.content.DialogInterface;

class RetryDownloadListener implements DialogInterface.OnClickListener {
    final LanguageManager manager;

    RetryDownloadListener(LanguageManager manager) {
        this.manager = manager;
    }

    public void onClick(DialogInterface dialog, int which) {
        manager.downloadList(true, LanguageManager.notifyOnFinish);
    }
}
