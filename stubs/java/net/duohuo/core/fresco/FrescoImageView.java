// Stand-in for the maker's framework (net.duohuo.core), which wraps an image library not served
// here: an ImageView that shows its placeholder, then the picture at the URL, fetched and decoded
// off the main thread. A ControllerListener is told when the picture is shown or could not be had.
package net.duohuo.core.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import net.duohuo.core.net.Net;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrescoImageView extends ImageView {

    /** Told on the main thread about the picture of the URL last loaded. */
    public interface ControllerListener {
        void onLoaded(String url, Drawable drawable);

        /** The picture could not be fetched or decoded; the placeholder stays. */
        void onFailed(String url);
    }

    private static final LruCache<String, Bitmap> bitmaps = new LruCache<>(64);
    private static final ExecutorService loader = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "image");
        t.setDaemon(true);
        return t;
    });

    private String url;
    private boolean circle;
    private int width;
    private int height;
    private boolean anim;
    private ControllerListener controllerListener;

    public FrescoImageView(Context context) {
        this(context, null);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void loadView(String url, int placeholder) {
        loadView(url, placeholder, false);
    }

    /** circle crops the picture round. */
    public void loadView(String url, int placeholder, boolean circle) {
        this.url = url;
        this.circle = circle;
        if (placeholder == 0) {
            setImageDrawable(null);
        } else if ("color".equals(getResources().getResourceTypeName(placeholder))) {
            setImageDrawable(new ColorDrawable(getResources().getColor(placeholder)));
        } else {
            setImageResource(placeholder);
        }
        if (TextUtils.isEmpty(url)) return;
        Bitmap cached = bitmaps.get(url);
        if (cached != null) {
            show(cached);
            return;
        }
        final int w = width, h = height;
        loader.execute(() -> {
            Bitmap bitmap = fetch(url, w, h);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bitmap != null) bitmaps.put(url, bitmap);
                if (!url.equals(this.url)) return;
                if (bitmap != null) {
                    show(bitmap);
                } else if (controllerListener != null) {
                    controllerListener.onFailed(url);
                }
            });
        });
    }

    public void setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    /** The size the picture is decoded for; the layout is not changed. */
    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Animated pictures play by themselves. */
    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    private void show(Bitmap bitmap) {
        if (circle) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            drawable.setCircular(true);
            setImageDrawable(drawable);
        } else {
            setImageBitmap(bitmap);
        }
        if (controllerListener != null) controllerListener.onLoaded(url, getDrawable());
    }

    private static Bitmap fetch(String url, int width, int height) {
        try (InputStream in = new URL(Net.hostUrl(url)).openStream()) {
            byte[] bytes = in.readAllBytes();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            return null;
        }
    }
}
