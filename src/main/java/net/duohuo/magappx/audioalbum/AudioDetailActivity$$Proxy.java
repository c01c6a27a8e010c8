/*
 * Fills an AudioDetailActivity from its context and launch intent. The event bus comes from Ioc.
 * Each of the two string extras is read under its own key or, when that key is absent, under
 * StrUtil.camel2Underline of it.
 */
package net.duohuo.magappx.audioalbum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;

public class AudioDetailActivity$$Proxy implements IProxy<AudioDetailActivity> {

    @Override
    public void inject(Context con, AudioDetailActivity target) {

        target.bus = Ioc.get(con, EventBus.class);


        if (target.getIntent().hasExtra("contentId")) {

            target.contentId = target.getIntent().getStringExtra("contentId");
        } else {
            target.contentId = target.getIntent().getStringExtra(StrUtil.camel2Underline("contentId"));
        }
        // A missing or empty extra is stored as "", so contentId never keeps its field initializer
        // after injection, and later TextUtils.isEmpty checks see an empty string rather than
        // null.
        if (target.contentId == null || target.contentId.length() == 0) {

            target.contentId = "";
        }
        if (target.getIntent().hasExtra("comment_id")) {

            target.comment_id = target.getIntent().getStringExtra("comment_id");
        } else {
            target.comment_id = target.getIntent().getStringExtra(StrUtil.camel2Underline("comment_id"));
        }
        if (target.comment_id == null || target.comment_id.length() == 0) {

            target.comment_id = "";
        }
    }

    @Override
    public void injectEvent(AudioDetailActivity target) {

    }

    @Override
    public void unInjectEvent(AudioDetailActivity target) {

    }
}
