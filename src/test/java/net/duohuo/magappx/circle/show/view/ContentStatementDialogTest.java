/*
 * Tests the content statement dialog on a plain AppCompatActivity. open builds the dialog with a
 * current statement id and reprint source, shows it, and waits until four rows are listed. The
 * callback records the picked name, statement id and source joined by "|". Picking a row closes
 * the dialog, except the second row, which first opens a source sheet whose confirmed text is
 * trimmed.
 */
package net.duohuo.magappx.circle.show.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The content statement picker with the server's declarations. */
public class ContentStatementDialogTest extends AppTest {

    /**
     * Null until the callback runs.
     */
    private String picked;
    private ContentStatementDialog dialog;

    /** Opens the picker as a post editor would, once the server's four statements are listed. */
    private LinearLayout open(String current, String reprintSource) {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        dialog = new ContentStatementDialog(activity, current, reprintSource,
                (name, statement, source) -> picked = name + "|" + statement + "|" + source);
        dialog.show();
        LinearLayout box = dialog.findViewById(R.id.statement_box);
        // Rows are awaited rather than assumed, since they come from the server's list.
        until(() -> box.getChildCount() == 4);
        return box;
    }

    private static int visibility(LinearLayout box, int row, int id) {
        return box.getChildAt(row).findViewById(id).getVisibility();
    }

    /** Confirms the reprint source typed into the second sheet. */
    private static void confirmSource(LinearLayout box, String typed) {
        // Row 1 is the reprint row; tapping it opens the source sheet instead of picking.
        box.getChildAt(1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.source_input)).setText(typed);
        sheet.findViewById(R.id.confirm_btn).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void listsTheStatementsChecksTheCurrentAndReturnsThePicked() {
        LinearLayout box = open("3", "");
        assertEquals("原创", ((TextView) box.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, visibility(box, 0, R.id.check_icon));
        // Current id "3" checks row index 2, and row 3 returns id 4.
        assertEquals(View.VISIBLE, visibility(box, 2, R.id.check_icon));
        assertEquals(View.VISIBLE, visibility(box, 1, R.id.arrow_icon));
        assertEquals(View.INVISIBLE, visibility(box, 1, R.id.source_text));

        box.getChildAt(3).performClick();
        assertEquals("含AI生成内容|4|", picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reprintAsksForTheSourceAndReturnsItTrimmedOrEmpty() {
        LinearLayout box = open("1", "晚报");
        assertEquals("晚报", ((TextView) box.getChildAt(1).findViewById(R.id.source_text)).getText().toString());
        box.getChildAt(1).performClick();
        assertNull(picked);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.source_input);
        assertEquals("晚报", input.getText().toString());
        input.setText("一二三四五六七八九十一二三四五六七八九十多余");
        // The input keeps 20 of the 22 characters typed.
        assertEquals(20, input.length());

        confirmSource(box, "  城市日报  ");
        // The spaces around the typed source are trimmed.
        assertEquals("转载|2|城市日报", picked);
        assertFalse(dialog.isShowing());
        confirmSource(open("1", ""), "   ");
        // Input of spaces only gives an empty source.
        assertEquals("转载|2|", picked);
    }
}
