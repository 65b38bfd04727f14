/*
 * Plays one fixed video URL in a CustomPlayerView when the play icon is tapped.
 */
package cn.belreren.etb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.widget.playerview.CustomPlayerView;

public class TestVideoActivity extends BaseActivity{

    private CustomPlayerView playerView;
    private ImageView playIcon;
    /**
     * Nothing else in this class assigns this field, so every tap loads the same source.
     */
    private String videoUrl = "https://media.example/video/sample.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testvideo);
        playerView = (CustomPlayerView) findViewById(R.id.player_view);
        playIcon = (ImageView) findViewById(R.id.iv_play_icon);
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is handed over only on tap, so the player gets no source from this class
                // before the first click.
                playerView.setVideoUrl(videoUrl);
                playerView.setPlayState(true, 0L);
            }
        });

    }
}
