// Stand-in for androidx.databinding (databinding-runtime), not served here: the binding type the mapper returns.
package androidx.databinding;

public abstract class ViewDataBinding {
}
