/*
 * Binds a side-menu layout of ten tagged views plus one close image found by id, and routes taps
 * on nine text items to a single menu listener. The constructor pulls the views out of an
 * eleven-slot array, creates nine click callbacks numbered 1 to 9, and marks the binding dirty.
 * executeBindings then attaches those callbacks. Each callback passes its number into
 * _internalCallbackOnClick, which reads the current listener and calls the matching menu method.
 * Callbacks read the listener only at tap time, so setListener just records it and never needs to
 * re-attach click handlers.
 */
package com.calvitia.app_template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.app_template.BR;
import com.calvitia.app_template.R;

public class MenuUiFragmentBindingImpl extends MenuUiFragmentBinding implements com.calvitia.app_template.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The close image is found by resource id and stored in slot 10 of the bindings array,
        // while slots 0 to 9 hold the tagged views. No click callback is attached to it in this
        // class.
        sViewsWithIds.put(R.id.side_menu_close, 10);
    }
    /**
     * Each callback only forwards its number into _internalCallbackOnClick. That number, not the
     * field name, decides which menu method runs.
     */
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
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public MenuUiFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven is the size of the array mapBindings fills, matching indices 0 to 10 read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MenuUiFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding tracks, which is why onFieldChange
        // never has anything to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // The tags were needed only so mapBindings could locate these views; clearing them leaves
        // each view's tag empty once binding is set up.
        this.sideMenuBackground.setTag(null);
        this.tvSideMenuChangeBuilding.setTag(null);
        this.tvSideMenuExplore.setTag(null);
        this.tvSideMenuHome.setTag(null);
        this.tvSideMenuLogout.setTag(null);
        this.tvSideMenuMap.setTag(null);
        this.tvSideMenuNewsFeed.setTag(null);
        this.tvSideMenuProfile.setTag(null);
        this.tvSideMenuSettings.setTag(null);
        this.tvSideMenuWelcome.setTag(null);
        // Records this binding on the root view so it can be looked up from the root later.
        setRootTag(root);
        // listeners
        mCallback9 = new com.calvitia.app_template.generated.callback.OnClickListener(this, 9);
        mCallback7 = new com.calvitia.app_template.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.calvitia.app_template.generated.callback.OnClickListener(this, 8);
        mCallback5 = new com.calvitia.app_template.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.calvitia.app_template.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.calvitia.app_template.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.calvitia.app_template.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.calvitia.app_template.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.calvitia.app_template.generated.callback.OnClickListener(this, 2);
        // Runs only after all nine callbacks exist, because the bind pass it schedules attaches
        // them. The field initializer set every flag bit, and this call narrows the flags to 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 is the bit that makes executeBindings attach the
                // click callbacks; the listener bit 0x1 is dropped here because executeBindings
                // never reads it.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the listener bit 0x1 that executeBindings
            // ignores.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the listener variable is recognised. Any other id returns false and the value is
     * dropped, and a value of the wrong type fails with ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((com.calvitia.app_template.presentation.menu.OnMenuItemClicked) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.calvitia.app_template.presentation.menu.OnMenuItemClicked Listener) {
        // A null listener is accepted. It turns every tap into a no-op, because each callback
        // checks for null before calling.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the listener changed, then asks for a rebind. That
        // rebind only clears the 0x1 bit, because executeBindings acts on 0x2 alone.
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the setters use. A bit set while
        // bindings run is therefore kept for the next pass and not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This block runs only after invalidateAll sets 0x2; a listener change (0x1) skips it.
        // Callback numbers per item: home 1, map 2, explore 3, news feed 4, change building 5,
        // settings 6, profile 7, welcome 8, logout 9.
        if ((dirtyFlags & 0x2L) != 0) {
                this.tvSideMenuChangeBuilding.setOnClickListener(mCallback5);
                this.tvSideMenuExplore.setOnClickListener(mCallback3);
                this.tvSideMenuHome.setOnClickListener(mCallback1);
                this.tvSideMenuLogout.setOnClickListener(mCallback9);
                this.tvSideMenuMap.setOnClickListener(mCallback2);
                this.tvSideMenuNewsFeed.setOnClickListener(mCallback4);
                this.tvSideMenuProfile.setOnClickListener(mCallback7);
                this.tvSideMenuSettings.setOnClickListener(mCallback6);
                this.tvSideMenuWelcome.setOnClickListener(mCallback8);
        }
    }
    /**
     * Dispatches on the number carried by the tapped view's callback. Numbers outside 1 to 9 match
     * no case and do nothing. Example: a tap on the settings text carries 6 and calls
     * onSettingsClicked.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                com.calvitia.template_core.ui.main.interfaces.IOnSideMenuItemClicked listener = mListener;
                // listener != null
                boolean listenerOnHomeClickedJavaLangObjectNull = false;
                // listener
                com.calvitia.template_core.ui.main.interfaces.IOnSideMenuItemClicked listenerJavaLangObjectNull = null;

                listenerJavaLangObjectNull = (listener);
                listenerOnHomeClickedJavaLangObjectNull = (listenerJavaLangObjectNull) != (null);
                // With no listener set, the tap is ignored without error.
                if (listenerOnHomeClickedJavaLangObjectNull) {
                    listener.onHomeClicked();
                }
                break;
            }
            // Cases 2 to 6 follow the same pattern as case 1: read mListener once, test it, and
            // call one menu method.
            case 2: {
                // localize variables for thread safety
                // listener
                com.calvitia.template_core.ui.main.interfaces.IOnSideMenuItemClicked listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onMapClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener
                com.calvitia.template_core.ui.main.interfaces.IOnSideMenuItemClicked listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onExploreClicked();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // listener
                com.calvitia.template_core.ui.main.interfaces.IOnSideMenuItemClicked listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onFeedClicked();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // listener
                com.calvitia.template_core.ui.main.interfaces.IOnSideMenuItemClicked listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onChangeBuildingClicked();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // listener
                com.calvitia.template_core.ui.main.interfaces.IOnSideMenuItemClicked listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onSettingsClicked();
                }
                break;
            }
            // Cases 7 to 9 declare the local with the menu listener type that setListener takes,
            // while cases 1 to 6 use the side-menu interface type. All of them read the same
            // mListener field.
            case 7: {
                // localize variables for thread safety
                // listener
                com.calvitia.app_template.presentation.menu.OnMenuItemClicked listener = mListener;
                // listener != null
                boolean listenerOnProfileClickedJavaLangObjectNull = false;
                // listener
                com.calvitia.app_template.presentation.menu.OnMenuItemClicked listenerJavaLangObjectNull = null;

                listenerJavaLangObjectNull = (listener);
                listenerOnProfileClickedJavaLangObjectNull = (listenerJavaLangObjectNull) != (null);
                if (listenerOnProfileClickedJavaLangObjectNull) {
                    listener.onProfileClicked();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // listener
                com.calvitia.app_template.presentation.menu.OnMenuItemClicked listener = mListener;
                // listener != null
                boolean listenerOnWelcomeClickedJavaLangObjectNull = false;
                // listener
                com.calvitia.app_template.presentation.menu.OnMenuItemClicked listenerJavaLangObjectNull = null;

                listenerJavaLangObjectNull = (listener);
                listenerOnWelcomeClickedJavaLangObjectNull = (listenerJavaLangObjectNull) != (null);
                if (listenerOnWelcomeClickedJavaLangObjectNull) {
                    listener.onWelcomeClicked();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // listener
                com.calvitia.app_template.presentation.menu.OnMenuItemClicked listener = mListener;
                // listener != null
                boolean listenerOnLogoutClickedJavaLangObjectNull = false;
                // listener
                com.calvitia.app_template.presentation.menu.OnMenuItemClicked listenerJavaLangObjectNull = null;

                listenerJavaLangObjectNull = (listener);
                listenerOnLogoutClickedJavaLangObjectNull = (listenerJavaLangObjectNull) != (null);
                // Logout is forwarded like any other item; this class does nothing beyond calling
                // the listener.
                if (listenerOnLogoutClickedJavaLangObjectNull) {
                    listener.onLogoutClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
