/*
 * Fills one department row from a JSON object and, when the avatar is tapped, opens that
 * department's content list. bindView only copies fields into the views and hides the picture when
 * there is none. toDetail turns the row's "content_type" into a
 * DepartmentContentFragment.ContentType and passes the fragment's class name and arguments to
 * FragmentDisplayActivity.
 */
package net.duohuo.magappx.subscription.dataview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.subscription.fragment.DepartmentContentFragment;

/**
 * A department with its latest notice: avatar, name, message, picture and time. The avatar opens
 * the department's content of the listed type ("content_type", e.g. "article" or "video_live").
 */
public class SubscriptionNotifyDataView extends DataView<JSONObject> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.msg)
    TextView msgV;
    @BindView(R.id.time)
    TextView timeV;
    @BindView(R.id.pic)
    FrescoImageView picV;

    public SubscriptionNotifyDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_subscription_notify, null));
    }

    @Override
    public void bindView(JSONObject data) {
        headV.loadView(API.fixUrl(SafeJsonUtil.getString(data, "head")), R.color.image_def, true);
        nameV.setText(SafeJsonUtil.getString(data, "name"));
        msgV.setText(SafeJsonUtil.getString(data, "msg"));
        timeV.setText(SafeJsonUtil.getString(data, "time"));
        String pic = SafeJsonUtil.getString(data, "pic");
        // The picture is hidden when "pic" is empty or missing, so a row without a picture takes
        // no space for one.
        picV.setVisibility(TextUtils.isEmpty(pic) ? View.GONE : View.VISIBLE);
        picV.loadView(API.fixUrl(pic), R.color.image_def);
    }

    @OnClick(R.id.head)
    public void toDetail(View v) {
        // The type is matched by adding "CONTENT_" and comparing it with each constant's name,
        // ignoring case. For example, "article" picks a constant named CONTENT_ARTICLE if the enum
        // has one. A type that matches no constant keeps CONTENT_VIDEO_AND_ARTICLE.
        String type = SafeJsonUtil.getString(getData(), "content_type");
        DepartmentContentFragment.ContentType contentType = DepartmentContentFragment.ContentType.CONTENT_VIDEO_AND_ARTICLE;
        for (DepartmentContentFragment.ContentType one : DepartmentContentFragment.ContentType.values()) {
            if (one.name().equalsIgnoreCase("CONTENT_" + type)) contentType = one;
        }
        // The fragment is built here only to get its argument bundle and is then dropped. The
        // intent carries just the class name and these arguments.
        Bundle args = new DepartmentContentFragment(contentType, SafeJsonUtil.getString(getData(), "id")).getArguments();
        context.startActivity(new Intent(context, FragmentDisplayActivity.class)
                .putExtra(FragmentDisplayActivity.EXTRA_FRAGMENT, DepartmentContentFragment.class.getName())
                .putExtra(FragmentDisplayActivity.EXTRA_ARGS, args));
    }
}
