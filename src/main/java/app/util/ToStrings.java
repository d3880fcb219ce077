/*
 * The work is split into two calls so callers can append between them. For example, begin("P(a=",
 * "1", ", b=", "2", ", c=") followed by end(sb, "3", ")") gives "P(a=1, b=2, c=3)".
 */
package app.util;

/** String building for the app's toString() methods. */
public final class ToStrings {
    private ToStrings() {
    }

    public static StringBuilder begin(String firstLabel, String firstValue, String secondLabel, String secondValue, String thirdLabel) {
        StringBuilder sb = new StringBuilder();
        sb.append(firstLabel);
        sb.append(firstValue);
        sb.append(secondLabel);
        sb.append(secondValue);
        sb.append(thirdLabel);
        return sb;
    }

    /**
     * A null value appends the text "null", as StringBuilder does.
     */
    public static String end(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
