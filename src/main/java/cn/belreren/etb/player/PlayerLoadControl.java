/*
 * Extends ExoPlayer's DefaultLoadControl; its shouldContinueLoading override returns the parent's
 * decision unchanged, so buffering behaves as the default does.
 */
package cn.belreren.etb.player;

import com.google.android.exoplayer2.DefaultLoadControl;

public class PlayerLoadControl extends DefaultLoadControl {

    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        return super.shouldContinueLoading(bufferedDurationUs, playbackSpeed);
    }
}
