/*
 * Immutable snapshot handed to the screen in one piece; items is a raw List, so readers cast each
 * element to ScoredVein, and a non-null status marks the state as an error.
 */
package app.ui;

import java.util.List;

/**
 * One search answer for the screen: the veins (ScoredVein), how many more are locked (shown as
 * placeholders), how many spots the answer leaves open to a free player, and an error status
 * (null on success).
 */
public final class MainActivityState {
    public final List items;
    public final int lockedCount;
    public final int freeSpots;
    public final String status;

    public MainActivityState(List items, int lockedCount, int freeSpots, String status) {
        this.items = items;
        this.lockedCount = lockedCount;
        this.freeSpots = freeSpots;
        this.status = status;
    }
}
