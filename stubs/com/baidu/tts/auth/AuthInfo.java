// Stand-in for the Baidu TTS SDK class AuthInfo: the stand-in engine is never authorised.
package com.baidu.tts.auth;

public class AuthInfo {
    private final TtsError ttsError;

    public AuthInfo(String reason) {
        ttsError = new TtsError(reason);
    }

    public boolean isSuccess() {
        return false;
    }

    public TtsError getTtsError() {
        return ttsError;
    }
}
