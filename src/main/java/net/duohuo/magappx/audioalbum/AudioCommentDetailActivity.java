/*
 * Shows one comment with its replies. The comment arrives as JSON in headComment and is parsed
 * into commentDetail, which supplies the reply list's ids and the reply target. The adapter pages
 * replies, and the first loaded page swaps the head view's data for the server's copy. The sort
 * toggle changes the sort parameter and reloads. Tapping the reply box asks for login, opens
 * CommonCommentActivity and leaves a static callback there that posts the reply to commentInfo's
 * URL and refreshes the list; commentInfo and commentDetail are the state these paths share.
 */
package net.duohuo.magappx.audioalbum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.audioalbum.dataview.AudioCommentDetailDataView;
import net.duohuo.magappx.circle.show.dataview.CommentDetailDataView;
import net.duohuo.magappx.circle.show.dataview.ShowCommentDetailChoiceDataView;
import net.duohuo.magappx.circle.show.model.CommentDetail;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class AudioCommentDetailActivity extends MagBaseActivity{

    @BindView(R.id.listview)
    MagListView listview;

    /**
     * Pages the replies and also holds keyed settings: the empty hint and picture, the list view
     * and commentInfo under "commenttag".
     */
    IncludeEmptyAdapter adapter;
    @BindView(R.id.head)
    FrescoImageView headV;
    @Extra
    String headComment;
    /**
     * May be null; the id parameters and the reply target are set only when it is not.
     */
    CommentDetail commentDetail;
    @BindView(R.id.comment)
    TextView commentV;
    String detailType;

    /**
     * Holds the URLs for posting replies, applauding and deleting; it is stored on the adapter and
     * read again when a reply is posted.
     */
    CommentInfo commentInfo = new CommentInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_comment_detail_activity);

        commentDetail = SafeJsonUtil.parseBean(headComment,CommentDetail.class);
        setTitle("评论详情");
        listview.setBackgroundResource(R.color.white);
        // Starts with the comment from the extra and is replaced by the server copy once page 1
        // loads.
        AudioCommentDetailDataView headView = new AudioCommentDetailDataView(getActivity());
        headView.setData(commentDetail);
        headView.set(CommentDetailDataView.HEADVIEW_KEY, "1");
        ShowCommentDetailChoiceDataView choiceView = new ShowCommentDetailChoiceDataView(this);
        choiceView.setData(2);

        // Rows come from API.AudioAblum.replyList and are parsed as CommentDetail; the same data
        // view class draws both the rows and the head.
        adapter = new IncludeEmptyAdapter(getActivity(), API.AudioAblum.replyList, CommentDetail.class, AudioCommentDetailDataView.class);
        headView.setAdapter(adapter);
        // Without a parsed comment the request carries neither content_id nor comment_id.
        if(commentDetail != null){
            adapter.param("content_id",commentDetail.getContentId());
            adapter.param("comment_id",commentDetail.getId());
            if(commentDetail.getUser()!=null){
                commentV.setText("回复" + commentDetail.getUser().getName() + ":");
            }
        }
        // Must come after the adapter is built, because it stores commentInfo on the adapter.
        setVideoDataComment();
        adapter.set("EMPTY_KEY_HINT", "暂无回复");
        adapter.set("EMPTY_KEY_PIC", R.drawable.exception_no_comment);
        adapter.set("listView", listview);
        // Header order is fixed here: comment, divider line, then the sort choice view.
        listview.addHeaderView(headView.getRootView());
        listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_line, null));
        listview.addHeaderView(choiceView.getRootView());
        listview.setAdapter(adapter);
        adapter.next();
        listview.setAutoLoad();

        UserPreference userPreference = Ioc.get(UserPreference.class);
        // The avatar beside the reply box is the signed-in user's head image from UserPreference,
        // with a default picture as fallback.
        headV.loadView(userPreference.head, R.drawable.default_user, true);

        // Runs for each loaded page. Only a successful page 1 updates the head, so a refresh after
        // a sort change or a new reply also reloads the head comment from the response's "comment"
        // field.
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if(page == 1){
                    if(task.getResult().success()) {
                        headView.setData(SafeJsonUtil.parseBean(task.getResult().json().getString("comment"), CommentDetail.class));
                        headView.setReplyBoxVisible(false);
                    }
                }
            }
        });
        choiceView.setCommentChoiceCallback(new ShowCommentDetailChoiceDataView.CommentChoiceCallback() {
            @Override
            public void order(boolean isUp) {
                // Example: isUp true sends sort=asc and false sends sort=desc, and the list is
                // then refreshed with that order.
                adapter.param("sort", isUp?"asc" : "desc");
                adapter.refresh();
            }
            // The hot and poster choices are ignored here; only the order changes the list.
            @Override
            public void isHot(boolean isHot) {

            }
            @Override
            public void isPoster(boolean isPoster) {

            }
        });
    }

    private void setShowDataComment(){
        commentInfo.setCommentUrl(API.AudioAblum.commentAdd);
        commentInfo.setApplaudAddUrl(API.AudioAblum.applaudAdd);
        commentInfo.setApplaudCancelUrl(API.AudioAblum.applaudCancel);
        commentInfo.setDeleteComment(API.AudioAblum.commentDelete);
        adapter.set("commenttag", commentInfo);
    }

    /**
     * Points commentInfo at the audio album endpoints, using the comment-level applaud URLs, and
     * stores it on the adapter under "commenttag".
     */
    private void setVideoDataComment(){
        commentInfo.setCommentUrl(API.AudioAblum.commentAdd);
        commentInfo.setCommentApplaudAddUrl(API.AudioAblum.applaudComment);
        commentInfo.setCommentApplaudCancelUrl(API.AudioAblum.applaudCommentCancel);
        commentInfo.setDeleteComment(API.AudioAblum.commentDelete);
        adapter.set("commenttag", commentInfo);
    }

    @OnClick(R.id.comment)
    public void commentClick(){
        // The comment screen opens only after afterLogin confirms a login through this callback.
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(getActivity(),CommonCommentActivity.class);
                intent.putExtra("picupload","open");
                intent.putExtra("uploadType",String.valueOf(1));
                if(commentDetail!=null && commentDetail.getUser()!=null){
                    intent.putExtra("toUserName", commentDetail.getUser().getName());
                    intent.putExtra("toUserId", commentDetail.getUser().getId());
                }
                // The static callback is set before the screen starts, and it belongs to this
                // activity until another screen replaces it.
                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(String content, String data, String users,int type, RichContent.Pic pic) {
                        UserPreference userPreference = Ioc.get(UserPreference.class);
                        // The reply goes to commentInfo's comment URL with type 1 and the text,
                        // plus the head comment's ids when they are present.
                        Net net = Net.url(commentInfo.getCommentUrl());
                        net.param("type", 1);
                        net.param("content", content);
                        // Without a head comment the ids are skipped, as in onCreate.
                        if (commentDetail != null) {
                            net.param("content_id", commentDetail.getContentId());
                            net.param("comment_id", commentDetail.getId());
                        }
                        // type 1: picture upload, type 2: video upload
                        if(type== 1){
                            net.param("pics", data);
                        }
                        if(type== 2){
                            if(pic!=null){
                                net.param("video", pic.videoAid);
                                net.param("pics", pic.thumbAid);
                            }
                        }
                        // An auth token from ITongdunOperation is added only when the
                        // android_partner_key string resource is non-empty.
                        if(!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))){
                            String auth = Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext());
                            net.param("auth", auth);
                        }
                        // Mentioned users are sent only when the callback passes a non-empty
                        // string.
                        if(!TextUtils.isEmpty(users)){
                            net.param("users", users);
                        }
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                if (result.success()) {
                                    // Only a successful result gets here; a failed post leaves the
                                    // draft cache and the list as they were.
                                    CommentDetail reply = SafeJsonUtil.parseBean(result.json().getString("comment"), CommentDetail.class);
                                    reply.setReplyInfo(null);
                                    // After a successful post the cached draft text and at-user
                                    // list are reset to empty, and the replies reload with the
                                    // new one.
                                    CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                                    CacheUtils.putString(getActivity(),CacheUtils.commentAtUsers,new JSONArray().toJSONString());
                                    adapter.refresh();

                                }
                            }
                        });
                    }
                };
                getActivity().startActivity(intent);
                // Placed right after startActivity so the alpha animations apply to this opening.
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

}
