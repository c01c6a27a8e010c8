/*
 * Holds the list player's pages as ColumnVideoListItem objects. setData replaces them and
 * addMoreData appends them, and each tells the RecyclerView what changed. onBindViewHolder fills a
 * page and wires its text and share taps to the LoadListener, and its picture to one shared click
 * listener. The play icon and progress bar are reset at bind time; after that, the player view
 * drives them through the holder's public fields.
 */
package net.duohuo.magappx.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.video.model.ColumnVideoListItem;
import net.duohuo.magappx.video.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the list player, one video each: its cover, poster, title and text, and a share
 * button. Tapping the text or the share button tells the LoadListener.
 */
public class AliyunRecyclerViewAdapter extends RecyclerView.Adapter<AliyunRecyclerViewAdapter.MyHolder> {

    /** What the screen around the list player does for a page. */
    public interface LoadListener {
        void onLoadNextPage(String id);

        /** The page's text was tapped: its full text, topics, digest and top marks, and title. */
        void onClickContent(String content, List<Topic> topics, int digest, int top, String title);

        void onClickPraise();

        void onClickComment(String id, String type);

        void onClickCommentDetail(String id, String type, String path);

        void onFullScreen();

        void close();

        void onShare(VideoItem item);

        void onShare(ColumnVideoListItem item);
    }

    private final List<ColumnVideoListItem> list = new ArrayList<>();
    private LoadListener loadListener;
    private View.OnClickListener onVideoClickListener;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /** Tapping a page's picture. */
    public void setOnVideoClickListener(View.OnClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    public void setData(List<ColumnVideoListItem> items) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // don't reach the pages without another call.
        list.clear();
        if (items != null) list.addAll(items);
        notifyDataSetChanged();
    }

    public void addMoreData(List<ColumnVideoListItem> items) {
        // A null or empty batch returns before notifying, so no zero-length insert is reported.
        if (items == null || items.isEmpty()) return;
        // With 5 pages and 3 new items, start is 5, so positions 5 to 7 are reported as inserted
        // and pages 0 to 4 are not bound again.
        int start = list.size();
        list.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /** null outside the list. */
    public ColumnVideoListItem getItem(int position) {
        // Out-of-range positions, such as -1 before the first page, give null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aliyun_list_player, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ColumnVideoListItem item = list.get(position);
        holder.coverV.loadView(item.getCover_pic_url(), android.R.color.black);
        // A video without a user shows an empty line; otherwise the name gets a leading "@".
        holder.userV.setText(item.getBandUser() == null ? "" : "@" + item.getBandUser().getName());
        holder.titleV.setText(item.getTitle());
        holder.contentV.setText(item.getContent());
        // The listeners capture this item and are set again on each bind, so a recycled holder
        // always reports the page it now shows. loadListener is read at tap time, so setting it
        // after binding still works.
        holder.contentV.setOnClickListener(v -> {
            if (loadListener != null) {
                loadListener.onClickContent(item.getContent(), item.getTopics(), item.getIs_digest(), item.getIs_top(), item.getTitle());
            }
        });
        holder.shareV.setOnClickListener(v -> {
            if (loadListener != null) loadListener.onShare(item);
        });
        // The video listener is read at bind time, so a listener set later reaches only pages
        // bound after that.
        holder.videoV.setOnClickListener(onVideoClickListener);
        // A recycled holder may still show the previous video's pause icon and progress. Both are
        // reset so a new page starts clean until the player's callbacks update it.
        holder.playIconV.setVisibility(View.GONE);
        holder.progressV.setProgress(0);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        public final FrescoImageView coverV;
        public final View videoV;
        /** Shown while the page's video is paused. */
        public final ImageView playIconV;
        public final TextView userV;
        public final TextView titleV;
        public final TextView contentV;
        public final View shareV;
        /** How far the video has played, in thousandths. */
        public final ProgressBar progressV;

        MyHolder(View itemView) {
            super(itemView);
            coverV = itemView.findViewById(R.id.video_cover);
            videoV = itemView.findViewById(R.id.videoView);
            playIconV = itemView.findViewById(R.id.video_play_icon);
            userV = itemView.findViewById(R.id.video_user);
            titleV = itemView.findViewById(R.id.video_title);
            contentV = itemView.findViewById(R.id.video_content);
            shareV = itemView.findViewById(R.id.video_share);
            progressV = itemView.findViewById(R.id.video_progress);
        }
    }
}
