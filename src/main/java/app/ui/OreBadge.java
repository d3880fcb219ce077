/*
 * Immutable value holder for an ore badge: an id, a label, an icon int and a background drawable,
 * with field-by-field equality and a matching hash.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

public final class OreBadge {
    public final GradientDrawable background;
    public final int icon;
    public final String id;
    public final String label;

    public OreBadge(String id, String label, int icon, GradientDrawable background) {
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.background = background;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OreBadge)) {
            return false;
        }
        OreBadge badge = (OreBadge) other;
        // Two badges are equal only when all four fields match. Background equality is whatever
        // GradientDrawable.equals decides.
        return this.id.equals(badge.id) && this.label.equals(badge.label) && this.icon == badge.icon && this.background.equals(badge.background);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier chain over id, label, icon and background, so equal badges
        // give equal hashes.
        return this.background.hashCode() + ((Integer.hashCode(this.icon) + ((this.label.hashCode() + (this.id.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "P(id=" + this.id + ", label=" + this.label + ", icon=" + this.icon + ", bg=" + this.background + ")";
    }
}
