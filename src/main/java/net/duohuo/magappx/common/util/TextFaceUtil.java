package net.duohuo.magappx.common.util;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.Topic;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rich text of posts and comments: #topic# links, web links that open in the app, and faces.
 * The face pictures are not part of this code, so face codes such as [微笑] stay as text and
 * every text keeps its length.
 */
public class TextFaceUtil {

    /**
     * A #name# with no spaces or # inside, so "# a #" does not match.
     */
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s]+#");

    /** A link-coloured span without underline that opens a link in the app. */
    static class LinkSpan extends ClickableSpan {
        final String link;

        LinkSpan(String link) {
            this.link = link;
        }

        @Override
        public void onClick(View widget) {
            UrlScheme.toUrl(widget.getContext(), link);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(linkColor());
            ds.setUnderlineText(false);
        }
    }

    /** The text with each #topic# a link to that topic's page. */
    public static CharSequence parseTopicLink(String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        Matcher m = TOPIC.matcher(sb);
        while (m.find()) {
            // Strips the two # marks. The name is encoded into the link, so & or = inside a name
            // cannot split the query.
            String name = m.group().substring(1, m.group().length() - 1);
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either end does not join the link.
            sb.setSpan(new LinkSpan(UrlScheme.appcode + "://topicDetail?name=" + Uri.encode(name)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /** The text with its faces; with link, its #topic# links too. */
    public static CharSequence parseFaceLink(String text, boolean link) {
        // No faces are added, so without link the text comes back unchanged; null becomes empty
        // text.
        return link ? parseTopicLink(text) : new SpannableString(text == null ? "" : text);
    }

    /** Puts the faces of text on spannable (the same text) and returns it. */
    public static SpannableString getFace(SpannableString spannable, CharSequence text) {
        // Returns spannable as given; text is not read.
        return spannable;
    }

    /**
     * A video's full text: "置顶" and "精华" marks when top / digest is 1, its topics as #name#
     * links, then the content with its topic links, under the title when there is one.
     */
    public static CharSequence parseTopicDigestAndTop(String content, List<Topic> topics, int digest, int top, String title) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(title)) sb.append(title).append("\n");
        // The marks start after the title, so the title is never coloured. For example, top and
        // digest 1 with title "T" give "T\n置顶 精华 ".
        int marks = sb.length();
        if (top == 1) sb.append("置顶 ");
        if (digest == 1) sb.append("精华 ");
        // Colours only when at least one mark was added.
        if (sb.length() > marks) {
            sb.setSpan(new ForegroundColorSpan(linkColor()), marks, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (topics != null) {
            for (Topic topic : topics) {
                int start = sb.length();
                sb.append("#").append(topic.getName()).append("#");
                sb.setSpan(new LinkSpan(topic.getLink()), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The space lies outside the span, so neighbouring topic links do not touch.
                sb.append(" ");
            }
        }
        // Topics written inside the content get their links from parseTopicLink, separately from
        // the topics list.
        return sb.append(parseTopicLink(content));
    }

    /** Makes the web addresses in the text tappable. */
    public static void addLinks(TextView textView) {
        // Linkify removes URLSpans already in the text and sets a link movement method. Topic
        // LinkSpans are ClickableSpans, not URLSpans, so they stay.
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }

    /** Turns the text's web links into links without underline that open in the app. */
    public static void stripUnderlines(TextView textView) {
        // Only spannable text carries spans, so plain text has no links to turn. Run this after
        // addLinks, which makes the URLSpans it replaces.
        if (!(textView.getText() instanceof Spannable)) return;
        Spannable text = (Spannable) textView.getText();
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Start and end are read before removing, because a removed span has no position.
            text.removeSpan(span);
            text.setSpan(new LinkSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    static int linkColor() {
        // Uses the application context, so no view's context is needed.
        return ContextCompat.getColor(Ioc.getApplicationContext(), R.color.link);
    }
}
