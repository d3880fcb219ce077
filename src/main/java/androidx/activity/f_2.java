package androidx.activity;

import androidx.lifecycle.z_2;

public final class f_2 {
    /**
     * Public mutable field, null until something assigns it.
     */
    public z_2 a;
}
