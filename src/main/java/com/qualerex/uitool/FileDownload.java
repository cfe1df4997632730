/*
 * Downloads one file by racing several candidate URLs, given as a semicolon-separated list, and
 * keeping the first one that answers with a usable response. startDownload queues one OkHttp call
 * per distinct URL, tagged "conn0", "conn1" and so on. onResponse picks the first successful
 * response with a positive length as the chosen tag, cancels the other calls and streams the body
 * into filePath plus ".tmp" before replacing the target. Every call ends in onRequestComplete,
 * which drops its tag from mUrlCalls; the listener gets downloadComplete only when the map becomes
 * empty. Progress and completion are posted through mMainHandler, and mUrlCalls is the lock for
 * all of this bookkeeping.
 */
package com.qualerex.uitool;

import android.os.Handler;
import android.text.TextUtils;

import com.qualerex.tool.MeetingTool;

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
    private static final String TAG = "FileDownload";
    /**
     * Semicolon-separated candidate URLs; empty entries and repeats are skipped when calls are
     * started.
     */
    private String mUrls = null;
    private String mFilePath = null;
    /**
     * Tag of the call whose response was chosen; null until the first successful response with a
     * positive length, and reset to null by each startDownload.
     */
    private String mDownloadUrlTag = null;
    private DownloadListener mDownloadListener = null;
    /**
     * Live calls keyed by their request tag; the same map is the monitor that guards changes to
     * mDownloadUrlTag.
     */
    private HashMap<String,Call> mUrlCalls = new HashMap<>();
    /**
     * A Handler built with no looper binds to the looper of the thread that constructs this
     * object, so listener callbacks run on that thread, and that thread must have a looper.
     */
    private Handler mMainHandler = new Handler();

    public static FileDownload CreateFileDownload(String urls,String filePath,DownloadListener downloadListener){
        FileDownload fd = new FileDownload(urls,filePath,downloadListener);
        return fd;
    }

    private FileDownload(String urls,String filePath,DownloadListener downloadListener){
        mUrls = urls;
        mFilePath = filePath;
        mDownloadListener = downloadListener;
    }

    public interface DownloadListener{
        void downloadProgress(long bytesRead,long bytesTotal);
        void downloadComplete(boolean result);
    }

    private class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            MeetingTool.javaLog(MeetingTool.LOG_LEVEL.DEBUG,"OKHttp message:"+message);
        }
    }

    /**
     * Holds the lock for the whole loop, so an early response or failure blocks until every
     * sibling call is recorded; this lets the winner's cancel loop see all of them and keeps the
     * map from emptying too early.
     */
    public void startDownload(){
        String[] arrayUrls;
        mDownloadUrlTag = null;
        synchronized (mUrlCalls) {
        mUrlCalls.clear();
        int index = 0;
        // Example: "a;;b;a" splits into a, "", b, a; the empty entry and the second a are skipped,
        // giving conn0 for a and conn1 for b, because index only advances for calls that were
        // started.
        arrayUrls = mUrls.split(";");
        for(String url:arrayUrls){
            if(!TextUtils.isEmpty(url))
            {
                if(!hasRequest(url)) {
                    String tag = "conn"+index;
                    Call c = startOKDownload(url,tag,this);
                    MeetingTool.javaLog(MeetingTool.LOG_LEVEL.DEBUG,"startDownload tag:"+tag+" url:"+url);
                    mUrlCalls.put(tag,c);
                    ++index;
                }
            }
        }
        }
    }

    /**
     * Scans the live calls linearly and compares against each request's URL string; the caller
     * must hold the lock on mUrlCalls.
     */
    private boolean hasRequest(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        for(Call c:mUrlCalls.values()){
            String curUrl = c.request().url().toString();
            if(url.equals(curUrl)){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new client with a BASIC logging interceptor that routes OkHttp lines to the meeting
     * log. The tag lets callbacks find the map entry, and enqueue returns at once, with the
     * Callback later running on an OkHttp worker thread.
     */
    private Call startOKDownload(String url,String tag,Callback callBack){
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).tag(tag).build();

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor  interceptor = new HttpLoggingInterceptor(new HttpLogger());
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okBuilder.addInterceptor(interceptor);
        OkHttpClient client = okBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(callBack);
        return call;
    }

    /**
     * Receives cancellations and network errors; a null exception is replaced so onRequestComplete
     * always sees a failure.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        if(e == null){
            onRequestComplete(call,new Exception("request canceled"));
        }
        else {
            onRequestComplete(call,e);
        }
    }

    /**
     * Runs on an OkHttp worker thread. Any exception, including losing the race, goes to
     * onRequestComplete at once on this thread, while success is posted to mMainHandler only after
     * both streams are closed.
     */
    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[50*1024];
        int len = 0;
        FileOutputStream fos = null;
        long bytesTotal = 0;
        long bytesRead = 0;
        String tag = "";
        String tempFilePath;
        File tempFile = null;

        try {
            Request r = call.request();
            String url = r.url().toString();
            tag = (String)r.tag();
            MeetingTool.javaLog(MeetingTool.LOG_LEVEL.DEBUG,"onResponse tag:"+tag+" url:"+url);
            if(!response.isSuccessful())
            {
                throw new IOException("response code error:"+response.code());
            }
            // An unknown length (-1) or an empty body is rejected, because the progress ratio
            // divides by the total and the final size check compares against it.
            bytesTotal = response.body().contentLength();
            if(bytesTotal<=0)
            {
                throw new IOException("content length error:"+bytesTotal);
            }

            // Only the first response to get past the checks above claims the download; later ones
            // throw "not main download url" and end as failures of their own tag.
            synchronized (mUrlCalls){
                if(!TextUtils.isEmpty(mDownloadUrlTag))
                {
                    throw  new IOException("not main download url");
                }
                else {
                    mDownloadUrlTag = tag;
                    MeetingTool.javaLog(MeetingTool.LOG_LEVEL.DEBUG,"download select request tag:"+tag+", cancel other request");
                    ArrayList<String> delTag = new ArrayList<String>();
                    // Tags are collected and removed after the loop, because removing during
                    // keySet iteration would throw ConcurrentModificationException. Cancelled
                    // calls may still reach onFailure, but their tags are gone, so
                    // onRequestComplete returns early for them.
                    for(String key:mUrlCalls.keySet()){
                        if(key.equals(tag))
                            continue;
                        Call c = mUrlCalls.get(key);
                        c.cancel();
                        delTag.add(key);
                    }
                    for(String tempTag:delTag){
                        mUrlCalls.remove(tempTag);
                    }
                }
            }

            is = response.body().byteStream();
            // Writes to a sibling ".tmp" file so that a partial download never takes the target's
            // name.
            tempFilePath = mFilePath+".tmp";
            tempFile = new File(tempFilePath);
            if(tempFile.exists()){
                tempFile.delete();
            }
            fos = new FileOutputStream(tempFile);
            int iPercent = 0;
            int iPreviousPercent = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf,0,len);
                bytesRead +=len;
                // A progress post is made only when the whole percent changes. Example: with a
                // total of 1,000,000, after 51,200 bytes the ratio is 5.12, giving 5, which
                // differs from 0 and posts one update.
                float ratioPercent = (float)bytesRead * 1.0f /bytesTotal*100.0f;
                iPercent =(int)ratioPercent;
                if(iPreviousPercent != iPercent) {
                    MeetingTool.javaLog(MeetingTool.LOG_LEVEL.DEBUG, "download bytesReceived:" + bytesRead + " bytesTotal:" + bytesTotal);
                    final long bytesReceived = bytesRead;
                    final long totalBytes = bytesTotal;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadListener.downloadProgress(bytesReceived, totalBytes);
                        }
                    });
                    iPreviousPercent = iPercent;
                }
            }
            fos.flush();

            if(bytesRead!=bytesTotal) {
                throw new Exception("file length error, total:"+bytesTotal+" sum:"+bytesRead);
            }

            // Replaces any existing target with the completed temporary file.
            File existFile = new File(mFilePath);
            if(existFile.exists())
            {
                existFile.delete();
            }
            tempFile.renameTo(existFile);

        }
        catch (Exception e) {
            e.printStackTrace();
            onRequestComplete(call, e);
            return;
        } finally {
            try {
                if(is!=null) {
                    is.close();
                }
            }
            catch (IOException e)
            {

            }
            try {
                if(fos != null) {
                    fos.close();
                }
            }
            catch (IOException e){

            }
        }

        // The winner's bookkeeping and the final listener call run on the handler thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onRequestComplete(call,null);
            }
        });
    }

    /**
     * Removes the finished call's tag and returns silently for tags that are already absent. The
     * listener is notified only when a removal leaves the map empty, so each startDownload reports
     * once.
     */
    private void onRequestComplete(Call call,Exception e){
        Request r = call.request();
        boolean bResult = e==null?true:false;
        String url =r.url().toString();
        String tag = (String)r.tag();
        if(!bResult)
        {
            MeetingTool.javaLog(MeetingTool.LOG_LEVEL.DEBUG,"onRequestComplete tag:"+tag+" ex:"+e.getMessage()+" url:"+url);
        }
        else {
            MeetingTool.javaLog(MeetingTool.LOG_LEVEL.DEBUG,"onRequestComplete tag:"+tag+" success");
        }

        synchronized (mUrlCalls){
            if(!mUrlCalls.containsKey(tag)) {
                return;
            }
            mUrlCalls.remove(tag);
            // When the chosen call ends, whether it succeeded or failed, the remaining calls are
            // cancelled and the map is cleared so the result is reported now. Example: conn0 wins
            // and finishes while conn1 is still listed, so conn1 is cancelled and true is
            // reported.
            if(tag.equals(mDownloadUrlTag))
            {
                for(String key:mUrlCalls.keySet()){
                    Call c = mUrlCalls.get(key);
                    c.cancel();
                }
                mUrlCalls.clear();
            }

            // With no winner finished, a failure is reported only after every other candidate has
            // ended; for example, if conn0 fails while conn1 is pending, nothing is reported yet.
            if(mUrlCalls.size()>0)
            {
                return;
            }
        }

        MeetingTool.javaLog(MeetingTool.LOG_LEVEL.DEBUG,"download complete rslt:"+bResult);
        final boolean bSuccess = bResult;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadListener.downloadComplete(bSuccess);
            }
        });
    }
}
