// Stand-in for the Baidu TTS SDK enum TtsMode.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
