/*
 * Paints a bitmap supplied by the caller at its top-left corner, and draws nothing until one is
 * set.
 */
package com.ralnozo.mplusmj.widget.seatselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SSThumView extends View {
    private Bitmap mBitmap = null;
    private Paint mPaint = null;

    public SSThumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the reference is stored; nothing here invalidates the view, so the caller must trigger
     * a redraw for the new bitmap to appear.
     */
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }
    }
}
