package app.weltelor.ui;

import android.media.AudioTrack;

import R1.d_2;

/**
 * Releases a track when it reaches its notification marker; playSamples sets that marker on the
 * last sample.
 */
public final class TrackReleaseListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    @Override // android.media.AudioTrack.OnPlaybackPositionUpdateListener
    public final void onMarkerReached(AudioTrack audioTrack) {
        d_2.e(audioTrack, "t");
        audioTrack.release();
    }

    @Override // android.media.AudioTrack.OnPlaybackPositionUpdateListener
    public final void onPeriodicNotification(AudioTrack audioTrack) {
        // playSamples sets no period, so there is nothing to do here.
        d_2.e(audioTrack, "t");
    }
}
