package net.duohuo.magappx.video.videoplay.view;

/**
 * A list page of VideoPlayFragment: the followed users' videos (type 0), the recommended ones
 * (1) or those nearby (2), played like the column list, from the same video list by its type.
 */
public class VideoListFragment extends ColumnVideoListFragment {
}
