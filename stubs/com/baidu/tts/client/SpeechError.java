// Stand-in for the Baidu TTS SDK class SpeechError: what the stand-in SpeechSynthesizer reports, as the engine is unavailable.
package com.baidu.tts.client;

public class SpeechError {
}
