/*
 * Immutable value holding a user's name, avatar URL and tier, with field-wise equality, a matching
 * hash and a readable toString.
 */
package app.ui;

import app.util.ToStrings;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
    public final String avatarUrl;
    public final String name;
    public final String tier;

    public UserInfo(String name, String avatarUrl, String tier) {
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.tier = tier;
    }

    /**
     * Fields are compared with Intrinsics.areEqual, so two null values count as equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserInfo)) {
            return false;
        }
        UserInfo that = (UserInfo) other;
        return Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.avatarUrl, that.avatarUrl) && Intrinsics.areEqual(this.tier, that.tier);
    }

    /**
     * Combines name, avatar and tier with multiplier 31; a null avatarUrl contributes 0.
     */
    public final int hashCode() {
        int nameHash = this.name.hashCode() * 31;
        String avatar = this.avatarUrl;
        return this.tier.hashCode() + ((nameHash + (avatar != null ? avatar.hashCode() : 0)) * 31);
    }

    public final String toString() {
        // Produces text of the form User(name=..., avatarUrl=..., tier=...).
        StringBuilder sb = ToStrings.begin("User(name=", this.name, ", avatarUrl=", this.avatarUrl, ", tier=");
        return ToStrings.end(sb, this.tier, ")");
    }
}
