/*
 * Helpers for text reading and for the voice-file folder AA_VOICE under external storage.
 * downloadVoice fetches a URL through the API service and creates the target file with
 * createVoiceFile. It then streams the body to disk on a new thread with writeResponseToFile and
 * reports progress or failure to a ProgressListener. Other helpers check for, delete or clear
 * files in external storage.
 */
package app.util3;

import android.content.Context;
import android.os.Environment;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import errors.ErrorReporter;
import util.ToastUtil;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceFileUtils {

    /**
     * Returns null when the path is missing or is not a regular file.
     */
    public static String readFile(File file) throws IOException {
        if (file.exists() && file.isFile()) {
            FileInputStream fis = new FileInputStream(file);
            return readStream(fis);
        }
        return null;
    }


    /**
     * Lines are joined without line separators and decoded with the platform default charset. The
     * reader is closed on success, and a null stream gives null.
     */
    public static String readStream(InputStream is) throws IOException {
        String string = null;
        if (is != null) {
            StringBuilder bldr = new StringBuilder();
            BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
            String temp = null;
            while ((temp = bReader.readLine()) != null) {
                bldr.append(temp);
            }
            bReader.close();
            string = bldr.toString();
        }
        return string;
    }


    /**
     * Reads until end of stream, closes the stream and decodes the bytes as UTF-8.
     */
    public static String readBytes(InputStream inputStream) throws IOException {
        if (inputStream == null)
            return null;

        // The stream is read until its end, since available() may be less than the full length.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        inputStream.close();
        return new String(out.toByteArray(), "UTF-8");
    }


    public static void saveFile(Context context, String filePath, String fileName, String content) throws IOException {
        if (!isSdCardMounted()) {
            return;
        }
    }


    /**
     * path is taken relative to the external storage root. Nothing happens when storage is not
     * mounted or the file does not exist.
     */
    public static void deleteVoiceFile(String path, String fileName) {
        if (isSdCardMounted()) {
            File sd = Environment.getExternalStorageDirectory();
            File file = new File(sd, path);
            if (file.exists()) {
                File deletefile = new File(file, fileName);
                if (deletefile.exists()) {
                    deletefile.delete();
                }
            }
        }
    }


    private static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }

    /**
     * 创建语音文件
     *
     * @return 语音文件
     */
    public static File createVoiceFile(String fileName) {
        File file = null;
        File sd = Environment.getExternalStorageDirectory();
        File myDir = new File(sd, "AA_VOICE");
        if (myDir.exists() || myDir.mkdirs()) {
            file = new File(myDir, fileName);
            if (!file.exists()) {
                try {
                    if (!file.createNewFile())
                        return null;
                } catch (IOException e) {
                    ErrorReporter.logError(e);
                }
            }
        }
        return file;
    }

    /**
     * 查看文件是否存在
     *
     * @param fileName 文件名
     * @return 查看文件是否存在
     */
    public static boolean voiceFileExists(String fileName) {
        File sd = Environment.getExternalStorageDirectory();
        File myDir = new File(sd, "AA_VOICE");
        if (myDir.exists()) {
            File[] files = myDir.listFiles();
            if (files == null || files.length == 0)
                return false;
            for (File f : files) {
                if (f.getName().equals(fileName))
                    return true;
            }
        }
        return false;
    }

    /**
     * 读取body的内容写到文件中
     */
    public static void writeResponseToFile(Response<ResponseBody> response, File file, ProgressListener listener) {
        // OkHttp reports contentLength as -1 when the length is unknown, and that value is passed
        // to onProgress as the maximum.
        InputStream is = response.body().byteStream();
        long total = response.body().contentLength();

        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            long current = 0;
            int len = 0;
            byte[] bytes = new byte[1024];
            // onProgress runs once per chunk of up to 1024 bytes, on the thread that calls this
            // method.
            while ((len = is.read(bytes)) != -1) {
                os.write(bytes, 0, len);
                current += len;
                Log2.info("vivi", "当前进度:" + current);
                listener.onProgress(current, total);
            }
        } catch (IOException e) {
            // On a read or write error the partly written file is deleted before the listener is
            // told. Both streams are closed in every case.
            ErrorReporter.logError(e);
            file.delete();
            listener.onFailure();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    ErrorReporter.logError(e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ErrorReporter.logError(e);
                }
            }
        }
    }

    /**
     * 下载语音文件
     */
    public static void downloadVoice(String url, final String fileName, final Context context, final ProgressListener listener) {
        // Retrofit's enqueue runs the request asynchronously. The body is written on a separate
        // thread, so the listener's callbacks come from that thread.
        ApiClient.createService(ApiService.class).downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    final File file = createVoiceFile(fileName);
                    if (file != null) {
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                writeResponseToFile(response, file, listener);
                            }
                        }.start();
                    } else {
                        // When the file cannot be created, only a toast is shown and the listener
                        // is not called.
                        ToastUtil.showToast(context, "创建文件失败");
                    }
                } else {
                    // A non-successful HTTP status is routed to the same failure path as a network
                    // error.
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onFailure();
            }
        });
    }


    /**
     * 清空语音文件夹
     */
    public static void clearVoiceDir() {
        File sd = Environment.getExternalStorageDirectory();
        File myDir = new File(sd, "AA_VOICE");
        if (myDir.exists()) {
            File[] files = myDir.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File f : files) {
                // Only plain files are deleted. Subdirectories and their contents stay.
                if (!f.isDirectory() && f.exists()) {
                    try {
                        f.delete();
                    } catch (Exception e) {
                        continue;
                    }
                }
            }
        }
    }


}
