package net.duohuo.magappx.common.service;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.model.TabConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the site settings and the home's tabs from the server once, at start.
 */
public class ConfigService {

    private int pending;
    private boolean loaded;
    private final List<Runnable> waiting = new ArrayList<>();

    public void load() {
        pending = 2;
        Net.url(API.Config.siteConfig).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) fill(Ioc.get(SiteConfig.class), result.getData());
                done();
            }
        });
        Net.url(API.Config.tabConfig).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) TabConfig.setInstance(SafeJsonUtil.parseBean(result.getData(), TabConfig.class));
                done();
            }
        });
    }

    /** Runs now if the settings are in, or once they are (also when they could not be read). */
    public void afterLoad(Runnable runnable) {
        if (loaded) {
            runnable.run();
        } else {
            waiting.add(runnable);
        }
    }

    /** The ads of an ad place, as the server lists them; none when it cannot be read. */
    public void loadAd(String place, Task<List<PicAd>> task) {
        Net.url(API.Config.adList).param("place", place).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                task.onResult(result.success() ? SafeJsonUtil.parseList(SafeJsonUtil.getJSONArray(result.json(), "data"), PicAd.class) : new ArrayList<>());
            }
        });
    }

    private void done() {
        if (--pending > 0) return;
        loaded = true;
        for (Runnable runnable : new ArrayList<>(waiting)) runnable.run();
        waiting.clear();
    }

    private static void fill(Object target, JSONObject data) {
        for (Field field : target.getClass().getFields()) {
            if (!data.containsKey(field.getName())) continue;
            try {
                field.set(target, data.getObject(field.getName(), field.getType()));
            } catch (Exception e) {
                // a value of the wrong type keeps the default
            }
        }
    }
}
