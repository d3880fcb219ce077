package app.weltelor.ui;

import android.media.AudioTrack;

import kotlin.jvm.internal.Intrinsics;

/**
 * Releases a track when it reaches its notification marker; playSamples sets that marker on the
 * last sample.
 */
public final class TrackReleaseListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    @Override // android.media.AudioTrack.OnPlaybackPositionUpdateListener
    public final void onMarkerReached(AudioTrack audioTrack) {
        Intrinsics.checkNotNullParameter(audioTrack, "t");
        audioTrack.release();
    }

    @Override // android.media.AudioTrack.OnPlaybackPositionUpdateListener
    public final void onPeriodicNotification(AudioTrack audioTrack) {
        // playSamples sets no period, so there is nothing to do here.
        Intrinsics.checkNotNullParameter(audioTrack, "t");
    }
}
