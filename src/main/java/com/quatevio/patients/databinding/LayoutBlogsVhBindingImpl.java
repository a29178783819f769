package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutBlogsVhBindingImpl extends LayoutBlogsVhBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The includes sit directly under the root (slot 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0,
            new String[] {"layout_item_header", "layout_button"},
            new int[] {2, 1},
            new int[] {R.layout.layout_item_header, R.layout.layout_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blog_author_description_one, 3);
        sViewsWithIds.put(R.id.blog_author_description_two, 4);
        sViewsWithIds.put(R.id.blog_author_name_one, 5);
        sViewsWithIds.put(R.id.blog_author_name_two, 6);
        sViewsWithIds.put(R.id.blog_author_photo_one, 7);
        sViewsWithIds.put(R.id.blog_author_photo_two, 8);
        sViewsWithIds.put(R.id.blog_card_one, 9);
        sViewsWithIds.put(R.id.blog_card_two, 10);
        sViewsWithIds.put(R.id.blog_image_one, 11);
        sViewsWithIds.put(R.id.blog_image_two, 12);
        sViewsWithIds.put(R.id.blog_share_whatsapp_one, 13);
        sViewsWithIds.put(R.id.blog_share_whatsapp_two, 14);
        sViewsWithIds.put(R.id.blog_text_one, 15);
        sViewsWithIds.put(R.id.blog_text_two, 16);
        sViewsWithIds.put(R.id.blog_title_one, 17);
        sViewsWithIds.put(R.id.blog_title_two, 18);
        sViewsWithIds.put(R.id.container_layout, 19);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutBlogsVhBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LayoutBlogsVhBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[17]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[18]
            , (com.quatevio.patients.databinding.LayoutButtonBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (com.quatevio.patients.databinding.LayoutItemHeaderBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.buttonLayout);
        setContainedBinding(this.itemHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x7L;
        }
        buttonLayout.invalidateAll();
        itemHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (buttonLayout.hasPendingBindings()) {
            return true;
        }
        if (itemHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        buttonLayout.setLifecycleOwner(lifecycleOwner);
        itemHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(buttonLayout);
        executeBindingsOn(itemHeader);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
