/*
 * Asks the Android media scanner to index a file. scanFile stores the path and MIME type, then
 * opens a new MediaScannerConnection whose client, a ScanConnectionClient given this scanner, can
 * read them through the static getters. Each call overwrites the stored path, type and connection.
 */
package com.tappx.ads;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaScanner {
    private final Context appContext;
    private String filePath;
    private String mimeType;
    private MediaScannerConnection scannerConnection;
    private final MediaScannerConnection.MediaScannerConnectionClient connectionClient = new ScanConnectionClient(this);

    public MediaScanner(Context context) {
        // The application context is kept, so the scanner holds no reference to a short-lived
        // Activity.
        this.appContext = context.getApplicationContext();
    }

    public static MediaScannerConnection getConnection(MediaScanner scanner) {
        return scanner.scannerConnection;
    }

    public static String getFilePath(MediaScanner scanner) {
        return scanner.filePath;
    }

    public static String getMimeType(MediaScanner scanner) {
        return scanner.mimeType;
    }

    public void scanFile(String filePath, String mimeType) {
        this.filePath = filePath;
        this.mimeType = mimeType;
        this.scannerConnection = new MediaScannerConnection(this.appContext, this.connectionClient);
        this.scannerConnection.connect();
    }

    public void scanFile(File file, String mimeType) {
        scanFile(file.getAbsolutePath(), mimeType);
    }
}
