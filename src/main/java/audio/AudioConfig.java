package audio;

/**
 * Recording format: sample rate in Hz and the AudioFormat channel and encoding constants.
 */
public class AudioConfig {
    /**
     * All three are 0 until the recording setup fills them in.
     */
    public int sampleRate;
    public int channelConfig;
    public int audioFormat;
}
