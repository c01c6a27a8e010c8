/*
 * Builds the home screen of one subject: a header filled from the subject's detail request, a
 * block of operate-config views, an optional category tab bar, and a paged content list below
 * them. onCreateView builds and caches the root once, then requests the detail. Its result drives
 * init(), which either installs a refresh-only adapter for subjects without categories or
 * configures the shared paged adapter per tab. The data builder reshapes each page into pinned
 * items, two-per-row cards and per-style view types. onLoadSuccess and a page listener keep
 * totalList, is_app_first and content_id in step across pages.
 */
package net.duohuo.magappx.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.navibar.NavigatorBar;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.util.ReadRecordUtil;
import net.duohuo.magappx.common.util.SwitchAnimationUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.SecTabView;
import net.duohuo.magappx.info.dataview.SubjectListHeadDataView;
import net.duohuo.magappx.info.model.InfoItem;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName(value = "contentSubjectHome")
public class ContentSubjectHomeFragment extends TabFragment implements DataPage.OnLoadSuccessCallBack {

    @BindView(R.id.listview)
    MagListView listview;

    /**
     * Paged adapter for the tabbed content list. It is created in onCreateView but only attached
     * to the list by init() when the subject has categories.
     */
    DataPageAdapter adapter;
    /**
     * Floating ad view; it is only looked up when a "_page" argument is given.
     */
    FrescoImageView floatAdV;

    SecTabView tabsBox;
    public boolean showNavi = false;
    List<Tab> tabs = new ArrayList<>();

    LinearLayout topLayout;

    View view;

    /**
     * JSON text of the last category list applied. init() compares against it so that a repeated
     * result with the same categories does not set up the tabs again.
     */
    String tabstring="";

    private SubjectListHeadDataView headDataView;

    ConfigService configService = Ioc.get(ConfigService.class);

    /**
     * The "totalList" array from the latest first-page response, used by the page listener to
     * build content_id for later pages.
     */
    private JSONArray totalArray;

    /**
     * Set from the "subjectId" argument when the detail request is sent, and reused for the
     * content request and the share chat link.
     */
    private String subjectId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The root is built only once per fragment instance; a later onCreateView returns the
        // cached view with its headers as they are.
        if(view==null) {
            String page = getArguments().getString("_page");
            view = inflater.inflate(R.layout.subject_fragment, null);
            view = wrapRootView(inflater, view);
            ButterKnife.bind(this, view);
            ProxyTool.inject(this);
            headDataView = new SubjectListHeadDataView(getActivity());
            // Headers are added in order: subject header, operate-config block, then the tab bar,
            // so the tabs sit just above the content rows.
            listview.addHeaderView(headDataView.getRootView());
            topLayout = new LinearLayout(getActivity());
            topLayout.setOrientation(LinearLayout.VERTICAL);
            listview.addHeaderView(topLayout);

            LinearLayout tabV = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tab_view, null);
            tabsBox = tabV.findViewById(R.id.tabs);
            // Hidden until init() finds more than one category.
            tabsBox.setVisibility(View.GONE);
            listview.addHeaderView(tabV);

            adapter = new DataPageAdapter(getActivity(), "https://api.example/mag/info/v3/subject/contentPage", "info_item", this);
            // Marks the first request; onLoadSuccess switches it to -1 after the first non-cached
            // load.
            adapter.param("is_app_first", 1);

