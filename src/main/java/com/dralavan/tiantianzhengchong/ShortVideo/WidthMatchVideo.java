/*
 * Plays the local path or network address given in the "videoPath" extra in a VideoView, and
 * closes with a toast when the extra is missing or empty. Playback starts only when the player
 * reports it is prepared.
 */
package com.dralavan.tiantianzhengchong.ShortVideo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;

/**
 * 全屏宽度播放视频（extra "videoPath"：本地路径或网络地址）。
 */
public class WidthMatchVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoPath = getIntent().getStringExtra("videoPath");
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, "视频路径无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_width_match_video);
        VideoView videoView = (VideoView) findViewById(R.id.width_match_video);
        // The listener is registered before setVideoPath so the callback that calls start is in
        // place before preparation begins.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        videoView.setVideoPath(videoPath);
    }
}
