package net.duohuo.magappx.circle.show.model;

import net.duohuo.magappx.common.dataview.model.Comment;

/**
 * A comment shown on its detail screen, as its header or as one of its replies; it reads the same
 * JSON as Comment, so a Comment handed over as JSON becomes the header.
 */
public class CommentDetail extends Comment {
}
