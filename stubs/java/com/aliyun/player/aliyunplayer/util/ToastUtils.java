// Stand-in for the media player's UI module (com.aliyun.player.aliyunplayer), not served by any
// registry: a short toast.
package com.aliyun.player.aliyunplayer.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
