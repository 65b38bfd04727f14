/*
 * Asks the media scanner to index one file. The constructor connects right away, the connected
 * callback submits the file's absolute path, and the completion callback disconnects, so each
 * instance scans once.
 */
package cn.belreren.etb.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

//扫描指定的文件
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
  private MediaScannerConnection conn;
  private File file;

  public MediaScanner(Context context, File f) {
    file = f;
    conn = new MediaScannerConnection(context, this);
    conn.connect();
  }

  @Override public void onMediaScannerConnected() {
    // A null MIME type lets the scanner work out the type from the file extension.
    conn.scanFile(file.getAbsolutePath(), null);
  }

  @Override public void onScanCompleted(String path, Uri uri) {
    conn.disconnect();
  }
}
