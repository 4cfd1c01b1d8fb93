/*
 * Binds the user detail layout to a UserDetailViewModel and a click handler. Two text views show
 * the model's userId and userName fields and write edits back into them, and thirteen views route
 * clicks to the handler. setVm, setClick and the change callbacks of the two observable fields set
 * bits in mDirtyFlags. executeBindings copies and clears those bits, re-reads only the fields
 * whose bits are set, re-registers observation on them and pushes their text into the views.
 * Typing into either text view runs an inverse listener that writes the text back into the
 * matching field, which marks that field dirty again.
 */
package com.welsabex.compass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.welsabex.compass.BR;
import com.welsabex.compass.generated.callback.OnClickListener;

/**
 * Implements the listener interface so each numbered OnClickListener made in the constructor
 * reaches _internalCallbackOnClick.
 */
public class FragmentUserDetailBindingImpl extends FragmentUserDetailBinding implements com.welsabex.compass.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only includeToolbar gets an id entry, at slot 15; mapBindings fills the other slots
        // without one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welsabex.compass.R.id.includeToolbar, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.RelativeLayout mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView12;
    @NonNull
    private final android.widget.TextView userIdText;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView nickNameText;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    // inverse bindings
    private InverseBindingListener userIdTextChanged = new InverseBindingListener() {
        // Runs when the text of userIdText changes: reads the current text and stores it into
        // vm.getUserId(). If vm or that field is null the edit is dropped and the model stays as
        // it was. The set call makes the field report a change, which marks bit 0x1 and leads to a
        // pass that sets the same text again.
        @Override
        public void onChange() {
            // Inverse of VmUserId.get()
            //         is VmUserId.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userIdText);
            // localize variables for thread safety
            // vm.getUserId() != null
            boolean vmUserIdJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.getUserId()
            me.hgj.jetpackmvvm.callback.databind.StringObservableField vmGetUserId = null;
            // vm
            com.welsabex.compass.ui.user.UserDetailViewModel vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmGetUserId = vm.getUserId();

                vmUserIdJavaLangObjectNull = (vmGetUserId) != (null);
                if (vmUserIdJavaLangObjectNull) {
                    vmGetUserId.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for nickNameText into vm.getUserName(); the field's change then marks bit
     * 0x2.
     */
    private InverseBindingListener userNameTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of VmUserName.get()
            //         is VmUserName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nickNameText);
            // localize variables for thread safety
            // vm.getUserName() != null
            boolean vmUserNameJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.getUserName()
            me.hgj.jetpackmvvm.callback.databind.StringObservableField vmGetUserName = null;
            // vm
            com.welsabex.compass.ui.user.UserDetailViewModel vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmGetUserName = vm.getUserName();

                vmUserNameJavaLangObjectNull = (vmGetUserName) != (null);
                if (vmUserNameJavaLangObjectNull) {
                    vmGetUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentUserDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover indices 0 through 15; the last one holds the includeToolbar view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentUserDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 observed fields: local id 0 is vm.userId and 1 is vm.userName, which matches
        // the updateRegistration calls and onFieldChange below. includeToolbar gets its own
        // binding only when slot 15 holds a view; otherwise it is null.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (bindings[15] != null) ? com.welsabex.compass.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[15]) : null
            , (android.widget.Button) bindings[14]
            );
        this.bindMobile.setTag(null);
        this.bindQQ.setTag(null);
        this.bindWeixin.setTag(null);
        this.imageView.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.userIdText = (android.widget.TextView) bindings[13];
        this.userIdText.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.nickNameText = (android.widget.TextView) bindings[3];
        this.nickNameText.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.onkeyLogin.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 11);
        // Callback numbers, not field order, choose the handler method; mCallbackN is always
        // created with N.
        mCallback1 = new OnClickListener(this, 1);
        mCallback9 = new OnClickListener(this, 9);
        mCallback7 = new OnClickListener(this, 7);
        mCallback5 = new OnClickListener(this, 5);
        mCallback13 = new OnClickListener(this, 13);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback12 = new OnClickListener(this, 12);
        mCallback10 = new OnClickListener(this, 10);
        mCallback8 = new OnClickListener(this, 8);
        mCallback6 = new OnClickListener(this, 6);
        mCallback2 = new OnClickListener(this, 2);
        // Replaces the all-ones starting flag value with 0x10. The first pass therefore attaches
        // listeners and watchers, and because 0x10 is in both text masks it also fills both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Sends BR.vm and BR.click to their setters; any other id returns false. A non-null object
        // of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.welsabex.compass.ui.user.UserDetailViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.welsabex.compass.ui.user.UserDetailFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.welsabex.compass.ui.user.UserDetailViewModel Vm) {
        // Bit 0x4 is in both text masks, so a new model, or null, makes executeBindings read and
        // re-register both userId and userName.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setClick(@Nullable com.welsabex.compass.ui.user.UserDetailFragment.ProxyClick Click) {
        // Bit 0x8 is in none of the masks that executeBindings tests, so the pass it triggers
        // changes nothing on screen. Clicks pick up the new handler because they read mClick at
        // the moment they happen.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 for userId and 1 for userName.
        // Any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserId((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeVmUserName((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserId(me.hgj.jetpackmvvm.callback.databind.StringObservableField VmUserId, int fieldId) {
        // Only a change reported for BR._all marks the text dirty; any other field id returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserName(me.hgj.jetpackmvvm.callback.databind.StringObservableField VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared inside one lock; a setter that runs after that sets new
        // bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welsabex.compass.ui.user.UserDetailViewModel vm = mVm;
        com.welsabex.compass.ui.user.UserDetailFragment.ProxyClick click = mClick;
        // localize variables for thread safety
        // vm.getUserId()
        me.hgj.jetpackmvvm.callback.databind.StringObservableField vmUserId = null;
        // vmUserId.get()
        java.lang.String vmUserIdGet = null;
        // vmUserName.get()
        java.lang.String vmUserNameGet = null;
        // vm.getUserName()
        me.hgj.jetpackmvvm.callback.databind.StringObservableField vmUserName = null;

        // 0x17 is the union of the two text masks; it skips both reads when only the click bit 0x8
        // is set.
        if ((dirtyFlags & 0x17L) != 0) {
            // 0x15 combines vm.userId, vm and the full-rebind bit. Example: when only userName
            // changes, dirtyFlags is 0x2; 0x2 & 0x15 is 0, so this read is skipped, while 0x2 &
            // 0x16 is 2, so only the nickname is refreshed.
            if ((dirtyFlags & 0x15L) != 0) {
                if (vm != null) {
                    vmUserId = vm.getUserId();
                }
                // Runs even when vmUserId is null, so observation moves from the old model's field
                // to the new one, or ends when vm was cleared; the view then shows empty text.
                updateRegistration(0, vmUserId);
                if (vmUserId != null) {
                    vmUserIdGet = vmUserId.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (vm != null) {
                    vmUserName = vm.getUserName();
                }
                updateRegistration(1, vmUserName);
                if (vmUserName != null) {
                    vmUserNameGet = vmUserName.get();
                }
            }
        }
        // Click listeners and text watchers are attached only on a 0x10 pass; setClick never
        // reattaches them.
        if ((dirtyFlags & 0x10L) != 0) {
            this.bindMobile.setOnClickListener(mCallback5);
            this.bindQQ.setOnClickListener(mCallback9);
            this.bindWeixin.setOnClickListener(mCallback7);
            this.imageView.setOnClickListener(mCallback1);
            this.mboundView10.setOnClickListener(mCallback10);
            this.mboundView11.setOnClickListener(mCallback11);
            this.mboundView12.setOnClickListener(mCallback12);
            // Passes only the inverse listener and leaves the before, on and after callbacks null,
            // so each text change in userIdText runs userIdTextChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userIdText, null, null, null, userIdTextChanged);
            this.mboundView2.setOnClickListener(mCallback2);
            this.nickNameText.setOnClickListener(mCallback3);
            // nickNameText both starts the nickname action on click, as source 3, and writes typed
            // text back through userNameTextChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nickNameText, null, null, null, userNameTextChanged);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView6.setOnClickListener(mCallback6);
            this.mboundView8.setOnClickListener(mCallback8);
            this.onkeyLogin.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // vmUserIdGet stays null when vm or its userId field is null, in which case the view
            // shows no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userIdText, vmUserIdGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameText, vmUserNameGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.welsabex.compass.ui.user.UserDetailFragment.ProxyClick localClick = null;
        // The handler is read once, so the null check and the call use the same object. Pairs of
        // sources share an action: 1 and 2 call changeAvatar, 3 and 4 changeNickName, 5 and 6
        // changeBindMobile, 7 and 8 bindWeixin, 9 and 10 bindQQ. Source 11 calls changePassword,
        // 12 cancelUser and 13 logout. With no handler set, or an id outside 1 to 13, nothing
        // happens.
        boolean localClickJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.changeAvatar();
                }
                break;
            }
            case 2: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.changeAvatar();
                }
                break;
            }
            case 3: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.changeNickName();
                }
                break;
            }
            case 4: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.changeNickName();
                }
                break;
            }
            case 5: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.changeBindMobile();
                }
                break;
            }
            case 6: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.changeBindMobile();
                }
                break;
            }
            case 7: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.bindWeixin();
                }
                break;
            }
            case 8: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.bindWeixin();
                }
                break;
            }
            case 9: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.bindQQ();
                }
                break;
            }
            case 10: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.bindQQ();
                }
                break;
            }
            case 11: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.changePassword();
                }
                break;
            }
            case 12: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.cancelUser();
                }
                break;
            }
            case 13: {
                localClick = mClick;
                localClickJavaLangObjectNull = (localClick) != (null);
                if (localClickJavaLangObjectNull) {
                    localClick.logout();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.userId
        flag 1 (0x2L): vm.userName
        flag 2 (0x4L): vm
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end*/
}
