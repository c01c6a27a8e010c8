package net.duohuo.magappx.membermakefriends;

import android.os.Bundle;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * The filter of the meet-people feature, started for IntentUtils.code_meet_screen. The feature is
 * not part of this code, so the screen shows only its bar and returns no choice.
 */
public class ScreenActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the fragment-display layout for its bar. No fragment is added, so the container
        // stays empty.
        setContentView(R.layout.activity_fragment_display);
        setTitle("交友筛选");
    }
}
