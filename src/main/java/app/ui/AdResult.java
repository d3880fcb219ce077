/*
 * Three outcomes of a rewarded-ad attempt. AdLoadHandler branches on their ordinals.
 */
package app.ui;

public enum AdResult
{
    REWARDED, CLOSED_EARLY, NO_AD;

    AdResult() {}
}
