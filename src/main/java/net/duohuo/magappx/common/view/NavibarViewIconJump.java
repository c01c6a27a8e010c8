/*
 * Turns a top-bar icon action into navigation. action reads the action's type string and then
 * opens an in-app scheme address, starts an activity, fires an event, or hands off to forumPost
 * and showPost. Many branches first pass through UserApi.afterLogin, so their work runs inside the
 * login callback. They also cast the context to Activity, so callers must pass an Activity for
 * those types. showPost reads the configured target circle and, through setAction, offers a sheet
 * of posting choices whose picks open the post screen.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zxing.activity.CaptureActivity;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.findpeople.PeopleFilterActivity;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.membermakefriends.ScreenActivity;

/**
 * 顶部导航栏各种跳转icon对应的行为
 */

public class NavibarViewIconJump {
    public static void action(final Context context, TabConfig.TabBean.NaviActionsBean navActionsBean, final boolean openContentText) {
        final SiteConfig config = Ioc.get(SiteConfig.class);
        // A missing type does nothing; any type not matched below falls through to default and
        // opens the action's own link.
        if (navActionsBean.getType() == null) {
            return;
        }
        switch (navActionsBean.getType()) {

            case "user_center":
                // Only the main tab activity can open the user center menu; from any other context
                // this type does nothing.
                if (context instanceof IndexTabActivity) {
                    ((IndexTabActivity) context).onRightMenuClick(true);
                }
                break;
            case "msg": // 消息
                UrlScheme.toUrl(context, UrlScheme.appcode
                        + "://message?style=1");
                break;
            case "msg2": // 消息（样式2）
                UrlScheme.toUrl(context, UrlScheme.appcode
                        + "://message?style=2");
                break;
            case "search": // 搜索

                UrlSchemeProxy.search(context).url(config.seekUrl).go();

                break;
            case "forum_post": // 论坛发帖
                forumPost(context);
                break;
            case "camera": // 拍摄
                // After login, opens the post screen in camera video mode for the circle named in
                // the jump_to_circle JSON; any exception while parsing or opening is swallowed by
                // the empty catch, so nothing opens.
                UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(Ioc.get(SiteConfig.class).jump_to_circle);
                            String circel_id = jsonObject.getString("id");
                            String circel_title = jsonObject.getString("name");
                            UrlSchemeProxy.showPost(context).addVideoFromCamera(true).circle_id(circel_id).circleTitle(circel_title).goForResult(4099);
                        } catch (Exception e) {


                        }

                    }
                });

                break;
            case "scan": // 扫一扫
                Intent intent = new Intent(context,
                        CaptureActivity.class);
                intent.putExtra("deal", "true");
                context.startActivity(intent);
                break;
            // Weather has no behavior here; the tap is consumed without opening anything.
            case "weather": // 天气

                break;
            case "forum_tree": // 论坛专用
                //取论坛树
                UrlScheme.toUrl(context, UrlScheme.appcode
                        + "://groupTree");
                break;
            case "customer": // 客服
                // Customer service opens the link carried by the action itself, the same way the
                // default branch does.
                UrlScheme.toUrl(context, navActionsBean.getLink());
                break;
            case "seek_nearby_style_switch": // 地缘样式切换
                UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        // No screen is opened; after login only the named event is fired on the
                        // shared EventBus, and whatever listens to that name reacts.
                        Ioc.get(EventBus.class).fireEvent("FINDPEOPLE_nearby_fragment_style_type_change");
                    }
                });

                break;
            case "contact": //通讯录
                UrlScheme.toUrl(context, Ioc.getApplicationContext().getString(R.string.app_code) + "://communication");
                break;

            case "seek_filter": // 地缘找人筛选
                UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(context, PeopleFilterActivity.class);
                        context.startActivity(intent);
                    }
                });

                break;
            case "meet_filter": // 交友筛选
                UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        // Started for result with IntentUtils.code_meet_screen, so the filter
                        // choice comes back to the hosting activity's onActivityResult.
                        Intent intent = new Intent();
                        intent.setClass(context, ScreenActivity.class);
                        ((Activity) context).startActivityForResult(intent, IntentUtils.code_meet_screen);
                    }
                });

                break;
            case "help": // 帮助
                UrlScheme.toUrl(context, config.helpUrl);
                break;
            case "group_list": // 圈子列表
                UrlSchemeProxy.groupCateIndex(context).go();
                break;
            case "sign":
                // Sign-in checks login directly instead of using afterLogin: a logged-out user is
                // sent to login, and the sign page is not opened afterwards.
                if (UserApi.checkLogin()) {
                    // An empty configured sign-in address falls back to a built-in one.
                    if (TextUtils.isEmpty(config.signin) == true) {
                        UrlScheme.toUrl(context, "https://app.siteone.example//mag/addon/v1/sign/signView");
                    } else {
                        UrlScheme.toUrl(context, config.signin);
                    }
                } else {
                    UrlSchemeProxy.login(context).go();
                }

                break;

            case "group_post": //圈子发帖或推荐界面
                showPost(context, openContentText);
                break;
            case "message_setting": //消息通知设置
                UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        UrlSchemeProxy.infoNotification(context).go();
                    }
                });

                break;

            case "create_group_chat":   //创建群聊
                // Asks the server, with no progress indicator, whether a group chat can be
                // created. The creation screen opens only on a successful result and receives
                // createMax and groupsCount from its data as strings; a failed result shows
                // nothing from here.
                Net request = Net.url(API.Chat.checkCreateGroup);
                request.showProgress(false);
                request.get(new Task<Result>() {
                    @Override
                    public void onResult(final Result result) {
                        if (result.success()) {
                            UrlSchemeProxy.groupChatCreate(context)
                                    .createMax(result.getData().getString("createMax"))
                                    .groupsCount(result.getData().getString("groupsCount"))
                                    .go();
                        }
                    }
                });
                break;
            case "group_chat_list":     //跳转群聊列表
                UrlSchemeProxy.chatRoomlist(context).go();
                break;
            default:
                UrlScheme.toUrl(context, navActionsBean.getLink());

                break;
        }
    }

    /**
     * Opens thread posting after login. The jump_to_forum setting is parsed with SafeJsonUtil;
     * when that yields null or an empty object, the user picks a board from the group tree
     * (type=1), otherwise its id, fid and name preset the post screen.
     */
    public static void forumPost(final Context context) {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                JSONObject jump_to_forum = SafeJsonUtil.parseJSONObject(Ioc.get(SiteConfig.class).jump_to_forum);
                if (jump_to_forum == null || jump_to_forum.isEmpty()) {
                    UrlScheme.toUrl(context, UrlScheme.appcode + "://groupTree?type=1");
                } else {
                    try {
                        UrlSchemeProxy.threadPost(context).circleId(jump_to_forum.getString("id")).fid(jump_to_forum.getString("fid")).name(jump_to_forum.getString("name")).go();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });

    }

    /**
     * Works like forumPost but for circles. A missing SiteConfig stops silently, an empty
     * jump_to_circle sends the user to the group tree picker, and otherwise the parsed id and name
     * feed the posting action sheet. openContentText is passed through and decides whether a
     * text-only choice is offered.
     */
    public static void showPost(final Context context, final boolean openContentText) {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                SiteConfig siteConfig = Ioc.get(SiteConfig.class);
                if (siteConfig == null) {
                    return;
                }
                if (TextUtils.isEmpty(siteConfig.jump_to_circle)) {
                    UrlScheme.toUrl(context, UrlScheme.appcode + "://groupTree?type=1");
                } else {
                    try {
                        JSONObject jsonObject = JSON.parseObject(siteConfig.jump_to_circle);
                        String circel_id = jsonObject.getString("id");
                        String circel_title = jsonObject.getString("name");
                        setAction(context,circel_id,circel_title,openContentText);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });

    }


    /**
     * Builds a sheet of two or three rows from the same item layout, and maps each pick to a
     * post-screen mode for the given circle.
     */
    private static void setAction(final Context context, final String circel_id,final String circel_title ,boolean openContentText){
        final ActionSheet actionSheet = new ActionSheet(context);

        View takeVideo = LayoutInflater.from(context).inflate(R.layout.action_sheet_item_select_pic, null);
        // The advanced shooting label and its description appear only when the site setting is the
        // string "1" and isQiniu_video returns true; otherwise the plain label is used and its
        // description row is hidden.
        if ("1".equals(Ioc.get(SiteConfig.class).global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
            ((TextView) takeVideo.findViewById(R.id.name)).setText(R.string.post_shooting_advanced);
            ((TextView) takeVideo.findViewById(R.id.des)).setText(R.string.post_shooting_advanced_des);
        } else {
            ((TextView) takeVideo.findViewById(R.id.name)).setText(R.string.post_shooting);
            takeVideo.findViewById(R.id.des).setVisibility(View.GONE);
        }


        View picView = LayoutInflater.from(context).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) picView.findViewById(R.id.name)).setText(R.string.post_album);
        picView.findViewById(R.id.des).setVisibility(View.GONE);

        View textView = LayoutInflater.from(context).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) textView.findViewById(R.id.name)).setText(R.string.post_text);
        ((TextView) textView.findViewById(R.id.des)).setText(R.string.post_text_des);

        takeVideo.setOnClickListener(actionSheet);
        // The tags "0", "1" and "2" line up with cases 0, 1 and 2 of the action listener below.
        takeVideo.setTag("0");
        picView.setTag("1");
        textView.setTag("2");
        picView.setOnClickListener(actionSheet);
        actionSheet.addItemView(takeVideo);
        actionSheet.addItemView(picView);
        // The text-only row is added and made clickable only when openContentText is true, so when
        // it is false the sheet has two rows.
        if (openContentText) {
            actionSheet.addItemView(textView);
            textView.setOnClickListener(actionSheet);
        }
        actionSheet.show((Activity) context);

        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer id) {
                // The video and album choices open the post screen for a result (request codes
                // 4099 and 4102, the first matching the camera branch in action); the text choice
                // opens it without expecting a result.
                switch (id) {
                    case 0:
                        UrlSchemeProxy.showPost(context).addVideoFromCamera(true).circle_id(circel_id).circleTitle(circel_title).goForResult(4099);
                        break;
                    case 1:
                        UrlSchemeProxy.showPost(context).addPicFromPick(true).circle_id(circel_id).circleTitle(circel_title).goForResult(4102);
                        break;
                    case 2:
                        UrlSchemeProxy.showPost(context).circle_id(circel_id).circleTitle(circel_title).go();
                        break;
                }
            }
        });
    }

}
