// Stand-in for the data-binding library's BR (databinding-adapters ships without it): the
// binding id that means "all fields".
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
