/*
 * Binds the welcome screen's views to the fields of ActivityWelcomeBinding and sends clicks on
 * four of them to a WelcomeActivity.ProxyClick handler kept in mClick. The constructor maps the
 * view tree into a 9-slot array and passes the views to the parent. It then builds four click
 * listeners, each made with this binding and a number from 1 to 4 that _internalCallbackOnClick
 * switches on, and calls invalidateAll so the first executeBindings attaches them. Each listener
 * reads mClick only at click time, so setClick takes effect without re-attaching anything.
 * mDirtyFlags is a bit mask, guarded by synchronizing on this, that records what still needs
 * binding.
 */
package com.welsabex.compass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welsabex.compass.R;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding implements com.welsabex.compass.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array for the views with no listener: slots 5
        // to 8. Slot 0 (the root) and slots 1 to 4 (the clickable views) are not listed here;
        // their tags are cleared in the constructor instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.splash_image, 5);
        sViewsWithIds.put(R.id.loading_progress, 6);
        sViewsWithIds.put(R.id.agreement_view, 7);
        sViewsWithIds.put(R.id.splash_container, 8);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback32;
    /**
     * The field numbers do not follow the click ids: mCallback30 is id 1 (tvIp1), mCallback31 is
     * id 2 (tvIp2), mCallback32 is id 3 (btnQuit) and mCallback33 is id 4 (btnSure).
     */
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback31;

    public ActivityWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, one slot for each index 0 to 8 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Each later argument takes a fixed slot,
        // for example bindings[7] as the LinearLayout and bindings[0] as the root
        // ConstraintLayout, so slot numbers must match the table above.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags on the views located by tag, so the app's own setTag calls start from
        // null.
        this.btnQuit.setTag(null);
        this.btnSure.setTag(null);
        this.tvIp1.setTag(null);
        this.tvIp2.setTag(null);
        this.welcomeBaseview.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new com.welsabex.compass.generated.callback.OnClickListener(this, 3);
        mCallback33 = new com.welsabex.compass.generated.callback.OnClickListener(this, 4);
        mCallback30 = new com.welsabex.compass.generated.callback.OnClickListener(this, 1);
        mCallback31 = new com.welsabex.compass.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x2 so the first pending binding pass attaches all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 is the only bit executeBindings acts on, so a
                // pending 0x1 needs no separate handling.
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
        // Variable id 1 is the click handler. Any other id is left alone and reported back as
        // false.
        if (1 == variableId) {
            setClick((com.welsabex.compass.activity.WelcomeActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.welsabex.compass.activity.WelcomeActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 alone makes executeBindings do nothing visible, because the listeners
            // already read mClick when clicked. The rebind only clears the flag.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so bits set during this pass stay for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welsabex.compass.activity.WelcomeActivity.ProxyClick click = mClick;
        // True on the first pass after invalidateAll, so the listeners are attached once and not
        // on passes started by setClick.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnQuit.setOnClickListener(mCallback32);
            this.btnSure.setOnClickListener(mCallback33);
            this.tvIp1.setOnClickListener(mCallback30);
            this.tvIp2.setOnClickListener(mCallback31);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Picks the handler method from the number the listener was built with: 1 calls
        // toProtocol, 2 toPrivacy, 3 quit and 4 toMain. Any other number does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.welsabex.compass.activity.WelcomeActivity.ProxyClick click = mClick;



                // A click before setClick, or after it was passed null, is ignored rather than
                // failing.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toProtocol();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.welsabex.compass.activity.WelcomeActivity.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toPrivacy();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.welsabex.compass.activity.WelcomeActivity.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.quit();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.welsabex.compass.activity.WelcomeActivity.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toMain();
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