            Net net = Net.url("https://api.example/mag/info/v3/subject/detail");
            net.showProgress(false);
            subjectId = getArguments().getString("subjectId");
            net.param("id", subjectId);
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        headDataView.setData(result.getData());
                        // Operate-config entries from the detail are rendered as fixed views in
                        // topLayout before init() sets up the list.
                        JSONArray config = SafeJsonUtil.getJSONArray(result.json(), "operate_config");
                        DataViewUtil.addView(topLayout, config);
                        init(result.getData());
                        Share share=JSON.parseObject(result.getData().getString("sharedata"), Share.class);
                        showSharePopup(share);
                    }
                }
            });
            // The floating ad and its scroll behaviour only apply when a "_page" argument is set.
            if (!TextUtils.isEmpty(page)) {
                floatAdV = view.findViewById(R.id.float_ad);
                loadAd();
                listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView listViews, int scrollState) {

                        //空闲的时候显示
                        if (scrollState == SCROLL_STATE_IDLE) {
                            SwitchAnimationUtil.switchView(getActivity(), true, floatAdV, true);
                        } else {
                            // Hides the ad while the list is being dragged or flung, so it does
                            // not cover the content being scrolled.
                            SwitchAnimationUtil.switchView(getActivity(), false, floatAdV, true);

                        }


                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });
            }
        }
        return view;
    }

    /**
     * Puts a share action on the host's navigator, but only when a share object was parsed, the
     * fragment is attached, the host is a FragmentDisplayActivity and its navigator has an action
     * view. Before any click, the share is filled in: platforms defaults to "ALL", it is sent as a
     * chat card with a fixed type label, and its chat link reopens this screen through the app's
     * scheme with the current subjectId.
     */
    public void showSharePopup(final Share share){
        if(share!=null && getActivity()!=null) {
            if(getActivity() instanceof FragmentDisplayActivity){
                NavigatorBar navi = ((FragmentDisplayActivity) getActivity()).getNavigator();
                if(navi!=null && navi.getNaviActionV()!=null) {
                    if (share.platforms == null) {
                        share.platforms = "ALL";
                    }
                    share.shareType= share.shareChatCard;
                    share.typeText="专题";
                    share.toChatUrl= UrlScheme.appcode+"://contentSubjectHome?subjectId="+subjectId;
                    // Each click builds a new popup that shows only the share targets, with the
                    // share card, extra functions and copy link hidden.
                    navi.setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharePopWindow sharePopWindow = new SharePopWindow(getActivity());
                            sharePopWindow.setShare(share);
                            sharePopWindow.hideShareCard();
                            sharePopWindow.hideOtherFunction();
                            sharePopWindow.hideCopyLink();
                            sharePopWindow.show(getActivity());
                        }
                    });
                }


            }
        }
    }

    /**
     * Loads the ads for the "index_floating" slot and shows only the first picture of the first
     * ad; a tap opens that ad's link.
     */
    public void loadAd() {
        configService.loadAd("index_floating", new Task<List<PicAd>>() {
            @Override
            public void onResult(final List<PicAd> ads) {
                if (ads != null && ads.size() > 0) {
                    try {
                        final PicAd ad = ads.get(0);
                        final Pic pic = ad.getPics().get(0);
                        if(floatAdV==null){
                            return;
                        }
                        floatAdV.loadView(pic.getUrl(), R.color.transparent);
                        floatAdV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UrlScheme.toUrl(getActivity(), ad.getLink());
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
    /**
     * Applies a subject detail result. It sets the host title from "name", then turns the
     * "info_cat" categories into tabs and configures the content list. When there are no
     * categories, it installs a list that can only be pulled to refresh.
     */
    public void init(JSONObject result) {
        // The cast fails for hosts that are not a MagBaseActivity; the exception is swallowed so
        // the rest of init still runs.
        try {
            ((MagBaseActivity) getActivity()).setTitle(SafeJsonUtil.getString(result, "name"));
        } catch (Exception e) {
        }
        JSONArray infoCat = result.getJSONArray("info_cat");
        // A null array and an empty array are treated alike: both leave tabs null.
        String tabs = infoCat==null || infoCat.isEmpty() ? null : infoCat.toJSONString();
        if(tabs==null){
            // Fallback adapter for subjects without categories. A pull to refresh requests the
            // subject again from another endpoint and refreshes the header and share action. If
            // categories have appeared by then, it calls init() again to switch to the tabbed
            // list. The list's top indicator is told whether the refresh succeeded.
            listview.setAdapter(new DataPageAdapter(getActivity(), "") {
                @Override
                public void refresh() {
                    Net net = Net.url("https://api.example/mag/info/v1/Info/infoSubject");
                    net.showProgress(false);
                    subjectId = getArguments().getString("subjectId");
                    net.param("subject_id", subjectId);
                    net.get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                headDataView.setData(result.getData());
                                if(result.getData().getJSONArray("info_cat")==null || result.getData().getJSONArray("info_cat").size()==0){
                                }else{
                                    init(result.getData());

                                }
                                Share share=JSON.parseObject(result.getData().getString("sharedata"), Share.class);
                                showSharePopup(share);
                                listview.onTopBack(true,"刷新完成");
                            }else{
                                listview.onTopBack(false,null);
                            }
                        }
                    });
                }

                // No paging in this mode: loading more does nothing.
                @Override
                public void next() {
                }
            });
            return;
        }
        if (!TextUtils.isEmpty(tabs)) {
            if (TextUtils.isEmpty(tabs)) {
                return;
            }
            // Compares hashes of the new and previous category JSON; identical text means the tabs
            // and adapter are already set up, so nothing is redone.
            if(tabstring!=null && StrUtil.md5(tabs).equals(StrUtil.md5(tabstring))){
                return;
            }
            tabstring=tabs;

            this.tabs = JSON.parseArray(tabs, Tab.class);
            tabsBox.addTabs(this.tabs);
            // A single category needs no tab bar, so the bar is only shown for two or more.
            tabsBox.setVisibility(this.tabs.size() > 1 ? View.VISIBLE : View.GONE);
            tabsBox.setOnTabClickListener(new SecTabView.OnTabClickListener() {
                @Override
                public void onTab(Tab t, int position) {
                    // Switching tabs reuses the same adapter; only group_id changes before the
                    // reload.
                    adapter.param("group_id", t.id);
                    adapter.refresh();
                }
            });

            // The first category is loaded by default; init() only gets here with a non-empty
            // array, so index 0 exists.
            adapter.param("group_id", this.tabs.get(0).id);
            adapter.param("subject_id", subjectId);
            // uniqid and position are forwarded only as a pair, and only when uniqid is present.
            if(!TextUtils.isEmpty(getArguments().getString("uniqid"))) {
                adapter.param("uniqid", getArguments().getString("uniqid"));
                adapter.param("tab", getArguments().getString("position"));
            }
            adapter.cache();
            // Turns each response page into list items, and returns null when the request failed
            // or "list" is missing or empty.
            adapter.setDataBuilder(new DataPage.DataBuilder() {

                @Override
                public List buildList(Result result, int page) {
                    if (result.success()) {
                        JSONArray datas = result.json().getJSONArray("list");
                        String style= result.json().getString("style");

                        if(datas!=null && datas.size()>0){
                            // Taken before any pinned items are inserted, so the card-layout
                            // decision follows the first content item of the page.
                            JSONObject compare = datas.getJSONObject(0);
                            if(page==1){
                                // 添加固定置顶
                                JSONArray operate_config = result.json().getJSONArray("operate_config");
                                if(operate_config!=null && operate_config.size()>0){
                                    // Pinned operate_config entries go to the front of the first
                                    // page only.
                                    datas.addAll(0, operate_config);
                                }
                                adapter.setWrapLayout(R.layout.dataview_wrap_layout_q, R.id.container);
                            }
                            // Card-style pages are regrouped so that each row holds two items.
                            // Example: five items give three rows, holding items 0 and 1, then 2
                            // and 3, then 4 alone.
                            if("kapian".equals(compare.getString("style_type"))){
                                JSONArray arrays=new JSONArray();
                                // On later pages, if the last row already shown holds only one
                                // card, the first new item is moved into it so the pairing carries
                                // on across pages. Any error here leaves the page unchanged.
                                if(page>1){
                                    try {
                                        if (adapter.getValues().size()>0 && adapter.getTItem(adapter.getCount()-1).getData() instanceof ShowItem && ((ShowItem)adapter.getTItem(adapter.getCount()-1).getData()).getWetherFallyItems().size()==1) {
                                            ((ShowItem)adapter.getTItem(adapter.getCount()-1).getData()).getWetherFallyItems().add(JSON.parseObject(datas.getJSONObject(0).toJSONString(), ShowItem.WetherFallyItem.class));
                                            datas.remove(0);
                                        }
                                    }catch (Exception e){

                                    }
                                }
                                // Walks the items two at a time; the final row gets a single item
                                // when the count is odd.
                                int count=datas.size();
                                // 每两条合并为一个瀑布流条目
                                for(int n=0;n<datas.size()+(datas.size()-count)%2;){
                                    JSONObject show_waterfally=new JSONObject();
                                    JSONArray show_item=new JSONArray();
                                    arrays.add(show_waterfally);
                                    show_waterfally.put("_type","show_waterfally");
                                    show_waterfally.put("show_item", show_item);
                                    show_item.add(datas.getJSONObject(n));
                                    n++;
                                    if(n<datas.size()){
                                        show_item.add(datas.getJSONObject(n));
                                        n++;
                                    }
                                }
                                // From here on, datas holds the row wrappers, each already typed
                                // as show_waterfally.
                                datas=arrays;
                            }
                            // Maps each item's style_type, or for the weibo styles also its style
                            // field, to a view type. Items with any other style keep their own
                            // type and get a read flag.
                            for (int i = 0; i < datas.size(); i++) {
                                JSONObject data = datas.getJSONObject(i);
                                if ("pintu".equals(data.getString("style_type"))) {
                                    data.put("_type", "pintu");
                                } else if("normal".equals(data.getString("style_type"))){
                                    data.put("_type", "show_item");
                                }else if("weibo".equals(data.getString("style_type")) || "weibo_des".equals(data.getString("style_type")) || "weibo".equals(data.getString("style")) || "weibo_des".equals(data.getString("style"))){
                                    data.put("_type", "weibo_from_circle_forum");
                                }
                                else{
                                    // Read state is only looked up for fresh network data, not for
                                    // cached pages.
                                    if(!result.isCache()){
                                        data.put("isReadContent", ReadRecordUtil.isReadRecord(data.getString("id"), "info_item"));
                                    }
                                }
                            }
                            return TypeBean.parseList(datas.toJSONString(), InfoItem.class);
                        }
                    }
                    return null;
                }
            });
            listview.setAdapter(adapter);
            listview.setAutoLoad();
            adapter.addOnLoadSuccessCallBack(this);
            // Requests the first page with the category, subject and optional uniqid parameters
            // set above.
            adapter.next();
            // For every page after the first, content_id is set from the page number and the
            // stored totalList.
            adapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {
                @Override
                public void onLoadPageListener(int currentPage) {
                    if(currentPage != 1) {
                        adapter.param("content_id", FilterUtil.filterVideoIds(currentPage, totalArray));
                    }

                }
            });
        }
    }

    /**
     * Runs after each successful page load. Page 1 stores totalList for later content_id
     * filtering, and a non-cached result switches is_app_first to -1, so later requests carry -1
     * instead of 1.
     */
    @Override
    public void onLoadSuccess(Task task, int startPageNum) {
        if(task != null && task.getResult() != null && task.getResult().success()) {
            if(startPageNum == 1) {
                totalArray = task.getResult().get("totalList");
            }
            if(!task.getResult().isCache()){
                adapter.param("is_app_first", -1);
            }
        }
    }
}
