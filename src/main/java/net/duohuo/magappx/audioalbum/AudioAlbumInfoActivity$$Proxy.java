/*
 * Injects AudioAlbumInfoActivity's id field from its starting intent and leaves its event hooks
 * empty.
 */
package net.duohuo.magappx.audioalbum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

/**
 * Injection for AudioAlbumInfoActivity: reads the album id extra from the activity's intent.
 */
public class AudioAlbumInfoActivity$$Proxy implements IProxy<AudioAlbumInfoActivity> {

    @Override
    public void inject(Context con, AudioAlbumInfoActivity target) {
        // An extra named exactly "id" wins; otherwise the name StrUtil.camel2Underline gives for
        // "id" is read.
        if (target.getIntent().hasExtra("id")) {
            target.id = target.getIntent().getStringExtra("id");
        } else {
            target.id = target.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
        }
        // A missing or empty extra leaves id as "", never null.
        if (target.id == null || target.id.length() == 0) {
            target.id = "";
        }
    }

    /**
     * There are no event bindings to set up or tear down.
     */
    @Override
    public void injectEvent(AudioAlbumInfoActivity target) {

    }

    @Override
    public void unInjectEvent(AudioAlbumInfoActivity target) {

    }
}
