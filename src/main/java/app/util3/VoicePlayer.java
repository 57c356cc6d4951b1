package app.util3;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Plays the recording of a voice order: downloads it once into the voice folder
 * (VoiceFileUtils), then plays the file with MediaPlayer. Playback starts in the constructor.
 */
public class VoicePlayer {

    /** onMessage: the recording could not be downloaded. */
    public static final int MSG_DOWNLOAD_FAILED = 1;
    /** onMessage: the recording could not be played. */
    public static final int MSG_PLAY_FAILED = 2;

    public interface VoicePlayerListener {
        void onPlayStart();

        void onPlayStop();

        void onMessage(int msg);
    }

    private final VoicePlayerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean stopped;

    /**
     * When the file is already cached, playback and onPlayStart happen before the constructor
     * returns.
     */
    public VoicePlayer(String httpPath, Long voiceId, Context context, VoicePlayerListener listener) {
        this.listener = listener;
        // One file per voice id, so the same recording is downloaded only once.
        final String fileName = "voice_" + voiceId;
        if (VoiceFileUtils.voiceFileExists(fileName)) {
            play(fileName);
            return;
        }
        VoiceFileUtils.downloadVoice(httpPath, fileName, context, new ProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Only the final progress report starts playback. It is posted to the main thread,
                // where stop also runs.
                if (progress == max) {
                    handler.post(() -> play(fileName));
                }
            }

            @Override
            public void onFailure() {
                // Called from the download's callback, so the listener must cope with any thread.
                VoicePlayer.this.listener.onMessage(MSG_DOWNLOAD_FAILED);
            }
        });
    }

    private void play(String fileName) {
        // stop may come before the download finishes; the flag keeps a late download from starting
        // playback.
        if (stopped) {
            return;
        }
        // Reads the file under the same name that voiceFileExists checks.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "AA_VOICE"), fileName);
        mediaPlayer = new MediaPlayer();
        // When the recording ends, the player is released and onPlayStop is reported.
        mediaPlayer.setOnCompletionListener(mp -> stop());
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // Prepares synchronously on the calling thread.
            mediaPlayer.prepare();
        } catch (IOException e) {
            // The failed player is released so it does not keep native resources.
            mediaPlayer.release();
            mediaPlayer = null;
            listener.onMessage(MSG_PLAY_FAILED);
            return;
        }
        mediaPlayer.start();
        listener.onPlayStart();
    }

    public void stop() {
        // Set even when nothing is playing, so a pending download never plays.
        stopped = true;
        // A second call does nothing more and reports onPlayStop only once.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            listener.onPlayStop();
        }
    }
}
