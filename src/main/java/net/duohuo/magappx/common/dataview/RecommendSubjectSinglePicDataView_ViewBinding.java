/*
 * Connects RecommendSubjectSinglePicDataView to its inflated views: title and pic fill its fields,
 * and card_box gets a debounced listener that calls allSubjectClick. unbind clears both fields and
 * that listener, and it works only once.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class RecommendSubjectSinglePicDataView_ViewBinding implements Unbinder {
    private RecommendSubjectSinglePicDataView target;

    private View view7f0a0728;

    public RecommendSubjectSinglePicDataView_ViewBinding(final RecommendSubjectSinglePicDataView target,
                                                         View source) {
        this.target = target;

        View view;
        // The plain R here is butterknife's, matching the @BindView on titleV, while pic and
        // card_box use the app's R by full name.
        target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
        target.picV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.pic, "field 'picV'", FrescoImageView.class);
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.card_box, "method 'allSubjectClick'");
        view7f0a0728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allSubjectClick();
            }
        });
    }

    @Override
    public void unbind() {
        RecommendSubjectSinglePicDataView target = this.target;
        // Throws on a second call, since target is then null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleV = null;
        target.picV = null;

        view7f0a0728.setOnClickListener(null);
        view7f0a0728 = null;
    }
}
