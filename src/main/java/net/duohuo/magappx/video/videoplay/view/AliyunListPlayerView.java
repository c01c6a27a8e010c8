/*
 * Pages full-height rows with a PagerSnapHelper and plays them through one AliPlayer. A page is
 * selected when scrolling settles on the snapped view, or when setmCurrentPosition posts a select
 * to the main handler. select plays the page, reports onPageSelect and, at the last page, asks for
 * more. play stops the player and looks up the url as urls.get(correlationTable.get(position)), so
 * the caller must fill both before a page is reached. Player callbacks update the current holder's
 * pause icon and progress bar.
 */
package net.duohuo.magappx.video.videoplay.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import net.duohuo.magapp.R;
import net.duohuo.magappx.video.adapter.AliyunRecyclerViewAdapter;
import net.duohuo.magappx.video.model.ColumnVideoListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The vertical list player: one full page per video, swiped up and down, and the page in front
 * playing through one player, over and over. Each page's source is found through the
 * correlation table (position to key) and the urls added by key. Pulling down at the top asks
 * for a refresh; reaching the last page asks for more, once until data or hideRefresh comes.
 */
public class AliyunListPlayerView extends FrameLayout {

    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnPageListener {
        /** The page at position came in front and started playing. */
        void onPageSelect(int position);
    }

    private final SwipeRefreshLayout refreshView;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final AliyunRecyclerViewAdapter mRecyclerViewAdapter = new AliyunRecyclerViewAdapter();
    private final AliPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Urls by key, filled by addUrl. Nothing here clears them, so keys from earlier data stay.
     */
    private final Map<String, String> urls = new HashMap<>();
    /**
     * Position to key. setCorrelationTable replaces the whole table, and getCorrelationTable
     * returns the same object, so callers can also fill it in place.
     */
    private SparseArray<String> correlationTable = new SparseArray<>();
    private OnRefreshDataListener onRefreshDataListener;
    private OnPageListener onPageListener;
    /** The page playing, -1 before the first. */
    private int mCurrentPosition = -1;
    /**
     * The latest position asked for by setmCurrentPosition; the runnable reads it when it runs,
     * not when it is posted.
     */
    private int pendingPosition;
    /**
     * Mirrors the player's last reported state. The tap and background logic decide from this
     * field, not by asking the player.
     */
    private int playerState = IPlayer.idle;
    /**
     * Set when onLoadMore is asked for, and cleared by setData, addMoreData and hideRefresh, so
     * each last page asks only once.
     */
    private boolean loadingMore;
    /**
     * While true, play only stops. A page selected in the background is still recorded in
     * mCurrentPosition and is played when setOnBackground(false) runs.
     */
    private boolean onBackground;
    /**
     * Once set, select does nothing, so a posted or scroll-triggered select can't reach the
     * released player.
     */
    private boolean destroyed;

