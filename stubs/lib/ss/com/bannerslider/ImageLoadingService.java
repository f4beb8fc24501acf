// Stand-in for the banner slider library (ss.com.bannerslider), which no registry serves:
// the image loader the app hands to Slider.init; slides load their pictures through it.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
