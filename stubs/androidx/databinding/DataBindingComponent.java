// Stand-in for the interface the data-binding processor generates (not in the tree): the app
// has no binding adapters of its own, so it has no methods.
package androidx.databinding;

public interface DataBindingComponent {
}
