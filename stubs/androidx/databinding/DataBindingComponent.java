// Stand-in for androidx.databinding (databinding-runtime), not served here: the component type, with no adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
