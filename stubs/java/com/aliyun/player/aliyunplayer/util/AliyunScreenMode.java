// Stand-in for the media player's UI module (com.aliyun.player.aliyunplayer), not served by any
// registry: the player view's screen modes.
package com.aliyun.player.aliyunplayer.util;

public enum AliyunScreenMode {
    Small,
    Full
}
