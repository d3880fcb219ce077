// Stand-in for AndroidX Lifecycle's ViewModelStore (AndroidX is not served by our registries): only the type,
// which androidx.activity.f_2 names; nothing calls a member.
package androidx.lifecycle;

public class ViewModelStore {
}
