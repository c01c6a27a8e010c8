/*
 * Shows one album's audio items as a paged list. newInstance stores the album id in the fragment
 * arguments. onViewCreated reads that id back, builds an adapter on the album audio page endpoint
 * with the id as album_id, sets its empty-state picture and hint, and starts it.
 */
package net.duohuo.magappx.audioalbum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.audioalbum.bean.AudioAlbumItemBean;
import net.duohuo.magappx.audioalbum.dataview.AudioAlbumItemDataView;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.view.MagListView;

public class AudioAlbumContentsFragment extends BaseFragment {

    @BindView(R.id.listview)
    MagListView listView;

    /**
     * Use this to create the fragment. With the bare constructor there are no arguments, so
     * getArguments() in onViewCreated returns null and reading the id fails.
     */
    public static AudioAlbumContentsFragment  newInstance(String id){
        AudioAlbumContentsFragment fragment=new AudioAlbumContentsFragment();
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Public, as the system re-creates the fragment through it; the "id" argument comes back with
     * the saved arguments.
     */
    public AudioAlbumContentsFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_album_contents_list,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before listView is touched, since the field is null until bound.
        ButterKnife.bind(this,view);
        IncludeEmptyAdapter adapter=new IncludeEmptyAdapter(getActivity(), API.AudioAblum.albumAudioPage, AudioAlbumItemBean.class, AudioAlbumItemDataView.class);
        // The id saved by newInstance becomes the album_id request parameter.
        adapter.param("album_id",getArguments().getString("id"));
        listView.setAdapter(adapter);
        listView.isRefreshAble(false);
        adapter.set("EMPTY_KEY_PIC", R.drawable.exception_no_content);
        adapter.set("EMPTY_KEY_HINT", "暂无内容");
        // Called last, once the parameter and empty-state settings are all in place on the
        // adapter.
        adapter.next();
    }
}
