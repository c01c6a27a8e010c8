/*
 * Lists one department's content of a single kind. The content type and department id travel in
 * the fragment arguments. onViewCreated reads them back, picks the endpoint and item view for that
 * type, adds the department filter and attaches the adapter to the list with pull-to-refresh off.
 * onCreateView must run first, since it binds listview.
 */
package net.duohuo.magappx.subscription.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.info.dataview.InfoDataView;
import net.duohuo.magappx.info.model.InfoItem;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.picspecial.bean.PhotosItem;
import net.duohuo.magappx.picspecial.dataview.PhotosDataView;

public class DepartmentContentFragment extends TabFragment {

    ContentType contentType;
    String departmentId;

    /**
     * Left empty so the system can recreate the fragment; the values then come from the restored
     * arguments.
     */
    public DepartmentContentFragment() {
    }

    /**
     * The values go into the arguments, so a fragment the system recreates keeps them.
     */
    public DepartmentContentFragment(ContentType contentType, String departmentId) {
        Bundle args = new Bundle();
        // Stored by enum name and restored with valueOf, so renaming a constant breaks fragments
        // saved under the old name.
        args.putString("contentType", contentType.name());
        args.putString("departmentId", departmentId);
        setArguments(args);
    }

    @BindView(R.id.listview)
    MagListView listview;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_department_content,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the arguments that the two-argument constructor sets; a name that is not a
        // constant makes valueOf throw IllegalArgumentException.
        contentType = ContentType.valueOf(getArguments().getString("contentType"));
        departmentId = getArguments().getString("departmentId");

        IncludeEmptyAdapter adapter = null;
        // Every type reads its own endpoint; all except CONTENT_VIDEO_LIVE and CONTENT_PHOTOS
        // render InfoItem rows with InfoDataView.
        if(contentType ==  ContentType.CONTENT_VIDEO_AND_ARTICLE){
            adapter = new IncludeEmptyAdapter(getActivity(), API.Subscription.departmentContentList, InfoItem.class, InfoDataView.class);
        }else if (contentType == ContentType.CONTENT_ARTICLE){
            adapter = new IncludeEmptyAdapter(getActivity(), API.Subscription.infoContent, InfoItem.class, InfoDataView.class);
        }else if(contentType == ContentType.CONTENT_VIDEO){
            adapter = new IncludeEmptyAdapter(getActivity(), API.Subscription.videoContent, InfoItem.class, InfoDataView.class);
        }else if(contentType == ContentType.CONTENT_VIDEO_LIVE){
            // This type passes a string key in place of item and view classes.
            adapter = new IncludeEmptyAdapter(getActivity(), API.Subscription.liveContent, "video_single");
        }else if(contentType == ContentType.CONTENT_PHOTOS){
            adapter = new IncludeEmptyAdapter(getActivity(), API.Subscription.picsContent, PhotosItem.class, PhotosDataView.class);
        }else if(contentType == ContentType.CONTENT_AUDIO){
            adapter = new IncludeEmptyAdapter(getActivity(), API.Subscription.audioContent, InfoItem.class, InfoDataView.class);
        }
        adapter.param("department_id",departmentId);
        // Only the video type adds type=2 to the request params, on top of department_id.
        if(contentType == ContentType.CONTENT_VIDEO){
            adapter.param("type",2);
        }
        adapter.setEmptyResId(R.drawable.exception_no_content,"没有相关内容");
        // All params are in place before next(), so any request it makes already carries
        // department_id.
        adapter.next();
        listview.isRefreshAble(false);
        listview.setAdapter(adapter);
    }

    /**
     * 展示的内容类型
     */
    public enum ContentType {
        CONTENT_VIDEO_AND_ARTICLE, //有视频的 文章 直播
        CONTENT_ARTICLE, // 只展示文章
        CONTENT_VIDEO,  //只展示视频
        CONTENT_VIDEO_LIVE,  //只展示视频直播
        CONTENT_PHOTOS, // 只展示图集
        CONTENT_AUDIO, //音频
    }
}
