/*
 * Hosts the example fragment in FragmentDisplayActivity and waits for the tips dialog the fragment
 * opens on start. It then checks the dialog's message, and that its submit button both closes the
 * dialog and requests the microphone permission.
 */
package net.duohuo.magappx.common.speech.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PermissionOpenTipsDialogTest extends AppTest {

    @Test
    public void tipsShowAndTheirButtonAsksForThePermission() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentDisplayActivity.class)
                .putExtra(FragmentDisplayActivity.EXTRA_FRAGMENT, PermissionTipsExample.class.getName());
        FragmentDisplayActivity activity = Robolectric.buildActivity(FragmentDisplayActivity.class, intent).setup().get();
        until(() -> ShadowDialog.getLatestDialog() instanceof PermissionOpenTipsDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("语音输入需要使用麦克风，请允许录音权限", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());
        // The request goes through the fragment's activity, so that activity's shadow records it.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
