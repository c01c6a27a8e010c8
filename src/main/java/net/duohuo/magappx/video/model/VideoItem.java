package net.duohuo.magappx.video.model;

/**
 * A video of the single-video player; the list player's share callback names it beside
 * ColumnVideoListItem, and nothing in this code fills one.
 */
public class VideoItem {
}
