package app.weltelor.ui;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.weltelor.theme.ThemeSettings;

import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public final class UiUtils {
    public static SoundPool soundPool;
    public static short[] clickSamples;
    public static short[] tapSamples;
    public static final HashMap soundIds = new HashMap();
    public static final HashSet loadedSounds = new HashSet();

    public static int getBottomPadding(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        return getThinBorderWidth(ctx) * 2;
    }

    /**
     * Runs once, since later calls return while soundPool is set. Loading is asynchronous, so
     * playSound reports false until an id appears in loadedSounds.
     */
    public static void loadSounds(Context ctx) {
        if (soundPool != null) {
            return;
        }
        SoundPool pool = new SoundPool.Builder().setMaxStreams(6).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
        pool.setOnLoadCompleteListener(new SoundLoadListener());
        Context applicationContext = ctx.getApplicationContext();
        for (Number number : (List<Number>) CollectionsKt.<Number>listOf(new Integer[]{R.raw.click, R.raw.success, R.raw.pop, R.raw.whoosh})) {
            int resId = number.intValue();
            soundIds.put(Integer.valueOf(resId), Integer.valueOf(pool.load(applicationContext, resId, 1)));
        }
        // Assigned only after every load is queued, so soundIds is already filled when soundPool
        // becomes non-null.
        soundPool = pool;
    }

    public static int getThinBorderWidth(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Scales density by 0.9, rounds it and keeps at least 2. Density 3.0 gives 3, and density
        // 1.0 gives 1, which is raised to 2.
        return Math.max(2, (int) ((ctx.getResources().getDisplayMetrics().density * 0.9f) + 0.5f));
    }

    public static int getThickBorderWidth(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Same rule with 1.3 and a floor of 3, so density 3.0 gives 4.
        return Math.max(3, (int) ((ctx.getResources().getDisplayMetrics().density * 1.3f) + 0.5f));
    }

    /**
     * StateListDrawable uses the first matching entry, so the empty state set must stay last as
     * the fallback. Disabled reuses the pressed look at alpha 150.
     */
    public static StateListDrawable createButtonBackground(Context ctx, ButtonStyle style) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        int thinBorderWidth = getThinBorderWidth(ctx);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new StyledDrawable(thinBorderWidth, style, true));
        RowClickAction disabled = new StyledDrawable(thinBorderWidth, style, true);
        disabled.setAlpha(150);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        stateListDrawable.addState(new int[0], new StyledDrawable(thinBorderWidth, style, false));
        return stateListDrawable;
    }

    public static void playSamples(short[] samples, int sampleRate) {
        // Any failure, including building the track, is swallowed, so a click can go silent but
        // never throws.
        try {
            // The buffer holds the whole clip at two bytes per sample, and the data is written
            // before play().
            AudioTrack track = new AudioTrack.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()).setBufferSizeInBytes(samples.length * 2).setTransferMode(AudioTrack.MODE_STATIC).build();
            Intrinsics.checkNotNullExpressionValue(track, "build(...)");
            track.write(samples, 0, samples.length);
            // the track releases itself once the last sample has played
            track.setNotificationMarkerPosition(samples.length - 1);
            track.setPlaybackPositionUpdateListener(new TrackReleaseListener());
            track.play();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true only when resId was queued by loadSounds and its sound id is in loadedSounds.
     * Callers treat false as not playable yet.
     */
    public static boolean playSound(Context ctx, int resId, float volume) {
        loadSounds(ctx);
        Integer poolId = (Integer) soundIds.get(Integer.valueOf(resId));
        if (poolId != null) {
            int soundId = poolId.intValue();
            HashSet loadedIds = loadedSounds;
            boolean loaded;
            synchronized (loadedIds) {
                loaded = loadedIds.contains(Integer.valueOf(soundId));
            }
            if (loaded) {
                SoundPool pool = soundPool;
                if (pool != null) {
                    pool.play(soundId, volume, volume, 1, 0, 1.0f);
                }
                return true;
            }
        }
        return false;
    }

    public static void playClick(Context ctx) {
        // falls back to a synthesized click while the sound is not loaded
        if (!playSound(ctx, R.raw.click, 0.8f)) {
            short[] samples = clickSamples;
            // Generated on first use and kept in clickSamples after that.
            if (samples == null) {
                samples = generateClickSamples(0.045d, 1400.0d, 0.5d);
                clickSamples = samples;
            }
            playSamples(samples, 44100);
        }
    }

    public static BevelDrawable createFrame(MainActivity act) {
        return ThemeSettings.dark ? new BevelDrawable(getThickBorderWidth(act), -16053493, -7631989, -16777216) : new BevelDrawable(getThickBorderWidth(act), -7631989, -1, -13158601);
    }

    public static BevelDrawable createBorder(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        return new BevelDrawable(getThickBorderWidth(ctx));
    }

    // decaying sine tone mixed with seeded noise, mono at 44100 Hz
    public static short[] generateClickSamples(double duration, double frequency, double volume) {
        // A duration of 0.045 s gives 1984 samples.
        int count = (int) (44100 * duration);
        // The seed is fixed, so every generated click has the same noise.
        Random random = new Random(7L);
        short[] samples = new short[count];
        for (int i = 0; i < count; i++) {
            // Noise at weight 0.4 plus sine at 0.6 peaks at 1, so the value stays within short
            // range while volume is at most 1. The exp(-90 t) envelope is down to about 0.017 at
            // 45 ms.
            samples[i] = (short) (((((random.nextDouble() * 2.0d) - 1.0d) * 0.4d) + (Math.sin(6.283185307179586d * frequency * (i / 44100.0d)) * 0.6d)) * Math.exp((-(i / 44100.0d)) * 90) * volume * 32767);
        }
        return samples;
    }

    /** Press feedback for a block button: it sinks slightly while held. Clicks still reach it. */
    public static void attach(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.96f).scaleY(0.96f).setDuration(60L).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(90L).start();
            }
            return false;
        });
    }

    public static ButtonStyle defaultStyle() {
        return ThemeSettings.dark ? ButtonStyle.DARK : ButtonStyle.STONE;
    }
}
