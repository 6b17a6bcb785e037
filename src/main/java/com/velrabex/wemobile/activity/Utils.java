package com.velrabex.wemobile.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshot helpers for MainActivity's snapshot button.
 */
public class Utils {

    /**
     * Draws the window's decor view into a new ARGB_8888 bitmap of the view's size.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // A view that has not been laid out yet has a size of 0, which createBitmap rejects.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing runs on the calling thread, which must be the main thread like any other View
        // access.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap to strFileName as a JPEG at quality 90. A write failure is only logged,
     * since MainActivity.shareScreen catches nothing but NullPointerException.
     */
    public static void savePic(Bitmap b, String strFileName, Context context) {
        // Plain try/finally rather than try-with-resources, which needs API 19 and minSdk is 16.
        FileOutputStream fos = null;
        try {
            // This creates or truncates the file. A bad path throws here and is only logged,
            // leaving fos null.
            fos = new FileOutputStream(strFileName);
            // JPEG has no alpha channel, so transparent pixels of the ARGB_8888 bitmap lose their
            // transparency.
            b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fos is still null when opening the file failed, so there is nothing to close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
