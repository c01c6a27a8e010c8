/*
 * Renders one Comment in an audio-album comment list: avatar, name, pictures, applaud state,
 * quoted reply, linkified content, time, and up to two nested reply lines. The adapter value
 * "is_open_comment_lzl" (read at each bind into openLzl) decides whether a tap opens
 * AudioCommentDetailActivity or starts a reply. Applauding, replying and the "more" sheet each run
 * behind UserApi.afterLogin. Server results change the held Comment in place and call notifyChange
 * to redraw it. The content touch listener stores the last touch point in x and y, and the
 * long-click copy popup is placed there.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.audioalbum.AudioCommentDetailActivity;
import net.duohuo.magappx.circle.show.view.CoupPopWin;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.util.TextHomeClickableSpan;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.statistics.Statistics;

public class AudioCommentDataView extends DataView<Comment>{
    /**
     * Key for the CommentInfo that holds the applaud URLs. onZan checks this view's own value
     * first, then the adapter's.
     */
    public static final String commenttag = "commenttag";
    HeadDataView headDataView;
	UserNameDataView nameDataView;
    PicBoxDataView picBoxDataView;
    /**
     * Package-visible so the generated proxy can reach it in inject.
     */
    @BindView(R.id.item_view) View itemV;
	
	@BindView(net.duohuo.core.R.id.content)  TextView contentV; 
	
	@BindView(butterknife.R.id.time) TextView timeV;
    @BindView(R.id.applauds_count) TextView applaudsCountV;
    @BindView(R.id.applauds_icon) ImageView applaudsIconV;
    @BindView(R.id.reply_box) LinearLayout replyBoxV;
    @BindView(R.id.reply_info) TextView replyInfoV;
    @BindView(R.id.reply_content) TextView replyContentV;
    @BindView(R.id.more) ImageView moreV;


    @BindView(R.id.reply_lzl_box) View replyLzlBox;
    /**
     * Exactly two nested-reply lines; bindView fills at most replyLzLs.length of them and hides
     * the rest.
     */
    @BindViews({R.id.reply_lzl_first,R.id.reply_lzl_second}) TextView[] replyLzLs;
    @BindColor(R.color.link) int link;
    @BindColor(R.color.grey_light) int grey;


	Context mContext;
    UserPreference preference;

	/**
	 * Inflates the layout and wraps the head, name and picture boxes in child data views. The
	 * picture box width is the display width minus IUtil.dip2px(context,110).
	 */
	public AudioCommentDataView(Context context){
		super(context);
		this.mContext=context;
		View view=LayoutInflater.from(context).inflate(R.layout.data_view_audio_comment, null);
		setView(view);
		headDataView=new HeadDataView(context,view.findViewById(R.id.head_box));
		nameDataView=new UserNameDataView(context,view.findViewById(R.id.name_box));
        picBoxDataView=new PicBoxDataView(context,view.findViewById(R.id.pic_box));
        picBoxDataView.width(IUtil.getDisplayWidth()-IUtil.dip2px(context,110));
        preference= Ioc.get(UserPreference.class);
	}
	
	@Override
	public void bindView(Comment data) {
		// A null comment leaves the previous binding on screen.
		if(data == null){
			return;
		}
		// The houser flag on the user is cleared only when this view belongs to an adapter.
		if(getAdapter()!=null){
			if(data.getUser()!=null){
				data.getUser().setHouser(false);
			}
	    }
		headDataView.setData(data.getUser());
		nameDataView.setData(data.getUser());
        // A video comment marks its first picture with the video URL as thumbnail. With no
        // pictures, nothing is marked and the video does not show in the picture box.
        if(!TextUtils.isEmpty(data.video_url)){
            List<Pic> pic_arr=data.getPic_arr();
            if(pic_arr!=null&&pic_arr.size()>0){
                pic_arr.get(0).setVideoThumbnail(data.video_url);
                data.setPic_arr(pic_arr);
            }
        }
		picBoxDataView.setData(data.getPic_arr());
        // A zero count shows the label "赞" instead of "0".
        applaudsCountV.setText(data.getApplaudCount()>0?(data.getApplaudCount()+""):"赞");
        applaudsIconV.setImageResource(data.isApplaud()? R.drawable.list_weibo_icon_praise_f:R.drawable.list_weibo_icon_praise_n);
        applaudsCountV.setTextColor(data.isApplaud()?link:grey);
        // Only visibility depends on reply info; the joined text below is set either way.
        replyBoxV.setVisibility(TextUtils.isEmpty(data.getReplyInfo())?View.GONE:View.VISIBLE);
        replyInfoV.setText(TextFaceUtil.parseFaceLink(data.getReplyInfo()+"："+data.getReplyContent(),false));
        contentV.setVisibility(TextUtils.isEmpty(data.getContent())?View.GONE:View.VISIBLE);
		contentV.setText(TextFaceUtil.parseFaceLink(data.getContent(),true));
        // LinkMovementMethod makes spans clickable, and the touch listener then handles link taps
        // itself and records the touch point for the copy popup.
        contentV.setMovementMethod(LinkMovementMethod.getInstance());
        contentV.setOnTouchListener(new LinkMovementMethodOverride());
        TextFaceUtil.addLinks(contentV);//网址可点击
        TextFaceUtil.stripUnderlines(contentV);//去除下划线
        // The copy-on-long-press listener is attached only when the content text is not empty.
        if(!TextUtils.isEmpty(contentV.getText().toString())) {
            contentV.setOnLongClickListener(onLongClickListener);
        }

        // The "·来自" + ip_address suffix is added only when ip_address is not empty.
        timeV.setText(data.getCreateTimeStr()+(!TextUtils.isEmpty(data.ip_address)?("·来自"+data.ip_address):""));

        // Without an adapter, openLzl keeps its last value, which starts as false.
        if(getAdapter() != null){
            openLzl="1".equals(getAdapter().get("is_open_comment_lzl"));

        }
        // The nested box shows only when both openLzl is on and at least one reply exists.
        replyLzlBox.setVisibility(openLzl&&data.getReply_item()!=null&&data.getReply_item().size()>0?View.VISIBLE:View.GONE);
        if(data.getReply_item()!=null&&data.getReply_item().size()>0){
            if(openLzl){
                // max is min(size, 2). For example, 5 replies give 2 lines and 1 reply gives 1
                // line, with the second line hidden by the loop below.
                int max=data.getReply_item().size()>2?2:data.getReply_item().size();
                for(int i=0;i<max;i++){
                    replyLzLs[i].setVisibility(View.VISIBLE);
                    Comment.ReplyItem replyItem = data.getReply_item().get(i);
                    // end is the replier name length, or 0 when the name is empty, and marks where
                    // "回复" begins.
                    int end = TextUtils.isEmpty(replyItem.getName())?0:replyItem.getName().length();
                    // The layout is name, "回复", "@", reply name, "：", content. With name "Ann"
                    // (end 3), "回复" sits at 3–4 and "@" at 5. For reply name "Bo", the second span
                    // runs from 5 to 3+3+2=8, covering "@Bo".
                    String text=replyItem.getName()+"回复"+"@"+replyItem.getReplyName()+"："+replyItem.getContent();
                    CharSequence charSequence = TextFaceUtil.parseFaceLink(text,true);
                    SpannableString spannableString = new SpannableString(charSequence);
                    if(!TextUtils.isEmpty(replyItem.getName())){
                        // The replier name links to replyItem.getUserId() through
                        // TextHomeClickableSpan.
                        spannableString.setSpan(new TextHomeClickableSpan(context,replyItem.getUserId()), 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if(!TextUtils.isEmpty(replyItem.getReplyName())){
                        spannableString.setSpan(new TextHomeClickableSpan(context,replyItem.getReplyId()), end+2, end+3+replyItem.getReplyName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    replyLzLs[i].setText(spannableString);
                    replyLzLs[i].setMovementMethod(LinkMovementMethod.getInstance());
                }
                // Lines past max are hidden so an earlier binding with more replies leaves no
                // stale line.
                for(int i=max;i<replyLzLs.length;i++){
                    replyLzLs[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Last touch point on the content view in its own coordinates, written by
     * LinkMovementMethodOverride and read when the copy popup is built.
     */
    int x,y;
    /**
     * Shows a CoupPopWin at the last touch point, and its callback copies the trimmed content text
     * to the clipboard. Returning false reports the long press as not consumed.
     */
    View.OnLongClickListener onLongClickListener=new View.OnLongClickListener() {
        @Override public boolean onLongClick(View v) {
            final String textC = contentV.getText().toString();
            final CoupPopWin win=new CoupPopWin(mContext,x,y);
            win.setOnClickCallback(new CoupPopWin.OnClickCallback() {
                @Override public void onClic() {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(textC.trim());
                    cmb.getText();
                    showToast("复制成功");
                    win.dismiss();
                }
            });
            win.show(v);
            return false;
        }
    };
    /**
     * Refreshed at each bind from the adapter and read by itemClick to choose between the detail
     * screen and a reply.
     */
    private boolean openLzl;

    /**
     * With openLzl on, the whole comment goes to AudioCommentDetailActivity as JSON under
     * "headComment". DisableCircularReferenceDetect makes fastjson write repeated objects in full
     * instead of as $ref references. Otherwise a tap starts a reply.
     */
    @OnClick({R.id.item_view,net.duohuo.core.R.id.content})
    public void itemClick(View v){
        if(openLzl){
            Intent intent = new Intent(getContext(), AudioCommentDetailActivity.class);
            intent.putExtra("headComment", JSON.toJSONString(getData(),
                    SerializerFeature.DisableCircularReferenceDetect));
            ((Activity)getContext()).startActivity(intent);
        }else{
            replyClick();
        }
    }

    /**
     * Reply to this comment, gated on login.
     */
    @OnClick({R.id.reply_icon,R.id.click_number})
    public void replyClick(){
        UserApi.afterLogin((Activity) context,
                new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        toComment(getData());
                    }
                });
    }

    /**
     * Toggles the applaud on the server, then mirrors the change locally.
     */
    @OnClick({R.id.applauds_icon,R.id.applauds_count})
    public void onZan(){
        UserApi.afterLogin((Activity) context,
                new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        CommentInfo info = (CommentInfo) get(commenttag);
                        if (info==null&&getAdapter() == null) {
                            return;
                        }
                        // Fallback to the adapter's CommentInfo when none was set on this view.
                        if(info==null){
                            info = (CommentInfo) getAdapter().get(commenttag);
                        }
                        // The URL follows the current flag: an applauded comment posts to the
                        // cancel URL, otherwise to the add URL.
                        Net net = Net.url(getData().isApplaud?info.getCommentApplaudCancelUrl():info.getCommentApplaudAddUrl());
                        net.param("content_id", getData().getContentId());
                        net.param("comment_id", getData().getId());
                        net.post(new Task<Result>() {

                            @Override
                            public void onResult(Result result) {
                                // The local count and flag change only when the server took it.
                                if(!result.success()){
                                    return;
                                }
                                // The count moves against the flag's old value before the flag is
                                // flipped. For example, count 3 while applauded becomes 2 and not
                                // applauded.
                                if(getData().isApplaud){
                                    getData().setApplaudCount(getData().getApplaudCount()-1);
                                }else{
                                    getData().setApplaudCount(getData().getApplaudCount()+1);
                                }
                                getData().isApplaud=!getData().isApplaud;
                                notifyChange();
                            }
                        });
                    }
                });
    }
	
	/**
	 * Opens an action sheet after login. Index 0 replies, index 1 (offered only to the comment's
	 * author) asks to confirm a delete, and a negative index goes to ManageComp.manageComment.
	 */
	@OnClick(R.id.more)
	public void onClick(View view) {
		UserApi.afterLogin((Activity) context,
				new UserApi.LoginCallBack() {
					
					@Override
					public void onLogin() {
						final Comment comment = getData();
						if(comment == null||comment.getUser() == null){
				        	return;
				        }
				        ActionSheet actionSheet = new ActionSheet(context);
				        int userId = Ioc.get(UserPreference.class).getUserId();
				        // Authorship compares the logged-in user id from UserPreference with the
				        // comment user's id.
				        isSelf = userId == comment.getUser().getId();
		    			actionSheet.setItems(isSelf?new String[]{"评论", "删除"}:new String[]{"评论"});
		    			actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {

		    				@Override
		    				public void onAction(Integer index) {
		    					if(index<0){
		    						ManageComp.manageComment(context, getData().getContentId(), ""+getData().getId());
		    					}else if(index == 0){
		    						toComment(comment);
		    					} else if(index == 1){
		    						Ioc.get(IDialog.class).showDialog(context, "提示", "确定删除？", new DialogCallBack() {
		    			                  @Override
		    			                  public void onClick(int which) {
		    			                      // Only the dialog's confirm button deletes.
		    			                      if (which == DialogInterface.BUTTON_POSITIVE) {
		    			                    	  toDeleteComment(comment);
		    			                      }
		    			                  }
		    			            }).show();
		    					}
		    				}

		    			});
		    			actionSheet.show((Activity)context);
					}
				});
	
	}

    private boolean isSelf;

    /**
     * Posts the content and comment ids to the delete endpoint, and only a successful result
     * triggers toRefresh.
     */
    private void toDeleteComment(Comment comment) {
        Net net = Net.url(API.AudioAblum.commentDelete);
        net.param("content_id", comment.getContentId());
        net.param("comment_id", comment.getId());
        net.post(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    toRefresh(result);
                }
            }
        });
    }

    /**
     * Sets "isDelete"="1" on the adapter, hides its progress, and reloads the list. Without an
     * adapter the deletion is not reflected on screen.
     */
    private void toRefresh(Result result) {
        DataPageAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.set("isDelete","1");
            adapter.hideProgress();
            adapter.refresh();
        }
    }
    /**
     * Opens CommonCommentActivity from the current activity, with the target user as extras when
     * the comment has one. The static callback posts the written reply.
     */
    public void toComment(Comment comment){
        Intent intent = new Intent(Ioc.getCurrentActivity(), CommonCommentActivity.class);
        intent.putExtra("picupload", "open");
        if(comment.getUser() != null){
            intent.putExtra("toUserName",comment.getUser().getName());
            intent.putExtra("toUserId", comment.getUser().getId());
        }
        intent.putExtra("uploadType","1");
        // The callback is a static field, so it must be assigned before the activity starts; any
        // later assignment from another comment replaces it.
        CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String content, String picIds, String users, int commentType, RichContent.Pic pic) {
                UserPreference preference = Ioc.get(UserPreference.class);
                Map<String,Object> options=new HashMap<>();
                // Statistics record the reply under this comment's id with articleType 10.
                options.put("globalId",""+comment.getId());
                options.put("articleType",10);
                options.put("content",content);
                options.put("title","详情");
                Statistics.comment(getContext(), UserApi.userMap,options);
                Net net = Net.url(API.AudioAblum.commentAdd);
                net.param("content",content);
                net.param("type","1");
                net.param("content_id",comment.getContentId());
                net.param("comment_id",comment.getId());
                if(!TextUtils.isEmpty(users)){
                    net.param("users",users);
                }
                // commentType 1 sends picIds as pics. Type 2 with a pic sends the video aid and
                // uses its thumbnail aid as pics. Any other type sends only the text.
                if (commentType == 1) {
                    net.param("pics", picIds);
                }
                if (commentType==2&&pic!=null) {
                    net.param("video", pic.videoAid);
                    net.param("pics", pic.thumbAid);
                }
                // The posted reply shows at once among this comment's replies, and the draft is cleared.
                net.post(new Task<Result>() {
                    @Override public void onResult(Result result) {
                        if (result.success()) {
                            // On success the saved draft text is cleared and the saved @-users
                            // become an empty JSON array.
                            CacheUtils.putString(getContext(), CacheUtils.commentKey, "");
                            CacheUtils.putString(getContext(), CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                            disposeComment(SafeJsonUtil.parseBean(result.json().getString("comment"), Comment.class));
                        }
                    }
                });
            }
        };
        Ioc.getCurrentActivity().startActivity(intent);
        Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Prepends the server's new reply to this comment's reply list so it takes the first of the
     * two visible lines. The list is created when absent, and a null result changes nothing.
     */
    public void disposeComment(Comment result){
        if(result==null){
            return;
        }
        List<Comment.ReplyItem> replyList = getData().getReply_item();
        if(replyList==null){
            replyList=new ArrayList<>();
        }
        Comment.ReplyItem replyItem=new Comment.ReplyItem();
        // The replier shown is the logged-in user's name from preference, not a field of the
        // server result.
        replyItem.setName(preference.name);
        replyItem.setReplyName(result.reply_user_name);
        replyItem.setReplyId(result.to_user_id);
        StringBuilder stringBuilder=new StringBuilder(result.getContent());
        // A video marker "[视频]" takes precedence; "[图片]" needs both a positive picture count and a
        // non-empty picture list.
        if(!TextUtils.isEmpty(result.video_url)){
            stringBuilder.append("[视频]");
        }else if(result.getPicCount()>0&&result.getPic_arr()!=null&&result.getPic_arr().size()>0){
            stringBuilder.append("[图片]");
        }
        replyItem.setContent(stringBuilder.toString());
        replyList.add(0,replyItem);
        getData().setReply_item(replyList);
        notifyChange();
    }

    /**
     * Touch handler for the content text. On ACTION_DOWN or ACTION_UP over a ClickableSpan it
     * consumes the event, and on UP it fires the span. Other touches return false so the
     * TextView's normal click and long-click handling still runs.
     */
    public class LinkMovementMethodOverride implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Records the raw local point for the popup before any padding or scroll adjustment.
            // The locals below shadow these fields.
            x = (int)event.getX();
            y = (int)event.getY();

            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            if (text instanceof Spanned){
                Spanned buffer = (Spanned) text;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Maps the touch into text-layout coordinates. For example, x=50 with left
                    // padding 10 and no scroll gives 40.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();

                    // Finds the line under y, then the character offset under x on that line.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    // Spans that cover that exact character offset.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {

                            link[0].onClick(widget);

                        }
                        // Consuming both DOWN and UP keeps the TextView from also treating the
                        // link tap as a click on the content.
                        return true;
                    }
                }
            }
            // No link under the finger, so the event is left to the TextView.
            return false;
        }
    }

}
