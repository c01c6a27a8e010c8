package net.duohuo.magappx.common.comp.comment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the comment and applaud bar and the comment rows need to know about one content: where
 * comments are posted (with their extra params), where the content and its comments are
 * applauded, where comments are deleted, and the counts shown.
 */
public class CommentInfo {
    private String commentUrl;
    /**
     * Insertion order is kept, so extras are serialized and posted in the order added; a repeated
     * key replaces the value but keeps its first position.
     */
    private final Map<String, String> commentExtras = new LinkedHashMap<>();
    /**
     * Both urls are posted with applaudKey = applaudValue as the only param.
     */
    private String applaudAddUrl;
    private String applaudCancelUrl;
    private String applaudKey;
    private String applaudValue;
    /**
     * The bar picks the cancel or add url from this and flips it after a successful post.
     */
    private boolean applaud;
    private String shareUrl;
    /**
     * The bar writes the changed count back here, one up or down per toggle and never below 0, so
     * the screen holding this object sees it.
     */
    private int applaudCount;
    private int commentCount;
    private String commentApplaudAddUrl;
    private String commentApplaudCancelUrl;
    private String deleteComment;

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    /** Params sent with every comment posted through the bar. */
    public void addCommentExtra(String key, String value) {
        commentExtras.put(key, value);
    }

    /**
     * Returns the live map, not a copy; changes through it reach later posts.
     */
    public Map<String, String> getCommentExtras() {
        return commentExtras;
    }

    public String getApplaudAddUrl() {
        return applaudAddUrl;
    }

    public void setApplaudAddUrl(String applaudAddUrl) {
        this.applaudAddUrl = applaudAddUrl;
    }

    public String getApplaudCancelUrl() {
        return applaudCancelUrl;
    }

    public void setApplaudCancelUrl(String applaudCancelUrl) {
        this.applaudCancelUrl = applaudCancelUrl;
    }

    /** The param naming the applauded content, and its value. */
    public String getApplaudKey() {
        return applaudKey;
    }

    public void setApplaudKey(String applaudKey) {
        this.applaudKey = applaudKey;
    }

    public String getApplaudValue() {
        return applaudValue;
    }

    public void setApplaudValue(String applaudValue) {
        this.applaudValue = applaudValue;
    }

    public boolean isApplaud() {
        return applaud;
    }

    public void setApplaud(boolean applaud) {
        this.applaud = applaud;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * For applauding a single comment, apart from the content's own applaud urls.
     */
    public String getCommentApplaudAddUrl() {
        return commentApplaudAddUrl;
    }

    public void setCommentApplaudAddUrl(String commentApplaudAddUrl) {
        this.commentApplaudAddUrl = commentApplaudAddUrl;
    }

    public String getCommentApplaudCancelUrl() {
        return commentApplaudCancelUrl;
    }

    public void setCommentApplaudCancelUrl(String commentApplaudCancelUrl) {
        this.commentApplaudCancelUrl = commentApplaudCancelUrl;
    }

    public String getDeleteComment() {
        return deleteComment;
    }

    public void setDeleteComment(String deleteComment) {
        this.deleteComment = deleteComment;
    }
}
