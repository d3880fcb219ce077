/*
 * Colours are signed ARGB ints. topColor 0 is the no-band marker that StyledDrawable tests for, so
 * a fully transparent band cannot be expressed; GRASS is the only style with a band.
 */
package app.weltelor.ui;

/**
 * Block-game button looks: face, light edge, dark edge, an optional top band (0 for none) and the
 * label colour. StyledDrawable draws them; IconLabelView tints its label and icon with textColor.
 */
public enum ButtonStyle {
    GRASS(-11564501, -8601782, -13806568, -9785796, -1),
    STONE(-9474193, -5592406, -12961222, 0, -1),
    DARK(-12961222, -10855846, -14803426, 0, -1),
    GOLD(-1525455, -7558, -6656494, 0, -12966656);

    public final int faceColor;
    public final int lightColor;
    public final int darkColor;
    public final int topColor;
    public final int textColor;

    ButtonStyle(int faceColor, int lightColor, int darkColor, int topColor, int textColor) {
        this.faceColor = faceColor;
        this.lightColor = lightColor;
        this.darkColor = darkColor;
        this.topColor = topColor;
        this.textColor = textColor;
    }
}
