package net.duohuo.magappx.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.activity.MinorModeActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.AppPreference;

/**
 * The home screen; while a minor-mode password is stored the app opens the minor-mode screen instead.
 */
public class IndexTabActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(Ioc.get(AppPreference.class).childLockPassword)) {
            startActivity(new Intent(this, MinorModeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_index_tab);
    }
}
