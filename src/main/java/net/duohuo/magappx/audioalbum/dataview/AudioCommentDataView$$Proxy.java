/*
 * Connects AudioCommentDataView to its view bindings: inject passes the target's bound item view
 * to IUtil.touchAlpha, and both event hooks leave the target untouched.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class AudioCommentDataView$$Proxy implements IProxy<AudioCommentDataView> {

    @Override
    public void inject(Context context, AudioCommentDataView target) {
        IUtil.touchAlpha(target.itemV);
    }

    @Override
    public void injectEvent(AudioCommentDataView target) {
        
    }

    @Override
    public void unInjectEvent(AudioCommentDataView target) {
        
    }
}
