package com.google.android.gms.internal.ads;

/** The error NexusHubClient.callApi throws for a failed request; the message is shown to the user. */
public final class Va extends RuntimeException {
    public Va(String message) {
        super(message);
    }
}
