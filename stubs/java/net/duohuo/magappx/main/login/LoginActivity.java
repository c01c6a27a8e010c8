// Stand-in for the sign-in of the larger program (a sign-in service, not rebuilt here), opened by
// the "login" route: account and password are checked by the server's login endpoint; the user
// it answers is kept in UserPreference, "loginSuccess" is fired and the screen closes.
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

public class LoginActivity extends MagBaseActivity {

    static final String LOGIN = API.HOST + "/mag/user/v1/user/login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(getString(R.string.login_title));
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
    }

    private void login() {
        Net net = Net.url(LOGIN);
        net.param("account", ((EditText) findViewById(R.id.login_account)).getText().toString());
        net.param("password", ((EditText) findViewById(R.id.login_password)).getText().toString());
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) return;
                JSONObject user = result.getData();
                UserPreference preference = Ioc.get(UserPreference.class);
                preference.userId = user.getIntValue("id");
                preference.name = user.getString("name");
                preference.head = user.getString("head");
                preference.is_vip = user.getIntValue("is_vip");
                preference.vip_name_color = user.getString("vip_name_color");
                preference.member_group_ico = user.getString("member_group_ico");
                preference.commit();
                Ioc.get(EventBus.class).fireEvent("loginSuccess");
                finish();
            }
        });
    }
}
