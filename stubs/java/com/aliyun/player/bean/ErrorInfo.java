// Stand-in for the media player SDK (com.aliyun.player), not served by any registry: the error
// reported when a source cannot be played (here: a source without a URI).
package com.aliyun.player.bean;

public class ErrorInfo {
}
