package app.ui;

import kotlin.jvm.internal.Intrinsics;
import app.util.ToStrings;

/**
 * Value type for a language entry. Equality and hash both cover all four fields.
 */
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

        LanguageInfo other2 = (LanguageInfo) other;
        // Fields are compared in order, and the first mismatch returns false.
        boolean cutRate = Intrinsics.areEqual(
                this.tag,
                other2.tag
        );
        if (!cutRate) {
            return false;
        }

        String selected = this.countryCode;
        boolean skipHint = Intrinsics.areEqual(
                selected,
                other2.countryCode
        );
        if (!skipHint) {
            return false;
        }

        String probeCount = this.name;
        boolean throttleCount = Intrinsics.areEqual(
                probeCount,
                other2.name
        );
        if (!throttleCount) {
            return false;
        }

        String fillTargets = this.englishName;
        boolean blockCount = Intrinsics.areEqual(
                fillTargets,
                other2.englishName
        );
        if (!blockCount) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on every field directly, so all four must be non-null here. Result =
        // ((tag*31 + cc)*31 + name)*31 + english, using each field's hash.
        String input = this.tag;

        int itemOffset = input.hashCode() * 31;
        String inputLength = this.countryCode;

        int distSlider = (itemOffset + inputLength.hashCode()) * 31;
        String inputColor = this.name;

        int orbitCount = (distSlider + inputColor.hashCode()) * 31;
        String oreUnit = this.englishName;

        int extDepth = orbitCount + oreUnit.hashCode();
        return extDepth;
    }

    @Override
    public final String toString() {
        // Output looks like Lang(tag=…, cc=…, name=…, english=…).
        StringBuilder sb = new StringBuilder();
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
