// Stand-in for the media player's UI module (com.aliyun.player.aliyunplayer), not served by any
// registry: the tip over the player view, here only the replay tip shown at completion.
package com.aliyun.player.aliyunplayer.view.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class TipsView extends TextView {
    private OnTipClickListener onTipClickListener;

    public TipsView(Context context) {
        super(context);
        setText("重播");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding(40, 20, 40, 20);
        setVisibility(GONE);
        setOnClickListener(v -> {
            hideAll();
            if (onTipClickListener != null) onTipClickListener.onReplay();
        });
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        onTipClickListener = listener;
    }

    public void showReplayTipView() {
        setVisibility(VISIBLE);
    }

    public void hideAll() {
        setVisibility(GONE);
    }

    /**
     * This stub only ever calls onReplay, so the other callbacks never fire.
     */
    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(int currentPlayType);

        void onWait();

        void onRefreshSts();

        void onReplay();

        void onExit();
    }
}
