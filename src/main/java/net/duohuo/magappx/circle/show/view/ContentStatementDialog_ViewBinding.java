/*
 * Connects ContentStatementDialog to the views in its layout. It looks up statement_box into the
 * statementBox field and sends clicks on the close view to onClose through a debouncing listener.
 * unbind reverses both, so the dialog no longer holds the views.
 */
package net.duohuo.magappx.circle.show.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ContentStatementDialog_ViewBinding implements Unbinder {
  private ContentStatementDialog target;

  private View view7f0b02b0;

  public ContentStatementDialog_ViewBinding(ContentStatementDialog target) {
    // Uses the window's decor view as the search root, which finds views only after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  public ContentStatementDialog_ViewBinding(final ContentStatementDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field or method when the id is absent from
    // the layout.
    target.statementBox = Utils.findRequiredViewAsType(source, R.id.statement_box, "field 'statementBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    view7f0b02b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    ContentStatementDialog target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statementBox = null;

    // Dropping the listener releases its reference to the dialog.
    view7f0b02b0.setOnClickListener(null);
    view7f0b02b0 = null;
  }
}
