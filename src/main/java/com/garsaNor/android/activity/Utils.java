package com.garsaNor.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /**
     * Writes the bitmap as a JPEG file at path and tells the media scanner about it.
     */
    public static void savePic(Bitmap bitmap, String path, Context context) {
        // An IOException is only printed, so the caller can't tell if the file was written, and
        // the scan is skipped.
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
