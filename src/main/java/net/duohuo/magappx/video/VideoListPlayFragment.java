/*
 * Plays an album's videos in an AliyunListPlayerView hosted by VideoAlbumListPlayActivity. In
 * lazyLoad it reads the album id, start position, paging values and serialized item list from its
 * arguments, shows that list, and registers each item's URL under a random key along with a
 * position-to-key table. Refresh and load-more requests from the player come back through a
 * weak-reference listener into getDatas, which fetches the album detail page by page and either
 * replaces or extends the list and table. Lifecycle and visibility callbacks background or resume
 * the player and a NetWatchdog. Each newly selected page starts the host's per-video reward timer,
 * so the host must be that activity.
 */
package net.duohuo.magappx.video;

import android.location.Location;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.aliyun.player.aliyunplayer.util.NetWatchdog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.model.MAG_SHARE;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.adapter.AliyunRecyclerViewAdapter;
import net.duohuo.magappx.video.model.ColumnVideoListItem;
import net.duohuo.magappx.video.model.VideoItem;
import net.duohuo.magappx.video.videoplay.view.AliyunListPlayerView;
import net.duohuo.magappx.video.videoplay.view.VideoPopupWindow;

public class VideoListPlayFragment extends TabFragment {

    String album_id;
    /**
     * Index of the video to open first, taken from the position argument.
     */
    int selectPostion;

    @BindView(R.id.list_video_player_view)
    AliyunListPlayerView mListPlayerView;


    private ArrayList<ColumnVideoListItem> mItemList = new ArrayList<>();
    /**
     * True when the last request was a load more; getDatas uses it to decide whether results
     * append or replace.
     */
    private boolean mIsLoadMore = false;

    /**
     * Defaults only; lazyLoad overwrites page and step from the arguments, and getDatas continues
     * from there.
     */
    private int page = 0;
    private int step = 20;
    private boolean hasNext = true;

    private NetWatchdog mNetWatchDog;

