/*
 * Connects the user screen's layout to a click handler held in mClick. It finds the layout's
 * views, gives nine of them click listeners, and sends each click to a matching method on that
 * handler. The constructor maps views out of the inflated tree, creates one numbered listener per
 * clickable view and calls invalidateAll. invalidateAll sets bit 0x2, so the next executeBindings
 * pass attaches the listeners. setClick only swaps the handler: each click reads mClick when it
 * happens, so a new handler works without reattaching anything.
 */
package com.welsabex.compass.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsabex.compass.BR;
import com.welsabex.compass.generated.callback.OnClickListener;

/**
 * Implements the callback listener interface so the numbered OnClickListener objects made in the
 * constructor call back into _internalCallbackOnClick.
 */
public class FragmentUserBindingImpl extends FragmentUserBinding implements com.welsabex.compass.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression are listed with the slot they take in the
        // bindings array; for example me_name lands in slot 10 and is handed to the parent
        // constructor from there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welsabex.compass.R.id.me_name, 10);
        sViewsWithIds.put(com.welsabex.compass.R.id.me_info, 11);
        sViewsWithIds.put(com.welsabex.compass.R.id.imageView, 12);
        sViewsWithIds.put(com.welsabex.compass.R.id.versionTips, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final LinearLayout addQqQunLayout;
    @NonNull
    private final LinearLayout protocolLayout;
    @NonNull
    private final LinearLayout privacyLayout;
    @NonNull
    private final LinearLayout thirdpartyLayout;
    @NonNull
    private final LinearLayout deleteUserLayout;
    @NonNull
    private final LinearLayout checkVersionLayout;
    @NonNull
    private final TextView beianText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the bindings array at 14, so it holds slots 0 through 13: the tagged views at 0 to
        // 9 and the four id-only views at 10 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, since no expression here reads an observable value, which is
        // why onFieldChange returns false. Slot 1 becomes meLinear and slot 8 becomes onkeyLogin,
        // which the code below uses through the parent's fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[13]
            );
        this.addQqQunLayout = (LinearLayout) bindings[2];
        this.addQqQunLayout.setTag(null);
        this.beianText = (TextView) bindings[9];
        this.beianText.setTag(null);
        this.checkVersionLayout = (LinearLayout) bindings[7];
        this.checkVersionLayout.setTag(null);
        this.deleteUserLayout = (LinearLayout) bindings[6];
        this.deleteUserLayout.setTag(null);
        this.meLinear.setTag(null);
        this.onkeyLogin.setTag(null);
        this.privacyLayout = (LinearLayout) bindings[4];
        this.privacyLayout.setTag(null);
        this.protocolLayout = (LinearLayout) bindings[3];
        this.protocolLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thirdpartyLayout = (LinearLayout) bindings[5];
        this.thirdpartyLayout.setTag(null);
        // Marks the root view as belonging to this binding so the binding can later be looked up
        // from it.
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 9);
        // Each listener carries the number that _internalCallbackOnClick switches on, and
        // mCallbackN is always built with N; the number, not the field order, decides which
        // handler method a view triggers.
        mCallback7 = new OnClickListener(this, 7);
        mCallback8 = new OnClickListener(this, 8);
        mCallback5 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 6);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.click == variableId) {
            setClick((com.welsabex.compass.ui.user.UserFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.welsabex.compass.ui.user.UserFragment.ProxyClick Click) {
        // A null handler is allowed and turns every click into a no-op. Bit 0x1 is set under the
        // same lock that executeBindings uses to read the flags.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flag word in one synchronized block, so a setter that runs after
        // the copy sets fresh bits for another pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welsabex.compass.ui.user.UserFragment.ProxyClick click = mClick;
        // Listeners are attached only on the 0x2 pass that invalidateAll schedules; setClick sets
        // only 0x1 and skips this block, which works because each listener looks up mClick at
        // click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.addQqQunLayout.setOnClickListener(mCallback2);
            this.beianText.setOnClickListener(mCallback9);
            this.checkVersionLayout.setOnClickListener(mCallback7);
            this.deleteUserLayout.setOnClickListener(mCallback6);
            this.meLinear.setOnClickListener(mCallback1);
            this.onkeyLogin.setOnClickListener(mCallback8);
            this.privacyLayout.setOnClickListener(mCallback4);
            this.protocolLayout.setOnClickListener(mCallback3);
            this.thirdpartyLayout.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.welsabex.compass.ui.user.UserFragment.ProxyClick localClick = null;
        // The handler is read once, so the null check and the call both use the same object even
        // if setClick runs meanwhile. Sources map to views: 1 meLinear, 2 addQqQunLayout, 3
        // protocolLayout, 4 privacyLayout, 5 thirdpartyLayout, 6 deleteUserLayout, 7
        // checkVersionLayout, 8 onkeyLogin and 9 beianText. With no handler set, or an id outside
        // 1 to 9, the click does nothing.
        boolean localClickJavaLangObjectNull = false;

        switch(sourceId) {
            case 9: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.beian();
                }
                break;
            }
            case 7: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.checkVersion();
                }
                break;
            }
            case 8: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.logout();
                }
                break;
            }
            case 5: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.toThirdparty();
                }
                break;
            }
            case 6: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.deleteUser();
                }
                break;
            }
            case 3: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.toProtocol();
                }
                break;
            }
            case 4: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.toPrivacy();
                }
                break;
            }
            case 2: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.addQQQun();
                }
                break;
            }
            case 1: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.login();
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
