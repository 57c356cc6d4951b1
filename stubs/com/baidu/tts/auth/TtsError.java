// Stand-in for the Baidu TTS SDK class TtsError: why authorisation failed.
package com.baidu.tts.auth;

public class TtsError {
    private final String detailMessage;

    TtsError(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
