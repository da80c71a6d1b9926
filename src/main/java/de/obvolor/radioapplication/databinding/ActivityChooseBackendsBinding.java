/*
 * Abstract binding for the activity_choose_backends layout, exposing its action button and list
 * view and a nullable ChooseBackendViewModel variable. Subclasses supply setViewModel, while the
 * static inflate and bind methods load or attach this layout through DataBindingUtil.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import de.obvolor.radioapplication.R;

public abstract class ActivityChooseBackendsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnAction;

  @NonNull
  public final android.widget.ListView listView;

  /**
   * Null until setViewModel runs; getViewModel returns whatever value was last set.
   */
  @Bindable
  @Nullable
  protected de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendViewModel mViewModel;

  /**
   * The views arrive already found by the subclass; this constructor only stores them.
   */
  protected ActivityChooseBackendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton btnAction,
      android.widget.ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.listView = listView;
  }

  public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendViewModel viewModel);

  @Nullable
  public de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityChooseBackendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the root only supplies layout parameters and the inflated view is
    // not added to it.
    return DataBindingUtil.inflate(inflater, R.layout.activity_choose_backends, root, attachToRoot);
  }

  @NonNull
  public static ActivityChooseBackendsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_choose_backends, null, false);
  }

  public static ActivityChooseBackendsBinding bind(@NonNull View view) {
    // The view must carry the tag layout/activity_choose_backends_0, or the lookup in
    // DataBinderMapperImpl throws IllegalArgumentException.
    return (ActivityChooseBackendsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_choose_backends);
  }
}
