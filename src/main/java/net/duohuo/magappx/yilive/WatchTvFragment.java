/*
 * Builds the watch-TV screen: a scrolling tab bar over a ViewPager, with tabs that come from the
 * server. Once the activity is created, it requests the group list for the classId argument. On
 * success, the same JSON list drives both the tab titles and the pages, so tab i and page i
 * describe the same group. Each page is chosen by its group's type, and tapping the tab already
 * selected calls refresh() instead of switching.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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

public class WatchTvFragment extends BaseFragment {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.page)
    ViewPager pageView;

    View view;

    String[] titles = new String[]{"扬州台","历史节目","中央台","卫视"};

    public static WatchTvFragment newInstance(String classId) {
        WatchTvFragment pageFragment = new WatchTvFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated and bound once, then reused if the fragment's view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.view_yilive_watch_tv,null);
            ButterKnife.bind(this,view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing shows until the group request succeeds. On failure, or when the fragment has
        // left its screen meanwhile, the indicator and pager stay empty.
        Net request = Net.url(API.Yilive.groupPage);
        // The request carries only class_id, taken from the arguments set in newInstance.
        request.param("class_id",getArguments().getString("classId"));
        request.get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            // getActivity, getResources and getChildFragmentManager below all need
                            // the fragment to be attached.
                            if (result.success() && isAdded()) {
                                JSONArray list = result.getList();
                                CommonNavigator navigator = new CommonNavigator(getActivity());
                                // A pivot of 0.65 places the selected title a little right of the
                                // bar's centre when the bar scrolls. With adjust mode off, titles
                                // keep their own width instead of sharing the bar equally.
                                navigator.setScrollPivotX(0.65f);
                                navigator.setAdjustMode(false);
                                navigator.setAdapter(new CommonNavigatorAdapter() {

                                    @Override
                                    public int getCount() {
                                        // The tab count equals the group count, matching getCount
                                        // of the pager adapter below.
                                        return list.size();
                                    }

                                    @Override
                                    public IPagerTitleView getTitleView(Context context, final int index) {
                                        // ScaleTransition titles grow from size 16 to 18 and move
                                        // from the normal to the selected colour as their page
                                        // becomes selected.
                                        SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);

                                        JSONObject jsonObject =  SafeJsonUtil.getJSONObjectFromArray(list,index);

                                        simplePagerTitleView.setText(SafeJsonUtil.getString(jsonObject,"title"));
                                        simplePagerTitleView.setNormalSize(16);
                                        simplePagerTitleView.setSelectedSize(18);
                                        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_dark_3));
                                        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
                                        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A tap on the current tab runs refresh(); any other
                                                // tab switches the pager, and ViewPagerHelper then
                                                // moves the indicator.
                                                if (pageView.getCurrentItem() == index) {
                                                    refresh();
                                                }else {
                                                    pageView.setCurrentItem(index);
                                                }
                                            }
                                        });
                                        return simplePagerTitleView;
                                    }

                                    @Override
                                    public IPagerIndicator getIndicator(Context context) {
                                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                                        // MODE_EXACTLY draws a fixed line, 20 dp wide and 2 dp
                                        // high with 1 dp rounded corners, under the selected title
                                        // whatever the title's width. The two interpolators move
                                        // the line's start and end at different speeds while it
                                        // slides.
                                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                                        indicator.setLineHeight(UIUtil.dip2px(context,2));
                                        indicator.setLineWidth(UIUtil.dip2px(context,20));
                                        indicator.setRoundRadius(UIUtil.dip2px(context,1));
                                        indicator.setStartInterpolator(new AccelerateInterpolator());
                                        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                                        indicator.setColors(ContextCompat.getColor(getContext(),R.color.transparent));
                                        return indicator;
                                    }
                                });
                                magicIndicator.setNavigator(navigator);
                                // SHOW_DIVIDER_MIDDLE puts dividers only between titles, not
                                // before the first or after the last.
                                navigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                                // Links the two, so a swipe moves the indicator along with the
                                // page scroll.
                                ViewPagerHelper.bind(magicIndicator, pageView);
                                // A limit equal to the group count keeps every page alive once
                                // created; for example, four groups give a limit of 4, so
                                // switching tabs does not rebuild the lists.
                                pageView.setOffscreenPageLimit(list.size());
                                // Using the child FragmentManager ties the pages' lifecycle to
                                // this fragment.
                                pageView.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                                    @NonNull
                                    @Override
                                    public Fragment getItem(int position) {
                                        JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(list, position);
                                        // type: 1 channel group, 2 other channels, 3 program history
                                        int type = SafeJsonUtil.getInteger(jsonObject,"type");
                                        if (type == 1) {
                                            return WatchTvChannelListFragment.newInstance(getArguments().getString("classId"),SafeJsonUtil.getString(jsonObject,"id"));
                                        }else  if (type == 3) {
                                            return new WatchTvHistoryProgramListFragment();
                                        } else if (type == 2) {
                                            return WatchTvOtherChannelListFragment.newInstance(SafeJsonUtil.getString(jsonObject,"id"));
                                        } else {
                                            return new Fragment();
                                        }
                                    }

                                    @Override
                                    public int getCount() {
                                        return list.size();
                                    }
                                });
                            }
                        }
                    }
        );
    }
}
