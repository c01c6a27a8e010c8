/*
 * Screen shown while minor mode is active; its only action opens MinorModePasswordActivity for a
 * result. When that activity returns RESULT_OK, the stored child lock password is cleared and
 * saved, and the app goes to IndexTabActivity.
 */
package net.duohuo.magappx.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.main.IndexTabActivity;

public class MinorModeActivity extends MagBaseActivity {

    /**
     * Request code that lets onActivityResult recognise the return from the password screen.
     */
    private static final int REQ_UNLOCK = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minor_mode);
        initListeners();
    }

    private void initListeners() {
        TextView tvClose = findViewById(R.id.tv_close_minor_mode);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MinorModeActivity.this, MinorModePasswordActivity.class);
                startActivityForResult(intent, REQ_UNLOCK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or mismatched result, such as leaving the password screen with back, keeps
        // the user on this screen.
        if (requestCode == REQ_UNLOCK && resultCode == RESULT_OK) {
            // An empty password makes MinorModePasswordActivity open in set mode the next time it
            // starts.
            Ioc.get(AppPreference.class).childLockPassword = "";
            Ioc.get(AppPreference.class).commit();
            startActivity(new Intent(this, IndexTabActivity.class));
            // Finishing keeps back navigation from the main screen from returning here.
            finish();
        }
    }
}