    /**
     * Full list returned under totalList with the first page; set only when page 1 succeeds.
     */
    JSONArray totalArray;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_column_video, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Only a visible fragment brings the player out of background. The watchdog exists only
        // after lazyLoad has run initListener, so earlier starts find it null.
        if (mListPlayerView != null && getUserVisibleHint()) {
            mListPlayerView.setOnBackground(false);
            if (mNetWatchDog != null) {
                mNetWatchDog.startWatch();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Unlike onStart, this runs regardless of visibility, and it also ends the host's
        // per-video timer.
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(true);
        }
        if (mNetWatchDog != null) {
            mNetWatchDog.stopWatch();
        }
        VideoAlbumListPlayActivity activity = (VideoAlbumListPlayActivity) getActivity();
        activity.getSingleTimeRewardHelper().timeEnd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps background state in step with pager visibility: hidden pages are backgrounded and
        // shown pages resumed.
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(!isVisibleToUser);
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mListPlayerView != null) {
            mListPlayerView.destroy();
        }
    }

    String type;

    Location bdLocation;

    /**
     * Starts at -1 so the first selected page, even position 0, counts as new and starts timing.
     */
    int currentPosition = -1;


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        LogUtil.i("zmhkkkkk", "type:" + type);
        initListener();
        album_id = getArguments().getString(VideoAlbumListPlayActivity.KEY_ALBUM_ID);
        selectPostion = getArguments().getInt(VideoAlbumListPlayActivity.KEY_POSITION);
        page = getArguments().getInt(VideoAlbumListPlayActivity.KEY_PAGE);
        step = getArguments().getInt(VideoAlbumListPlayActivity.KEY_STEP);
        mItemList  = (ArrayList<ColumnVideoListItem>) SafeJsonUtil.parseList(SafeJsonUtil.parseJSONArray(getArguments().getString(VideoAlbumListPlayActivity.KEY_LIST_DATA)),ColumnVideoListItem.class);
        // The table is fresh with size 0, so keys land at 0 to n-1, matching list indices. For
        // example, three items get keys at 0, 1 and 2, each paired with its URL through addUrl.
        SparseArray<String> correlationTable = new SparseArray<>();
        // With no load more pending, the passed list replaces the player's data and playback
        // starts at selectPostion.
        if (!mIsLoadMore) {
            mListPlayerView.setData(mItemList);
            mListPlayerView.setmCurrentPosition(selectPostion);
        }
        int currentIndex = correlationTable.size();
        for (int i = 0 ; i < mItemList.size() ; i ++) {
            ColumnVideoListItem alivcColumnVideoListItem = mItemList.get(i);
            String key = UUID.randomUUID().toString();
            correlationTable.put(currentIndex + i, key);
            String url = alivcColumnVideoListItem.getVideo_url();
            mListPlayerView.addUrl(url, key);
        }
        mListPlayerView.setCorrelationTable(correlationTable);
    }

    /**
     * Fetches the first page again, which replaces the data instead of appending.
     */
    private void onRefresh() {
        mIsLoadMore = false;
        // Setting page to 0 makes the increment in getDatas request page 1, which also records
        // totalArray.
        page = 0;
        getDatas();
    }

    private void onLoadMore() {
        // page is kept, so getDatas asks for the page after the last one fetched. For example, if
        // the fragment started with page 2, a load more requests page 3.
        mIsLoadMore = true;
        getDatas();
    }


    /**
     * The weak reference lets the player's listener outlive the fragment without holding it; calls
     * after collection are ignored.
     */
    private static class MyOnRefreshListener implements AliyunListPlayerView.OnRefreshDataListener {
        private WeakReference<VideoListPlayFragment> weakReference;

        public MyOnRefreshListener(VideoListPlayFragment fragment) {
            weakReference = new WeakReference<VideoListPlayFragment>(fragment);
        }

        @Override
        public void onRefresh() {
            VideoListPlayFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            VideoListPlayFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onLoadMore();
            }
        }
    }


    /**
     * Fetches the next page of the album with the same step; page is raised before the request
     * and lowered again when the request fails.
     */
    private void getDatas() {
        page++;
        Net net = Net.url(API.Video.albumDetail);
        net.param("album_id", album_id);
        net.param("p", page);
        net.param("step", step);
        net.showProgress(false);
        net.get(new Task<Result>() {

            private SparseArray<String> correlationTable;

            @Override
            public void onResult(Result r) {
                if (r.success()) {
                    // An empty page only shows a no-more toast and processing continues, so on
                    // refresh the player is given an empty list.
                    if (r.getList() == null || r.getList().isEmpty()) {
                        if (getActivity() != null) Toast.makeText(getActivity(), R.string.list_no_more, Toast.LENGTH_SHORT).show();
                    }
                    mItemList = (ArrayList<ColumnVideoListItem>) SafeJsonUtil.parseList(r.getList(),ColumnVideoListItem.class);
                    // On refresh the list and table start over and the player goes to the first
                    // item; on load more the existing table grows.
                    if (!mIsLoadMore) {
                        correlationTable = new SparseArray<>();
                        mListPlayerView.setData(mItemList);
                        mListPlayerView.setmCurrentPosition(0);
                    } else {
                        correlationTable = mListPlayerView.getCorrelationTable();
                        mListPlayerView.addMoreData(mItemList);
                    }

                    // New keys continue after existing ones. After 20 items, a second page of 20
                    // gets table indices 20 to 39, matching their positions after addMoreData.
                    int currentIndex = correlationTable.size();

                    for (int i = 0 ; i < mItemList.size() ; i ++) {
                        ColumnVideoListItem item = mItemList.get(i);
                        String key = UUID.randomUUID().toString();
                        String url = item.getVideo_url();
                        mListPlayerView.addUrl(url, key);
                        correlationTable.put(currentIndex + i, key);
                    }
                    mListPlayerView.setCorrelationTable(correlationTable);
                    //第一页时记录完整列表
                    if (page==1&&r.success()){
                        totalArray = r.get("totalList");
                    }
                } else {
                    // Undoes the early increment so the next attempt requests the same page.
                    page--;
                }
                // Runs after both success and failure, so the refresh indicator is hidden either
                // way.
                mListPlayerView.hideRefresh();
            }
        });
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // A new watchdog is made on each call. Its callbacks go through the host's weak-reference
        // listeners, so the network toasts come from the activity.
        mNetWatchDog = new NetWatchdog(getContext());
        mNetWatchDog.setNetChangeListener(new VideoAlbumListPlayActivity.MyNetChangeListener((VideoAlbumListPlayActivity) getActivity()));
        mNetWatchDog.setNetConnectedListener(new VideoAlbumListPlayActivity.MyNetConnectedListener((VideoAlbumListPlayActivity) getActivity()));
        mListPlayerView.setOnRefreshDataListener(new VideoListPlayFragment.MyOnRefreshListener(this));
        mListPlayerView.setOnPageListener(new AliyunListPlayerView.OnPageListener() {
            @Override
            public void onPageSelect(int position) {
                // Repeated notifications for the same position are ignored, so the timer starts
                // once per page change with that page's content id.
                if(currentPosition==position){
                    return;
                }
                currentPosition = position;
                ((VideoAlbumListPlayActivity) getActivity()).getSingleTimeRewardHelper().timeStart(mListPlayerView.getContentId(currentPosition));
            }
        });
        // The load listener is installed only if the adapter already exists at this point.
        if (mListPlayerView.getmRecyclerViewAdapter() != null) {
            mListPlayerView.getmRecyclerViewAdapter().setLoadListener(new AliyunRecyclerViewAdapter.LoadListener() {
                @Override
                public void onLoadNextPage(String id) {

                }

                @Override
                public void onClickContent(String content, List<Topic> topics, int digest, int top,String title) {
                    // Inflates the bottom sheet and shows it, then fills its text view with the
                    // content parsed together with its topics, digest and top marks and title.
                    // Links become clickable and lose their underlines.
                    LayoutInflater layoutInflater =  getActivity().getLayoutInflater();
                    View dialogView = layoutInflater.inflate(R.layout.dialog_bottom_sheet,null);
                    new VideoPopupWindow(getActivity(),dialogView).show(getActivity());

                    TextView textView = dialogView.findViewById(R.id.tv_content_detail);
                    textView.setText(TextFaceUtil.parseTopicDigestAndTop(content,topics,digest,top,title));
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    TextFaceUtil.addLinks(textView);
                    TextFaceUtil.stripUnderlines(textView);
                }

                @Override
                public void onClickPraise() {

                }

                @Override
                public void onClickComment(String id, String type) {

                }

                @Override
                public void onClickCommentDetail(String id, String type, String path) {

                }

                @Override
                public void onFullScreen() {

                }

                @Override
                public void close() {

                }

                @Override
                public void onShare(VideoItem item) {

                }

                @Override
                public void onShare(ColumnVideoListItem item) {
                    // A null item means data has not loaded yet, so a toast asks the user to try
                    // again later.
                    if(item==null){
                        Toast.makeText(getActivity(), "数据加载中，请稍后再试...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean isSelf = false;
                    // isSelf is set when the logged-in user id equals the item's bound user id.
                    // The blacklist option is offered only to a logged-in user who is not that
                    // user; otherwise null is appended in its place.
                    if(item.getBandUser()!=null&&Ioc.get(UserPreference.class).userId == item.getBandUser().getUser_id()){
                        isSelf = true;
                    }
                    boolean isBlack = UserApi.checkLogin()&&!isSelf;

                    // Share fields, including the WeChat applet ghId and path, come from the
                    // item's share info.
                    Share share = new Share();
                    share.pic = item.getShareInfo().getShare_pic();
                    share.url = item.getShareInfo().getShare_url();
                    share.description = item.getShareInfo().getDes();
                    share.title = item.getShareInfo().getTitle();
                    share.wxapplet = share.new Wxapplet();
                    share.wxapplet.ghId = item.getShareInfo().getWxapplet().getGh_id();
                    share.wxapplet.path = item.getShareInfo().getWxapplet().getPath();
                    ShareConfig shareConfig = ShareConfig.newBuilder(getActivity())
                            .setShare(share)
                            .setType(ShareConfig.TYPE_SHOW).isSelf(isSelf)
                            .setShareType(1)
                            .setTypeValue(item.getVideo_content_id() + "")
                            .setCommentCount(item.getComment_num())
                            .setApplaudCount(item.getPraise_num())
                            .setShareLinkTag("show")
                            .setBlackId(item.getBandUser() == null ? null : (item.getBandUser().getUser_id() + ""))
                            .appendPlatItems(ShareConfig.platsExcludeLetter)
                            .appendOtherItem(isBlack ? MAG_SHARE.BLACKLIST : null)
                            .appendOtherItems(MAG_SHARE.DETAIL)
                            .build();
                    ShareDynamicPopWindow.CallBack callBack = new ShareDynamicPopWindow.CallBack() {
                        @Override
                        public void onRefresh() {
                        }

                        @Override
                        public void onReport() {
                        }
                    };
                    ShareDynamicPopWindow window = new ShareDynamicPopWindow(getActivity(), shareConfig);
                    // The detail action opens the video content page for this item's content id.
                    window.setOnDetailListener(new ShareDynamicPopWindow.OnDetailListener() {
                        @Override
                        public void onDetailListener() {
                            //查看详情
                            UrlSchemeProxy.videoContent(getContext())
                                    .contentId(item.getVideo_content_id() + "")
                                    .go();
                        }
                    });
                    window.setCallBack(callBack);
                    window.show(getActivity());
                }
            });
        }

    }

}
