// Stand-in for the Google Mobile Ads SDK (not served by our registries): only the members this app calls.
package com.google.android.gms.ads.rewarded;

public final class ServerSideVerificationOptions {
    final String userId;
    final String customData;

    ServerSideVerificationOptions(Builder builder) {
        this.userId = builder.userId;
        this.customData = builder.customData;
    }

    public static final class Builder {
        String userId = "";
        String customData = "";

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
