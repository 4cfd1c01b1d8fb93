/*
 * Implements the fragment_vioce binding. It maps the layout's views into numbered slots, hands
 * them to FragmentVioceBinding, and tracks pending work in a single dirty-flag word. The
 * constructor marks the binding dirty and requests a rebind. executeBindings later clears the flag
 * without touching any view. The click handler arrives either through setClick or through
 * setVariable with id 1.
 */
package com.welsabex.compass.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welsabex.compass.R;

public class FragmentVioceBindingImpl extends FragmentVioceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.includeToolbar, 1);
        sViewsWithIds.put(R.id.soundDiscView, 2);
        sViewsWithIds.put(R.id.vioceBtn, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentVioceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 4 slots: one for the root plus the three ids registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentVioceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped through IncludeToolbarBinding.bind only when present. If it is empty,
        // includeToolbar receives null.
        super(bindingComponent, root, 0
            , bindings[1] != null ? IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (com.welsabex.compass.ui.components.SoundDiscView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones by this point, so
        // invalidateAll replaces it with its own nonzero value before the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Taking the instance lock keeps writes to mDirtyFlags consistent with the reads in
        // hasPendingBindings and the reset in executeBindings.
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets it to zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is recognised. Any other id leaves the binding unchanged and returns false,
        // which tells the caller the value was not applied.
        if (1 == variableId) {
            setClick((com.welsabex.compass.ui.tool.VioceFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.welsabex.compass.ui.tool.VioceFragment.ProxyClick Click) {
        this.mClick = Click;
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
