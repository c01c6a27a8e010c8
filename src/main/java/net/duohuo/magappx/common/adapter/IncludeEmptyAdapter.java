/*
 * Wraps a paging list adapter so that, once a page load has succeeded and no rows came back, the
 * list shows one placeholder row with a picture and a hint instead of nothing. getCount, getItem
 * and getView all test the same condition, so the list sees one consistent placeholder row. The
 * placeholder is its own view class, so a recycled view is never reused between real rows and the
 * placeholder.
 */
package net.duohuo.magappx.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * A DataPageAdapter that shows one empty row, picture and hint, when a load leaves it without rows.
 * The picture and hint come from the EMPTY_KEY_PIC and EMPTY_KEY_HINT extras.
 */
public class IncludeEmptyAdapter extends DataPageAdapter {

    /**
     * False until the first successful load and never reset, so after that only the row count
     * decides.
     */
    private boolean loaded;

    public IncludeEmptyAdapter(Context context, String url, Class<?> beanClass, Class<? extends DataView> viewClass) {
        super(context, url, beanClass, viewClass);
        addOnLoadSuccessCallBack((task, page) -> loaded = true);
    }

    public IncludeEmptyAdapter(Context context, String url, String defaultType) {
        super(context, url, defaultType);
        addOnLoadSuccessCallBack((task, page) -> loaded = true);
    }

    /**
     * Stored in the adapter's extras and read in getView; a non-Integer pic or a null hint falls
     * back to the defaults there.
     */
    public void setEmptyResId(int pic, String hint) {
        set("EMPTY_KEY_PIC", pic);
        set("EMPTY_KEY_HINT", hint);
    }

    private boolean showsEmpty() {
        // super.getCount() is needed here: this class's own getCount returns 1 when empty, so the
        // test would never be true.
        return loaded && super.getCount() == 0;
    }

    @Override
    public int getCount() {
        // Example: loaded with 0 rows gives 1; loaded with 5 rows gives 5; before any load gives
        // 0, so no placeholder shows while the first page loads.
        return showsEmpty() ? 1 : super.getCount();
    }

    @Override
    public Object getItem(int position) {
        // The placeholder has no bean, so position 0 yields null.
        return showsEmpty() ? null : super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!showsEmpty()) {
            // A recycled placeholder is not passed on, so the parent builds a fresh data row
            // instead.
            return super.getView(position, convertView instanceof EmptyRow ? null : convertView, parent);
        }
        EmptyRow row = convertView instanceof EmptyRow ? (EmptyRow) convertView : new EmptyRow(context);
        // Defaults: R.drawable.exception_no_content and "暂无内容".
        Object pic = get("EMPTY_KEY_PIC");
        Object hint = get("EMPTY_KEY_HINT");
        ((ImageView) row.findViewById(R.id.empty_pic)).setImageResource(pic instanceof Integer ? (Integer) pic : R.drawable.exception_no_content);
        ((TextView) row.findViewById(R.id.empty_hint)).setText(hint == null ? "暂无内容" : hint.toString());
        return row;
    }

    private static class EmptyRow extends android.widget.FrameLayout {
        EmptyRow(Context context) {
            super(context);
            // attachToRoot true puts empty_pic and empty_hint straight into this frame.
            LayoutInflater.from(context).inflate(R.layout.view_include_empty, this, true);
        }
    }
}
