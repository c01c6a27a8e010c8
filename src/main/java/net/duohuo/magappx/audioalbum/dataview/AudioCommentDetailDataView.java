/*
 * Shows one CommentDetail as a list row: author head and name, pictures, applaud count and state,
 * an optional quoted reply, content text with clickable links, and time. bindView fills the views
 * and takes the CommentInfo endpoints from the adapter under commenttag. The applaud, reply and
 * delete actions later read their URLs from that CommentInfo. Each click handler first passes
 * through UserApi.afterLogin, then either posts and re-renders or refreshes, or opens
 * CommonCommentActivity through a static callback. The content's touch listener stores the last
 * touch point in x and y for the copy popup.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Layout;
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

import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.CommentDetailDataView;
import net.duohuo.magappx.circle.show.model.CommentDetail;
import net.duohuo.magappx.circle.show.view.CoupPopWin;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.statistics.Statistics;

public class AudioCommentDetailDataView extends DataView<CommentDetail> {
	
	/**
	 * Adapter key under which bindView looks up the CommentInfo that supplies every request URL
	 * used by this view.
	 */
	public static final String commenttag="commenttag";
	HeadDataView headDataView;
	UserNameDataView nameDataView;
	PicBoxDataView picBoxDataView;
	@BindView(R.id.applauds_count)
	TextView applaudsCountV;
	@BindView(R.id.applauds_icon)
	ImageView applaudsIconV;
	@BindView(R.id.more)
	ImageView moreV;
	@BindView(butterknife.R.id.time)
    TextView timeV;
    @BindView(R.id.reply_info)
    TextView replyInfoV;
    @BindView(R.id.reply_content)
    TextView replyContentV;
    @BindView(R.id.reply_box)
    LinearLayout replyBoxV;
	@BindView(net.duohuo.core.R.id.content)
	TextView contentV;
	
	@BindColor(R.color.link)
	int link;
	@BindColor(R.color.grey_light)
	int grey;
	/**
	 * Last touch position on contentV, written by LinkMovementMethodOverride.onTouch and used to
	 * place the copy popup on long press.
	 */
	int x;
	int y;
    @BindView(R.id.reply_lzl_box)
    View replyLzlBox;

	private boolean openLzl;
	Context mContext;
	
    @BindView(R.id.item_view)
	View itemV;
    @BindViews({ R.id.reply_lzl_first, R.id.reply_lzl_second })
    TextView[] replyLzLs;
    /**
     * When false, bindView hides the reply box even if the data carries reply info.
     */
    private boolean replyBoxVisible=true;
	/**
	 * Default endpoints until bindView replaces them with the adapter's CommentInfo; without an
	 * adapter this default instance stays in use.
	 */
	CommentInfo commentInfo = new CommentInfo();
    /**
     * Shows a CoupPopWin at the recorded touch point whose action copies the trimmed content text
     * to the clipboard; returning false reports the long press as not consumed.
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// The text is captured when the long press starts, so the copy uses what was shown at
			// that moment.
			final String textC = contentV.getText().toString();
			final CoupPopWin win = new CoupPopWin(mContext, x, y);
			win.setOnClickCallback(new CoupPopWin.OnClickCallback() {
				@Override
				public void onClic() {
					ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setPrimaryClip(ClipData.newPlainText(null, textC.trim()));
					showToast("复制成功");
					win.dismiss();
				}
			});
			win.show(v);
			return false;
		}
	};

	
	UserPreference preference;
	/**
	 * Inflates the row layout and builds the head, name and picture child data views on their
	 * sub-boxes. The picture box width is the display width minus 110dp; for example, 1080px at
	 * density 3 gives 1080 - 330 = 750px.
	 */
	public AudioCommentDetailDataView(Context context) {
		super(context);
		mContext=context;
		View view=LayoutInflater.from(context).inflate(R.layout.data_view_audio_comment, null);
		setView(view);
		headDataView=new HeadDataView(context, view.findViewById(R.id.head_box));
		nameDataView=new UserNameDataView(context, view.findViewById(R.id.name_box));
		picBoxDataView=new PicBoxDataView(context, view.findViewById(R.id.pic_box));
		picBoxDataView.width(IUtil.getDisplayWidth()-IUtil.dip2px(context, 110));
		preference = Ioc.get(UserPreference.class);
	}

	@Override
	public void bindView(CommentDetail data) {
		// A null item leaves the views showing whatever they held before.
		if (data == null) {
			return;
		}
			// Without an adapter, the house flag is not set and commentInfo keeps its previous
			// value.
			if (getAdapter() != null ) {
				if(data.getUser() != null) {
					// The user is marked as house when the cached "ISHOUSE" int equals the comment
					// author's id.
					boolean isHouse = CacheUtils.getInt(context, "ISHOUSE") == data.getUser().getId();
		        	data.getUser().setHouser(isHouse);
		        }
				commentInfo = (CommentInfo)getAdapter().get(commenttag);
				if(commentInfo == null){
					commentInfo = new CommentInfo();
				}
			}
		headDataView.setData(data.getUser());
		nameDataView.setData(data.getUser());

		// When the comment has a video, the first picture is given video_url through
		// setVideoThumbnail; with no pictures the video URL is not used.
		if(!TextUtils.isEmpty(data.video_url)){
			List<Pic> list = data.getPic_arr();
			if(list != null && list.size()>0){
				list.get(0).setVideoThumbnail( data.video_url );
				data.setPic_arr(list);
			}
		}

		picBoxDataView.setData(data.getPic_arr());

		// A positive count is shown as a number and zero or less shows the 赞 label; for example, 3
		// shows "3" and 0 shows "赞".
		applaudsCountV.setText(data.getApplaudCount() > 0?(data.getApplaudCount() + ""):("赞"));
        applaudsIconV.setImageResource(data.isApplaud()?R.drawable.list_weibo_icon_praise_f:R.drawable.list_weibo_icon_praise_n);
        applaudsCountV.setTextColor(data.isApplaud()?link:grey);

        // The box is visible only when replyBoxVisible is true and reply info is non-empty.
        replyBoxV.setVisibility(!replyBoxVisible||TextUtils.isEmpty(data.getReplyInfo())?View.GONE:View.VISIBLE);
        replyInfoV.setText(TextFaceUtil.parseFaceLink(data.getReplyInfo() + "：" + data.getReplyContent(), false));
        contentV.setVisibility(TextUtils.isEmpty(data.getContent())?View.GONE:View.VISIBLE);
		contentV.setText(TextFaceUtil.parseFaceLink(data.getContent(), true));
		// LinkMovementMethod makes the spans clickable, and the touch listener runs before it on
		// each event, so span taps are handled there first.
		contentV.setMovementMethod(LinkMovementMethod.getInstance());
		contentV.setOnTouchListener(new LinkMovementMethodOverride());

		// The long-press copy is attached only when the rendered content is non-empty.
		if (!TextUtils.isEmpty(contentV.getText().toString()))
			contentV.setOnLongClickListener(onLongClickListener);
		timeV.setText(data.getCreateTimeStr());
    }

	/**
	 * Consumes DOWN and UP events that land on a ClickableSpan and fires the span's onClick only
	 * on UP. Other touches return false so the view's own click and long-click handling still run.
	 * For example, a touch at x=120 with 20px left padding and no scroll looks up the character at
	 * x=100.
	 */
	public class LinkMovementMethodOverride implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
			// These outer fields record the raw touch point for every event, even when the text
			// has no spans; the locals below shadow them for the hit test.
			x = (int) event.getX();
			y = (int) event.getY();
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    // Padding-adjusted and scroll-adjusted coordinates are mapped to a line and
                    // then to a character offset, and any span covering that offset counts as hit.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP)
                        	link[0].onClick(widget);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Tapping the row or the content opens the reply composer for this comment after login.
     */
    @OnClick({R.id.item_view, net.duohuo.core.R.id.content})
	public void itemClick(View v){
		UserApi.afterLogin((Activity)context, new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				toComment(getData());
			}
		});
	}

    /**
     * Both the applaud icon and the applaud count lead here.
     */
    @OnClick({R.id.applauds_icon,R.id.applauds_count})
    public void onZan(){
    	UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {

			@Override
			public void onLogin() {
				// The cancel or add URL is chosen from the current state. The count and the flag
				// are only flipped after the request succeeds.
				Net request=Net.url(getData().isApplaud?commentInfo.getCommentApplaudCancelUrl():commentInfo.getCommentApplaudAddUrl());
				request.param("content_id", getData().getContentId());
				request.param("comment_id", getData().getId());
		    	request.post(new Task<Result>() {
					@Override
					public void onResult(Result res) {
						if(!res.success()) {
							return;
						}
						// The count is adjusted using the flag's value before the toggle; for
						// example, an applauded comment with 5 goes to 4 and then becomes
						// un-applauded.
						if(getData().isApplaud){
							getData().setApplaudCount(getData().getApplaudCount() - 1);
						}else {
							getData().setApplaudCount(getData().getApplaudCount() + 1);
						}
						getData().isApplaud=!getData().isApplaud;
						// notifyChange re-renders the row so the count, icon and color reflect the
						// new state.
						notifyChange();
					}
				});
			}
    	});
    }
    
    /**
     * Opens an action sheet for the current comment; the author gets reply and delete, while
     * anyone else gets only reply.
     */
    @OnClick(R.id.more)
    public void onClick(View v){
    	
    	UserApi.afterLogin((Activity)context, new UserApi.LoginCallBack() {
			
			@Override
			public void onLogin() {
				final CommentDetail comment = getData();
		    	if(comment == null || comment.getUser() == null){
		    		return;
		    	}
		    	ActionSheet sheet = new ActionSheet(context);
		    	// isSelf compares the logged-in user id with the comment author's id and is
		    	// recomputed on every tap.
		    	int id = Ioc.get(UserPreference.class).getUserId();
		    	isSelf = id==comment.getUser().getId();
		    	if(isSelf){
		    		sheet.setItems("评论","删除");
		    	}else{
		    		sheet.setItems("评论");
		    	}
		    	
		    	sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
					@Override
					public void onAction(Integer index) {
							// Index 0 replies; any other non-negative index can only be the delete
							// item, which exists only for the author. A negative index opens
							// ManageComp's comment management instead.
							if(index>=0){
									if(index==0){
										toComment(comment);
									}else {
										Ioc.get(IDialog.class).showDialog(context, "提示", "确定删除？", new DialogCallBack() {
											@Override
											public void onClick(int which) {
												// Only the dialog's confirm button deletes.
												if(which == DialogInterface.BUTTON_POSITIVE) {
													toDeleteComment(comment);
												}
											}
										}).show();
									}

							}else{
								//管理评论
								ManageComp.manageComment(context,getData().getContentId(),getData().getId()+"");
							}
					}

				});
		    	
		    	sheet.show((Activity)context);
    		
			}
		});
    	
    }
    
	/**
	 * Posts the delete request and does nothing on failure. On success, when get(HEADVIEW_KEY)
	 * returns "1" the current activity is finished and "comment_delete" is fired; otherwise the
	 * list is refreshed.
	 */
	private void toDeleteComment(CommentDetail comment) {
		Net request=Net.url(commentInfo.getDeleteComment());
		request.param("content_id", comment.getContentId());
		request.param("comment_id", comment.getId());
		request.post(new Task<Result>() {
				@Override
				public void onResult(Result res) {
					if(res.success()){
						if(!"1".equals(get(CommentDetailDataView.HEADVIEW_KEY))){
						toRefresh(res);
						}else{
							((Activity)getContext()).finish();
							Ioc.get(EventBus.class).fireEvent("comment_delete");
						}
					}
				}
		});
	}

	//删除回复成功之后刷新
	private void toRefresh(Result res) {
		// Marks the adapter with "isDelete" set to "1", hides its progress and reloads it; with no
		// adapter nothing happens.
		DataPageAdapter adapter = getAdapter();
		if(adapter!=null){
			adapter.set("isDelete", "1");
			adapter.hideProgress();
			adapter.refresh();
		}
	}

	/**
	 * Opens CommonCommentActivity addressed to the comment's author and installs a static
	 * callback. On success, that callback records a statistics event and posts the reply with type
	 * 1. commentType 1 sends picAids as pics; commentType 2 with a pic sends its video and
	 * thumbnail ids. Because commentCallBack is static, each call replaces the previous callback.
	 */
	public void toComment(CommentDetail comment) {
		Intent intent = new Intent(Ioc.getCurrentActivity(), CommonCommentActivity.class);
		intent.putExtra("picupload", "open");
		if(comment.getUser()!=null){
			intent.putExtra("toUserName", comment.getUser().getName());
			intent.putExtra("toUserId", comment.getUser().getId());
		}

		intent.putExtra("uploadType", "1");
		CommonCommentActivity.commentCallBack=new CommonCommentActivity.CommentCallBack() {

				@Override
				public void onCommentSuccess(String content, String picAids, String atUsers, int commentType, RichContent.Pic pic) {
					UserPreference preference = Ioc.get(UserPreference.class);
					Map<String,Object> options = new HashMap<String, Object>();
					options.put("globalId", comment.getId() + "");
					options.put("articleType", 10);
					options.put("content", content);
					options.put("title", "详情");
					Statistics.comment(getContext(), UserApi.userMap, options);
				Net request=Net.url(commentInfo.getCommentUrl());

					request.param("type", "1");
					request.param("content_id", comment.getContentId());
					request.param("content", content);
					request.param("comment_id", comment.getId());
				if(!TextUtils.isEmpty(atUsers)){
					request.param("users", atUsers);
				}
				if(commentType==1){
					request.param("pics", picAids);
				}
				if(commentType==2&&pic!=null){
					request.param("video", pic.videoAid);
					request.param("pics",pic.thumbAid);
				}

		        request.post(new Task<Result>() {
					@Override
					public void onResult(Result res) {
						if(res.success()) {
							// On success, the cached draft text and at-user list are cleared so
							// the next comment starts empty, and the replies reload with the new one.
							CacheUtils.putString(context, CacheUtils.commentKey, "");
							CacheUtils.putString(context, CacheUtils.commentAtUsers, new JSONArray().toJSONString());
							getAdapter().refresh();
						}
					}
		        });
				}

				};
		// The activity is started from Ioc.getCurrentActivity rather than this view's context, and
		// the alpha animations replace the default transition.
		Ioc.getCurrentActivity().startActivity(intent);
		Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

	}
	
	/**
	 * Written by the more-button handler each time the sheet is built.
	 */
	private boolean isSelf;

	/**
	 * Takes effect on the next bindView; rows that are already bound keep their current
	 * visibility.
	 */
	public void setReplyBoxVisible(boolean replyBoxVisible) {
		this.replyBoxVisible = replyBoxVisible;
	}

}
