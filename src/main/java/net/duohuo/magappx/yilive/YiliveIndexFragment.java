/*
 * Builds a media-center screen with a scrolling tab strip over a swipeable pager, both driven by a
 * list fetched from the server. onCreateView inflates and binds the layout only once.
 * onActivityCreated turns the "classId" argument into a starting page, wires the back button, then
 * requests API.Yilive.classPage. On success the same returned list supplies the tab titles and
 * picks each page's fragment type, and ViewPagerHelper links the strip to the pager so swipes and
 * taps stay in sync.
 */
package net.duohuo.magappx.yilive;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.BaseFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@FragmentSchemeName(value = "mediaCenter")
public class YiliveIndexFragment extends BaseFragment {

    /**
     * Cached root view, so later onCreateView calls return the same hierarchy and its existing
     * bindings.
     */
    View view;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.page)
    ViewPager pageView;

    String[] titles = {"看电视", "听广播", "读报纸"};

    ReadPaperIndexFragment readPaperIndexFragment = new ReadPaperIndexFragment();

    Fragment[] fragments = {new WatchTvFragment(), new ListenRadioFragment(), readPaperIndexFragment};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and ButterKnife binding happen only on the first call. Because the parent is
        // null, the root's own layout params from XML are not applied.
        if (view == null) {
            view = inflater.inflate(R.layout.view_yilive_index, null);
            ButterKnife.bind(this, view);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here. A missing classId defaults to "1". Mapping: "2"
        // gives page 1, "3" gives page 2, and any other value gives page 0; for example classId
        // "3" opens the third page.
        String classId = getArguments().getString("classId","1");
        int position = 0;
        if("2".equals(classId)){
            position = 1;
        }else if("3".equals(classId)){
            position = 2;
        }
        Bundle bundle = new Bundle();
        // This argument goes to the readPaperIndexFragment field instance, not to the pages the
        // adapter below creates.
        bundle.putString("url", "http://www.dailypaper.example/paper/pc/layout/");
        readPaperIndexFragment.setArguments(bundle);
        // The back button closes the whole host activity rather than popping this fragment.
        getView().findViewById(R.id.navi_back).setOnClickListener((view1)->{
            getActivity().finish();
        });
        // Copied into an effectively final local so the anonymous callback below can read it.
        int finalPosition = position;
        Net.url(API.Yilive.classPage).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On a failed result nothing is set up, so the strip and pager stay empty.
                if(result.success()){
                   JSONArray list = result.getList();
                   CommonNavigator commonNavigator=new CommonNavigator(getActivity());
                    // When the strip scrolls, it keeps the selected title at about 65% of its
                    // width.
                    commonNavigator.setScrollPivotX(0.65f);
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                        @Override
                        public int getCount() {
                            return list.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            // The tab text is the "title" field of the list item at the same index
                            // as its page.
                            JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(list, index);
                            SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                            simplePagerTitleView.setText(SafeJsonUtil.getString(jsonObject, "title"));
                            simplePagerTitleView.setNormalSize(16);
                            simplePagerTitleView.setSelectedSize(18);
                            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_dark_3));
                            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
                            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //如果与之前点击的是同一个tab，刷新
                                    if(pageView.getCurrentItem() == index){
                                        refresh();
                                    }else{
                                        pageView.setCurrentItem(index);
                                    }
                                }
                            });
                            return simplePagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            // MODE_EXACTLY draws a fixed 20dp line with rounded ends, whatever the
                            // title's width.
                            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                            indicator.setLineHeight(UIUtil.dip2px(context, 2));
                            indicator.setLineWidth(UIUtil.dip2px(context, 20));
                            indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                            indicator.setStartInterpolator(new AccelerateInterpolator());
                            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                            indicator.setColors(ContextCompat.getColor(getContext(), R.color.link));
                            return indicator;
                        }
                    });
                    magicIndicator.setNavigator(commonNavigator);

                    LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
                    // Dividers appear only between titles, not before the first or after the last.
                    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    ViewPagerHelper.bind(magicIndicator, pageView);
                    // With the limit equal to the page count, every page is kept alive once
                    // created, so swiping back never rebuilds one.
                    pageView.setOffscreenPageLimit(list.size());
                    // Child fragment manager, since the pages are nested inside this fragment.
                    // FragmentPagerAdapter calls getItem only for a position that has no fragment
                    // yet.
                    pageView.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            // Each page type comes from the item's "type": 1 gives a TV page and 2
                            // a radio page, each built with the item's "id", and 3 gives a paper
                            // page. Any other value gets an empty Fragment, so the page count
                            // still matches the tab count.
                            JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(list, position);
                            int type = SafeJsonUtil.getInteger(jsonObject, "type");
                            if(type == 1){
                                return WatchTvFragment.newInstance(SafeJsonUtil.getString(jsonObject,"id"));
                            }else if(type == 2){
                                return ListenRadioFragment.newInstance(SafeJsonUtil.getString(jsonObject,"id"));
                            }else if(type == 3){
                                return ReadPaperIndexFragment.newInstance();
                            }
                            return new Fragment();
                        }

                        @Override
                        public int getCount() {
                            return list.size();
                        }
                    });
                    // Called after the adapter is set so the position can take effect. ViewPager
                    // clamps it to the last page, so a two-item list with classId "3" opens page
                    // 1.
                    pageView.setCurrentItem(finalPosition);
                }
            }
        });
    }
}
