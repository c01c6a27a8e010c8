package net.duohuo.magappx.common.listener;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

/**
 * Lets an animated picture (a GIF) play as soon as it is shown; a picture that cannot be had
 * leaves the default picture colour in its place.
 */
public class GifsControllerListener implements FrescoImageView.ControllerListener {

    private final FrescoImageView picV;
    private final Context context;

    public GifsControllerListener(FrescoImageView picV, Context context) {
        this.picV = picV;
        this.context = context;
    }

    @Override
    public void onLoaded(String url, Drawable drawable) {
        // Only animated drawables can be started; a still picture is left as it is.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    public void onFailed(String url) {
        // Replaces whatever the view held with a plain default-coloured drawable.
        picV.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.image_def)));
    }
}
