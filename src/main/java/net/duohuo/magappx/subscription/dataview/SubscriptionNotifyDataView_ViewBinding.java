/*
 * Connects a SubscriptionNotifyDataView to its inflated layout: the constructor looks up the head,
 * name, msg, pic and time views in source, stores them in the target's fields and routes clicks on
 * the head image to toDetail. unbind reverses this once, nulling the fields and removing the click
 * listener, so each instance can be used for one binding only.
 */
package net.duohuo.magappx.subscription.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class SubscriptionNotifyDataView_ViewBinding implements Unbinder {
  private SubscriptionNotifyDataView target;

  private View view7f0702f8;

  @UiThread
  public SubscriptionNotifyDataView_ViewBinding(SubscriptionNotifyDataView target, View source) {
    this.target = target;

    View view;
    // The head view is cast to FrescoImageView for headV and also kept in view7f0702f8 so unbind
    // can detach its listener; a missing view, or one of another class, makes this line throw.
    target.headV = Utils.castView(view = Utils.findRequiredView(source, R.id.head, "field 'headV' and method 'toDetail'"), R.id.head, "field 'headV'", FrescoImageView.class);
    view7f0702f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDetail(v);
      }
    });
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.msgV = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msgV'", TextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionNotifyDataView target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headV = null;
    target.nameV = null;
    target.msgV = null;
    target.picV = null;
    target.timeV = null;

    view7f0702f8.setOnClickListener(null);
    view7f0702f8 = null;
  }
}
