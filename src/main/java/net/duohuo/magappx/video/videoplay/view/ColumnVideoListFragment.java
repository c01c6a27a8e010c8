/*
 * Shows a pageable list of column videos inside a tab of a VideoPlayFragment, loading pages from
 * the show video-list API into an AliyunListPlayerView. The first lazy load sets up the
 * network-watch, refresh/load-more and item-action listeners, then fetches page one. Refresh and
 * load-more both go through getDatas, which gives each item's URL a random key in the player's
 * position-to-key table. Lifecycle and visibility callbacks switch the player between foreground
 * and background, and page selection, onStart and onStop drive the parent's single-time reward
 * timer.
 */
package net.duohuo.magappx.video.videoplay.view;

import android.location.Location;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.adapter.AliyunRecyclerViewAdapter;
import net.duohuo.magappx.video.model.ColumnVideoListItem;
import net.duohuo.magappx.video.model.VideoItem;
import net.duohuo.magappx.video.videoplay.VideoPlayFragment;

public class ColumnVideoListFragment extends TabFragment {


    /**
     * Created in initListener, so it stays null until the first lazy load, and onStart and onStop
     * skip it until then.
     */
    private NetWatchdog mNetWatchDog;

    Location bdLocation;

    /**
     *  列表播放器
     */
    @BindView(R.id.list_video_player_view)
    AliyunListPlayerView mListPlayerView;

    /**
     * Request filters read from the arguments; contentId is later replaced by the content id of
     * the last item of each non-empty response, so the next request continues from there.
     */
    String contentId;
    String album_id;
    String info_cat_id;
    /**
     * The "totalList" array from the first page's response, passed with the page number to
     * FilterUtil to build the videoIds parameter for later pages.
     */
    JSONArray totalArray;


    /**
     * item集合
     */
    private ArrayList<ColumnVideoListItem> mItemList = new ArrayList<>();


    /**
     * 是否是加载更多
     */
    private boolean mIsLoadMore = false;

    /**
     * 当前页
     */
    private int page = 0;

