/*
 * Asks the activity to refresh its star icon after every edit to the watched text. The
 * before-change and on-change callbacks are intentionally empty, so the refresh sees the final
 * text.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import diy.nexushub.orefinder.MainActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { }
    @Override
    public final void afterTextChanged(Editable s) { activity.updateStarIcon(); }
}
