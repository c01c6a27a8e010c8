/*
 * Fills the activity's contentId from its launching intent. It reads the "contentId" extra when
 * present, otherwise the key StrUtil.camel2Underline makes of that name, and a missing or empty
 * value becomes "" so later code never sees null; the event hooks do nothing.
 */
package net.duohuo.magappx.yilive;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class YiliveBroadcastActivity$$Proxy implements IProxy<YiliveBroadcastActivity> {
    public void injectEvent(YiliveBroadcastActivity target) {
    }

    public void unInjectEvent(YiliveBroadcastActivity target) {
    }

    public void inject(Context context, YiliveBroadcastActivity target) {


        //extra
        if (target.getIntent().hasExtra("contentId")) {
            target.contentId = target.getIntent().getStringExtra("contentId");
        } else {
            target.contentId = target.getIntent().getStringExtra(StrUtil.camel2Underline("contentId"));
        }
        if (target.contentId == null || target.contentId.length() == 0) {
            target.contentId = "";
        }

    }


}
