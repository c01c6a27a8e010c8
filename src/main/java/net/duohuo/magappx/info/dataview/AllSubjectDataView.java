/*
 * Shows a subject from a JSON object. The constructor inflates the row, finds its views and sets a
 * click handler. bindView fills the picture, name and description through SafeJsonUtil.
 */
package net.duohuo.magappx.info.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;

/**
 * A subject in the subject lists: its picture, name and description; a tap opens its link (the
 * subject's home).
 */
public class AllSubjectDataView extends DataView<JSONObject> {

    private final FrescoImageView picV;
    private final TextView nameV;
    private final TextView desV;

    public AllSubjectDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_all_subject, null));
        picV = getRootView().findViewById(R.id.pic);
        nameV = getRootView().findViewById(R.id.name);
        desV = getRootView().findViewById(R.id.des);
        // getData() is read at tap time, so a reused row opens the subject it currently shows
        // rather than the one it had when it was created.
        getRootView().setOnClickListener(v -> UrlScheme.toUrl(context, SafeJsonUtil.getString(getData(), "link")));
    }

    @Override
    public void bindView(JSONObject data) {
        // The picture address goes through API.fixUrl, and image_def fills the view while it
        // loads.
        picV.loadView(API.fixUrl(SafeJsonUtil.getString(data, "pic")), R.color.image_def);
        nameV.setText(SafeJsonUtil.getString(data, "name"));
        desV.setText(SafeJsonUtil.getString(data, "des"));
    }
}
