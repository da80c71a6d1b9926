/*
 * Binds the catalogue layout and exposes four views as final fields: its bottom navigation bar,
 * the frame that hosts navigation content, the toolbar and the toolbar's title text. It also holds
 * a nullable catalogue view model. An instance comes from inflate, which builds the view tree from
 * the layout resource through DataBindingUtil, or from bind, which wraps a view inflated
 * elsewhere. A subclass supplies the abstract setViewModel, which stores the model and pushes its
 * values into the views.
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

public abstract class FragmentCatalogueBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigationView;

  @NonNull
  public final android.widget.FrameLayout navigationHostFragment;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @Bindable
  @Nullable
  protected de.obvolor.radioapplication.features.catalogue.CatalogueViewModel mViewModel;

  protected FragmentCatalogueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigationView,
      android.widget.FrameLayout navigationHostFragment,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
    this.navigationHostFragment = navigationHostFragment;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.catalogue.CatalogueViewModel viewModel);

  @Nullable
  public de.obvolor.radioapplication.features.catalogue.CatalogueViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the caller adds the view later;
   * root may be null, and then no parameters come from it.
   */
  @NonNull
  public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_catalogue, root, attachToRoot);
  }

  @NonNull
  public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_catalogue, null, false);
  }

  /**
   * Wraps a view already inflated from the catalogue layout, using the default binding component;
   * the cast assumes that layout produced the view.
   */
  public static FragmentCatalogueBinding bind(@NonNull View view) {
    return (FragmentCatalogueBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_catalogue);
  }
}
