/*
 * Shows a bottom sheet listing content declaration options fetched from the server, marks the
 * option matching the current id, and reports the user's pick through CheckCallback. The
 * constructor inflates and binds the layout, stores the id, reprint source and callback, and then
 * starts the request, so rows appear later, when the result arrives. Tapping an ordinary row calls
 * back with its name, its id and an empty source, and closes the sheet. The row with id "2"
 * instead opens a second sheet that asks for a source text of up to 20 characters. Confirming that
 * text calls back with it and closes both sheets.
 */
package net.duohuo.magappx.circle.show.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

public class ContentStatementDialog extends BottomSheetDialog {

    /**
     * Id of the declaration row handled as a reprint: it shows an arrow and the current source
     * instead of a check mark, and tapping it asks for a source rather than selecting at once.
     */
    private static final String REPRINT_ID = "2";

    private Context mContext;
    /**
     * Id of the option already chosen, compared with each row's id to place the check icon; when
     * null, no row is checked.
     */
    private String mCurrentId;
    /**
     * Source text shown on the reprint row and prefilled in the source input; the three-argument
     * constructor passes an empty string.
     */
    private String mReprintSource;
    private CheckCallback callback;

    @BindView(R.id.statement_box)
    LinearLayout statementBox;

    public ContentStatementDialog(Context context, String id, CheckCallback callback) {
        // An empty reprint source keeps the reprint row's source text invisible and leaves the
        // source input blank.
        this(context, id, "", callback);
    }

    public ContentStatementDialog(Context context, String id, String reprintSource, CheckCallback callback) {
        super(context, R.style.BottomSheetDialog);
        setContentView(R.layout.view_content_statement);
        // Binding has to follow setContentView so statement_box and the close view exist, and it
        // must precede loadData, whose rows are added to statementBox.
        ButterKnife.bind(this);
        mContext = context;
        mCurrentId = id;
        mReprintSource = reprintSource;
        this.callback = callback;
        loadData();
    }

    /**
     * Requests the declaration list and appends one inflated row per entry to statementBox, in
     * server order; on a failed result no rows are added.
     */
    private void loadData() {
        Net.url("https://api.example//mag/circle/v2/contentDeclaration/list")
                .get(new Task<Result>() {
                    @Override
                    public void onResult(Result r) {
                        if (r.success()) {
                            JSONArray list = r.getList();
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(list, i);
                                // Final so the click listener below can use the row's own id after
                                // the loop moves on.
                                final String id = SafeJsonUtil.getString(jsonObject, "id");
                                View item = LayoutInflater.from(mContext).inflate(R.layout.view_content_statement_item, null);
                                statementBox.addView(item);
                                TextView content = item.findViewById(net.duohuo.core.R.id.content);
                                TextView sourceText = item.findViewById(R.id.source_text);
                                View checkIcon = item.findViewById(R.id.check_icon);
                                View arrowIcon = item.findViewById(R.id.arrow_icon);

                                // For example, a row with id "2" gets a visible arrow and no
                                // check; its source label shows mReprintSource only when that is
                                // non-empty.
                                if (REPRINT_ID.equals(id)) {
                                    arrowIcon.setVisibility(View.VISIBLE);
                                    checkIcon.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(mReprintSource)) {
                                        sourceText.setText(mReprintSource);
                                        sourceText.setVisibility(View.VISIBLE);
                                    } else {
                                        // INVISIBLE rather than GONE keeps the label's space, so
                                        // rows stay the same height whether or not a source is
                                        // shown.
                                        sourceText.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    arrowIcon.setVisibility(View.GONE);
                                    sourceText.setVisibility(View.INVISIBLE);
                                    // With mCurrentId "3", only the row whose id is "3" shows the
                                    // check; the null test keeps a missing current id from
                                    // matching anything.
                                    if (mCurrentId != null && mCurrentId.equals(id)) {
                                        checkIcon.setVisibility(View.VISIBLE);
                                    } else {
                                        checkIcon.setVisibility(View.GONE);
                                    }
                                }

                                content.setText(SafeJsonUtil.getString(jsonObject, "name"));
                                item.setTag(jsonObject);
                                item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (REPRINT_ID.equals(id)) {
                                            showReprintSourceDialog(jsonObject);
                                        } else {
                                            // The sheet closes only when a callback exists; with a
                                            // null callback, tapping an ordinary row leaves the
                                            // sheet open.
                                            if (callback != null) {
                                                callback.callback(SafeJsonUtil.getString(jsonObject, "name"), id, "");
                                                dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Opens a second bottom sheet above this one to edit the reprint source; statementData is the
     * reprint row's JSON, which supplies the name and id passed back.
     */
    private void showReprintSourceDialog(JSONObject statementData) {
        BottomSheetDialog sourceDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.view_reprint_source_dialog, null);
        sourceDialog.setContentView(dialogView);

        EditText sourceInput = dialogView.findViewById(R.id.source_input);
        // Caps the source at 20 characters as it is typed.
        sourceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        View closeBtn = dialogView.findViewById(R.id.close);
        TextView confirmBtn = dialogView.findViewById(R.id.confirm_btn);

        if (!TextUtils.isEmpty(mReprintSource)) {
            sourceInput.setText(mReprintSource);
            // Places the cursor after the prefilled text so typing continues at the end.
            sourceInput.setSelection(mReprintSource.length());
        }

        closeBtn.setOnClickListener(v -> sourceDialog.dismiss());

        confirmBtn.setOnClickListener(v -> {
            // Trimmed text is passed on even when empty.
            String source = sourceInput.getText().toString().trim();
            if (callback != null) {
                callback.callback(SafeJsonUtil.getString(statementData, "name"), SafeJsonUtil.getString(statementData, "id"), source);
            }
            // Both sheets close on confirm, whether or not a callback was given.
            sourceDialog.dismiss();
            dismiss();
        });

        sourceDialog.show();
    }

    @OnClick(R.id.close)
    public void onClose() {
        dismiss();
    }

    /**
     * Receives the chosen declaration's name and id, plus the source text, which is empty for rows
     * other than the reprint row.
     */
    public interface CheckCallback {

        void callback(String name, String statement, String source);
    }
}
