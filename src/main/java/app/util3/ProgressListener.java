/*
 * Receives progress as a current count against a maximum, or a failure signal.
 */
package app.util3;

public interface ProgressListener {

    void onProgress(long progress, long max);

    void onFailure();
}
