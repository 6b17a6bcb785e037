/*
 * Tests fastblur of Global on small ARGB_8888 bitmaps. It must return a new bitmap and leave the
 * input unchanged, blend colours only near an edge, scale the output by the given factor and
 * accept a radius larger than the bitmap.
 */
package com.velrabex.wemobile.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.velrabex.wemobile.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

public class GlobalTest extends AppTest {

    /**
     * One Global built on the Robolectric application is used by both tests.
     */
    private final Global global = new Global(RuntimeEnvironment.getApplication());

    @Test
    public void fastblurSoftensAnEdgeAndLeavesTheGivenBitmapAlone() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // The left five columns are black and the right five white, so the black-to-white edge
        // lies between columns 4 and 5.
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 5; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        // At scale 1.0 and radius 2, column 4 mixes in white from columns 5 and 6 and comes out
        // neither black nor white. Columns 0 and 9 are each at least three pixels from the other
        // colour, so they keep theirs.
        Bitmap blurred = global.fastblur(bitmap, 1.0f, 2);

        assertNotSame(bitmap, blurred);
        assertEquals(Color.BLACK, bitmap.getPixel(4, 5));
        int edge = blurred.getPixel(4, 5);
        assertNotEquals(Color.BLACK, edge);
        assertNotEquals(Color.WHITE, edge);
        assertEquals(Color.BLACK, blurred.getPixel(0, 5));
        assertEquals(Color.WHITE, blurred.getPixel(9, 5));
    }

    @Test
    public void fastblurScalesAndTakesAOnePixelBitmapWithALargeRadius() {
        Bitmap bitmap = Bitmap.createBitmap(10, 6, Bitmap.Config.ARGB_8888);
        // A factor of 0.5 takes 10x6 down to 5x3.
        Bitmap half = global.fastblur(bitmap, 0.5f, 1);
        assertEquals(5, half.getWidth());
        assertEquals(3, half.getHeight());

        Bitmap dot = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        dot.setPixel(0, 0, Color.RED);
        // Radius 20 far exceeds the 1x1 size, yet the single red pixel comes back unchanged in a
        // 1x1 result.
        Bitmap blurred = global.fastblur(dot, 1.0f, 20);
        assertEquals(1, blurred.getWidth());
        assertEquals(Color.RED, blurred.getPixel(0, 0));
    }
}
