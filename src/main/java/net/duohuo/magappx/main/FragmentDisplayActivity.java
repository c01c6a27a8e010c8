/*
 * Hosts one fragment whose class name comes in the intent; it is built by reflection through its
 * no-argument constructor and gets the intent's argument bundle, or an empty one. A lifecycle
 * listener hides the host navigator once a top-level fragment's view is found to hold a navi_back
 * view.
 */
package net.duohuo.magappx.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Shows one routed fragment under the navigator bar; a fragment that brings its own bar (a
 * navi_back of its own) hides the host's.
 */
public class FragmentDisplayActivity extends MagBaseActivity {

    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_display);
        // Registered before the fragment is added so its first view creation is seen; false leaves
        // child fragments out of the callback.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                if (f.getParentFragment() == null && v.findViewById(R.id.navi_back) != null) {
                    getNavigator().setVisibility(View.GONE);
                }
            }
        }, false);
        // After recreation the fragment manager restores the fragment itself, so adding one again
        // would stack a second copy.
        if (savedInstanceState != null) return;
        Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
        try {
            // A null, unknown or non-Fragment class name, or an inaccessible no-argument
            // constructor, throws, and the catch below closes the screen.
            Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra(EXTRA_FRAGMENT)).getDeclaredConstructor().newInstance();
            fragment.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } catch (Exception e) {
            finish();
        }
    }
}
