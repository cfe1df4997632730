/*
 * Downloads one file by racing several URLs at once and keeping the first that answers.
 * startDownload enqueues one OkHttp call per distinct non-empty URL and records it in mUrlCalls
 * under a "connN" tag. Under the mUrlCalls lock, the first successful response with a known length
 * claims mDownloadUrlTag and cancels the rest. That response streams into a ".tmp" file, which
 * replaces the target only when the byte count matches the length. Every call ends in
 * onRequestComplete, and the listener gets downloadComplete once the map is empty.
 */
package com.norravo.ui_common;

import android.os.Handler;
import android.text.TextUtils;

import com.norravo.tool.CRLog;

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

public class FileDownload implements Callback {
    public interface DownloadListener {
        void downloadProgress(long bytesReceived, long totalBytes);
        void downloadComplete(boolean rslt);
    }

    private static final String TAG = "FileDownload";

    private ArrayList<String> mUrls = null;
    private String mFilePath = null;
    private String mDownloadUrlTag = null;
    private DownloadListener mDownloadListener = null;
    private HashMap<String,Call> mUrlCalls = new HashMap<>();

    /**
     * Created with the no-argument constructor, so the object must be built on a thread with a
     * Looper; progress and completion callbacks run on that thread.
     */
    private Handler mMainHandler = new Handler();

    public static FileDownload CreateFileDownload(ArrayList<String> urls, String file_path, DownloadListener download_listener)
    {
        return new FileDownload(urls, file_path, download_listener);
    }

    private FileDownload(ArrayList<String> urls, String file_path, DownloadListener download_listener)
    {
        mUrls = urls;
        mFilePath = file_path;
        mDownloadListener = download_listener;
    }

    public void startDownload()
    {
        // Clearing the winner tag and the map lets the same object be started again. If no URL
        // passes the filters, no call starts and the listener is never called.
        mDownloadUrlTag = null;
        // 开始线路请求
        synchronized (mUrlCalls) {
        mUrlCalls.clear();
        int i = 0;
        for(String url: mUrls)
        {
            if(TextUtils.isEmpty(url))
                continue;

            if(hasRequest(url))
            {
                continue;
            }

            // i counts only started calls, so for the URLs "", a, a, b the tags are conn0 for a
            // and conn1 for b.
            String tag = "conn"+i;
            Call call = startOKDownload(url, tag, this);
            CRLog.i("startDownload tag:"+tag+" url:"+url);
            mUrlCalls.put(tag, call);
            i++;
        }
        }
    }

    private boolean hasRequest(String url)
    {
        if(TextUtils.isEmpty(url))
            return false;

        for(Call call: mUrlCalls.values())
        {
            if(url.equals(call.request().url().toString()))
                return true;
        }
        return false;
    }

