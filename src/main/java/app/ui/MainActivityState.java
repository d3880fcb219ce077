package app.ui;

import java.util.List;

/**
 * One search answer for the screen: the veins (ScoredVein), how many more are locked (shown as
 * placeholders), how many spots the answer leaves open to a free player, and an error status
 * (null on success).
 */
public final class MainActivityState {
    public final List items;
    public final int placeholderCount;
    public final int lastPage;
    public final String status;

    public MainActivityState(List items, int placeholderCount, int lastPage, String status) {
        this.items = items;
        this.placeholderCount = placeholderCount;
        this.lastPage = lastPage;
        this.status = status;
    }
}
