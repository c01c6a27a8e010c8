/*
 * Shows subscription types as swipeable pages under a tab indicator. onCreateView binds the views
 * and adds a back button when the host is FragmentDisplayActivity. lazyLoad then reads typeId,
 * groupId and homePosition from the arguments, styles the navigation bar from the matching home
 * tab config and calls init. init fetches the type list, builds one title and one
 * SubscriptionTreeFragment page per entry, and opens the page whose id equals typeId. tabBean, set
 * only for a valid homePosition, decides whether titles and the indicator use configured or
 * default colors.
 */
package net.duohuo.magappx.subscription.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.remote.helper.NavibarHelper;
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

@FragmentSchemeName(value = "departmentTree")
public class SubscriptionAggregationFragment extends TabFragment{

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.viewPager)
    ViewPager pageView;

    @BindView(R.id.navi_action)
    ImageView naviActionV;

    @BindView(R.id.navigator_bar)
    LinearLayout navigatorBarV;


    @BindView(R.id.left_box)
    LinearLayout leftBoxV;

    @BindView(R.id.left_logo)
    ImageView leftlogoV;


    @BindView(R.id.topbox)
    View topBox;
    /**
     * type_id picks the page selected at start; group_id is passed unchanged to every page.
     */
    String type_id;
    String group_id;

    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Stays null when no homePosition is given; init's title and indicator colors branch on it.
     */
    TabConfig.TabBean tabBean = null;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_aggregation,null);
        ButterKnife.bind(this, view);
        // Inside FragmentDisplayActivity the back arrow is shown and finishes the activity, and
        // the indicator's left margin grows to 60dp so it clears the arrow.
        if(getActivity() instanceof FragmentDisplayActivity) {
            view.findViewById(R.id.navi_back).setVisibility(View.VISIBLE);
            view.findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) magicIndicator.getLayoutParams();
            marginLayoutParams.setMargins(IUtil.dip2px(getContext(), 60), 0, 0, 0);
            magicIndicator.setLayoutParams(marginLayoutParams);
        }

        return view;
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        TabConfig tabConfig = TabConfig.getInstance();
        // Missing ids default to empty; an empty typeId leaves the pager on its first page.
        type_id = getArguments().getString("typeId","");
        group_id = getArguments().getString("groupId","");
        // The default of -1 skips all navigation bar styling below; a value of 0 or more indexes
        // TabConfig's tabs and must be in range.
        int homePosition = getArguments().getInt("homePosition",-1);
        String color = "#ffffff";
        if (homePosition >= 0) {
            tabBean = tabConfig.getTabs().get(homePosition);
            leftBoxV.setVisibility(View.VISIBLE);
            // A null navi color falls back to white; otherwise it is lowercased, so the "#ffffff"
            // test below also matches "#FFFFFF".
            if(tabBean.getNavi_color() == null){
                color = "#ffffff";
            }else {
                color = tabBean.getNavi_color().toLowerCase();
            }
            //背景色
            if (NavibarHelper.checkNaviCustomBg(tabBean.getNavi_color_type())) {
                NavibarHelper.setNaviBarBackground(navigatorBarV, homePosition);
            } else {
                navigatorBarV.setBackgroundColor(Color.parseColor(color));
            }
            //沉浸式状态栏
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The blank view at the top is sized to the status bar's height.
                View blankView = getView().findViewById(R.id.blank_for_statue);
                blankView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) blankView.getLayoutParams();
                int statusHeight = IUtil.getStatusHeight();
                // The measured height is used only when strictly between 18dp and 50dp. For
                // example, at density 3 that is 54 to 150 px, so 72 px applies while 0 or 200
                // keeps the layout's height.
                if (statusHeight < IUtil.dip2px(getContext(), 50) && statusHeight > IUtil.dip2px(getContext(), 18)) {
                    layoutParams.height = statusHeight;
                    blankView.setLayoutParams(layoutParams);
                }
                if(!NavibarHelper.checkNaviCustomBg(tabBean.getNavi_color_type())) {
                    // Below API 23 a white bar gets translucent black #22000000 on the strip
                    // instead of white; with a custom background the strip keeps its layout color.
                    if ("#ffffff".equals(color) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        blankView.setBackgroundColor(Color.parseColor("#22000000"));
                    } else {
                        blankView.setBackgroundColor(Color.parseColor(color));
                    }
                }
            }

            // 0 hides the left box and 2 shows the logo image; any other value keeps the box
            // visible as set above.
            switch (tabBean.getNavi_left()) {
                case 0:
                    leftBoxV.setVisibility(View.GONE);
                    break;
                case 2:
                    leftlogoV.setVisibility(View.VISIBLE);
                    NavibarHelper.setImageRes(leftlogoV, "navi_", homePosition, "_left_logo");
                    break;
            }
        }
        // init runs after the styling, so tabBean is already set when the titles are built.
        init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Can be called again; each call builds a new navigator and adapter from a fresh request.
     */
    public void init(){
        // The request is asynchronous; when result.success() is false nothing is built and the
        // pager stays empty.
        Net.url(API.Subscription.typeList).get(new Task<Result>(){
            @Override
            public void onResult(final Result result) {
                if(result.success()){
                    // list feeds both the indicator and the pager adapter, so titles and pages
                    // stay aligned by index.
                    final JSONArray list =  result.getList();

                    CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                    // Scroll pivot, as a fraction of the width, used when bringing the selected
                    // title into view.
                    commonNavigator.setScrollPivotX(0.65f);
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return list.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            final JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(list,index);
                            SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                            simplePagerTitleView.setText(SafeJsonUtil.getString(jsonObject,"name"));
                            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                            if (tabBean != null) {
                                // Unselected titles use the configured color with alpha 0x99 put
                                // in front: "#3366FF" becomes "#993366FF", about 60 percent
                                // opaque.
                                simplePagerTitleView.setNormalColor(Color.parseColor("#99" + tabBean.getNavi_title_color().replace("#", "")));
                                simplePagerTitleView.setSelectedColor(Color.parseColor(tabBean.getNavi_title_color()));
                            } else {
                                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.grey_shallow));
                                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.link));
                            }
                            // Tapping a title switches the pager; ViewPagerHelper.bind below
                            // carries page changes back to the indicator.
                            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pageView.setCurrentItem(index);
                                }
                            });
                            return simplePagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                            // With MODE_EXACTLY the line width is the fixed 20dp set below.
                            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                            linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                            linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                            linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.0));
                            linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                            linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                            if (tabBean != null) {
                                linePagerIndicator.setColors(Color.parseColor(tabBean.getNavi_title_color()));
                            } else {
                                linePagerIndicator.setColors(ContextCompat.getColor(getContext(), R.color.link));
                            }
                            return linePagerIndicator;
                        }
                    });
                    // The tab row shows only with two or more types; a single type shows just its
                    // page.
                    topBox.setVisibility(list.size()>1 ? View.VISIBLE : View.GONE);
                    magicIndicator.setNavigator(commonNavigator);
                    ViewPagerHelper.bind(magicIndicator, pageView);

                    // The child fragment manager ties the pages' lifecycle to this fragment.
                    FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(list,position);
                            SubscriptionTreeFragment fragment = new SubscriptionTreeFragment();
                            // Arguments are filled only when the new fragment has none; they carry
                            // the entry's id as typeId and the shared group_id.
                            Bundle args = fragment.getArguments();
                            if (args == null) {
                                args = new Bundle();
                                args.putString("typeId", SafeJsonUtil.getString(jsonObject,"id"));
                                args.putString("groupId", group_id);
                            }
                            fragment.setArguments(args);
                            return fragment;
                        }

                        @Override
                        public int getCount() {
                            return list.size();
                        }

                        @Override
                        public void finishUpdate(ViewGroup container) {
                            // Exceptions thrown by the base finishUpdate are caught and dropped
                            // here instead of reaching the pager.
                            try {
                                super.finishUpdate(container);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                            super.destroyItem(container, position, object);
                        }

                        @Override
                        public int getItemPosition(@NonNull Object object) {
                            // POSITION_NONE makes the pager treat every page as changed on
                            // notifyDataSetChanged and rebuild it.
                            return POSITION_NONE;
                        }
                    };

                    pageView.setAdapter(fragmentPagerAdapter);
                    // Selects the first entry whose id equals typeId; with no match the pager
                    // stays at index 0.
                    if(!TextUtils.isEmpty(type_id)) {
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list, i);
                            if(type_id.equals(SafeJsonUtil.getString(object, "id"))) {
                                pageView.setCurrentItem(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }
}