    /**
     * 是否有下一页
     */
    private boolean hasNext = true;
    String type;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_list_column_video, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Index of the page last selected in the player, or -1 before any selection, which keeps
     * onStart from starting the reward timer.
     */
    int currentPosition = -1;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, giving "0", which getDatas treats as no
        // contentId and leaves out of the request.
        contentId = getArguments().getInt("contentId")+"";
        album_id = getArguments().getString("albumId");
        info_cat_id = getArguments().getString("info_cat_id");
        // Like contentId, a missing "type" argument becomes "0", but it is still sent as a
        // parameter.
        type = getArguments().getInt("type") + "";

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Playback and the reward timer resume only when this tab is visible and its parent is
        // shown, the timer only once a page has been selected. The parent fragment must be a
        // VideoPlayFragment, or the cast fails.
        if (mListPlayerView != null && getUserVisibleHint() && getParentFragment()!=null && !getParentFragment().isHidden()) {
                mListPlayerView.setOnBackground(false);
            if (currentPosition >= 0)
            ((VideoPlayFragment) getParentFragment()).getSingleTimeRewardHelper().timeStart(mListPlayerView.getContentId(currentPosition));

            if (mNetWatchDog != null) {
                    mNetWatchDog.startWatch();
                }
            }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike onStart, these steps run whatever the visibility. The reward timer is ended every
        // time, which again needs a VideoPlayFragment parent.
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(true);
        }
        if (mNetWatchDog != null) {
            mNetWatchDog.stopWatch();
        }
        ((VideoPlayFragment) getParentFragment()).getSingleTimeRewardHelper().timeEnd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The player may not be bound yet when the hint arrives, hence the null check; a hidden
        // tab puts the player in background mode and a visible one brings it back.
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(!isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the fragment is destroyed, not when its view is.
        if (mListPlayerView != null) {
            mListPlayerView.destroy();
        }
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        LogUtil.i("zmhkkkkk","type:"+type);
        // Listeners are set up before the first fetch, so the watchdog exists for later onStart
        // calls and refresh/load-more events reach this fragment.
        initListener();
        getDatas();
    }

    private void onRefresh() {
        // 刷新
        mIsLoadMore = false;
        // Reset to 0 because getDatas adds one before sending, so the refresh asks for page 1,
        // sends no videoIds and stores a new totalArray.
        page = 0;
        getDatas();
    }

    /**
     * onLoadMore sets the flag before fetching, so the response appends to the list. onRefresh
     * clears the flag and fetches the first page again, which replaces the list.
     */
    private void onLoadMore() {
        // 加载更多
        mIsLoadMore = true;
        getDatas();

    }

    private void getDatas() {
            // The page number goes up before the request is sent and goes back down when the
            // request fails. Refresh resets it, so the first-page branches run again then.
            page +=1;
            Net request = Net.url(API.Show.getVideoList);
            // The "0" check matches the value onViewCreated produces when no contentId argument
            // was given.
            if(!"0".equals(contentId)){
                request.param("contentId",contentId);
            }
            request.param("album_id",album_id);
            request.param("info_cat_id",info_cat_id);
            request.param("type",type);
            // Example: with step 10, the second call has page 2, so videoIds is built from
            // totalArray for page 2; the first page sends none.
            if(page>1){
                request.param("videoIds",FilterUtil.filterVideoIds(page,totalArray));
            }
            request.param("p", page);
            // Ten items are requested per page.
            request.param("step", 10);
            request.showProgress(false).get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                        // The list is parsed and handed to the player even when it is empty, after
                        // the "no more" toast.
                        if(result.success()){
            JSONArray list = result.getList();
            //判断是否还有新内容
            if ( list== null || result.getList().isEmpty()) {
                    if (getActivity() != null) Toast.makeText(getActivity(),R.string.list_no_more,Toast.LENGTH_SHORT).show();

        }
            mItemList = (ArrayList<ColumnVideoListItem>) SafeJsonUtil.parseList(result.getList(),ColumnVideoListItem.class);
            // 添加数据列表
            SparseArray<String> correlationTable;
            // A non-load-more response replaces the player's data and starts a new key table;
            // load-more appends to the data and continues the player's existing table.
            if (!mIsLoadMore) {
                correlationTable = new SparseArray<>();
                mListPlayerView.setData(mItemList);
            } else {
                correlationTable = mListPlayerView.getCorrelationTable();
                mListPlayerView.addMoreData(mItemList);
            }

            // 添加对应视频源
            int size =  correlationTable.size();
            for (int i = 0; i < mItemList.size(); i++) {
                ColumnVideoListItem item =  mItemList.get(i);
                String uuid = UUID.randomUUID().toString();
                String url =item.getVideo_url();
                // The same UUID is given to the player with the URL and stored at the item's
                // position, which links each list position to its video source.
                mListPlayerView.addUrl(url,uuid);
                correlationTable.put(size+i, uuid);
            }

            if (!mItemList.isEmpty()) {
                contentId = ""+ mItemList.get(mItemList.size()-1).getVideo_content_id();
            }
            // The table is handed back even on load-more, so the player holds the extended
            // version.
            mListPlayerView.setCorrelationTable(correlationTable);
            if(page ==1 && result.success()){
                totalArray = result.get("totalList");
            }
        } else {
            // Undoes the increment from the start of getDatas, so a retry asks for the same page
            // again.
            page -= 1;
        }
                    // Runs on success and failure alike, so the refresh indicator always clears,
                    // and each response installs a new page listener in place of the old one.
                    mListPlayerView.hideRefresh();
                    mListPlayerView.setOnPageListener(new AliyunListPlayerView.OnPageListener() {
                        @Override
                        public void onPageSelect(int currentPosition) {
                            // A repeated selection of the current page returns early, so the
                            // reward timer is not restarted for the same video.
                            if(ColumnVideoListFragment.this.currentPosition  == currentPosition){
                                return;
                            }
                            ColumnVideoListFragment.this.currentPosition = currentPosition;
                            ((VideoPlayFragment) getParentFragment()).getSingleTimeRewardHelper().timeStart(mListPlayerView.getContentId(currentPosition));
                        }
                    });
                }
            });
    }

    /**
     * 初始化事件
     */
    private void initListener() {

        /**
         * 监听网络切换
         */
        mNetWatchDog = new NetWatchdog(getContext());
        // Both watchdog listeners take the parent cast to VideoPlayFragment, so this needs that
        // parent when lazyLoad runs.
        mNetWatchDog.setNetChangeListener(new VideoPlayFragment.MyNetChangeListener((VideoPlayFragment) getParentFragment()));
        mNetWatchDog.setNetConnectedListener(new VideoPlayFragment.MyNetConnectedListener((VideoPlayFragment) getParentFragment()));

        /**
         * 下拉刷新和加载更多
         */
        mListPlayerView.setOnRefreshDataListener(new MyOnRefreshListener(this));

        // The item-action listener is attached only if the adapter exists at this moment;
        // otherwise none of these callbacks are installed.
        if(mListPlayerView.getmRecyclerViewAdapter()!=null) {
            mListPlayerView.getmRecyclerViewAdapter().setLoadListener(new AliyunRecyclerViewAdapter.LoadListener() {
                @Override
                public void onFullScreen() {
                }

                @Override
                public void onShare(VideoItem videoItem) {

                }

                @Override
                public void onClickCommentDetail(String url, String vid, String commentId) {

                }

                @Override
                public void onLoadNextPage(String cateId) {

                }

                @Override
                public void onClickPraise() {

                }

                @Override
                public void close() {

                }

                @Override
                public void onClickContent(String content, List<Topic> topics,int digest, int top, String title) {
                    // Inflated with no parent and shown in a popup before the text is filled in;
                    // the view is looked up afterwards on the same inflated view.
                    View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
                    TextView content_detail;
                    VideoPopupWindow popupWindow = new VideoPopupWindow(getActivity(), popupView);
                    popupWindow.show(getActivity());
                    content_detail = popupView.findViewById(R.id.tv_content_detail);
                    // The content is first parsed with its topics, digest and top flags and title;
                    // then the link movement method makes clickable spans respond to taps, and
                    // links and underline removal are applied to the text already set.
                    content_detail.setText(TextFaceUtil.parseTopicDigestAndTop(content,topics,digest,top,title));
                    content_detail.setMovementMethod(LinkMovementMethod.getInstance());
                    TextFaceUtil.addLinks(content_detail);
                    TextFaceUtil.stripUnderlines(content_detail);
                }

                @Override
                public void onClickComment(String url, String vid) {

                }

                @Override
                public void onShare(ColumnVideoListItem item) {
                    // A null item means the data has not arrived yet, so the user is told to try
                    // again and nothing is shared.
                    if(item == null){
                        Toast.makeText(getActivity(), "数据加载中，请稍后再试...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The item counts as the current user's own only when it has a band user whose
                    // id equals the stored user id; with no band user it is never the user's own.
                    boolean isUserSelf = item.getBandUser()!= null && Ioc.get(UserPreference.class).userId ==  item.getBandUser().getUser_id();
                    UserApi.checkLogin();
            Share share = new Share();
            // The share fields, including the mini-program id and path, are read without null
            // checks on getShareInfo or getWxapplet.
            share.pic = item.getShareInfo().getShare_pic();
            share.url = item.getShareInfo().getShare_url();
            share.description = item.getShareInfo().getDes();
            share.title = item.getShareInfo().getTitle();
            share.wxapplet = share.new Wxapplet();
            share.wxapplet.ghId = item.getShareInfo().getWxapplet().getGh_id();
            share.wxapplet.path = item.getShareInfo().getWxapplet().getPath();
            // The block id is null when the item has no band user, matching the null-safe check
            // used for isUserSelf.
            ShareConfig shareConfig = ShareConfig.newBuilder(getActivity())
                    .setShare(share)
                    .setType(ShareConfig.TYPE_SHOW)
                    .isSelf(isUserSelf)
                    .setShareType(1)
                    .setTypeValue(item.getVideo_content_id()+"")
                    .setCommentCount(item.getComment_num())
                    .setApplaudCount(item.getPraise_num())
                    .setShareLinkTag("show")
                    .setBlackId(item.getBandUser()==null ? null :""+item.getBandUser().getUser_id())
                    .appendPlatItems(ShareConfig.platsExcludeLetter).appendOtherItems(MAG_SHARE.DETAIL).build();

            ShareDynamicPopWindow shareDynamicPopWindow = new ShareDynamicPopWindow(getActivity(), shareConfig);
            // The detail action opens the video content page for this item's content id.
            shareDynamicPopWindow.setOnDetailListener(new ShareDynamicPopWindow.OnDetailListener() {
                @Override
                public void onDetailListener() {
                    UrlSchemeProxy.videoContent(getContext()).contentId(item.getVideo_content_id()+"").go();
                }
            });
            // Report and refresh from the share popup do nothing here.
            shareDynamicPopWindow.setCallBack(new ShareDynamicPopWindow.CallBack() {
                @Override
                public void onReport() {

                }
                @Override
                public void onRefresh() {

                }
            });
            shareDynamicPopWindow.show(getActivity());
        }
    });
}
    }

    private  static class MyOnRefreshListener implements AliyunListPlayerView.OnRefreshDataListener {

        /*
         * 防止内存泄漏的代码实现
         */
        private WeakReference<ColumnVideoListFragment> weakReference;

        /**
         * Only a weak reference is kept; once the fragment has been collected, refresh and
         * load-more events are dropped.
         */
        public MyOnRefreshListener(ColumnVideoListFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onRefresh() {
            // The null check covers the case where the fragment was already collected while the
            // player view still held this listener.
            ColumnVideoListFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            ColumnVideoListFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onLoadMore();
            }
        }
    }

}
