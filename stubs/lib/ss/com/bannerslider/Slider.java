// Stand-in for the banner slider library (ss.com.bannerslider), which no registry serves:
// a FrameLayout showing one slide at a time in an ImageView. It moves to the next slide every
// `interval` ms while attached (wrapping to the first when looping) and reports taps with the
// slide's position. No page indicators are drawn.
package ss.com.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {
    private static ImageLoadingService imageLoadingService;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageSlideViewHolder holder;
    private SliderAdapter adapter;
    private OnSlideClickListener onSlideClickListener;
    private boolean loopSlides;
    private int interval;
    private int position;

    /**
     * Slides change only through this timer. The library's own slider shows its slides in a
     * scrolling list that the user can also swipe.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1 && (loopSlides || position < count - 1)) {
                showSlide((position + 1) % count);
                handler.postDelayed(this, interval);
            }
        }
    };

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSlideClickListener != null && adapter != null) {
                    onSlideClickListener.onSlideClick(position);
                }
            }
        });
        holder = new ImageSlideViewHolder(imageView);
    }

    public static void init(ImageLoadingService imageLoadingService) {
        Slider.imageLoadingService = imageLoadingService;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        if (adapter.getItemCount() > 0) {
            showSlide(0);
        }
        restartTimer();
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
        restartTimer();
    }

    public void setInterval(int interval) {
        this.interval = interval;
        restartTimer();
    }

    public void setAnimateIndicators(boolean animateIndicators) {
        // No indicators are drawn, so there is nothing to animate.
    }

    public void setOnSlideClickListener(OnSlideClickListener onSlideClickListener) {
        this.onSlideClickListener = onSlideClickListener;
    }

    private void showSlide(int position) {
        this.position = position;
        adapter.onBindImageSlide(position, holder);
    }

    private void restartTimer() {
        handler.removeCallbacks(next);
        if (interval > 0 && isAttachedToWindow()) {
            handler.postDelayed(next, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
