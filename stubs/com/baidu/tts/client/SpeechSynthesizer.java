// Stand-in for the Baidu TTS SDK class SpeechSynthesizer: the speech engine is unavailable here. Settings are
// accepted, auth() fails, initTts() and speak() return ERROR_UNAVAILABLE, and each speak() also reports onError to
// the listener set, posted on the main looper.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.auth.AuthInfo;

/**
 * Utterance ids are the count of earlier speak calls ("0", "1", ...), and the listener is read
 * only when the posted runnable runs, so a listener set or replaced after speak, but before the
 * main looper gets to it, is the one that receives that error.
 */
public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "high_speed_synthesize_wifi";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_AUDIO_RATE = "audio_rate";
    public static final String AUDIO_BITRATE_AMR_15K85 = "amr_15k85";
    public static final String PARAM_AUDIO_ENCODE = "audio_encode";
    public static final String AUDIO_ENCODE_AMR = "amr";

    private static final int ERROR_UNAVAILABLE = -1;
    private static SpeechSynthesizer instance;

    private SpeechSynthesizerListener listener;
    private int utterances;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setParam(String key, String value) {
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setStereoVolume(float left, float right) {
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo("speech engine unavailable");
    }

    public int initTts(TtsMode mode) {
        return ERROR_UNAVAILABLE;
    }

    public void loadEnglishModel(String textModelFile, String speechModelFile) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int speak(String text) {
        final String utteranceId = String.valueOf(utterances++);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(utteranceId, new SpeechError());
                }
            }
        });
        return ERROR_UNAVAILABLE;
    }

    public void stop() {
    }

    public void release() {
    }
}
