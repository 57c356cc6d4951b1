/*
 * Callback that receives the raw event mask and the affected path, which may be null.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.fileobserver;

import android.support.annotation.Nullable;

public interface FileEventListener {

    void onFileEvent(int event, @Nullable String path);
}
