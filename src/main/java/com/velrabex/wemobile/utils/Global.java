package com.velrabex.wemobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

/**
 * Boolean preferences in the AppConstant.PREFS_NAME file, and the blur used for the drawer header.
 */
public class Global {

    private final SharedPreferences prefs;

    public Global(Context context) {
        // Same file as the passcode, so the lock flag and the code live together.
        prefs = context.getSharedPreferences(AppConstant.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getPrefBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setPrefBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk later.
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Scales the bitmap by scale (to at least 1x1) and box-blurs it with the given radius, one
     * horizontal pass then one vertical pass. Always returns a new ARGB_8888 bitmap; the given one
     * is only read, since it may belong to a drawable. A radius below 1 returns the scaled copy
     * unblurred.
     */
    public Bitmap fastblur(Bitmap bitmap, float scale, int radius) {
        // For example, a 400x300 bitmap at scale 0.25 gives 100x75. A scale near 0 still gives
        // 1x1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        // At the bitmap's own size this can return the same object, so it is only read below.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);

        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // Only a copy is recycled, because the caller's bitmap must stay usable.
        if (scaled != bitmap) {
            scaled.recycle();
        }

        if (radius >= 1) {
            int[] rows = new int[pixels.length];
            // Rows are blurred into a second buffer so that the sliding window reads only
            // unblurred values. The columns of that buffer are then blurred back into pixels,
            // which holds the result.
            blurLines(pixels, rows, height, width, width, 1, radius);
            blurLines(rows, pixels, width, height, 1, width, radius);
        }

        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel of every line with the radius pixels on either side of it, per ARGB
     * channel. Line n starts at n * lineStride and its pixels are step apart; positions beyond
     * either end of a line repeat its end pixel.
     */
    private static void blurLines(int[] in, int[] out, int lines, int length, int lineStride,
                                  int step, int radius) {
        // Radius 2 gives a window of 5, and each channel sum is divided by 5, rounding down.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStride;
            int a = 0, r = 0, g = 0, b = 0;
            // For the line's first pixel, positions -radius to -1 all read pixel 0.
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                // >>> keeps alpha unsigned, where >> would go negative for alpha above 127.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                // Slide the window one pixel on: drop its first pixel and take in the next one.
                int leaving = in[start + clamp(i - radius, length) * step];
                // After the last pixel this reads past the end, clamped to the end pixel, and the
                // sum is not used again.
                int entering = in[start + clamp(i + radius + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
