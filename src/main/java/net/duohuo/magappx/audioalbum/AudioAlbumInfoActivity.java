/*
 * onCreate prepares the empty layout and the scroll listener, then calls loadAlbum. The detail
 * request's callback sets album, fills the header and only then calls initTabs, because the
 * description page reads album. The scroll listener and the header tap both read state that exists
 * only after a successful load: album, and the pager's adapter.
 */
package net.duohuo.magappx.audioalbum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.audioalbum.bean.AudioAlbumInfoBean;
import net.duohuo.magappx.audioalbum.fragment.AudioAlbumContentsFragment;
import net.duohuo.magappx.audioalbum.fragment.AudioAlbumDescFragment;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Home screen of one audio album: a header with the cover, title and item count, then a tab strip
 * that sticks under the navigator bar over the description and contents tabs. The album comes
 * from the album detail endpoint by the "id" extra; an album that cannot be loaded shows the empty
 * layout.
 */
public class AudioAlbumInfoActivity extends MagBaseActivity {
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;
    @BindView(R.id.sticky)
    RefreshScollStickyNavLayout stickyNavLayout;
    @BindView(R.id.cover_image)
    FrescoImageView coverImageV;
    /**
     * Its top edge is the scroll offset at which the album title moves into the navigator bar.
     */
    @BindView(R.id.observer)
    View observerV;
    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.count)
    TextView countV;
    @BindView(R.id.listview_empty)
    View listViewEmptyV;
    @BindView(R.id.list_empty_image)
    ImageView listEmptyImageV;
    @BindView(R.id.list_empty_text)
    TextView listEmptyTextV;
    @BindView(R.id.topbox)
    ViewGroup topboxV;
    /**
     * Colour of the selected tab title and of the indicator line.
     */
    @BindColor(R.color.F86B47)
    int f86b47;

    /**
     * Filled by AudioAlbumInfoActivity$$Proxy from the intent; it is "" when no id was passed.
     */
    @Extra
    String id;//专辑id

    /**
     * Null until the detail loads, and stays null when the load fails.
     */
    AudioAlbumInfoBean album;

    /**
     * The order gives the pager positions: 0 is the description and 1 the contents. Both the
     * navigator and the pager take their page count from it.
     */
    String[] titles = {"简介", "目录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_album_info);
        setSwipeBackEnable(false);
        // The empty layout is prepared up front but shown only when the album fails to load.
        listEmptyImageV.setImageResource(R.drawable.exception_no_content);
        listEmptyTextV.setText("内容找不到了，请查看其它精彩内容");
        // The navigator shows the album title once the header's title has scrolled under it.
        stickyNavLayout.setOnScrollListener(new RefreshScollStickyNavLayout.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // With the observer's top at 300 px, scrollY 299 clears the title and 300 shows
                // it; before the load, the title stays empty.
                setTitle(album != null && scrollY >= observerV.getTop() ? album.getTitle() : "");
            }
        });
        loadAlbum();
    }

    private void loadAlbum() {
        Net request = Net.url(API.AudioAblum.albumDetail);
        request.param("id", id);
        request.showToast(false);
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A failed request and data that does not parse both leave album null.
                album = result.success() ? SafeJsonUtil.parseBean(result.getData(), AudioAlbumInfoBean.class) : null;
                if (album == null) {
                    // The whole sticky layout is hidden, so no header and no tabs show beside the
                    // empty layout.
                    stickyNavLayout.setVisibility(View.GONE);
                    listViewEmptyV.setVisibility(View.VISIBLE);
                    return;
                }
                // fixUrl makes a relative or protocol-relative cover address whole.
                coverImageV.loadView(API.fixUrl(album.getCoverPicUrl()), R.color.image_def);
                titleV.setText(album.getTitle());
                // A count of 12 gives "共12集".
                countV.setText("共" + album.getCount() + "集");
                // Tabs are built only at this point, because page 0 needs album.getDesc().
                initTabs();
            }
        });
    }

    private void initTabs() {
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(getResources().getColor(R.color.grey_dark_3));
                titleView.setSelectedColor(f86b47);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line keeps the fixed 20dp width set below instead of following the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setColors(f86b47);
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gets the album's description text; position 1 gets the album id for
                // loading its contents.
                return position == 0 ? AudioAlbumDescFragment.newInstance(album.getDesc()) : AudioAlbumContentsFragment.newInstance(id);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        // Links page changes to the indicator, so that swiping the pager moves the tab selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The contents tab comes first to hand; the header leads to the description.
        viewPager.setCurrentItem(1);
    }

    /**
     * A tap on the header shows the album's description.
     */
    @OnClick(R.id.id_stickynavlayout_topview)
    public void stickTopViewClick() {
        // Before a successful load the pager has no adapter and no pages, so the tap does nothing.
        if (viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(0);
        }
    }
}