    private Call startOKDownload(String url, String tag, Callback callback)
    {
        // Asking for the identity encoding keeps the body uncompressed, so the Content-Length
        // value and the bytes counted in onResponse describe the same data.
        Request request = new Request.Builder().addHeader("Accept-Encoding","identity").url(url).tag(tag).build();

        //创建OKHttpClient
        OkHttpClient.Builder localBuilder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client =localBuilder.addInterceptor(loggingInterceptor).build();

        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    private class HttpLogger implements HttpLoggingInterceptor.Logger
    {
        @Override
        public void log(String message)
        {
        }
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        Exception ex = null;
        // A null exception becomes a "request canceled" error, so onRequestComplete always sees a
        // failure here. Unlike onResponse, this path calls onRequestComplete on OkHttp's callback
        // thread, not through mMainHandler.
        if(e == null)
        {
            ex = new Exception("request canceled");
        }else{
            ex = e;
        }

        onRequestComplete(call, ex);
    }

    @Override
    public void onResponse(Call call,Response response) throws IOException {
        Exception ex = null;
        InputStream is = null;
        FileOutputStream fos = null;
        String file_path_temp = mFilePath+".tmp";
        try{
            Request req = call.request();
            String tag = (String)req.tag();
            CRLog.i("onResponse tag:"+tag+" url:"+req.url().toString());
            if(!response.isSuccessful())
            {
                throw new IOException("response code error:"+response.code());
            }

            long length = response.body().contentLength();
            // contentLength is -1 when the server sends no length, so such responses are rejected
            // along with empty ones.
            if(length <= 0)
            {
                throw new IOException("content length error:"+length);
            }

            synchronized (mUrlCalls)
            {
                // A later response from another URL finds the winner already set and fails here.
                // Its completion is then ignored, because the winner has already removed that
                // URL's tag from the map.
                if(!TextUtils.isEmpty(mDownloadUrlTag))
                {
                    throw new IOException("not main download url");
                }

                mDownloadUrlTag = tag;

                CRLog.i("download select request tag:"+tag+", cancel other request");
                ArrayList<String> del_urls = new ArrayList<>();
                for(String key: mUrlCalls.keySet())
                {
                    if(key.equals(tag))
                        continue;
                    Call call_ = mUrlCalls.get(key);
                    call_.cancel();
                    del_urls.add(key);
                }
                for(String key: del_urls)
                {
                    mUrlCalls.remove(key);
                }
            }

            is  = response.body().byteStream();
            File file_temp = new File(file_path_temp);
            if(file_temp.exists())
                file_temp.delete();
            fos = new FileOutputStream(file_temp);
            int len = 0;
            long sum = 0;
            byte[] buf = new byte[50*1024];
            int rate = 0;
            while ((len = is.read(buf)) != -1)
            {
                fos.write(buf, 0, len);
                sum += len;
                // Percent done, truncated. With length 1,000,000 and sum 51,200 it is 5, and
                // progress is posted only when this whole number changes.
                int rate_now = (int)(sum*1.0f/length*100);
                if(rate != rate_now)
                {
                    rate = rate_now;
                    final long sum_progress = sum;
                    final long total_progress = length;
                    mMainHandler.post(()->mDownloadListener.downloadProgress(sum_progress, total_progress));
                }
            }
            fos.flush();

            // For example, total 1000 and sum 900 is reported as a length error, and the existing
            // target file is left as it was.
            if(sum == length) {
                File file = new File(mFilePath);
                if(file.exists())
                    file.delete();
                file_temp.renameTo(file);
            } else {
                ex = new Exception("file length error, total:"+length+" sum:"+sum);
            }
        }catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the deliberate throws above, ends up as an IOException that
            // carries only the original message.
            ex = new IOException(e.getMessage());
        } finally {
            if (is != null)
            {
                try {
                    is.close();
                } catch (IOException e)
                {
                }
            }
            if (fos != null)
            {
                try {
                    fos.close();
                } catch (IOException e)
                {
                }
            }
        }

        Exception ex_final = ex;
        mMainHandler.post(()->onRequestComplete(call, ex_final));
    }

    /**
     * Removes the finished call's tag and reports only when no call is left; if the tag is already
     * gone, it returns silently. When the winner finishes, the remaining calls are cancelled and
     * dropped, so its result is the one reported. With three URLs where two fail before any
     * response, the listener waits for the third and gets false only after it also fails.
     */
    private void onRequestComplete(Call call, Exception e)
    {
        boolean result = (e == null) ;
        String url = call.request().url().toString();
        String tag = (String)call.request().tag();
        if(!result)
        {
            CRLog.i("onRequestComplete tag:"+tag+" ex:"+e.getMessage()+" url:"+url);
        }else{
            CRLog.i("onRequestComplete tag:"+tag+" success");
        }

        synchronized (mUrlCalls)
        {
            if(!mUrlCalls.containsKey(tag))
            {
                return;
            }
            mUrlCalls.remove(tag);
            if(tag.equals(mDownloadUrlTag))
            {
                for(String key: mUrlCalls.keySet())
                {
                    mUrlCalls.get(key).cancel();
                }
                mUrlCalls.clear();
            }

            if(mUrlCalls.size() > 0)
                return;

        }

        CRLog.i("download complete rslt:"+result);
        mMainHandler.post(()->mDownloadListener.downloadComplete(result));
    }
}
