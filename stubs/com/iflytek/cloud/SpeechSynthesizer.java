// Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SpeechSynthesizer (the real one synthesizes in
// the vendor's cloud through a native engine). No engine is available here: the InitListener is told
// so with a non-zero code, posted on the main looper after createSynthesizer has returned, and
// startSpeaking answers the same code without speaking.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

    /** Error code for "no speech engine on this device". */
    private static final int ERROR_NO_ENGINE = -1;

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInit(ERROR_NO_ENGINE);
            }
        });
        return new SpeechSynthesizer();
    }

    /** Parameters are accepted; with no engine they change nothing. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return ERROR_NO_ENGINE;
    }

    public void stopSpeaking() {
    }

    public boolean isSpeaking() {
        return false;
    }

    public void destroy() {
    }
}
