/*
 * One-shot scan client: the constructor connects to the media scanner with the application
 * context, the connected callback asks it to scan the single path, and the completion callback
 * disconnects. Each instance serves exactly one file.
 */
package com.norravo.ui_common;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Asks the media scanner to scan one file, so a saved picture shows in the gallery. Connects on
 * construction and disconnects once the scan is done.
 */
public class ZenvaVioScannerConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection mConnection;
    private final String mPath;

    public ZenvaVioScannerConnectionClient(Context context, String path) {
        mPath = path;
        mConnection = new MediaScannerConnection(context.getApplicationContext(), this);
        mConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type leaves the scanner to infer the type from the file extension.
        mConnection.scanFile(mPath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mConnection.disconnect();
    }
}
