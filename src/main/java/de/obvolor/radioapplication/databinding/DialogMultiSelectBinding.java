/*
 * Abstract binding for the dialog_multi_select layout: a title, four radio buttons, and cancel and
 * accept buttons, plus four bindable variables for the dialog handler, the option list, the title
 * and the selected index. Each setter is abstract and implemented by DialogMultiSelectBindingImpl,
 * which stores the value and schedules a rebind; the getters here only return the stored field.
 * The static inflate and bind methods load or attach this layout through DataBindingUtil.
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

public abstract class DialogMultiSelectBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnAccept;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnCancel;

  /**
   * There are four fixed radio slots, so options past index 3 have no button and are never shown.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatRadioButton radio1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatRadioButton radio2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatRadioButton radio3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatRadioButton radio4;

  @NonNull
  public final android.widget.TextView tvTitle;

  @Bindable
  @Nullable
  protected de.obvolor.radioapplication.utils.MultiSelectDialog mMultiSelectDialog;

  /**
   * While this is null, every radio text is bound to null.
   */
  @Bindable
  @Nullable
  protected java.util.List<java.lang.String> mOptions;

  @Bindable
  @Nullable
  protected java.lang.String mTitle;

  /**
   * A plain int, so it starts at 0 before any setter runs, which checks radio1 on the first
   * binding pass.
   */
  @Bindable
  protected int mSelectedIndex;

  /**
   * The argument order is fixed: the two buttons first, then the four radios, then the title view;
   * the subclass must pass its mapped views in this order.
   */
  protected DialogMultiSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton btnAccept,
      androidx.appcompat.widget.AppCompatButton btnCancel,
      androidx.appcompat.widget.AppCompatRadioButton radio1,
      androidx.appcompat.widget.AppCompatRadioButton radio2,
      androidx.appcompat.widget.AppCompatRadioButton radio3,
      androidx.appcompat.widget.AppCompatRadioButton radio4,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radio4 = radio4;
    this.tvTitle = tvTitle;
  }

  public abstract void setMultiSelectDialog(@Nullable de.obvolor.radioapplication.utils.MultiSelectDialog multiSelectDialog);

  @Nullable
  public de.obvolor.radioapplication.utils.MultiSelectDialog getMultiSelectDialog() {
    return mMultiSelectDialog;
  }

  public abstract void setOptions(@Nullable java.util.List<java.lang.String> options);

  @Nullable
  public java.util.List<java.lang.String> getOptions() {
    return mOptions;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  public abstract void setSelectedIndex(int selectedIndex);

  public int getSelectedIndex() {
    return mSelectedIndex;
  }

  @NonNull
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the root only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_multi_select, root, attachToRoot);
  }

  @NonNull
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_multi_select, null, false);
  }

  public static DialogMultiSelectBinding bind(@NonNull View view) {
    // The root must carry the tag layout/dialog_multi_select_0, or the lookup in
    // DataBinderMapperImpl throws IllegalArgumentException.
    return (DialogMultiSelectBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_multi_select);
  }
}
