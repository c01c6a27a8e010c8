/*
 * Fills the head of a subject's page from a JSON object, showing its cover picture, name and
 * description. The view has no click handling; bindView does all the work.
 */
package net.duohuo.magappx.info.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;

/**
 * The head of a subject's home: its cover picture, name and description.
 */
public class SubjectListHeadDataView extends DataView<JSONObject> {

    private final FrescoImageView picV;
    private final TextView nameV;
    private final TextView desV;

    public SubjectListHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.view_subject_head, null));
        picV = getRootView().findViewById(R.id.pic);
        nameV = getRootView().findViewById(R.id.name);
        desV = getRootView().findViewById(R.id.des);
    }

    @Override
    public void bindView(JSONObject data) {
        // The picture address goes through API.fixUrl, and image_def shows while it loads.
        picV.loadView(API.fixUrl(SafeJsonUtil.getString(data, "pic")), R.color.image_def);
        nameV.setText(SafeJsonUtil.getString(data, "name"));
        String des = SafeJsonUtil.getString(data, "des");
        desV.setText(des);
        // The description view is hidden when the text is empty, so no blank line is left under
        // the name.
        desV.setVisibility(TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
    }
}
