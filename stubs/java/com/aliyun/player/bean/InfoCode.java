// Stand-in for the media player SDK (com.aliyun.player), not served by any registry.
package com.aliyun.player.bean;

public enum InfoCode {
    AutoPlayStart,
    BufferedPosition,
    CurrentPosition
}
