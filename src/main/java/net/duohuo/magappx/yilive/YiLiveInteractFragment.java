/*
 * Runs the chat panel of a live channel, where the websocket serves only as a signal and message
 * content travels over HTTP. When the socket opens or receives "new", pullMsg asks for messages
 * after the last known id. It appends text messages to the list and applies recall and per-user
 * removal events to items already shown. A comment goes through SendLiveMsgActivity and a static
 * callback, which posts it over HTTP and then writes "send|<channel>" to the socket. An optional
 * notice heads the list, and a slide ad sits above it.
 */
package net.duohuo.magappx.yilive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.live.LiveWebSocketClicent;
import net.duohuo.magappx.live.SendLiveMsgActivity;
import net.duohuo.magappx.live.dataview.LiveDetailAdvertisementDataView;
import net.duohuo.magappx.live.dataview.LiveInteractNoticeDataView;
import net.duohuo.magappx.live.dataview.LiveInteractUserMsgDataView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class YiLiveInteractFragment extends TabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_yilive_interact, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Connected in onViewCreated and closed and cleared in onDestroy; sendMessage and
     * websocketCheck check it for null before use.
     */
    LiveWebSocketClicent webSocketClient;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.listview)
    ListView listV;
    @BindView(R.id.fragment)
    LinearLayout fragment;
    /*** 广告***/
    LiveDetailAdvertisementDataView showDetailAdvertisementDataView;

    /**
     * Holds "_notice" and "_user" TypeBean items; reCallMsg and resetMsgByUser edit its value list
     * in place.
     */
    IncludeEmptyAdapter adapter;
    String channelId;
    String notice;
    Handler handler = new Handler();

    /**
     * channelId names the socket channel and is sent with every HTTP message call; notice, when
     * not empty, becomes the first list item.
     */
    public static YiLiveInteractFragment newInstance(String channelId, String notice){
        Bundle bundle = new Bundle();
        bundle.putString("channelId",channelId);
        bundle.putString("notice", notice);
        YiLiveInteractFragment yiLiveInteractFragment = new YiLiveInteractFragment();
        yiLiveInteractFragment.setArguments(bundle);
        return yiLiveInteractFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        channelId = getArguments().getString("channelId");
        notice = getArguments().getString("notice");
        try {
            // Strips the scheme from the base address so the chat host can be built as "chat-"
            // plus that host, with the channel id as a query parameter.
            String host = "https://app.example/".replace("https://","").replace("http://","");
            String uri = "wss://chat-" + host + "?channel_id=" + channelId;
            // A view made again (a pager page shown again) replaces the socket of the view before.
            if (webSocketClient != null) {
                webSocketClient.close();
            }
            // Each callback either triggers pullMsg or only logs; message bodies never arrive over
            // the socket.
            webSocketClient = new LiveWebSocketClicent(new URI(uri), new Draft_6455(), channelId) {
                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    pullMsg();
                }

                @Override
                public void onMessage(String message) {
                    // Any other text from the server is ignored.
                    if ("new".equals(message)){
                        pullMsg();
                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LogUtil.i("dev","onClose:"+reason);
                }

                @Override
                public void onError(Exception e) {
                    LogUtil.i("dev","onError:");
                }
            };
            webSocketClient.connect();
        } catch (Exception e) {

        }

        showDetailAdvertisementDataView = new LiveDetailAdvertisementDataView(getActivity());
        // Index 1 places the ad right after the first child of the layout rather than at its top
        // or end.
        fragment.addView(showDetailAdvertisementDataView.getRootView(), 1);

        adapter = new IncludeEmptyAdapter(getActivity(),"","info_item");
        adapter.setDataView("_notice", LiveInteractNoticeDataView.class);
        adapter.setDataView("_user", LiveInteractUserMsgDataView.class);
        // Hint the adapter shows when it holds no items.
        adapter.set("EMPTY_KEY_HINT", "暂无内容");
        listV.setAdapter(adapter);
        // Added before any pull, so the notice stays above every chat message.
        if (!TextUtils.isEmpty(notice)) {
            adapter.add(new TypeBean("_notice", notice));
        }

        //直播间广告
        Ioc.get(ConfigService.class).loadAd("video_live_slide_ad", new Task<List<PicAd>>() {
            @Override
            public void onResult(List<PicAd> result) {
                showDetailAdvertisementDataView.setData(result);
            }
        });
    }

    /**
     * Pull cursor; it starts empty and is replaced by the msg_id of element 0 of each non-empty
     * response.
     */
    String last_msg_id = "";

    public void pullMsg() {
        Net net = Net.url(API.Video.pageChannelMessage);
        net.param("channel_id", channelId);
        net.param("last_msg_id", last_msg_id);
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A failed request leaves both the list and the cursor unchanged.
                if(!result.success()) {
                    return;
                }
                List adds = new ArrayList();
                JSONArray jsonArray = SafeJsonUtil.getJSONArray(result.json(), "data");
                // An empty response keeps the old cursor, so the next pull asks from the same
                // point.
                if (jsonArray.size() > 0){
                    last_msg_id = SafeJsonUtil.getString(jsonArray, "0.msg_id");
                }
                // Walks the response backward, so items land in reverse of the response order:
                // data [m3, m2, m1] sets the cursor to m3 and appends m1, m2, m3. Element 0 is
                // thereby treated as the newest.
                for (int i = jsonArray.size()-1; i >= 0; i--) {
                    JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(jsonArray, i);
                    String type = SafeJsonUtil.getString(jo, "content.type");
                    // Only "text" items are shown. "resetMsg" and "resetMsgByUser" search items
                    // already in the adapter, not those gathered in adds for this batch, and other
                    // types are dropped.
                    if (type.equals("text")) {
                        adds.add(new TypeBean("_user", jo));

                        String contentStr = SafeJsonUtil.getString(jo, "content.value").replaceAll("\n", "");
                        SpannableString spannableString = SpannableString.valueOf(contentStr);
                        TextFaceUtil.getFace(spannableString, spannableString);

                    } else if (type.equals("resetMsg")){
                        String msg_id = SafeJsonUtil.getString(jo, "content.msg_id");
                        reCallMsg(msg_id);
                    }else if (type.equals("resetMsgByUser")){
                        String uid = SafeJsonUtil.getString(jo, "content.reset_user_id");
                        resetMsgByUser(uid);
                    }
                }
                // Checked before adding, so the list follows new messages only when the last row
                // was already visible; a user who has scrolled up keeps their place.
                boolean isInBttom = listV.getLastVisiblePosition() == listV.getCount() - 1;
                adapter.addAll(adds);
                if (isInBttom) {
                    listV.setSelection(listV.getCount() - 1);
                }
            }
        });
    }

    //YiLiveInteractFragment收到某人的消息已撤回事件，如果已获取到该条消息，那么把该条消息删除。
    public void reCallMsg(String msg_id){
        // Matches are collected first and removed after the loop, so the list is not changed while
        // being indexed; only "_user" items whose msg_id equals the given id go, and the notice is
        // never touched.
        if(adapter != null){
            List list = adapter.getValues();
            List msgList = new ArrayList();
            for (int i =0; i < list.size(); i++){
                TypeBean typeBean = (TypeBean)list.get(i);
                if ("_user".equals(typeBean.type)){
                    String reMsg_Id = SafeJsonUtil.getString(typeBean.getData(), "msg_id");
                    if (reMsg_Id.equals(msg_id)){
                        msgList.add(typeBean);
                    }
                }
            }
            // Removes from the list that getValues returned, then notifyDataSetChanged redraws the
            // rows.
            list.removeAll(msgList);
            adapter.notifyDataSetChanged();
        }
    }

    //YiLiveInteractFragment收到删除某用户消息的事件，那么删除该用户所有聊天消息
    public void resetMsgByUser(String userID){
        // Matches on content.user.id, the same path toComment fills with the sender's id, so every
        // chat line by that user goes while the notice stays.
        if(adapter != null){
            List list = adapter.getValues();
            List msgList = new ArrayList();
            for (int i =0; i < list.size(); i++){
                TypeBean typeBean = (TypeBean)list.get(i);
                if ("_user".equals(typeBean.type)){
                    String authorId = SafeJsonUtil.getString(typeBean.getData(), "content.user.id");
                    if (authorId.equals(userID)){
                        msgList.add(typeBean);
                    }
                }
            }
            list.removeAll(msgList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Tells the socket server the channel has a new message; does nothing if the socket is missing
     * or not open.
     */
    public void sendMessage() {
        if(webSocketClient != null && webSocketClient.isOpen()) {
            webSocketClient.send("send|" + channelId);
        }
    }

    /**
     * Reconnects only a socket that is closed; a missing or open socket is left as it is.
     */
    public void websocketCheck() {
        LogUtil.i("dev","websocket:"+(webSocketClient != null && webSocketClient.isOpen()));
        // After reconnecting, onOpen pulls whatever arrived while the socket was closed; a second
        // pull here, sent with the same cursor, would add those messages twice.
        if(webSocketClient != null && webSocketClient.isClosed()) {
            webSocketClient.reconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after close keeps sendMessage and websocketCheck from reaching the closed client
        // once the fragment is gone.
        if(webSocketClient != null) {
            webSocketClient.close();
            webSocketClient = null;
        }

        if(showDetailAdvertisementDataView != null) {
            showDetailAdvertisementDataView.release();
        }
    }

    /**
     * Opens the composer with no preset text.
     */
    @OnClick(R.id.comment)
    public void onCommentClick() {
        toComment("");
    }

    public void toComment(String msg) {
        // Returns when the user is not logged in, so no composer opens and no callback is set.
        if(!UserApi.afterLogin(getActivity(), null)) {
            return;
        }
        Intent intent = new Intent(getActivity(), SendLiveMsgActivity.class);
        // Static callback on SendLiveMsgActivity, set before the activity starts; each call of
        // toComment replaces the one before.
        SendLiveMsgActivity.commentCallBack = new SendLiveMsgActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String content) {
                Net net = Net.url(API.Video.sendToChannel);
                net.param("channel_id", channelId);
                JSONObject jo = new JSONObject();
                UserPreference userPreference = Ioc.get(UserPreference.class);
                jo.put("type","text");
                jo.put("value", content);
                JSONObject user = new JSONObject();
                user.put("head", userPreference.head);
                // userId and is_vip are converted to numbers here; Integer.valueOf throws
                // NumberFormatException if either is not numeric.
                user.put("id", Integer.valueOf(userPreference.userId));
                user.put("is_vip", Integer.valueOf(userPreference.is_vip));
                user.put("vip_name_color", userPreference.vip_name_color);
                user.put("name", userPreference.name);
                JSONArray jsonArray = SafeJsonUtil.parseJSONArray(userPreference.member_group_ico);
                user.put("member_group_ico", jsonArray);
                jo.put("user", user);
                net.param("content", jo);
                net.showProgress(false);
                // The socket is notified whenever the post returns; the result is not checked
                // first.
                net.postJSON(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        sendMessage();
                    }
                });
            }
        };
        intent.putExtra("msg", msg);
        startActivity(intent);
        // Replaces the default activity transition with a fade in and out.
        getActivity().overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the avatar follows a login or logout made on another
        // screen.
        if(UserApi.checkLogin()) {
            headV.loadView(Ioc.get(UserPreference.class).head, R.color.image_def,true);
        } else {
            headV.loadView("", R.drawable.head_default);
        }
    }
}
