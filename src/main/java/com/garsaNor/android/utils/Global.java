package com.garsaNor.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class Global {

    private Context context;

    public Global(Context context) {
        this.context = context;
    }

    /**
     * Returns a blurred copy of the bitmap, its size multiplied by scale: each pixel becomes the
     * mean of the (2 * radius + 1) square around it, in a horizontal and a vertical pass, with
     * the edge pixels repeated beyond the border.
     */
    public Bitmap fastblur(Bitmap sentBitmap, int scale, int radius) {
        // scale only multiplies: the result is never smaller than the source, and 0 gives a zero
        // size, which createScaledBitmap rejects.
        int width = sentBitmap.getWidth() * scale;
        int height = sentBitmap.getHeight() * scale;
        // Unfiltered, so each source pixel becomes a scale by scale block; the copy is mutable, as
        // setPixels needs.
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false)
                .copy(Bitmap.Config.ARGB_8888, true);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, width, height, radius, 1, width);
        // Same pass on columns: pixels width apart, columns 1 apart, over the rows already
        // blurred.
        blurLines(pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Replaces each pixel of each line by the mean of its window on that line; pixel i of line l
     * stands at l * lineStep + i * step.
     */
    private static void blurLines(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
        int[] line = new int[length];
        int window = 2 * radius + 1;
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            int[] sums = new int[4];
            // Window of pixel 0, with positions below 0 repeating the first pixel.
            for (int i = -radius; i <= radius; i++) {
                addColor(sums, line[Math.min(Math.max(i, 0), length - 1)], 1);
            }
            for (int i = 0; i < length; i++) {
                // Division truncates: a sum of 255 over a window of 3 gives 85.
                pixels[start + i * step] = (sums[0] / window) << 24 | (sums[1] / window) << 16
                        | (sums[2] / window) << 8 | (sums[3] / window);
                addColor(sums, line[Math.max(i - radius, 0)], -1);
                addColor(sums, line[Math.min(i + radius + 1, length - 1)], 1);
            }
        }
    }

    private static void addColor(int[] sums, int color, int sign) {
        sums[0] += sign * (color >>> 24);
        sums[1] += sign * ((color >> 16) & 0xff);
        sums[2] += sign * ((color >> 8) & 0xff);
        sums[3] += sign * (color & 0xff);
    }
}
