/*
 * Encodes text as a QR code with ZXing and paints the resulting bit matrix into an ARGB bitmap,
 * one pixel per matrix cell: black for set cells and white otherwise.
 */
package com.ralnozo.mplusmj.util.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class EncodingHandler {

    private static final int BLACK = 0xff000000;
    private static final int WHITE = 0xffffffff;

    /** content 的 sizePx x sizePx 黑白二维码 */
    public static Bitmap createQRCode(String content, int sizePx) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // UTF-8 lets non-ASCII text such as Chinese be encoded, and MARGIN 1 keeps the white
        // border around the code narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, hints);
        // The dimensions are read back from the matrix rather than taken from sizePx, because the
        // writer can return a larger matrix when sizePx is smaller than the code needs.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: cell x=5, y=2 in a 300-wide matrix lands at 2*300+5 = 605.
                pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the pixel array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
