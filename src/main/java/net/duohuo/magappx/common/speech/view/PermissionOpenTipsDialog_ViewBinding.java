/*
 * Wires the dialog's submit view to its submit method through a debounced click listener, and
 * removes that listener again on unbind.
 */
package net.duohuo.magappx.common.speech.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class PermissionOpenTipsDialog_ViewBinding implements Unbinder {
  private PermissionOpenTipsDialog target;

  private View submitView;

  public PermissionOpenTipsDialog_ViewBinding(PermissionOpenTipsDialog target) {
    // The one-argument form searches the dialog window's decor view, so the dialog's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionOpenTipsDialog_ViewBinding(final PermissionOpenTipsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
