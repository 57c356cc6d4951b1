/*
 * Watches one path for ACCESS and OPEN events only and forwards each event to an optional
 * FileEventListener; nothing is reported until the caller calls startWatching.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.fileobserver;

import android.os.FileObserver;
import android.support.annotation.Nullable;

public class FileChangeObserver extends FileObserver {
    private FileEventListener listener;


    public FileChangeObserver(String path) {
        super(path, FileObserver.ACCESS | FileObserver.OPEN);
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        // Events that arrive before a listener is set are dropped.
        if (listener != null) {
            listener.onFileEvent(event,path);
        }
    }

    public void setOnFileListener(FileEventListener listener) {
        this.listener = listener;
    }
}
