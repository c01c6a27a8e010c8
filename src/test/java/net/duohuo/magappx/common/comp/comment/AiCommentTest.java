/*
 * Inflates the AI comment view, loads suggestions for one info item, then checks that three
 * suggestion views appear and that tapping one hands its text to the registered callback.
 */
package net.duohuo.magappx.common.comp.comment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AiCommentTest extends AppTest {

    @Test
    public void suggestionsShowAndTapHandsTextOn() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.view_ai_comment, null);
        AiCommentDataView view = new AiCommentDataView(context, root);
        List<String> picked = new ArrayList<>();
        view.setAiCommentCallback(picked::add);
        // The root only becomes visible once suggestions have arrived, so the wait below uses that
        // visibility as its signal.
        AiCommentDataView.loadAiComment(view, new AiCommentDataView.AiCommentType(AiCommentDataView.AiCommentType.TYPE_INFO, "1101"), null);
        until(() -> root.getVisibility() == View.VISIBLE);
        ViewGroup box = root.findViewById(R.id.box);
        assertEquals(3, box.getChildCount());
        // Child 1 is the second suggestion, and the list's toString wraps the single picked text
        // in brackets.
        box.getChildAt(1).performClick();
        assertEquals("[支持城市更新]", picked.toString());
    }
}
