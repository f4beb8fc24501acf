/*
 * Draws the source through a clamped BitmapShader, clipped to a full-size path with separate
 * corner radii, into a new ARGB bitmap. Pixels outside the path stay transparent. The source is
 * recycled after drawing, as Picasso expects when a new bitmap is returned.
 */
package com.telsaNia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds each corner with its own radius in pixels, given in the
 * order top-left, top-right, bottom-right, bottom-left. Radii of 0 keep the square corners.
 */
public class RoundedCornersTransform implements Transformation {

    private final int topLeft, topRight, bottomRight, bottomLeft;

    public RoundedCornersTransform(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // addRoundRect takes an x and a y radius per corner, clockwise from top-left; giving each
        // value twice makes every corner circular rather than elliptical.
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), new float[]{
                topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // All four radii are in the key so that Picasso's cache keeps differently rounded results
        // apart; for example, (16, 16, 0, 0) gives rounded(16,16,0,0).
        return "rounded(" + topLeft + "," + topRight + "," + bottomRight + "," + bottomLeft + ")";
    }
}
