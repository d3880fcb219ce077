/*
 * Value holder for one language choice: a tag, a country code, a display name and an English name.
 * Equality, hashing and text are all built from these four fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import app.util.ToStrings;

public final class LanguageInfo {
    public final String tag;
    public final String countryCode;
    public final String name;
    public final String englishName;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof LanguageInfo)) {
            return false;
        }

        LanguageInfo that = (LanguageInfo) other;
        // Fields are compared in declaration order with the null-safe Intrinsics.areEqual, and the
        // first mismatch returns false.
        boolean sameTag = Intrinsics.areEqual(
                this.tag,
                that.tag
        );
        if (!sameTag) {
            return false;
        }

        boolean sameCountryCode = Intrinsics.areEqual(
                this.countryCode,
                that.countryCode
        );
        if (!sameCountryCode) {
            return false;
        }

        boolean sameName = Intrinsics.areEqual(
                this.name,
                that.name
        );
        if (!sameName) {
            return false;
        }

        boolean sameEnglishName = Intrinsics.areEqual(
                this.englishName,
                that.englishName
        );
        if (!sameEnglishName) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with a 31 multiplier in int arithmetic, which may wrap. If every
        // field hashed to 1, the result would be ((1*31+1)*31+1)*31+1 = 30784. Equal objects get
        // equal hashes because both methods use the same four fields.
        int result = this.tag.hashCode() * 31;
        result = (result + this.countryCode.hashCode()) * 31;
        result = (result + this.name.hashCode()) * 31;
        return result + this.englishName.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The text up to the name label comes from ToStrings.begin, and the rest is appended here.
        sb.append(ToStrings.begin("Lang(tag=", this.tag, ", cc=", this.countryCode, ", name="));
        sb.append(this.name);
        sb.append(", english=");
        sb.append(this.englishName);
        sb.append(")");
        return sb.toString();
    }

    public LanguageInfo(String tag, String countryCode, String name, String englishName) {
        super();
        this.tag = tag;
        this.countryCode = countryCode;
        this.name = name;
        this.englishName = englishName;
    }
}
