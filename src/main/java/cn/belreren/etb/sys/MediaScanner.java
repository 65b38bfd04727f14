/*
 * Asks the system media scanner to index one file. The constructor connects, the connect callback
 * scans the file's absolute path, and the connection closes once the scan completes.
 */
package cn.belreren.etb.sys;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection scannerConnection;
    private File file;
    public MediaScanner(Context context, File f) {
        file = f;
        scannerConnection = new MediaScannerConnection(context, this);
        scannerConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        scannerConnection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scannerConnection.disconnect();
    }
}
