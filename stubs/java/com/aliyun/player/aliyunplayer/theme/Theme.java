// Stand-in for the media player's UI module (com.aliyun.player.aliyunplayer), not served by any
// registry: the colour themes of the player view (this stand-in draws one look only).
package com.aliyun.player.aliyunplayer.theme;

public enum Theme {
    Red
}
