// Stand-in for Fresco's SimpleDraweeView (com.facebook.fresco:fresco): an ImageView. The app inflates it
// (cart rows) but never calls Fresco.initialize, without which the real view throws on inflation.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
