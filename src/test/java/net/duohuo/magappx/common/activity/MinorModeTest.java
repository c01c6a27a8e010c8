/*
 * Tests minor mode in three flows: setting a PIN, unlocking at app start, and backing out of the
 * unlock screen. type sets the hidden input, boxes reads the four digit views as "[d]" pairs, and
 * buttonBackground reports the confirm button's drawable. storedPin loads childLockPassword from a
 * new AppPreference. With a PIN stored, IndexTabActivity finishes and starts MinorModeActivity,
 * whose close button asks MinorModePasswordActivity for a result; the tests deliver that result by
 * hand with receiveResult.
 */
package net.duohuo.magappx.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.main.IndexTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MinorModeTest {

    private static String boxes(Activity a) {
        int[] ids = {R.id.pin_digit_1, R.id.pin_digit_2, R.id.pin_digit_3, R.id.pin_digit_4};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append('[').append(((TextView) a.findViewById(id)).getText()).append(']');
        return sb.toString();
    }

    private static int buttonBackground(Activity a) {
        return shadowOf(a.findViewById(R.id.btn_confirm).getBackground()).getCreatedFromResId();
    }

    private static void type(Activity a, String pin) {
        ((EditText) a.findViewById(R.id.pin_input_hidden)).setText(pin);
    }

    private static String storedPin() {
        // A new AppPreference is loaded on each call instead of the Ioc instance.
        return new AppPreference().load().childLockPassword;
    }

    @Test
    public void settingAPinStoresItAndEndsTheApp() {
        MinorModePasswordActivity a = Robolectric.setupActivity(MinorModePasswordActivity.class);
        assertEquals(a.getString(R.string.minor_mode_password_title), ((TextView) a.findViewById(R.id.tv_page_title)).getText().toString());
        assertEquals(a.getString(R.string.minor_mode_confirm_open), ((TextView) a.findViewById(R.id.btn_confirm)).getText().toString());

        // With two digits the button keeps its plain background, and a tap neither opens a dialog
        // nor stores a PIN.
        type(a, "12");
        assertEquals("[1][2][][]", boxes(a));
        assertEquals(R.drawable.bg_minor_confirm_btn, buttonBackground(a));
        a.findViewById(R.id.btn_confirm).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", storedPin());

        type(a, "1234");
        assertEquals("[1][2][3][4]", boxes(a));
        assertEquals(R.drawable.bg_minor_confirm_btn_unlock_active, buttonBackground(a));
        // Removing a digit returns the button to its plain background.
        type(a, "123");
        assertEquals("[1][2][3][]", boxes(a));
        assertEquals(R.drawable.bg_minor_confirm_btn, buttonBackground(a));

        type(a, "1234");
        a.findViewById(R.id.btn_confirm).performClick();
        // The PIN is stored when confirm is tapped, before the dialog is answered.
        assertEquals("1234", storedPin());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled and shows only its positive button, which finishes the
        // screen and kills the process.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lockedStartUnlocksWithTheRightPin() {
        Ioc.get(AppPreference.class).childLockPassword = "2580";
        // Committed before the index screen is created, so its start sees the PIN.
        Ioc.get(AppPreference.class).commit();

        IndexTabActivity index = Robolectric.setupActivity(IndexTabActivity.class);
        assertTrue(index.isFinishing());
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(MinorModeActivity.class.getName(), next.getComponent().getClassName());

        MinorModeActivity minor = Robolectric.buildActivity(MinorModeActivity.class, next).setup().get();
        minor.findViewById(R.id.tv_close_minor_mode).performClick();
        // The close button starts the unlock screen for a result.
        Intent unlockIntent = shadowOf(minor).getNextStartedActivityForResult().intent;

        MinorModePasswordActivity unlock = Robolectric.buildActivity(MinorModePasswordActivity.class, unlockIntent).setup().get();
        assertEquals(unlock.getString(R.string.minor_mode_unlock_title), ((TextView) unlock.findViewById(R.id.tv_page_title)).getText().toString());

        // A wrong PIN shows the toast and empties the boxes.
        type(unlock, "1111");
        unlock.findViewById(R.id.btn_confirm).performClick();
        assertEquals(unlock.getString(R.string.minor_mode_password_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("[][][][]", boxes(unlock));
        assertFalse(unlock.isFinishing());

        type(unlock, "2580");
        unlock.findViewById(R.id.btn_confirm).performClick();
        assertTrue(unlock.isFinishing());
        // The right PIN finishes the unlock screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());

        // The result is passed to the minor screen here; on OK it clears the PIN, starts the index
        // screen again and finishes.
        shadowOf(minor).receiveResult(unlockIntent, Activity.RESULT_OK, null);
        assertEquals("", storedPin());
        assertEquals(IndexTabActivity.class.getName(), shadowOf(minor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(minor.isFinishing());
    }

    @Test
    public void backingOutOfTheUnlockScreenKeepsMinorMode() {
        Ioc.get(AppPreference.class).childLockPassword = "2580";
        Ioc.get(AppPreference.class).commit();
        MinorModeActivity minor = Robolectric.setupActivity(MinorModeActivity.class);
        minor.findViewById(R.id.tv_close_minor_mode).performClick();
        Intent unlockIntent = shadowOf(minor).getNextStartedActivityForResult().intent;

        // A cancelled result leaves the PIN stored and the minor screen open.
        shadowOf(minor).receiveResult(unlockIntent, Activity.RESULT_CANCELED, null);
        assertEquals("2580", storedPin());
        assertFalse(minor.isFinishing());
    }
}
