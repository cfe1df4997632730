/*
 * Sends a single file to a URL as a multipart form POST through one shared OkHttp client, and
 * reports progress and the outcome back on the main thread. upload builds the form with the
 * caller's text fields first and the file part last, wraps the file in ProgressFileBody, and
 * enqueues the call on OkHttp's own threads. The returned Call lets the caller cancel the upload.
 * ProgressFileBody streams the file and posts percent changes, and the Callback turns either
 * outcome into a single onFinish.
 */
package com.norravo.ui_common;

import android.os.Handler;
import android.os.Looper;

import com.norravo.tool.CRLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads one file by HTTP POST as multipart form data (the file under "file", next to the given
 * text fields). Progress and the result are delivered on the main thread.
 */
public class FileUploader {
    private static final String TAG = "FileUploader";

    public interface FileUploadListener {
        /**
         * Percent of the file sent, 0 to 100; called when the value changes.
         */
        void onProgress(int precent);

        /**
         * code is the HTTP status and res the response body; on a network failure code is -1 and
         * res the error text.
         */
        void onFinish(int code, String res);
    }

    /**
     * Created lazily by client() and reused for every upload, so all uploads share one set of
     * timeouts and connections.
     */
    private static OkHttpClient mClient = null;
    /**
     * Bound to the main looper, so every listener call runs on the UI thread no matter which
     * thread OkHttp used.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private FileUploader() {
    }

    /**
     * The method is synchronized so that two uploads starting at the same moment cannot each build
     * their own client.
     */
    private static synchronized OkHttpClient client() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return mClient;
    }

    public static Call upload(String url, File file, String mimeType, Map<String, String> params,
                              final FileUploadListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than being skipped.
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        // MediaType.parse returns null for a string it cannot parse, which leaves the file part
        // without a content type.
        builder.addFormDataPart("file", file.getName(), new ProgressFileBody(file, MediaType.parse(mimeType), listener));
        Request request = new Request.Builder().url(url).post(builder.build()).build();

        Call call = client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CRLog.w(TAG + " upload fail:" + e);
                // String.valueOf turns a null message into the text "null", so the listener never
                // receives a null string.
                final String msg = String.valueOf(e.getMessage());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(-1, msg);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status, including 4xx and 5xx, counts as a finished upload, and the caller
                // tells success from failure by code.
                final int code = response.code();
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A failure while reading the body is reported like a network failure, with
                    // code -1, and the status code is not posted.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closing in finally releases the response on both the read path and the
                    // failure path.
                    response.close();
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(code, body);
                    }
                });
            }
        });
        return call;
    }

    /**
     * The file's bytes, reporting the share written so far.
     */
    private static class ProgressFileBody extends RequestBody {
        private final File mFile;
        private final MediaType mMediaType;
        private final FileUploadListener mListener;

        ProgressFileBody(File file, MediaType mediaType, FileUploadListener listener) {
            mFile = file;
            mMediaType = mediaType;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mMediaType;
        }

        @Override
        public long contentLength() {
            // The length is reported up front so the multipart body can give its total size, and
            // it matches the bytes writeTo sends.
            return mFile.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = mFile.length();
            long written = 0;
            int lastPercent = -1;
            InputStream in = new FileInputStream(mFile);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    sink.write(buf, 0, len);
                    written += len;
                    // The percentage is computed in long before narrowing, so large files cannot
                    // overflow. For example, 3,000 of 12,000 bytes gives 25. A total of 0 gives
                    // 100 instead of dividing by zero.
                    final int percent = total > 0 ? (int) (written * 100 / total) : 100;
                    // Only changes are posted, so there is at most one main-thread call per
                    // percent value rather than one per 8 KB chunk.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onProgress(percent);
                            }
                        });
                    }
                }
            } finally {
                in.close();
            }
        }
    }
}
