package app.ui;

import app.util.ToStrings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Signed-in user as (name, avatarUrl, tier); the constructor takes its arguments in that order.
 */
public final class UserInfo {
    public final String avatarUrl;
    public final String name;
    public final String tier;

    public UserInfo(String str, String str2, String str3) {
        this.name = str;
        this.avatarUrl = str2;
        this.tier = str3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInfo)) {
            return false;
        }
        UserInfo userInfo = (UserInfo) obj;
        // Two users are equal only when all three fields are equal, with null matching null.
        return Intrinsics.areEqual(this.name, userInfo.name) && Intrinsics.areEqual(this.avatarUrl, userInfo.avatarUrl) && Intrinsics.areEqual(this.tier, userInfo.tier);
    }

    public final int hashCode() {
        String str = this.name;
        // hashCode needs name and tier non-null; only avatarUrl may be null here.
        int iHashCode = str.hashCode() * 31;
        String str2 = this.avatarUrl;
        return this.tier.hashCode() + ((iHashCode + (str2 != null ? str2.hashCode() : 0)) * 31);
    }

    public final String toString() {
        String str = this.name;
        String str2 = this.avatarUrl;
        String str3 = this.tier;
        StringBuilder sbO = ToStrings.begin("User(name=", str, ", avatarUrl=", str2, ", tier=");
        return ToStrings.end(sbO, str3, ")");
    }
}
