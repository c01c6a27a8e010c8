/*
 * Proxy hook whose inject passes the target's itemV to IUtil.touchAlpha; unInjectEvent and
 * injectEvent do nothing.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class AudioCommentDetailDataView$$Proxy implements IProxy<AudioCommentDetailDataView> {
	@Override
	public void unInjectEvent(AudioCommentDetailDataView target) {

	}


	@Override
	public void inject(final Context context, final AudioCommentDetailDataView target) {
		IUtil.touchAlpha(target.itemV );
	}

	@Override
	public void injectEvent(AudioCommentDetailDataView target) {

	}
}
