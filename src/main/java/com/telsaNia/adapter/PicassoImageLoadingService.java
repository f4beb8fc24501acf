/*
 * Lets the banner slider library load its images through Picasso's shared instance, from either a
 * URL or a drawable resource, and optionally with a placeholder and an error image.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

public class PicassoImageLoadingService implements ImageLoadingService {
    public Context context;

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // fit() scales the image to the view's measured size, so Picasso holds the request until
        // the view has been laid out.
        Picasso.get().load(url).fit().into(imageView);
    }
   @Override
    public void loadImage(int resource, ImageView imageView) {
        Picasso.get().load(resource).fit().into(imageView);
    }
    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
    Picasso.get().load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
