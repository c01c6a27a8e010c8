/*
 * Shows an album's description text as a list header sized to nearly fill the screen, with an
 * image in its place when the text is missing. newInstance stores the text under "desc" in the
 * arguments, and onViewCreated reads it back to fill the header. The list's adapter is built with
 * an empty endpoint string, so the text reaches the screen through the header and not through the
 * adapter.
 */
package net.duohuo.magappx.audioalbum.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.audioalbum.bean.AudioAlbumItemBean;
import net.duohuo.magappx.audioalbum.dataview.AudioAlbumItemDataView;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.view.MagListView;

public class AudioAlbumDescFragment extends  BaseFragment {

    @BindView(R.id.listview)
    MagListView listView;

    public static AudioAlbumDescFragment newInstance(String desc){
        AudioAlbumDescFragment fragment=new AudioAlbumDescFragment();
        Bundle bundle=new Bundle();
        bundle.putString("desc",desc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_album_desc,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        IncludeEmptyAdapter adapter=new IncludeEmptyAdapter(getActivity(), "", AudioAlbumItemBean.class, AudioAlbumItemDataView.class);
        // Inflated without a parent. desc is a child inside this layout, so it still has layout
        // params that can be resized below.
        View headView=LayoutInflater.from(getContext()).inflate(R.layout.view_audio_album_desc_head,null);
        TextView desc=headView.findViewById(R.id.desc);
        ImageView list_empty_image=headView.findViewById(R.id.list_empty_image);

        // Height left for desc is display height minus status bar minus 148dp. For example, a
        // 1920px display with a 72px status bar at density 3 (148dp = 444px) gives 1920 - 72 - 444
        // = 1404px.
        int h= IUtil.getDisplayHeight()- IUtil.getStatusHeight()-IUtil.dip2px(getContext(), 148);
        // Changes the existing params in place before the header is attached, so the height
        // applies at its first layout.
        headView.findViewById(R.id.desc).getLayoutParams().height=h;

        desc.setText(getArguments().getString("desc"));
        // TextUtils.isEmpty treats null and "" alike. Either one hides desc and shows the empty
        // image; any other text does the reverse.
        if(TextUtils.isEmpty(getArguments().getString("desc"))){
            desc.setVisibility(View.GONE);
            list_empty_image.setVisibility(View.VISIBLE);
        }else{
            desc.setVisibility(View.VISIBLE);
            list_empty_image.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
        listView.isRefreshAble(false);
        listView.addHeaderView(headView);

    }
}
