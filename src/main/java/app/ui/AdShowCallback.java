package app.ui;

import R1.g_2;
import diy.nexushub.orefinder.MainActivity;
import r0.q_2;

/**
 * Holds what ad-show events need: activity, shared state, result handler, and the nonce given as
 * tag.
 */
public final class AdShowCallback extends q_2 {
    public final MainActivity activity;
    public final g_2 state;
    public final AdLoadHandler callback;
    public final String tag;

    public AdShowCallback(MainActivity mainActivity, g_2 animState, AdLoadHandler adLoadHandler, String tag) {
        this.activity = mainActivity;
        this.state = animState;
        this.callback = adLoadHandler;
        this.tag = tag;
    }
}
