/*
 * Carries one ViewModelStore reference in a public mutable field, null until assigned.
 */
package androidx.activity;

import androidx.lifecycle.ViewModelStore;

public final class f_2 {
    public ViewModelStore a;
}
