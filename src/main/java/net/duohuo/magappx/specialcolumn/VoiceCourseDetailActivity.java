package net.duohuo.magappx.specialcolumn;

import android.content.Intent;

import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * The voice course screen belongs to the larger program and is not in this code; only the intent
 * of its playback service is read here, which stays null.
 */
public class VoiceCourseDetailActivity extends MagBaseActivity {
    public static Intent intent;
}
