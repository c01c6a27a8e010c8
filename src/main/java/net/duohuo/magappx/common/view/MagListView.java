/*
 * Pages a DataPageAdapter inside a ListView with a pull-to-refresh header and a status footer. The
 * header opens and closes by changing its top padding in showHeader. A touch gesture that starts
 * at the top is tracked through downY and, if pulled far enough, calls autoRefresh, which calls
 * the adapter's refresh. The load-success callback registered in setAdapter ends the refresh on
 * page 1 and updates the footer. Scrolling to the end or tapping the footer calls loadMore, which
 * only asks for the next page when all of its conditions hold. The view is its own scroll listener
 * and forwards every scroll event to any outside listener.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;

/**
 * A list of a DataPageAdapter: pulling down at the top refreshes it, reaching the end loads its
 * next page, and the footer tells loading, more, the end, or that there is nothing.
 */
public class MagListView extends ListView implements AbsListView.OnScrollListener {

    private final View headerV;
    private final TextView headerTextV;
    private final View footerV;
    private final TextView footerTextV;
    private final int headerHeight;
    private DataPageAdapter adapter;
    private OnScrollListener scrollListener;
    private boolean refreshAble = true;
    private boolean moreShown = true;
    private boolean refreshing;
    /**
     * -1 means no pull is being tracked, either because no gesture is active or because it began
     * with the list scrolled away from the top.
     */
    private float downY = -1;

    public MagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerV = LayoutInflater.from(context).inflate(R.layout.view_list_header, this, false);
        headerTextV = headerV.findViewById(R.id.list_header_text);
        footerV = LayoutInflater.from(context).inflate(R.layout.view_list_footer, this, false);
        footerTextV = footerV.findViewById(R.id.list_footer_text);
        // 48 dp serves both as the fully open header height and as the pull distance that triggers
        // a refresh.
        headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
        addHeaderView(headerV, null, false);
        addFooterView(footerV, null, false);
        showHeader(0);
        footerV.setOnClickListener(v -> loadMore());
        // This calls super because the overridden setOnScrollListener only stores the outside
        // listener; the ListView's own listener stays this view, so end-of-list paging keeps
        // working whatever a caller sets.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof DataPageAdapter) {
            this.adapter = (DataPageAdapter) adapter;
            this.adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                @Override
                public void onLoadSuccess(net.duohuo.core.net.Task task, int page) {
                    // A successful page-1 load during a refresh closes the header at once, since a
                    // null message skips the delayed close; every successful load then updates the
                    // footer text.
                    if (page == 1 && refreshing) onTopBack(task.getResult().success(), null);
                    updateFooter();
                }
            });
        }
        updateFooter();
    }

    public void isRefreshAble(boolean refreshAble) {
        this.refreshAble = refreshAble;
    }

    /** Loads the next page by itself when the end comes into view (the default). */
    public void setAutoLoad() {
        moreShown = true;
        updateFooter();
    }

    public void hideMoreView() {
        moreShown = false;
        footerV.setVisibility(GONE);
        footerTextV.setVisibility(GONE);
    }

    /** Shows the refreshing header and refreshes the list. */
    public void autoRefresh() {
        // The flag is set first so onTouchEvent ignores new pulls while the refresh runs.
        refreshing = true;
        headerTextV.setText("正在刷新...");
        showHeader(headerHeight);
        // Jumps to the top so the opened header can be seen.
        setSelection(0);
        if (adapter != null) adapter.refresh();
    }

    /** Ends a refresh, showing msg for a moment when given. */
    public void onTopBack(boolean success, String msg) {
        refreshing = false;
        if (msg == null) {
            showHeader(0);
            return;
        }
        headerTextV.setText(msg);
        // The header closes after 800 ms unless a new refresh started in the meantime, which must
        // keep its header open.
        postDelayed(() -> {
            if (!refreshing) showHeader(0);
        }, 800);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // totalItemCount includes the header and footer, so seeing the footer counts as reaching
        // the end; for example, first 10 plus 5 visible against 15 total triggers loadMore, whose
        // guards stop repeated requests.
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) loadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshAble && !refreshing && adapter != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull is tracked only when the gesture starts with position 0, the header
                    // row, as the first one visible.
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY >= 0 && ev.getY() > downY) {
                        // The header opens by half the finger's travel, so a 200 px drag opens 100
                        // px; beyond headerHeight the text says release, and the opened height is
                        // capped at twice headerHeight.
                        int pull = (int) (ev.getY() - downY) / 2;
                        headerTextV.setText(pull > headerHeight ? "释放刷新" : "下拉刷新");
                        showHeader(Math.min(pull, headerHeight * 2));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The release uses the same half-distance test as the move, so the text shown
                    // at release matches the outcome: past headerHeight it refreshes, otherwise
                    // the header closes.
                    if (downY >= 0 && (ev.getY() - downY) / 2 > headerHeight) {
                        autoRefresh();
                    } else {
                        showHeader(0);
                    }
                    downY = -1;
                    break;
            }
        }
        // The event always goes on to the ListView so normal scrolling and clicks still work
        // during a pull.
        return super.onTouchEvent(ev);
    }

    private void showHeader(int height) {
        // A negative padding alone leaves the closed header its text's height in a ListView.
        headerTextV.setVisibility(height > 0 ? VISIBLE : GONE);
        // The top padding is height minus headerHeight: 0 gives -headerHeight and hides the
        // header, headerHeight gives 0 and fully opens it, and larger pulls stretch it further.
        headerV.setPadding(0, height - headerHeight, 0, 0);
    }

    private void loadMore() {
        // A page is requested only when there is an adapter, the footer is enabled, more pages
        // exist, no load is running and at least one item is already held, so an empty list never
        // pages past its first load.
        if (adapter != null && moreShown && adapter.hasMore() && !adapter.isLoading() && adapter.getCount() > 0) {
            adapter.next();
            updateFooter();
        }
    }

    private void updateFooter() {
        // After hideMoreView the footer stays hidden and its text is left unchanged.
        if (!moreShown) return;
        if (adapter == null) {
            footerTextV.setText("");
        } else if (adapter.isLoading()) {
            footerTextV.setText("加载中...");
        } else if (adapter.getCount() == 0) {
            footerTextV.setText("暂无内容");
        } else if (adapter.hasMore()) {
            footerTextV.setText("加载更多");
        } else {
            footerTextV.setText("没有更多了");
        }
    }
}
