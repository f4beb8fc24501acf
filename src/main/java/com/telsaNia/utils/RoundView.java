/*
 * Builds rectangle drawables with per-corner radii: a flat fill, a three-colour vertical gradient,
 * or a flat fill with an optional border. The static helpers build the eight-value arrays that
 * setCornerRadii expects, an x and y radius for each corner in top-left, top-right, bottom-right,
 * bottom-left order.
 */
package com.telsaNia.utils;

import android.graphics.drawable.GradientDrawable;

public class RoundView extends GradientDrawable {

    public RoundView(int color, float[] cornerRadis) {
        // Passing the same colour three times turns the gradient into a flat fill.
        super(Orientation.BOTTOM_TOP, new int[]{color, color, color});
        this.setShape(RECTANGLE);
        this.setCornerRadii(cornerRadis);
    }

    public RoundView(int color1, int color2, int color3, float[] cornerRadis) {
        super(Orientation.BOTTOM_TOP, new int[]{color1, color2, color3});
        this.setShape(RECTANGLE);
        // Overrides the BOTTOM_TOP orientation given to super, so color1 is drawn at the top.
        this.setOrientation(Orientation.TOP_BOTTOM);
        this.setCornerRadii(cornerRadis);
    }

    public RoundView(int color, float[] cornerRadis,boolean add_stock,int stockColor) {
        super(Orientation.BOTTOM_TOP, new int[]{color, color, color});
        this.setShape(RECTANGLE);
        this.setCornerRadii(cornerRadis);
        if(add_stock){
        // Border width is 3 pixels.
        setStroke((int)3,stockColor);}
    }


    public static float[] getRadius(float cornerRadi) {
        return new float[]{cornerRadi, cornerRadi, cornerRadi, cornerRadi, cornerRadi, cornerRadi, cornerRadi, cornerRadi};
    }

    public static float[] getRadiusLeft(float cornerRadi){
        // Rounds the top-right and bottom-right corners only; getRadiusLeft(8) gives
        // {0,0,8,8,8,8,0,0}.
        return new float[]{0, 0, cornerRadi, cornerRadi, cornerRadi, cornerRadi, 0, 0};
    }

    public static float[] getRadiusRight(float cornerRadi){
        // Rounds the top-left and bottom-left corners only, the mirror of getRadiusLeft.
        return new float[]{cornerRadi, cornerRadi, 0, 0,0, 0, cornerRadi, cornerRadi};
    }

}
