// Stand-in for the MagicIndicator tab-strip library (not served by a registry here), written from
// the app's calls: a title whose colour and size follow the selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends android.widget.TextView implements IPagerTitleView {

    protected int normalColor;
    protected int selectedColor;
    protected int normalSize;
    protected int selectedSize;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /** In sp; 0 leaves the size as it is. */
    public void setNormalSize(int normalSize) {
        this.normalSize = normalSize;
    }

    public void setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        if (selectedSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSize);
        // Bolds the selected title, which MagicIndicator's own title view does not do; there only
        // the colour changes.
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        if (normalSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
        setTypeface(Typeface.DEFAULT);
    }
}
