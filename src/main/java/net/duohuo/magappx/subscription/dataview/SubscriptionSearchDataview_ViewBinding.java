/*
 * Binds a SubscriptionSearchDataview to its layout: the content EditText (resolved through the
 * core module's R class) and the clear view are stored in the target, and clicks on clear and
 * search go through debouncing listeners to onClear and onSearch. unbind nulls both fields and
 * detaches both listeners, and it may run only once.
 */
package net.duohuo.magappx.subscription.dataview;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;

public class SubscriptionSearchDataview_ViewBinding implements Unbinder {
  private SubscriptionSearchDataview target;

  private View view7f0706f1;

  private View view7f0706ea;

  @UiThread
  public SubscriptionSearchDataview_ViewBinding(final SubscriptionSearchDataview target,
      View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.content, "field 'editText'", EditText.class);
    // Looked up once and used twice: as the clearV field and as the click source kept for unbind.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.search_clear, "field 'clearV' and method 'onClear'");
    target.clearV = view;
    view7f0706f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClear(v);
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.search, "method 'onSearch'");
    view7f0706ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionSearchDataview target = this.target;
    // Clearing target first makes any later unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.clearV = null;

    view7f0706f1.setOnClickListener(null);
    view7f0706f1 = null;
    view7f0706ea.setOnClickListener(null);
    view7f0706ea = null;
  }
}
