/*
 * Copies the "headComment" intent extra into the activity's headComment field, trying the key as
 * written and then its StrUtil.camel2Underline form. The field is never left null. Both event
 * hooks do nothing.
 */
package net.duohuo.magappx.audioalbum;

import android.content.Context;

import net.duohuo.core.util.StrUtil;

public class AudioCommentDetailActivity$$Proxy implements net.duohuo.core.IProxy<net.duohuo.magappx.audioalbum.AudioCommentDetailActivity> {
  @Override
  public void inject(Context context, net.duohuo.magappx.audioalbum.AudioCommentDetailActivity target) {
    if(target.getIntent().hasExtra("headComment")) {
      target.headComment = target.getIntent().getStringExtra("headComment");
    }else{
      target.headComment = target.getIntent().getStringExtra(StrUtil.camel2Underline("headComment"));
    }
    // A missing or empty extra ends up as "".
    if(target.headComment==null || target.headComment.length()==0) target.headComment = "";
  }

  @Override
  public void injectEvent(net.duohuo.magappx.audioalbum.AudioCommentDetailActivity target){}

  @Override
  public void unInjectEvent(net.duohuo.magappx.audioalbum.AudioCommentDetailActivity target){}
}
