// Stand-in for Google's User Messaging Platform consent SDK (not served by our registries): only the members
// this app calls. The stand-in never fails, so it makes none.
package com.google.android.ump;

public final class FormError {
    private FormError() {
    }
}
