package net.duohuo.magappx.findpeople;

import android.os.Bundle;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * The filter of the nearby-people search. The search itself is not part of this code, so the
 * screen shows only its bar.
 */
public class PeopleFilterActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_display);
        // Only the title is set; nothing is put into the layout.
        setTitle("筛选");
    }
}
