package net.duohuo.magappx.common.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Backgrounds drawn in code.
 */
public class ShapeUtil {

    /** A rectangle of the colour ("#AARRGGBB" or "#RRGGBB") with corners of radius px. */
    public static void shapeRect(View view, int radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        // A colour in neither form throws IllegalArgumentException, and the view's background is
        // then left unchanged.
        drawable.setColor(Color.parseColor(color));
        view.setBackground(drawable);
    }
}
