/*
 * Binds the interact fragment's views by id into its fields and routes taps on the comment view to
 * onCommentClick. unbind reverses this and may run only once.
 */
package net.duohuo.magappx.yilive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class YiLiveInteractFragment_ViewBinding implements Unbinder {
    private YiLiveInteractFragment target;

    /**
     * The comment view, kept so unbind can remove its click listener.
     */
    private View view2131297049;

    public YiLiveInteractFragment_ViewBinding(final YiLiveInteractFragment target, View source) {
        this.target = target;

        View view;
        target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
        target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", ListView.class);
        target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.comment, "method 'onCommentClick'");
        view2131297049 = view;
        // Debounces taps so a quick repeat does not run onCommentClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentClick();
            }
        });
    }

    @Override
    public void unbind() {
        YiLiveInteractFragment target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headV = null;
        target.listV = null;
        target.fragment = null;

        // Clearing the listener drops the anonymous listener's reference to the fragment.
        view2131297049.setOnClickListener(null);
        view2131297049 = null;
    }
}
