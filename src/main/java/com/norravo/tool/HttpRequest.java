/*
 * Wraps HttpURLConnection in an asynchronous request object driven from native code: each public
 * step posts blocking I/O to a per-request worker ThreadHandler, and each result goes back to
 * native code through a native method posted on the main looper. The expected order is
 * createHttpRequest, StartReq (connect), optional sendContent calls, SendContentFinished (response
 * code and headers), then queryAvailableReadSize and readData until a read returns no bytes, and
 * finally close. Static proxy and timeout settings are shared by all requests. HTTPS connections
 * get a per-request SSLContext whose trust manager checks certificate validity dates plus the
 * system trust store, unless the URL used the "httpsn" prefix.
 */
package com.norravo.tool;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpRequest {
    /**
     * Also used as the lock object guarding mClosed, since the worker thread and the main thread
     * both read it.
     */
    private static final String TAG = "HttpRequest";
    /**
     * Codes passed to native code through httpRequestFailed; getErrCode maps exceptions onto them.
     */
    public static final int HTTPERR_UNKNOW      = 0;
    public static final int HTTPERR_TIMEOUT     = 1;
    public static final int HTTPERR_ADDRERR     = 2;
    public static final int HTTPERR_RSPDATERR   = 3;
    public static final int HTTPERR_SSL_ERR     = 4;

    /**
     * Upper bound in milliseconds for SetTimeouts: 7,200,000 ms is two hours.
     */
    private static final int MAX_TIMEOUT = 7200000;

    /**
     * Static, so every request shares these values; SetProxy writes them.
     */
    private static Proxy mHttpProxy = Proxy.NO_PROXY;
    private static String mHttpProxyUser = null;
    private static String mHttpProxyPswd = null;

    /**
     * Static defaults copied into each connection by the constructor, so a SetTimeouts call only
     * affects requests created after it.
     */
    private static int mConnectTimeout = 30000;
    private static int mReadTimeout = 30000;

    private HttpURLConnection mUrlConnection = null;

    /**
     * The output stream exists only while a body is being sent; SendContentFinished closes it and
     * sets it to null.
     */
    private OutputStream        mOutputStream        = null;
    private InputStream         mInputStream         = null;
    /**
     * Holds bytes already pulled from mInputStream by queryAvailableReadSizeSync, and readDataSync
     * drains it before reading the network stream again.
     */
    private ByteArrayInputStream mByteArrayInputStream = null;

    /**
     * Integer.MAX_VALUE marks that no response code has been read yet; sendContentSync refuses to
     * write once it changes.
     */
    private int mRspCode = Integer.MAX_VALUE;
    private String mRequestUrl = "";

    /**
     * Handle passed back in every native callback; closeSync sets it to 0.
     */
    private long mNativeObjPtr = 0;
    /**
     * Set by close under the TAG lock; callback paths check it before posting to the main thread
     * so that a closed request stops reporting.
     */
    private boolean mClosed = false;
    /**
     * Stored as -1 when the server gives no positive length.
     */
    private int mRspContentLength = 0;
    private Map<String, List<String>> mHeaderFields = null;

    /**
     * False only for "httpsn" URLs; the hostname verifier and trust managers read it during each
     * handshake.
     */
    private boolean mVerifyHTTPSCert = true;
    /**
     * Seeded with the request URL's host in the constructor.
     */
    private final List<String> mAllowedDomains = new ArrayList<>();

    /**
     * Created by StartReq; sendContent, SendContentFinished, readData, queryAvailableReadSize and
     * close all post to it, so StartReq must run first and the steps run in the order they were
     * posted.
     */
    private ThreadHandler mRequestHandler = null;
    /**
     * All native callbacks run on the main looper through this handler, never on the worker
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keeps the connection and settings for later steps, installs TLS handling on HTTPS
     * connections, and applies the current static timeouts. Any exception from creating the
     * SSLContext propagates to createHttpRequest, which then returns null.
     */
    private HttpRequest(HttpURLConnection urlConnection, boolean verifyCertificate, long yyHttpReq) throws Exception {

        mUrlConnection = urlConnection;
        mRequestUrl = urlConnection.getURL().toString();
        mNativeObjPtr = yyHttpReq;
        mVerifyHTTPSCert = verifyCertificate;
        mAllowedDomains.add(urlConnection.getURL().getHost());

        // The socket factory and verifier are set on this connection only, so other
        // HttpsURLConnection users keep the defaults.
        if (mUrlConnection instanceof HttpsURLConnection) {

            HttpsURLConnection urlConnection1 = (HttpsURLConnection) mUrlConnection;
            SSLContext sslContext = createSSLContext();
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            urlConnection1.setSSLSocketFactory(ssf);
            // With verification on, the platform default verifier decides and a mismatch is
            // logged; this lambda reads mVerifyHTTPSCert at handshake time.
            urlConnection1.setHostnameVerifier((hostname, session) -> {
                if (mVerifyHTTPSCert) {
                    final boolean ret = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    if (!ret) {
                        CRLog.w("%s HostnameVerifier fail hostname:%s", TAG, hostname);
                    }
                    return ret;
                } else {
                    return true; // Trust any hostname
                }
            });
        }

        // setUseCaches(false) makes every request go to the network instead of a response cache.
        mUrlConnection.setConnectTimeout(mConnectTimeout);
        mUrlConnection.setReadTimeout(mReadTimeout);
        mUrlConnection.setUseCaches(false);
    }

    /**
     * Empty or null host clears the proxy and sets the credentials to empty strings; otherwise an
     * HTTP proxy is stored. Returns false if building the address throws, for example on a port
     * the address constructor rejects, and the earlier values are then left unchanged.
     */
    public static boolean SetProxy(String proxyHost, short proxyPort, String username, String passwd) {
        try {
            if (TextUtils.isEmpty(proxyHost)) {
                mHttpProxy = Proxy.NO_PROXY;
                mHttpProxyUser = "";
                mHttpProxyPswd = "";
            } else {
                mHttpProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                mHttpProxyUser = username;
                mHttpProxyPswd = passwd;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean SetTimeouts(int rcv, int snd, int internalTimeout, int internalTimeout1) {

        // snd becomes the connect timeout and rcv the read timeout, each capped:
        // SetTimeouts(9000000, 5000, ...) gives read 7200000 and connect 5000.
        mConnectTimeout = Math.min(snd, MAX_TIMEOUT);
        mReadTimeout = Math.min(rcv, MAX_TIMEOUT);
        CRLog.i(TAG + " SetTimeouts mConnectTimeout:" + mConnectTimeout
                + " mReadTimeout:" + mReadTimeout);
        return true;
    }

    static URL createURL(String url) {
        try {
            if (url.startsWith("httpsn")) {
                url = url.replace("httpsn", "https");
            }
            return new URL(url);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns null instead of throwing when the URL or the constructor fails; the failure is only
     * logged.
     */
    static HttpRequest createHttpRequest(String url, long yyHttpReq) {
        try {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }

            boolean verifyServerCert = true;
            if (url.startsWith("httpsn")) {
                url = url.replace("httpsn", "https");
                verifyServerCert = false;
            }

            // openConnection only builds the connection object; no network traffic happens until
            // connect in sendHttpRequestSync.
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            HttpRequest request = new HttpRequest(urlConnection, verifyServerCert, yyHttpReq);
            return request;

        } catch (Exception ex) {
            CRLog.w("%s createHttpRequest ex:%s", TAG, ex.getMessage());
        }
        return null;
    }

    void setAutoRedirect(boolean autoRedir) {
    }

    /**
     * Runs the connect step on a new worker thread. szUrl is passed on as the request method to
     * sendHttpRequestSync. Only the creation of the handler can fail here; later failures are
     * reported from the worker.
     */
    void StartReq(String szUrl, int nBodyLen, ArrayList<String> headers) {

        try {
            mRequestHandler = ThreadHandler.createHandler(TAG);
            mRequestHandler.post(() -> sendHttpRequestSync(mUrlConnection, szUrl, nBodyLen, headers));

        } catch (Exception ex1) {
            int errCode = getErrCode(ex1);
            requestFailed(errCode, ex1.getMessage());
        }
    }

    /**
     * Tells native code that the connection is up. mClosed is checked under the lock before
     * posting, not inside the posted task.
     */
    private void sendRequestComplete() {
        synchronized (TAG) {
            if (mClosed) {
                return;
            }
        }
        mMainHandler.post(() -> {
            sendRequestComplete(mNativeObjPtr);
        });
    }

    /**
     * Sets the method and headers, connects, reports success, and opens the output stream when a
     * body will follow. Any failure is mapped by getErrCode and reported through requestFailed,
     * and false is returned.
     */
    private boolean sendHttpRequestSync(HttpURLConnection urlConnection, String requestMethod,
                                        int userBodyLen, ArrayList<String> headers) {

        try {
            urlConnection.setRequestMethod(requestMethod);
            // Asking for identity encoding keeps the body bytes and Content-Length exactly as the
            // server sent them, with no transparent decompression.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.setRequestProperty("Connection", "close");
            if (headers != null) {
                for (String str : headers) {
                    // Splits at the first colon only: "X-A: b:c" gives name "X-A" and value " b:c"
                    // with the leading space kept. Entries with no colon are skipped.
                    String arr[] = str.split(":", 2);
                    if (arr.length >= 2) {
                        urlConnection.setRequestProperty(arr[0], arr[1]);
                    }
                }
            }

            // Output is enabled only when a body length is given, so a zero or negative length
            // sends no body.
            if (userBodyLen > 0) {
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
            }

            urlConnection.connect();
            // Native code is told of success before the output stream is requested, so sendContent
            // calls it issues queue on the worker behind this task.
            sendRequestComplete();
            if (userBodyLen > 0) {
                mOutputStream = urlConnection.getOutputStream();
            }
        } catch (Exception e) {
            CRLog.w("sendHttpRequestSync ex url:" + mRequestUrl + " ex:" + e.toString());
            int errCode = getErrCode(e);
            requestFailed(errCode, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Checked in order, so an exception matching no listed type falls through to HTTPERR_UNKNOW.
     * Logging and the stack trace are skipped after close.
     */
    private int getErrCode(Exception ex) {

        if (!mClosed) {
            CRLog.w(TAG + " url:" + mRequestUrl + " ex:" + ex.toString());
            ex.printStackTrace();
        }
        if (ex instanceof UnknownHostException || ex instanceof UnknownServiceException
                || ex instanceof MalformedURLException) {
            return HttpRequest.HTTPERR_ADDRERR;
        } else if (ex instanceof SocketTimeoutException) {
            return HttpRequest.HTTPERR_TIMEOUT;
        } else if (ex instanceof SSLException) {
            return HttpRequest.HTTPERR_SSL_ERR;
        }
        return HttpRequest.HTTPERR_UNKNOW;
    }

    /**
     * Queues the write on the worker so it follows the connect step; content is not copied before
     * posting.
     */
    public void sendContent(byte[] content) {
        mRequestHandler.post(() -> {
            sendContentSync(content);
        });
    }

    /**
     * Writes and flushes one chunk, then reports its size on the main thread. A null content or a
     * missing output stream writes nothing and still returns true, with no callback.
     */
    public boolean sendContentSync(byte[] content) {

        try {
            if (mRspCode != Integer.MAX_VALUE) {
                return false;
            }

            if (mOutputStream != null && content != null) {
                mOutputStream.write(content);
                mOutputStream.flush();

                final int nsize = content.length;
                mMainHandler.post(() -> {
                    synchronized (TAG) {
                        if (mClosed) {
                            return;
                        }
                    }
                    sendContentComplete(mNativeObjPtr, nsize);
                });
            }
        } catch (Exception ex) {
            int errCode = getErrCode(ex);
            requestFailed(errCode, ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Ends the body and reads the response status and headers on the worker. An error from closing
     * the stream or reading the status is reported through requestFailed.
     */
    public void SendContentFinished() {
        mRequestHandler.post(() -> {
            try {
                if (mOutputStream != null) {
                    mOutputStream.close();
                    mOutputStream = null;
                }

                // getResponseCode blocks until the status line and headers arrive; this also moves
                // mRspCode off its MAX_VALUE marker.
                mRspCode = mUrlConnection.getResponseCode();
                final int contentLength = mUrlConnection.getContentLength();
                mHeaderFields = mUrlConnection.getHeaderFields();
                // Codes of 400 and above take the error stream, which HttpURLConnection gives as
                // null when there is no error body, so later reads then report 0 bytes.
                if (mRspCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    mInputStream = mUrlConnection.getInputStream();
                } else {
                    mInputStream = mUrlConnection.getErrorStream();
                }

                httpHeaderAvaliable(mRspCode, contentLength);
            } catch (Exception e) {
                String web_domain = e.getMessage();
                final int errCode = getErrCode(e);
                requestFailed(errCode, web_domain);
            }
        });
    }

    /**
     * Returns 0 until headers arrive, then the content length or -1 when unknown.
     */
    public int getContentLength() {
        return mRspContentLength;
    }

    /**
     * Flattens the stored header map into "Name: value" lines ending in CRLF, one line per value.
     * Returns an empty string before SendContentFinished has stored the headers.
     */
    public String getHttpHeaders() {
        if (mHeaderFields == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        for (Iterator<String> iterator = mHeaderFields.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            List<String> val = mHeaderFields.get(key);
            // HttpURLConnection keys the status line with null, so such an entry is written as its
            // value alone, with no name.
            boolean hasKey = !TextUtils.isEmpty(key);

            for (String valStr : val) {
                // ETag quotes are removed: "\"abc\"" becomes abc.
                if ("ETag".equals(key)) {
                    valStr = valStr.replace("\"", "");
                }
                if (hasKey) {
                    buffer.append(key);
                    buffer.append(": ");
                }
                buffer.append(valStr);
                buffer.append("\r\n");
            }
        }
        return buffer.toString();
    }

    String getHeaderField(String fieldName) {
        String val = mUrlConnection.getHeaderField(fieldName);
        CRLog.d("HttpRequest getHeaderField key:" + fieldName + " val:" + val);
        return val;
    }

    /**
     * Returns 0 when the header is missing or not an integer.
     */
    int getHeaderFieldInt(String fldName) {
        int val = mUrlConnection.getHeaderFieldInt(fldName, 0);
        CRLog.d("HttpRequest getHeaderFieldInt key:" + fldName + " val:" + val);
        return val;
    }

    public void readData(int nLen) {
        mRequestHandler.post(() -> {
            readDataSync(nLen);
        });
    }

    /**
     * Reads up to nLen bytes, taking peeked bytes first, and always posts readDataComplete with
     * the count read. A count of 0 or less closes the stream and disconnects, and this also
     * happens when both streams are absent. When nLen is 0 or less nothing is read, and a null
     * array with count 0 is posted.
     */
    private boolean readDataSync(int nLen) {

        int nRead = 0;
        byte[] readBuf = null;

        try {
            if (nLen > 0) {
                readBuf = new byte[nLen];

                // Peeked bytes come first so nothing taken by queryAvailableReadSizeSync is lost:
                // after a 100-byte peek, readData(64) returns 64, the next returns the remaining
                // 36, and later calls read the network stream.
                InputStream inputStream = mByteArrayInputStream;
                if (inputStream == null) {
                    inputStream = mInputStream;
                }
                if (inputStream != null) {
                    nRead = inputStream.read(readBuf);
                }

                // Once the peek buffer is drained it is dropped, so the next read goes to
                // mInputStream.
                if (mByteArrayInputStream != null && mByteArrayInputStream.available() <= 0) {
                    mByteArrayInputStream.close();
                    mByteArrayInputStream = null;
                }
                // InputStream.read returns -1 at end of stream; that value is passed unchanged to
                // native code as readCount.
                if (nRead <= 0) {
                    if (mInputStream != null) {
                        mInputStream.close();
                    }
                    mInputStream = null;
                    mUrlConnection.disconnect();
                }
            }

            final byte[] data = readBuf;
            final int readCount = nRead;
            mMainHandler.post(() -> {
                synchronized (TAG) {
                    if (mClosed) {
                        return;
                    }
                }
                readDataComplete(mNativeObjPtr, data, readCount);
            });
        } catch (Exception ex) {
            int errCode = getErrCode(ex);
            requestFailed(errCode, ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Stores the length for getContentLength, mapping zero or negative to -1, but passes the raw
     * value to native code.
     */
    private void httpHeaderAvaliable(int rspCode, int rspMaxlen) {
        synchronized (TAG) {
            if (mClosed) {
                return;
            }
        }
        if (rspMaxlen <= 0) {
            mRspContentLength = -1;
        } else {
            mRspContentLength = rspMaxlen;
        }
        mMainHandler.post(() -> {
            try {
                httpHeaderAvaliable(mNativeObjPtr, rspCode, rspMaxlen);
            } catch (Exception e) {
                CRLog.w("%s httpHeaderAvaliable ex:%s", TAG, e.getMessage());
            }
        });
    }

    /**
     * Logs and reports one failure to native code; nothing is posted once close has run.
     * Exceptions from the native call are swallowed on the main thread.
     */
    private void requestFailed(final int errcode, String errDesc) {
        synchronized (TAG) {
            if (mClosed) {
                return;
            }
        }
        CRLog.w("requestFailed RspCode:" + mRspCode + " errCode:" + errcode + " errDesc:" + errDesc);
        mMainHandler.post(() -> {
            try {
                httpRequestFailed(mNativeObjPtr, errcode);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Reports how many bytes can be read without waiting for more data, or 0 at end of stream or
     * when there is no stream. Unlike the other worker steps this calls the native method directly
     * on the worker thread.
     */
    private void queryAvailableReadSizeSync() {
        synchronized (TAG) {
            if (mClosed) {
                return;
            }
        }
        try {
            if (mInputStream == null) {
                httpAvailableReadSize(mNativeObjPtr, 0);
                return;
            }

            byte[] buffer = new byte[1];
            // This one-byte read blocks until data or end of stream, so the reported size is never
            // 0 while the response still has bytes.
            int nRead = mInputStream.read(buffer);
            if (nRead <= 0) {
                httpAvailableReadSize(mNativeObjPtr, 0);
                return;
            }

            ByteArrayOutputStream bytearrayOutputstream = new ByteArrayOutputStream();
            bytearrayOutputstream.write(buffer);
            // available() may be 0 even with more data on the way, so the reported size can be as
            // small as the single byte read above.
            int available = mInputStream.available();
            if (available > 0) {
                byte[] bytes = new byte[available];
                int n = mInputStream.read(bytes);
                if (n > 0) {
                    bytearrayOutputstream.write(bytes, 0, n);
                }
            }
            // The peeked bytes are kept here for readDataSync; a peek of 1 byte plus 99 available
            // reports 100. This replaces any earlier peek buffer, so its unread bytes are lost if
            // a second query comes before they are read.
            mByteArrayInputStream = new ByteArrayInputStream(bytearrayOutputstream.toByteArray());
            httpAvailableReadSize(mNativeObjPtr, bytearrayOutputstream.size());
        } catch (IOException ex) {
            CRLog.w(TAG + " queryAvailableReadSize ex:" + ex.getMessage());
            requestFailed(getErrCode(ex), ex.getMessage());
        }
    }

    void queryAvailableReadSize() {
        mRequestHandler.post(this::queryAvailableReadSizeSync);
    }

    /**
     * Marks the request closed right away so pending callbacks stop, then closes streams on the
     * worker after all earlier posted work.
     */
    void close() {
        synchronized (TAG) {
            mClosed = true;
        }
        mRequestHandler.post(() -> {
            closeSync();
            // The worker is destroyed from the main thread rather than from its own running task.
            mMainHandler.post(() -> {
                mRequestHandler.destroy();
                mRequestHandler = null;
            });
        });
    }

    /**
     * Closes all streams, ignoring errors from each so one failure does not leave the others open,
     * then clears the handle and disconnects.
     */
    void closeSync() {
        try {
            if (mByteArrayInputStream != null) {
                mByteArrayInputStream.close();
            }
        } catch (Exception ignored) {
        }
        try {
            if (mInputStream != null) {
                mInputStream.close();
            }
        } catch (Exception ignored) {
        }
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
        } catch (Exception ignored) {
        }

        mByteArrayInputStream = null;
        mInputStream = null;
        mOutputStream = null;
        try {
            mNativeObjPtr = 0;
            mUrlConnection.disconnect();
        } catch (Exception ignored) {
        }
    }

    /**
     * Implemented in native code; each receives the mNativeObjPtr handle and is only called from
     * tasks posted through mMainHandler, apart from httpAvailableReadSize.
     */
    private native void sendRequestComplete(long yyHttpReq);
    private native void readDataComplete(long yyHttpReq, byte[] data, int nSize);
    private native void httpHeaderAvaliable(long yyHttpReq, int rspcode, int rspMaxLen);
    private native void httpRequestFailed(long yyHttpReq, int errcode);
    private native void httpAvailableReadSize(long yyHttpReq, int size);
    private native void sendContentComplete(long yyHttpReq, int size);

    /**
     * API 24 and above use the extended manager, whose socket and engine variants let the
     * handshake session be inspected; older versions use the plain X509TrustManager version.
     * Passing null key managers and a null random to init selects the provider defaults, so no
     * client certificate is offered.
     */
    protected SSLContext createSSLContext() throws Exception {
        X509TrustManager trusMgr;
        if (Build.VERSION.SDK_INT >= 24) {
            trusMgr = new DomainAwareTrustManager();
        } else {
            trusMgr = new DomainAwareTrustManagerLowApi();
        }
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new X509TrustManager[]{trusMgr}, null);
        return sslContext;
    }

    /**
     * Lets the handshake through only if every certificate is within its validity dates and the
     * system trust manager accepts the chain, unless verification is off for this request.
     */
    public class DomainAwareTrustManager extends X509ExtendedTrustManager {

        private X509ExtendedTrustManager mDefaultTrustManager = null;

        /**
         * Looks up the system default X509ExtendedTrustManager once and caches it for later calls;
         * throws if the factory gives none.
         */
        private X509ExtendedTrustManager getDefaultTrustManager() throws Exception {

            if (mDefaultTrustManager != null) {
                return mDefaultTrustManager;
            }
            // get default system trusted certificates.
            TrustManagerFactory systemTrustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's installed trusted certificates.
            systemTrustFactory.init((KeyStore)null);
            for (TrustManager trustManager : systemTrustFactory.getTrustManagers()) {
                if (trustManager instanceof X509ExtendedTrustManager) {
                    mDefaultTrustManager = (X509ExtendedTrustManager)trustManager;
                    break;
                }
            }

            if (mDefaultTrustManager == null) {
                throw new CertificateException("cant find X509ExtendedTrustManager");
            }
            return mDefaultTrustManager;
        }

        @Override
        public void checkClientTrusted(final X509Certificate[] x509Certificates, final String s) throws CertificateException {

            try {
                getDefaultTrustManager().checkClientTrusted(x509Certificates, s);
            } catch (Exception e) {
                throw new CertificateException(e.getMessage());
            }
        }

        /**
         * Always throws, so a handshake can only pass through the socket or engine variants, which
         * carry a handshake session.
         */
        @Override
        public void checkServerTrusted(final X509Certificate[] x509Certificates, final String s) throws CertificateException {
            throw new CertificateException("Domain specific configuration requires hostname aware method");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s, Socket socket) throws CertificateException {
            try {
                getDefaultTrustManager().checkClientTrusted(x509Certificates, s, socket);
            } catch (Exception e) {
                throw new CertificateException(e.getMessage());
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s, SSLEngine sslEngine) throws CertificateException {
            try {
                getDefaultTrustManager().checkClientTrusted(x509Certificates, s, sslEngine);
            } catch (Exception e) {
                throw new CertificateException(e.getMessage());
            }
        }

        /**
         * With verification off the chain is accepted without checks. Otherwise the socket must be
         * an SSLSocket with an active handshake session, else the chain is rejected.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s, Socket socket) throws CertificateException {

            if (!mVerifyHTTPSCert) {
                return;
            }
            if (socket instanceof SSLSocket) {
                // getHandshakeSession is non-null only while a handshake is in progress, which is
                // when this callback runs.
                SSLSession sslSession = ((SSLSocket)socket).getHandshakeSession();
                if (sslSession != null) {
                    checkServerTrustedWithHostname(x509Certificates, s, sslSession.getPeerHost());
                    try {
                        getDefaultTrustManager().checkServerTrusted(x509Certificates, s, socket);
                    } catch (Exception e) {
                        throw new CertificateException(e.getMessage());
                    }
                    return;
                }
            }
            throw new CertificateException("Cannot determine hostname");
        }

        /**
         * Same order as the socket variant: validity dates first, then the system trust manager. A
         * missing handshake session rejects the chain.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s, SSLEngine sslEngine) throws CertificateException {

            if (!mVerifyHTTPSCert) {
                return;
            }
            SSLSession sslSession = sslEngine.getHandshakeSession();
            if (sslSession == null) {
                throw new CertificateException("Cannot determine hostname");
            }
            checkServerTrustedWithHostname(x509Certificates, s, sslSession.getPeerHost());
            try {
                getDefaultTrustManager().checkServerTrusted(x509Certificates, s, sslEngine);
            } catch (Exception e) {
                throw new CertificateException(e.getMessage());
            }
            CRLog.i("HttpRequest checkServerTrusted engine authType:" + s + " end");
        }

        /**
         * Rejects a null or empty chain, then checks the validity dates of every certificate.
         */
        private void checkServerTrustedWithHostname(
                final X509Certificate[] x509Certificates, final String s, final String peerHost) throws CertificateException {

            if (x509Certificates == null) {
                throw new CertificateException("check server x509Certificates is null");
            }

            if (x509Certificates.length == 0) {
                throw new CertificateException("check server x509Certificates is empty");
            }

            for (X509Certificate certificate : x509Certificates) {
                // checkValidity throws CertificateExpiredException or
                // CertificateNotYetValidException against the current time.
                certificate.checkValidity();
            }
        }

        /**
         * An empty array is returned if the system trust manager cannot be loaded.
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return getDefaultTrustManager().getAcceptedIssuers();
            } catch (Exception ex) {
                CRLog.i("HttpRequest getAcceptedIssuers ex:" + ex.getMessage());
            }
            return new X509Certificate[0];
        }
    }

    /**
     * Used below API 24, where only the two-argument check exists, so the chain is checked without
     * a handshake session.
     */
    private final class DomainAwareTrustManagerLowApi implements X509TrustManager {

        private X509TrustManager mDefaultTrustManager = null;

        public DomainAwareTrustManagerLowApi() {
        }

        private X509TrustManager getDefaultTrustManager() throws Exception {

            if (mDefaultTrustManager != null) {
                return mDefaultTrustManager;
            }

            TrustManagerFactory systemTrustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            systemTrustFactory.init((KeyStore) null);
            for (TrustManager trustManager : systemTrustFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    mDefaultTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }

            if (mDefaultTrustManager == null) {
                throw new CertificateException("cant find X509TrustManager");
            }
            return mDefaultTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

            try {
                getDefaultTrustManager().checkClientTrusted(x509Certificates, s);
            } catch (Exception e) {
                throw new CertificateException(e.getMessage());
            }
        }

        /**
         * Rejects a null or empty chain, asks the system trust manager, then checks each
         * certificate's dates; any failure becomes a CertificateException.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

            if (!mVerifyHTTPSCert) {
                return;
            }

            if (x509Certificates == null) {
                throw new CertificateException("check server x509Certificates is null");
            }

            if (x509Certificates.length == 0) {
                throw new CertificateException("check server x509Certificates is empty");
            }

            try {
                getDefaultTrustManager().checkServerTrusted(x509Certificates, s);
            } catch (Exception e) {
                throw new CertificateException(e.getMessage());
            }
            for (X509Certificate certificate : x509Certificates) {
                certificate.checkValidity();
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return getDefaultTrustManager().getAcceptedIssuers();
            } catch (Exception ex) {
                CRLog.i("HttpRequest getAcceptedIssuers ex:" + ex.getMessage());
            }
            return new X509Certificate[0];
        }
    }

    /**
     * Matches the exact host or any subdomain of it: with "example.com" stored, "api.example.com"
     * matches, but "badexample.com" does not, because the dot is part of the suffix test.
     */
    private boolean isAllowedDomain(String hostname) {
        if (hostname == null) {
            return false;
        }

        for (final String allowedDomain : mAllowedDomains) {
            if (hostname.equals(allowedDomain) || hostname.endsWith("." + allowedDomain)) {
                return true;
            }
        }
        return false;
    }
}
