/*
 * Plays one video full screen. onCreate sets the cover, replay and autoplay options on the player
 * view and then gives it the "url" extra as a URL source. The activity's resume, stop and destroy
 * are passed on to the player view, and finish adds its own exit animation.
 */
package net.duohuo.magappx.video.videoplay;

import android.os.Bundle;

import com.aliyun.player.aliyunplayer.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Plays one video full screen (extras: "url", the video; "urlPic", its cover, shown until it
 * plays). Closing fades out.
 */
public class VideoPicActivity extends MagBaseActivity {

    AliyunVodPlayerView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pic);
        videoView = findViewById(R.id.video_view);
        // The close button goes through the overridden finish, so it gets the same exit animation.
        findViewById(R.id.close).setOnClickListener(v -> finish());
        videoView.setCoverUri(getIntent().getStringExtra("urlPic"));
        videoView.setShowReplay(true);
        videoView.setAutoPlay(true);
        UrlSource source = new UrlSource();
        source.setUri(getIntent().getStringExtra("url"));
        // The source is set last, after the cover, replay and autoplay options are already in
        // place.
        videoView.setLocalSource(source);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is forwarded so the player can pause, release and resume with the
        // screen.
        videoView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so it applies to this exit. 0 gives no animation to
        // the screen coming back, and alpha_out fades this one.
        overridePendingTransition(0, R.anim.alpha_out);
    }
}