    private final Runnable selectPending = () -> select(pendingPosition);

    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_aliyun_list_player, this, true);
        refreshView = findViewById(R.id.list_player_refresh);
        recyclerView = findViewById(R.id.list_player_recycler);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Only a settled scroll selects. select ignores the position already playing, so
                // settling back on the same page doesn't restart it.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                View snap = snapHelper.findSnapView(layoutManager);
                if (snap != null) select(layoutManager.getPosition(snap));
            }
        });
        refreshView.setOnRefreshListener(() -> {
            if (onRefreshDataListener != null) {
                onRefreshDataListener.onRefresh();
            } else {
                // With no listener the spinner would keep turning, so it is stopped here.
                refreshView.setRefreshing(false);
            }
        });

        player = AliPlayerFactory.createAliPlayer(context);
        // With autoplay on, the prepare in play starts playback by itself.
        player.setAutoPlay(true);
        player.setOnStateChangedListener(newState -> {
            playerState = newState;
            AliyunRecyclerViewAdapter.MyHolder holder = currentHolder();
            // The play icon shows only while paused, and only on the current page if its holder is
            // laid out.
            if (holder != null) holder.playIconV.setVisibility(newState == IPlayer.paused ? VISIBLE : GONE);
        });
        player.setOnInfoListener(info -> {
            AliyunRecyclerViewAdapter.MyHolder holder = currentHolder();
            // The duration check avoids dividing by zero before it is known. At 15000 of 60000 ms
            // the bar gets 15000 * 1000 / 60000 = 250.
            if (info.getCode() == InfoCode.CurrentPosition && holder != null && player.getDuration() > 0) {
                holder.progressV.setProgress((int) (info.getExtraValue() * 1000 / player.getDuration()));
            }
        });
        // Restarting on completion makes each video loop until the page changes.
        player.setOnCompletionListener(player::start);
        // tapping the picture pauses or goes on
        mRecyclerViewAdapter.setOnVideoClickListener(v -> {
            // Taps in any other state, such as while preparing, do nothing.
            if (playerState == IPlayer.started) {
                player.pause();
            } else if (playerState == IPlayer.paused) {
                player.start();
            }
        });
    }

    public void setOnRefreshDataListener(OnRefreshDataListener onRefreshDataListener) {
        this.onRefreshDataListener = onRefreshDataListener;
    }

    public void setOnPageListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    public AliyunRecyclerViewAdapter getmRecyclerViewAdapter() {
        return mRecyclerViewAdapter;
    }

    /** Shows the list from its first page. */
    public void setData(List<ColumnVideoListItem> list) {
        // mCurrentPosition goes back to -1 so that select(0) is not skipped when the old list was
        // also on page 0.
        player.stop();
        mCurrentPosition = -1;
        loadingMore = false;
        mRecyclerViewAdapter.setData(list);
        // The select is posted, so it runs after the adapter has the new items.
        setmCurrentPosition(0);
    }

    public void addMoreData(List<ColumnVideoListItem> list) {
        // Clearing the flag lets the new last page ask for more again.
        loadingMore = false;
        mRecyclerViewAdapter.addMoreData(list);
    }

    /** Brings the page at position in front; it plays once the current work is done. */
    public void setmCurrentPosition(int position) {
        pendingPosition = position;
        layoutManager.scrollToPosition(position);
        // Removing before posting means several quick calls end in a single select of the latest
        // position, run on a later turn of the main loop.
        handler.removeCallbacks(selectPending);
        handler.post(selectPending);
    }

    public void addUrl(String url, String key) {
        urls.put(key, url);
    }

    public void setCorrelationTable(SparseArray<String> correlationTable) {
        this.correlationTable = correlationTable;
    }

    public SparseArray<String> getCorrelationTable() {
        return correlationTable;
    }

    public void hideRefresh() {
        loadingMore = false;
        refreshView.setRefreshing(false);
    }

    /** The content id of the video at position; null outside the list. */
    public String getContentId(int position) {
        ColumnVideoListItem item = mRecyclerViewAdapter.getItem(position);
        return item == null ? null : item.getVideo_content_id() + "";
    }

    /** In the background the video pauses; back in front it goes on. */
    public void setOnBackground(boolean onBackground) {
        this.onBackground = onBackground;
        // Started goes to paused and paused stays. Any other state, such as preparing, is stopped,
        // because autoplay would otherwise start it in the background.
        if (onBackground) {
            // a video still being prepared would start by itself, so it is stopped instead
            if (playerState == IPlayer.started) {
                player.pause();
            } else if (playerState != IPlayer.paused) {
                player.stop();
            }
        } else if (playerState == IPlayer.paused) {
            player.start();
        } else if (mCurrentPosition >= 0 && playerState != IPlayer.started) {
            play(mCurrentPosition);
        }
    }

    public void destroy() {
        destroyed = true;
        // The pending select is removed before the player is released; the destroyed flag blocks
        // any select that comes later.
        handler.removeCallbacks(selectPending);
        player.release();
    }

    private void select(int position) {
        // Skips the page already playing and positions outside the list, such as -1 or one past
        // the end.
        if (destroyed || position == mCurrentPosition || mRecyclerViewAdapter.getItem(position) == null) return;
        mCurrentPosition = position;
        play(position);
        if (onPageListener != null) onPageListener.onPageSelect(position);
        // With 10 pages, reaching position 9 asks for more once; loadingMore blocks repeats until
        // data or hideRefresh arrives.
        if (position == mRecyclerViewAdapter.getItemCount() - 1 && !loadingMore && onRefreshDataListener != null) {
            loadingMore = true;
            onRefreshDataListener.onLoadMore();
        }
    }

    private void play(int position) {
        // Stopping first keeps the old video from going on. In the background nothing new is
        // prepared, but mCurrentPosition is already updated.
        player.stop();
        if (onBackground) return;
        UrlSource source = new UrlSource();
        // A position with no key, or a key with no url, gives the source a null uri here.
        source.setUri(urls.get(correlationTable.get(position)));
        player.setDataSource(source);
        player.prepare();
    }

    private AliyunRecyclerViewAdapter.MyHolder currentHolder() {
        // Returns null when the current page is not laid out or mCurrentPosition is -1, so callers
        // check for null.
        return (AliyunRecyclerViewAdapter.MyHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
    }
}
