/*
 * An ImageView with only the inflation constructor, so it can be declared in layout XML; it adds
 * no behaviour of its own.
 */
package com.bbg.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
