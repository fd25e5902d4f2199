/*
 * Exposes the tag creation layout's name field and its cancel and save buttons as final fields,
 * together with static inflate and bind entry points. Inflating builds the tree from tag_creation,
 * bind wraps a tree already inflated from it, and both return the concrete subclass typed as this
 * class. Listeners and text handling belong to callers, which work on these views directly.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class TagCreationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  /**
   * The entered text is read from this view directly, because the binding copies it into no
   * variable.
   */
  @NonNull
  public final EditText etName;

  protected TagCreationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel,
      Button btnSave,
      EditText etName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etName = etName;
  }

  @NonNull
  public static TagCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout parameters and the tree is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagCreationBinding>inflateInternal(inflater, R.layout.tag_creation, root, attachToRoot, component);
  }

  @NonNull
  public static TagCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TagCreationBinding>inflateInternal(inflater, R.layout.tag_creation, null, false, component);
  }

  public static TagCreationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagCreationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from tag_creation, whose layout id selects the binding class.
    return (TagCreationBinding)bind(component, view, R.layout.tag_creation);
  }
}
