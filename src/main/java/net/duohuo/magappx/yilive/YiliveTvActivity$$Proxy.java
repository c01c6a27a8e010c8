/*
 * Fills YiliveTvActivity.contentId from the launching intent, reading the extra named contentId if
 * present and otherwise the same key run through StrUtil.camel2Underline; a missing or empty value
 * becomes the empty string, so the field is never left null.
 */
package net.duohuo.magappx.yilive;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class YiliveTvActivity$$Proxy implements IProxy<YiliveTvActivity> {
    @Override
    public void inject(Context context, YiliveTvActivity target) {
        if (target.getIntent().hasExtra("contentId")) {
            target.contentId = target.getIntent().getStringExtra("contentId");
        } else {
            target.contentId = target.getIntent().getStringExtra(StrUtil.camel2Underline("contentId"));
        }
        if (target.contentId == null || target.contentId.length() == 0) {
            target.contentId = "";
        }
    }

    @Override
    public void injectEvent(YiliveTvActivity target) {
    }

    @Override
    public void unInjectEvent(YiliveTvActivity target) {

    }

}
