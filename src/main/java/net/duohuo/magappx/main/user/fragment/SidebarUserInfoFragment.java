/*
 * Shows the signed-in user's sidebar panel: a list whose header shows the profile, with three
 * shortcut rows below it that are filled from the same server response. onCreateView binds the
 * views and sizes the status-bar spacer. onActivityCreated then builds the header, starts the
 * single-page load and subscribes to account events. Each account event, and a successful return
 * from the user-info screen, calls adapter.refresh(), which reloads page 1 and reruns the same
 * callback, so the header and shortcut rows are redrawn together. onDestroy removes the listeners
 * added in setEventBus, using the same event names and class name.
 */
package net.duohuo.magappx.main.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.UserInfoHeadView;
import net.duohuo.magappx.main.user.model.UserInfo;

public class SidebarUserInfoFragment extends TabFragment {
    @BindView(R.id.window_top)
    View windowTop;
    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.scan_icon)
    FrescoImageView scanIconV;
    @BindView(R.id.scan_name)
    TextView scanNameV;
    @BindView(R.id.tool_icon)
    FrescoImageView toolIconV;
    @BindView(R.id.tool_name)
    TextView toolNameV;
    @BindView(R.id.setting_icon)
    FrescoImageView settingIconV;
    @BindView(R.id.setting_name)
    TextView settingNameV;
    @BindView(R.id.scan_layout)
    View scanLayoutV;
    @BindView(R.id.tool_layout)
    View toolLayoutV;
    @BindView(R.id.setting_layout)
    View settingLayoutV;

    /**
     * Single-page adapter created in loadData; every refresh path goes through it, so it must
     * exist before any event listener or activity result can fire.
     */
    DataPageAdapter adapter;
    /**
     * Profile header placed at the top of the list; it is created in onActivityCreated because it
     * needs the activity.
     */
    UserInfoHeadView userInfoHeadView;
    DhDB db;
    EventBus bus;
    UserPreference preference;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sidebar_user_info, null);
        // The @BindView fields stay null until this bind runs, which is why onHiddenChanged checks
        // listView for null.
        ButterKnife.bind(this, rootView);
        bus = Ioc.get(EventBus.class);
        preference = Ioc.get(UserPreference.class);
        db = Ioc.get(DhDB.class);

        int statusHeight = IUtil.getStatusHeight();
        // A status bar height outside 18–50 dp is treated as a bad reading and replaced by 24 dp;
        // at 3 px per dp that accepts 54–150 px and falls back to 72 px.
        if (statusHeight > IUtil.dip2px(getActivity(), 50) || statusHeight < IUtil.dip2px(getActivity(), 18)) { //获取失败
            statusHeight = IUtil.dip2px(getActivity(), 24);
        }
        // The cast requires windowTop's parent to be a LinearLayout; the spacer takes the status
        // bar height so the content starts below the system bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) windowTop.getLayoutParams();
        layoutParams.height = statusHeight;


        windowTop.setLayoutParams(layoutParams);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userInfoHeadView = new UserInfoHeadView(getActivity());
        loadData();

        setEventBus();
    }


    private void loadData() {
        listView.addHeaderView(userInfoHeadView.getRootView());
        adapter = new DataPageAdapter(getActivity(), "https://app.example/mag/user/v1/user/myCenter");
        // The adapter is given a fixed 280 dp container width rather than measuring the list.
        adapter.setContainerWidth(IUtil.dip2px(getActivity(), 280));
        // cache() and singlePage() are set before the adapter is attached and before next(), so
        // they already apply to the first request.
        adapter.cache();
        adapter.singlePage();  // 只有一页
        listView.setAdapter(adapter);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Only page 1 carries the user data and the bottom shortcuts; a failed result
                // returns early and leaves whatever header and rows were shown before.
                if (page == 1) {
                    if (!task.getResult().success()) {
                        return;
                    }
                    JSONObject data = task.getResult().getData();

                    // The shortcut rows are read from the top-level response JSON rather than from
                    // data, and are matched by position: index 0 is scan, 1 is tool and 2 is
                    // setting; a shorter array leaves the missing rows to whatever SafeJsonUtil
                    // returns for an absent index.
                    JSONArray jsonArray = SafeJsonUtil.getJSONArray(task.getResult().json(), "user_center_bottom_list");
                    JSONObject scanObject = SafeJsonUtil.getJSONObjectFromArray(jsonArray, 0);
                    JSONObject toolObject = SafeJsonUtil.getJSONObjectFromArray(jsonArray, 1);
                    JSONObject settingObject = SafeJsonUtil.getJSONObjectFromArray(jsonArray, 2);
                    scanIconV.loadView(API.fixUrl(SafeJsonUtil.getString(scanObject, "pic")), R.color.image_def);
                    scanNameV.setText(SafeJsonUtil.getString(scanObject, "title"));
                    // Scan and setting open fixed in-app routes; only the tool row follows a link
                    // supplied by the server.
                    scanLayoutV.setOnClickListener(view -> UrlSchemeProxy.scanCode(getContext()).go());

                    toolIconV.loadView(API.fixUrl(SafeJsonUtil.getString(toolObject, "pic")), R.color.image_def);
                    toolNameV.setText(SafeJsonUtil.getString(toolObject, "title"));
                    // The link is read when the row is tapped, from the toolObject captured by the
                    // most recent load.
                    toolLayoutV.setOnClickListener(view -> UrlScheme.toUrl(getContext(), SafeJsonUtil.getString(toolObject, "link")));

                    settingIconV.loadView(API.fixUrl(SafeJsonUtil.getString(settingObject, "pic")), R.color.image_def);
                    settingNameV.setText((SafeJsonUtil.getString(settingObject, "title")));
                    settingLayoutV.setOnClickListener(view -> UrlSchemeProxy.setting(getContext()).go());

                    // data is serialised and parsed again into UserInfo; if parsing yields null,
                    // the header is given an empty UserInfo, so it does not keep the previous
                    // user's values.
                    UserInfo userInfo = JSON.parseObject(data.toJSONString(), UserInfo.class);
                    if (userInfo != null) {
                        userInfoHeadView.setData(userInfo);
                    } else {
                        userInfoHeadView.setData(new UserInfo());
                    }
                }
            }
        });
        // Starts the first request only after the callback is registered and the adapter is
        // attached; hideMoreView then hides the load-more footer, since there is only one page.
        adapter.next();
        listView.hideMoreView();
    }

    private void setEventBus() {
        // Each listener is keyed by the event name plus this class's simple name; onDestroy must
        // pass exactly the same pair, including the spelling of each event name, or that listener
        // is not removed.
        bus.registerListener("change_sign", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        bus.registerListener("loginOut", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        bus.registerListener("changeUserHead", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        bus.registerListener("change_pwd", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        // Switching accounts, adding an account and logging in all reload the panel so that it
        // shows the current user.
        bus.registerListener("switchAcccount", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

        bus.registerListener("addAccount", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        bus.registerListener("loginSuccess", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bus is assigned only in onCreateView, so a fragment destroyed before its view was
        // created has nothing to unregister.
        if  (bus == null) {return;}
        bus.unregisterListener("change_sign", getClass().getSimpleName());
        bus.unregisterListener("loginOut", getClass().getSimpleName());
        bus.unregisterListener("changeUserHead", getClass().getSimpleName());
        bus.unregisterListener("change_pwd", getClass().getSimpleName());
        bus.unregisterListener("switchAcccount", getClass().getSimpleName());
        bus.unregisterListener("addAccount", getClass().getSimpleName());
        bus.unregisterListener("loginSuccess", getClass().getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the user-info screen triggers a reload; cancelled results
        // and other request codes are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == IntentUtils.code_start_userinfo) {
            adapter.refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the sidebar is hidden, the list scrolls back to the top so it reopens on the
        // header; listView is null if the view was never created or has already been unbound.
        if (hidden) {
            if (listView != null) {
                listView.setSelection(0);
            }
        }
    }
}
