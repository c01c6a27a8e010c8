/*
 * Gives AudioAlbumItemDataView its injection hooks. inject passes the item's box view to
 * IUtil.touchAlpha, while both event hooks are empty, so registering or removing events changes
 * nothing.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class AudioAlbumItemDataView$$Proxy implements IProxy< AudioAlbumItemDataView> {
    @Override
    public void inject(Context context, AudioAlbumItemDataView audioAlbumItemDataView) {
         IUtil.touchAlpha(audioAlbumItemDataView.boxV);
    }

    @Override
    public void unInjectEvent( AudioAlbumItemDataView audioAlbumItemDataView) {

    }

    @Override
    public void injectEvent( AudioAlbumItemDataView audioAlbumItemDataView) {

    }
}
