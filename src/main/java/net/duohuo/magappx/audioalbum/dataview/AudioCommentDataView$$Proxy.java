package net.duohuo.magappx.audioalbum.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

/**
 * Injection helper for AudioCommentDataView; it adds only the touch alpha effect.
 */
public class AudioCommentDataView$$Proxy implements IProxy<AudioCommentDataView> {

    @Override
    public void inject(Context mContext, AudioCommentDataView present) {
        // Gives the whole row a pressed-alpha effect.
        IUtil.touchAlpha(present.itemV);
    }

    @Override
    public void injectEvent(AudioCommentDataView present) {
        
    }

    @Override
    public void unInjectEvent(AudioCommentDataView present) {
        
    }
}
