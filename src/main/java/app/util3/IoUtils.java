/*
 * Stream helpers that close or fully read a stream without throwing. Any exception is passed to
 * ErrorReporter instead.
 */
package app.util3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import errors.ErrorReporter;

public class IoUtils {

    public static void closeQuietly(InputStream input) {
        try {
            if (input != null){
                input.close();
            }
        }catch (IOException e){
            ErrorReporter.report(e);
        }
    }

    /**
     * Close failures are caught and reported here, so the declared IOException is never thrown
     * from this body.
     */
    public static void closeQuietly(OutputStream out) throws IOException {
        try {
            if (out != null){
                out.close();
            }
        }catch (IOException e){
            ErrorReporter.report(e);
        }
    }

    public static String readString(InputStream inputStream) {
        // Uses the platform default charset, and readLine drops line breaks, so lines "a" and "b"
        // come back as "ab".
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder buffer = new StringBuilder();
        try {
            String line = "";
            while ((line = in.readLine()) != null){
                buffer.append(line);
            }
            // The finally block still closes both the reader and the stream before this value
            // reaches the caller.
            return buffer.toString();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }catch (Exception e){
                    ErrorReporter.report(e);
                }
            }
            closeQuietly(inputStream);
        }
        // Reached only after a read exception, so null means failure, while an empty stream gives
        // an empty string.
        return null;
    }
}
