/*
 * Items are collected first, either as numbered text rows from setItems or as views added
 * directly. show() then places them in a new dialog whose window is pinned to the bottom at full
 * width. A tap reaches onClick, which closes the dialog and parses the tapped view's tag into the
 * index given to the listener. A view added through addItemView that sends its clicks here
 * therefore needs a tag that parses as an integer.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.magapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen with a cancel row. Each item view's tag ("0",
 * "1", ...) is the number handed to the listener when it is tapped; the sheet then closes.
 */
public class ActionSheet implements View.OnClickListener {

    private final Context context;
    private final List<View> itemViews = new ArrayList<>();
    private OnActionClickListener<Integer> listener;
    private Dialog dialog;

    public interface OnActionClickListener<T> {
        void onAction(T t);
    }

    public ActionSheet(Context context) {
        this.context = context;
    }

    /** One text row per item, numbered from 0. */
    public void setItems(String... items) {
        for (int i = 0; i < items.length; i++) {
            TextView itemV = (TextView) LayoutInflater.from(context).inflate(R.layout.action_sheet_item, null);
            itemV.setText(items[i]);
            // The index is stored as text and parsed back in onClick. A second setItems call
            // numbers its rows from 0 again, while itemViews keeps the earlier rows too.
            itemV.setTag("" + i);
            itemV.setOnClickListener(this);
            addItemView(itemV);
        }
    }

    public void addItemView(View view) {
        itemViews.add(view);
    }

    public void setOnActionClickListener(OnActionClickListener<Integer> listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        View sheetV = LayoutInflater.from(activity).inflate(R.layout.view_action_sheet, null);
        LinearLayout itemsV = sheetV.findViewById(R.id.items);
        for (View itemV : itemViews) {
            itemsV.addView(itemV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        sheetV.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheetV);
        Window window = dialog.getWindow();
        // Bottom gravity with a match-parent width turns the default centred dialog into a sheet
        // across the foot of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void dismiss() {
        // The dialog is null until show() runs. The isShowing check lets both the cancel row and
        // an item tap call this.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The sheet is closed before the listener runs, so the listener acts with the sheet
        // already gone.
        dismiss();
        if (listener != null) listener.onAction(Integer.valueOf(String.valueOf(v.getTag())));
    }
}
