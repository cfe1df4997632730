/*
 * Starts one OkHttp call per distinct non-empty URL and races them for a single file. The first
 * call with a successful, positive-length response claims mDownloadUrlTag under the mUrlCalls
 * lock, cancels and drops the rest, and streams into the target path plus ".tmp". Every call that
 * ends passes through onRequestComplete, which removes its tag and reports downloadComplete once
 * the map is empty. Callbacks are posted to the Handler of the thread that created the instance,
 * so that thread needs a Looper.
 */
package com.qualerex.ui_common;

import android.os.Handler;
import android.text.TextUtils;

import com.qualerex.crminterface.CRMLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Downloads one file by requesting every given URL at once and keeping the first that answers
 * successfully with a positive content length; the others are cancelled.
 */
public class FileDownload implements Callback {
    private static final String TAG = "FileDownload";

    /**
     * Both methods run on the Handler's thread. Progress gives the bytes written so far against
     * the response's content length.
     */
    public interface DownloadListener {
        void downloadProgress(long byteCur, long byteTotal);
        void downloadComplete(boolean rslt);
    }

    private ArrayList<String> mUrls = null;
    private String mFilePath = null;
    private String mDownloadUrlTag = null;
    private DownloadListener mDownloadListener = null;

    /**
     * Holds the tags of requests still counted as pending, and is the lock object shared by
     * startDownload and the callbacks.
     */
    private HashMap<String, Call> mUrlCalls = new HashMap<>();
    private Handler mMainHandler = new Handler();

    public static FileDownload CreateFileDownload(ArrayList<String> urls, String filePath, DownloadListener listener) {
        return new FileDownload(urls, filePath, listener);
    }

    private FileDownload(ArrayList<String> urls, String filePath, DownloadListener listener) {
        mUrls = urls;
        mFilePath = filePath;
        mDownloadListener = listener;
    }

    public void startDownload() {
        mDownloadUrlTag = null;
        synchronized (mUrlCalls) {
        mUrlCalls.clear();
        // Counts only calls that were started, so skipped URLs leave no gap: for ["u1", "", "u2"]
        // the tags are conn0 and conn1. If every entry is empty, no call starts and the listener
        // never hears back.
        int ii = 0;
        for(String url : mUrls) {
            if(TextUtils.isEmpty(url)) continue;
            if(hasRequest(url)) continue;

            String tag = "conn" + ii;
            Call call = startOKDownload(url, tag, this);
            CRMLog.i("startDownload tag:" + tag + " url:" + url);
            mUrlCalls.put(tag, call);
            ++ii;
        }
        }
    }

    private boolean hasRequest(String url) {
        if(TextUtils.isEmpty(url)) return false;
        for(Call call : mUrlCalls.values()) {
            if(url.equals(call.request().url().toString())) return true;
        }
        return false;
    }

    /**
     * Each request gets its own client, whose logging interceptor uses HttpLogger and so discards
     * every message. enqueue returns at once, and OkHttp later calls onResponse or onFailure on
     * one of its threads.
     */
    private Call startOKDownload(String url, String tag, Callback ccb) {
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = builder
                .addInterceptor(loggingInterceptor)
                .build();
        Call call = client.newCall(request);
        call.enqueue(ccb);
        return call;
    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        Exception ex = null;
        long total = 0;
        final String tmpFilePath = mFilePath + ".tmp";
        InputStream is = null;
        byte[] buf = new byte[1024 * 50];
        int len = 0;
        FileOutputStream fos = null;
        try {
            Request request = call.request();
            String tag = (String)request.tag();
            CRMLog.i("onResponse tag:" + tag + " url:" + request.url().toString());
            if(!response.isSuccessful()) {
                throw new IOException("response code error:" + response.code());
            }
            total = response.body().contentLength();
            if(total <= 0) {
                throw new IOException("content length error:" + total);
            }

            // the first responding url is used, all other requests are cancelled
            synchronized (mUrlCalls) {
                // A loser reaches this after the winner has already removed its tag, so its later
                // onRequestComplete finds no entry and returns without touching the result.
                if (!TextUtils.isEmpty(mDownloadUrlTag)) {
                    throw new IOException("not main download url");
                }
                mDownloadUrlTag = tag;
                CRMLog.i("download select request tag:" + tag + ", cancel other request");
                ArrayList<String> keys = new ArrayList<String>();
                for (String kk : mUrlCalls.keySet()) {
                    if (kk.equals(tag)) continue;
                    mUrlCalls.get(kk).cancel();
                    keys.add(kk);
                }
                for (String kk : keys) {
                    mUrlCalls.remove(kk);
                }
            }

            is = response.body().byteStream();
            File ff = new File(tmpFilePath);
            if(ff.exists()) ff.delete();
            fos = new FileOutputStream(ff);
            int sample = 0;
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Posts progress only when the whole percent changes. With total 1,000,000 and sum
                // reaching 10,240, per is 1, which differs from sample 0, so one event posts;
                // later reads within the same percent post nothing.
                int per = (int)(sum * 1.0f / total * 100);
                if(sample == per) continue;
                sample = per;
                final long bytesReceived = sum;
                final long bytesTotal = total;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadListener.downloadProgress(bytesReceived, bytesTotal);
                    }
                });
            }
            fos.flush();
            // A body shorter or longer than the declared length leaves the target untouched and
            // records an error. On a match, any existing target is deleted before the temp file is
            // renamed onto it.
            if(sum == total) {
                File ff2 = new File(mFilePath);
                if(ff2.exists()) ff2.delete();
                ff.renameTo(ff2);
                ex = null;
            }
            else {
                ex = new Exception("file length error, total:" + total + " sum:" + sum);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex = new IOException(e.getMessage());
        }
        finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }

        final Exception exFinal = ex;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onRequestComplete(call, exFinal);
            }
        });
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Cancelled losers and network errors arrive here, and onRequestComplete then runs
        // directly on the OkHttp thread, unlike the posted call in onResponse.
        if(e == null) {
            onRequestComplete(call, new Exception("request canceled"));
        }
        else {
            onRequestComplete(call, e);
        }
    }

    /**
     * The reported outcome is that of the last pending call to finish. When two URLs both fail,
     * the first failure removes conn0 and returns because conn1 remains; the second empties the
     * map and reports false.
     */
    private void onRequestComplete(Call call, Exception ex) {
        boolean rslt = true;
        if(ex != null) {
            rslt = false;
        }
        String url = call.request().url().toString();
        String tag = (String)call.request().tag();
        if(!rslt) {
            CRMLog.i("onRequestComplete tag:" + tag + " ex:" + ex.getMessage() + " url:" + url);
        }
        else {
            CRMLog.i("onRequestComplete tag:" + tag + " success");
        }

        synchronized (mUrlCalls) {
            if (!mUrlCalls.containsKey(tag)) return;
            mUrlCalls.remove(tag);
            // When the winner finishes, any calls still listed are cancelled and dropped, so the
            // map empties and the winner's own outcome becomes the reported result.
            if (tag.equals(mDownloadUrlTag)) {
                for(String kk : mUrlCalls.keySet()) {
                    mUrlCalls.get(kk).cancel();
                }
                mUrlCalls.clear();
            }
            if (mUrlCalls.size() > 0) return;
        }
        CRMLog.i("download complete rslt:" + rslt);
        final boolean bSuccess = rslt;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadListener.downloadComplete(bSuccess);
            }
        });
    }

    private class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
        }
    }
}
