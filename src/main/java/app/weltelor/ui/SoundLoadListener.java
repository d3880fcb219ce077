/*
 * Only successful loads are recorded. The add happens under the set's own lock, so a reader that
 * locks the same object sees each id added whole.
 */
package app.weltelor.ui;

import android.media.SoundPool;

/** Marks a sound id as playable in UiUtils.loadedSounds once SoundPool has loaded it. */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // status 0 is success; a failed load stays unplayable and playClick synthesizes instead
        if (status == 0) {
            synchronized (UiUtils.loadedSounds) {
                UiUtils.loadedSounds.add(Integer.valueOf(sampleId));
            }
        }
    }
}
