/*
 * Connects RecommendSubjectCombinationDataView's annotated fields and click methods to its
 * inflated views. all_subject becomes both the llAllSubjectV field and the trigger for
 * allSubjectClick, and card_box triggers cardBoxClick. The three title views and three line views
 * are collected into arrays. unbind clears the fields and both listeners, and it may be called
 * only once.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class RecommendSubjectCombinationDataView_ViewBinding implements Unbinder {
    private RecommendSubjectCombinationDataView target;

    /**
     * Kept so unbind can remove the listeners from the all_subject and card_box views.
     */
    private View view7f0a03c0;
    private View view7f0a0728;

    public RecommendSubjectCombinationDataView_ViewBinding(final RecommendSubjectCombinationDataView target,
                                                           View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.all_subject, "field 'llAllSubjectV' and method 'allSubjectClick'");
        // castView checks that the found view is a LinearLayout and throws if the layout declares
        // another type.
        target.llAllSubjectV = Utils.castView(view, R.id.all_subject, "field 'llAllSubjectV'", LinearLayout.class);
        view7f0a03c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allSubjectClick();
            }
        });
        target.more_text = Utils.findRequiredViewAsType(source, R.id.more_text_content, "field 'more_text'", TextView.class);
        target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
        // card_box has no field on the target, so this class holds the only reference used to
        // clear its listener.
        view = Utils.findRequiredView(source, R.id.card_box, "method 'cardBoxClick'");
        view7f0a0728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardBoxClick();
            }
        });
        // Array order fixes the index bindView uses: title1 is slot 0 and title3 slot 2. Every
        // lookup is required, so none is null and the array always holds three entries.
        target.titleVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.title1, "field 'titleVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.title2, "field 'titleVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.title3, "field 'titleVs'", TextView.class));
        // The line1 and line3 ids come from the butterknife R class, matching the @BindViews
        // annotation, while line2 comes from the app's R.
        target.lineVs = Utils.arrayFilteringNull(Utils.findRequiredView(source, butterknife.R.id.line1, "field 'lineVs'"), Utils.findRequiredView(source, R.id.line2, "field 'lineVs'"), Utils.findRequiredView(source, butterknife.R.id.line3, "field 'lineVs'"));
    }

    @Override
    public void unbind() {
        RecommendSubjectCombinationDataView target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAllSubjectV = null;
        target.more_text = null;
        target.picV = null;
        target.titleVs = null;
        target.lineVs = null;

        view7f0a03c0.setOnClickListener(null);
        view7f0a03c0 = null;
        view7f0a0728.setOnClickListener(null);
        view7f0a0728 = null;
    }
}
