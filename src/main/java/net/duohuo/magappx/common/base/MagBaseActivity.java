package net.duohuo.magappx.common.base;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import net.duohuo.core.ProxyTool;

/**
 * Base of the app's activities: binds the views and runs the $$Proxy once the content is set.
 */
public class MagBaseActivity extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        ProxyTool.inject(this);
    }

    public Activity getActivity() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
