/*
 * An ImageView whose height follows its width once the image size is known.
 */
package com.meizu.advertise.plugin.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * Takes the width it is given and the height that keeps the image's aspect ratio.
 */
public class AdImageView extends ImageView {
    private int imageWidth;
    private int imageHeight;

    public AdImageView(Context context) {
        super(context);
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        // Asks for a new layout so the new ratio applies at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageWidth > 0 && imageHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Uses the width on offer, whatever its spec mode. For example, width 1080 and an
            // image of 1200 by 600 give 540. The long product avoids int overflow on large sizes.
            setMeasuredDimension(width, (int) ((long) width * imageHeight / imageWidth));
        } else {
            // Until both sizes are positive, the view measures like a plain ImageView.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
