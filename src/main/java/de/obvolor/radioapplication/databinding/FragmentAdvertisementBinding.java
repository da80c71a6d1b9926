/*
 * Gives typed access to the four views of the advertisement layout and holds an advertisement view
 * model for use by layout expressions. A caller gets an instance from one of the static inflate
 * methods, or from bind on a view that is already inflated. Each of these paths goes through
 * DataBindingUtil with the same layout resource, and the constructor only stores the views it is
 * handed. setViewModel is abstract, so a concrete subclass stores the model and refreshes the
 * views, while getViewModel just reads the field.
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

public abstract class FragmentAdvertisementBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivImage;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSubheader;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  /**
   * Null until setViewModel runs; it is marked bindable so a change to it can be announced to
   * observers of the binding.
   */
  @Bindable
  @Nullable
  protected de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel mViewModel;

  protected FragmentAdvertisementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivImage,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.appcompat.widget.AppCompatTextView tvSubheader,
      androidx.appcompat.widget.AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.toolbar = toolbar;
    this.tvSubheader = tvSubheader;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel viewModel);

  @Nullable
  public de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAdvertisementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_advertisement, root, attachToRoot);
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the caller must add the
   * returned root view to a hierarchy itself.
   */
  @NonNull
  public static FragmentAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_advertisement, null, false);
  }

  public static FragmentAdvertisementBinding bind(@NonNull View view) {
    return (FragmentAdvertisementBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_advertisement);
  }
}
