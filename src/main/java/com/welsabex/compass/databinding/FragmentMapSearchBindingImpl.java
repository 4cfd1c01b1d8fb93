/*
 * Implements the map search binding. It first collects the layout's views into an indexed array,
 * then hands them to the base constructor and connects seven clickable views to the fragment's
 * ProxyClick. Each click listener is a com.welsabex.compass.generated.callback.OnClickListener
 * that carries a numeric source id back into _internalCallbackOnClick, which switches on that id
 * and calls the matching ProxyClick method. mDirtyFlags, guarded by synchronized(this) everywhere
 * it is touched, records pending work: bit 0x1 marks a changed click handler and bit 0x2 a full
 * rebind. invalidateAll sets 0x2, which makes executeBindings attach the listeners, while setClick
 * only sets 0x1. Because mClick is read at tap time, replacing or clearing it takes effect on the
 * next tap without reattaching listeners.
 */
package com.welsabex.compass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsabex.compass.R;

public class FragmentMapSearchBindingImpl extends FragmentMapSearchBinding implements com.welsabex.compass.generated.callback.OnClickListener.Listener {

    /**
     * Null because the included layouts are found by id through sViewsWithIds and bound in the
     * constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the array built by mapBindings; slots 9 to 26 are views found
        // only by id, while slots 0 to 8 are absent here and have their tags cleared in the
        // constructor. For example R.id.search_input lands in slot 18, which the constructor casts
        // to EditText for searchInput.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.includeToolbar, 9);
        sViewsWithIds.put(R.id.include_search_d, 10);
        sViewsWithIds.put(R.id.include_search_dm, 11);
        sViewsWithIds.put(R.id.include_search_dms, 12);
        sViewsWithIds.put(R.id.tabLayout, 13);
        sViewsWithIds.put(R.id.inChina, 14);
        sViewsWithIds.put(R.id.outChina, 15);
        sViewsWithIds.put(R.id.latlng, 16);
        sViewsWithIds.put(R.id.searchAddressBox, 17);
        sViewsWithIds.put(R.id.search_input, 18);
        sViewsWithIds.put(R.id.search_text1, 19);
        sViewsWithIds.put(R.id.search_hotRv, 20);
        sViewsWithIds.put(R.id.search_text2, 21);
        sViewsWithIds.put(R.id.search_clear, 22);
        sViewsWithIds.put(R.id.search_historyRv, 23);
        sViewsWithIds.put(R.id.searchResult, 24);
        sViewsWithIds.put(R.id.search_text3, 25);
        sViewsWithIds.put(R.id.listview, 26);
    }
    /**
     * The number in each callback field's name is not its source id: mCallback13 sends 6,
     * mCallback8 sends 1.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback13;
    @NonNull
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;

    /**
     * mapBindings fills an array of 27 slots, indices 0 to 26, which must cover the highest index
     * used in sViewsWithIds and in the private constructor.
     */
    public FragmentMapSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentMapSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange, which never reports a change. Included
        // layouts in slots 9 to 12 are wrapped by their own binding's bind, or passed as null when
        // mapBindings found no view in that slot.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.tabs.TabItem) bindings[14]
            , (bindings[10] != null) ? com.welsabex.compass.databinding.IncludeSearchDBinding.bind((View) bindings[10]) : null
            , (bindings[11] != null) ? com.welsabex.compass.databinding.IncludeSearchDmBinding.bind((View) bindings[11]) : null
            , (bindings[12] != null) ? com.welsabex.compass.databinding.IncludeSearchDmsBinding.bind((View) bindings[12]) : null
            , (bindings[9] != null) ? com.welsabex.compass.databinding.IncludeToolbarBinding.bind((View) bindings[9]) : null
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.tabs.TabItem) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (com.google.android.material.tabs.TabItem) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.EditText) bindings[18]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            );
        // Resets to null the tags of the views in slots 0 to 8 once each is stored in its field.
        this.baseLL.setTag(null);
        this.coordinateImg.setTag(null);
        this.coordinateText.setTag(null);
        this.hotSearchReload.setTag(null);
        this.latLngType.setTag(null);
        this.latLngTypeImg.setTag(null);
        this.searchBtn.setTag(null);
        this.searchLatlngBox.setTag(null);
        this.searchResultClear.setTag(null);
        // Attaches this binding to the root view's tag so it can be looked up from the root later.
        setRootTag(root);
        // listeners
        mCallback13 = new com.welsabex.compass.generated.callback.OnClickListener(this, 6);
        mCallback11 = new com.welsabex.compass.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.welsabex.compass.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.welsabex.compass.generated.callback.OnClickListener(this, 7);
        mCallback12 = new com.welsabex.compass.generated.callback.OnClickListener(this, 5);
        mCallback10 = new com.welsabex.compass.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.welsabex.compass.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and requests the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, so a pending 0x1 bit is dropped; executeBindings tests only
                // 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable handled and maps to setClick; any other id returns false so
        // the caller knows nothing was set. The cast is unchecked, so a value of another type
        // under id 1 throws ClassCastException.
        if (1 == variableId) {
            setClick((com.welsabex.compass.ui.map.MapSearchFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.welsabex.compass.ui.map.MapSearchFragment.ProxyClick Click) {
        // The handler is stored before the flag is set. Listeners read mClick on each tap, so the
        // new value applies at once; notifyPropertyChanged(1) then informs observers of property
        // 1, and requestRebind schedules executeBindings.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setClick or invalidateAll arriving
        // during binding sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welsabex.compass.ui.map.MapSearchFragment.ProxyClick click = mClick;

        // Only invalidateAll sets 0x2; a setClick alone leaves the listeners in place. Source ids
        // per view: searchBtn 1, latLngType 2, latLngTypeImg 3, coordinateText 4, coordinateImg 5,
        // hotSearchReload 6, searchResultClear 7.
        if ((dirtyFlags & 0x2L) != 0) {

            this.coordinateImg.setOnClickListener(mCallback12);
            this.coordinateText.setOnClickListener(mCallback11);
            this.hotSearchReload.setOnClickListener(mCallback13);
            this.latLngType.setOnClickListener(mCallback9);
            this.latLngTypeImg.setOnClickListener(mCallback10);
            this.searchBtn.setOnClickListener(mCallback8);
            this.searchResultClear.setOnClickListener(mCallback14);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes a tap by the source id fixed when its listener was created. Ids outside 1 to 7 do
        // nothing, and the tapped view argument is unused. Ids 2 and 3 both call changeLatLngType
        // and ids 4 and 5 both call changeCoordinate, so each label and its icon act alike.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.welsabex.compass.ui.map.MapSearchFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                // A null handler turns the tap into a no-op instead of throwing; the same check
                // guards every case below.
                if (clickJavaLangObjectNull) {




                    // Reached from searchBtn.
                    click.search();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.welsabex.compass.ui.map.MapSearchFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from the latLngType text.
                    click.changeLatLngType();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.welsabex.compass.ui.map.MapSearchFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from latLngTypeImg.
                    click.changeLatLngType();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.welsabex.compass.ui.map.MapSearchFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from coordinateText.
                    click.changeCoordinate();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.welsabex.compass.ui.map.MapSearchFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from coordinateImg.
                    click.changeCoordinate();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.welsabex.compass.ui.map.MapSearchFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from hotSearchReload.
                    click.getHotSearch();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.welsabex.compass.ui.map.MapSearchFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from the searchResultClear button.
                    click.searchResultClear();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
