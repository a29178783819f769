/*
 * Holds the views of a self-help screen: a coordinator-layout root, a toolbar pulled in from a
 * separate layout, scroll content, two blog cards and two e-book cards. The public constructor has
 * mapBindings walk the inflated tree into a 58-slot array using the two static tables. The private
 * constructor then casts each slot into the parent's fields and marks the whole binding dirty, so
 * a rebind is scheduled. No variables are bound, so each rebind only clears the dirty bits and
 * runs the toolbar's own pending bindings. Every read and write of the dirty bits after
 * construction happens under synchronized(this).
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.R;

public class ActivitySelfHelpBindingImpl extends ActivitySelfHelpBinding {

    /**
     * Describes the one included layout: the root in slot 0 holds the toolbar_base_binding
     * include, and its binding goes into slot 1.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id in the layout to its slot in the bindings array. Slots 2 through 57 come
     * from this table; slot 0 is the root and slot 1 is the include.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 58 matches the slot count given to mapBindings, so indices run from 0 to 57.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(58);
        sIncludes.setIncludes(0, new String[]{"toolbar_base_binding"}, new int[]{1}, new int[]{R.layout.toolbar_base_binding});
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id scroll_view lands in bindings[2] and is passed to the parent
        // constructor as the NestedScrollView.
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.card_diet_chart, 3);
        sViewsWithIds.put(R.id.topsection, 4);
        sViewsWithIds.put(R.id.title_layout, 5);
        sViewsWithIds.put(butterknife.R.id.title, 6);
        sViewsWithIds.put(R.id.carddesc, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.risk_test_retest, 9);
        sViewsWithIds.put(R.id.card_sexology_advice, 10);
        sViewsWithIds.put(R.id.topsectionsexology, 11);
        sViewsWithIds.put(R.id.title_sexology_layout, 12);
        sViewsWithIds.put(R.id.title_sexology, 13);
        sViewsWithIds.put(R.id.carddesc_sexology, 14);
        sViewsWithIds.put(R.id.divider_sexology, 15);
        sViewsWithIds.put(R.id.risk_test_retest_sexology, 16);
        sViewsWithIds.put(R.id.recycler_view, 17);
        sViewsWithIds.put(R.id.blogs_list_layout, 18);
        // Each blog card gives consecutive slots to its card, image, title, text, author photo,
        // author name, author description and share icon: 19 to 26 for the first card, 27 to 34
        // for the second.
        sViewsWithIds.put(R.id.blog_one, 19);
        sViewsWithIds.put(R.id.blog_image_one, 20);
        sViewsWithIds.put(R.id.blog_title_one, 21);
        sViewsWithIds.put(R.id.blog_text_one, 22);
        sViewsWithIds.put(R.id.blog_author_photo_one, 23);
        sViewsWithIds.put(R.id.blog_author_name_one, 24);
        sViewsWithIds.put(R.id.blog_author_description_one, 25);
        sViewsWithIds.put(R.id.blog_share_whatsapp_one, 26);
        sViewsWithIds.put(R.id.blog_two, 27);
        sViewsWithIds.put(R.id.blog_image_two, 28);
        sViewsWithIds.put(R.id.blog_title_two, 29);
        sViewsWithIds.put(R.id.blog_text_two, 30);
        sViewsWithIds.put(R.id.blog_author_photo_two, 31);
        sViewsWithIds.put(R.id.blog_author_name_two, 32);
        sViewsWithIds.put(R.id.blog_author_description_two, 33);
        sViewsWithIds.put(R.id.blog_share_whatsapp_two, 34);
        sViewsWithIds.put(R.id.card_open_blogs, 35);
        sViewsWithIds.put(R.id.blogs_count_text, 36);
        sViewsWithIds.put(R.id.eBooks_list_layout, 37);
        // The e-book cards follow the same pattern: 38 to 46 and 47 to 55, each holding the card,
        // image, title, description, divider, bottom row, price, call-to-action and cart icon.
        sViewsWithIds.put(R.id.card_eBook_one, 38);
        sViewsWithIds.put(R.id.eBook_image_one, 39);
        sViewsWithIds.put(R.id.eBook_title_one, 40);
        sViewsWithIds.put(R.id.eBook_description_one, 41);
        sViewsWithIds.put(R.id.divider_ebook, 42);
        sViewsWithIds.put(R.id.bottom_layout, 43);
        sViewsWithIds.put(R.id.eBook_price_one, 44);
        sViewsWithIds.put(R.id.eBook_cta_one, 45);
        sViewsWithIds.put(R.id.eBook_cta_cart_one, 46);
        sViewsWithIds.put(R.id.card_eBook_two, 47);
        sViewsWithIds.put(R.id.eBook_image_two, 48);
        sViewsWithIds.put(R.id.eBook_title_two, 49);
        sViewsWithIds.put(R.id.eBook_description_two, 50);
        sViewsWithIds.put(R.id.divider_ebook_two, 51);
        sViewsWithIds.put(R.id.bottom_layout_two, 52);
        sViewsWithIds.put(R.id.eBook_price_two, 53);
        sViewsWithIds.put(R.id.eBook_cta_two, 54);
        sViewsWithIds.put(R.id.eBook_cta_cart_two, 55);
        sViewsWithIds.put(R.id.card_open_ebooks, 56);
        sViewsWithIds.put(R.id.eBooks_count_text, 57);
    }

    /**
     * The included toolbar's binding, the same object as slot 1. It is kept here so invalidation,
     * pending checks, the lifecycle owner and execution can be forwarded to it.
     */
    private final ToolbarBaseBindingBinding mboundView1;
    /**
     * Dirty bits: 0x1 is set when the toolbar binding reports a change, and 0x2 is set by
     * invalidateAll. Starting at -1 (all bits set) makes a fresh instance report pending bindings
     * before its first execution.
     */
    private long mDirtyFlags = -1L;

    public ActivitySelfHelpBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings fills the array from the view tree before the private constructor runs,
        // which lets every field be a final cast of an array entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }

    private ActivitySelfHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the one onFieldChange handles.
        // The casts must follow the parent constructor's parameter order, and a slot whose view
        // type differs from its cast throws ClassCastException.
        super(bindingComponent, root, 1
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[25]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[24]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[32]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[23]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[31]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
                , (androidx.cardview.widget.CardView) bindings[19]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[22]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[21]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[29]
                , (androidx.cardview.widget.CardView) bindings[27]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[36]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.RelativeLayout) bindings[43]
                , (android.widget.RelativeLayout) bindings[52]
                , (androidx.cardview.widget.CardView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[38]
                , (androidx.cardview.widget.CardView) bindings[47]
                , (android.widget.RelativeLayout) bindings[35]
                , (android.widget.RelativeLayout) bindings[56]
                , (androidx.cardview.widget.CardView) bindings[10]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[42]
                , (android.view.View) bindings[51]
                , (android.view.View) bindings[15]
                , (android.widget.ImageView) bindings[46]
                , (android.widget.ImageView) bindings[55]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[45]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[54]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[41]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[50]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.ImageView) bindings[48]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[44]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[53]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[40]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[49]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[57]
                , (android.widget.LinearLayout) bindings[37]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16]
                , (androidx.core.widget.NestedScrollView) bindings[2]
                , (ToolbarBaseBindingBinding) bindings[1]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[5]
                , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[11]
        );
        // Clears the plain tag on the root, which the mapping step used, before setRootTag
        // attaches this binding to the root.
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (ToolbarBaseBindingBinding) bindings[1];
        // Makes this the containing binding of the toolbar, so the toolbar's rebind requests are
        // routed through this binding.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // Runs last, so every field is set before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the 0x2 bit and drops any earlier bits, then cascades to the toolbar so
            // both bindings rebind.
            mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit, or if the toolbar binding has pending work of
        // its own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and reported as set, and
        // nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the toolbar binding observes the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar binding, has a handler; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarBinding((ToolbarBaseBindingBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarBinding(ToolbarBaseBindingBinding ToolbarBinding, int fieldId) {
        // Only field id 0 counts as a change. It sets bit 0x1 and returns true, so the base class
        // schedules a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the work, so a change that arrives during the run marks
            // the binding dirty again and is not lost. The only work is running the toolbar's
            // pending bindings.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView1);
    }
}
