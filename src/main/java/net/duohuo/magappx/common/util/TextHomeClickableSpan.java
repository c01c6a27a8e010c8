package net.duohuo.magappx.common.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * A user's name in a text: link-coloured, without underline, and a tap opens that user's home page.
 */
public class TextHomeClickableSpan extends ClickableSpan {

    private final Context context;
    private final Object userId;

    /** userId as the data gives it, a number or text. */
    public TextHomeClickableSpan(Context context, Object userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        // userId goes in through its string form, so a number and its text give the same link;
        // null gives uid=null.
        UrlScheme.toUrl(context, UrlScheme.appcode + "://userHome?uid=" + userId);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is read from the stored context on each draw.
        ds.setColor(ContextCompat.getColor(context, R.color.link));
        ds.setUnderlineText(false);
    }
}
