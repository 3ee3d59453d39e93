/*
 * Image view that uses its measured width as its height too, so it always lays out as a square,
 * whatever height the parent offers.
 */
package com.brivinia.whatswebscan;

import android.content.Context;
import android.util.AttributeSet;

public class SNTKONMLESELM_SquareImageView extends androidx.appcompat.widget.AppCompatImageView {
    public SNTKONMLESELM_SquareImageView(Context context) {
        super(context);
    }

    public SNTKONMLESELM_SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SNTKONMLESELM_SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring through super first gives a valid width to copy; the height it chose is
        // discarded.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
