// Stand-in for the media player SDK (com.aliyun.player), not served by any registry. The stand-in
// makes no requests, so the referrer is only kept.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public String mReferrer;
}
