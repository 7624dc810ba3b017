/*
 * Blurs a bitmap by running a horizontal and then a vertical box blur three times over, which
 * approximates a Gaussian. Pixels are copied into an int array, blurred back and forth through a
 * scratch array of the same size, and then written back to the bitmap.
 */
package com.ralnozo.mplusmj.util;

import android.graphics.Bitmap;

/**
 * 模糊: 横向、纵向滑动窗口均值各做三遍 (近似高斯模糊)
 */
public class FastBlur {

    private static final int PASSES = 3;

    /**
     * @param reuse 允许直接修改传入的 (可变) 图
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean reuse) {
        // Without reuse, or when the bitmap is immutable, a mutable ARGB_8888 copy is blurred and
        // the input is left untouched.
        Bitmap bitmap = reuse && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            // A radius below 1 returns the chosen bitmap unblurred.
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < PASSES; i++) {
            // The horizontal pass writes pixels into tmp and the vertical pass writes tmp back, so
            // each round ends with the result in pixels.
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** 一个方向的 (2r+1) 窗口均值, 边缘取边界像素 */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        // Window size: for r = 2, each output averages 5 samples using integer division, so
        // channels round down.
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                // Seeds the sum for position 0 from indices -r to r, clamped, so samples past the
                // left edge repeat the first pixel.
                int p = src[base + clamp(i, len) * step];
                // The unsigned shift keeps alpha in 0 to 255; a signed shift would make an opaque
                // alpha negative.
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Slides the window by dropping the sample at i - r and adding the one at i + r +
                // 1, so each pixel costs one add and one subtract whatever the radius.
                int out = src[base + clamp(i - r, len) * step];
                int in = src[base + clamp(i + r + 1, len) * step];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
