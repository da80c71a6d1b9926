/*
 * Exposes the player screen's controls as final fields: history and menu image buttons, an
 * animated timer view, a media route button with an inactive cast icon, and the custom player
 * view. It also holds a nullable player view model. The inflate overloads and bind all resolve the
 * player layout through DataBindingUtil and return this type, and the protected constructor only
 * stores the views a subclass passes in. In FragmentPlayerBindingImpl those views come from slots
 * found in the layout, and setViewModel there records the model, marks it dirty and asks for a
 * rebind.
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

public abstract class FragmentPlayerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnHistory;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnMenu;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView btnTimer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView chromecastInactive;

  @NonNull
  public final androidx.mediarouter.app.MediaRouteButton mediaRouteButton;

  @NonNull
  public final de.obvolor.radioapplication.features.player.PlayerView playerView;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; while it is null, the
   * subclass skips every read from it and the views get empty values.
   */
  @Bindable
  @Nullable
  protected de.obvolor.radioapplication.features.player.PlayerViewModel mViewModel;

  protected FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView btnHistory,
      androidx.appcompat.widget.AppCompatImageView btnMenu,
      com.airbnb.lottie.LottieAnimationView btnTimer,
      androidx.appcompat.widget.AppCompatImageView chromecastInactive,
      androidx.mediarouter.app.MediaRouteButton mediaRouteButton,
      de.obvolor.radioapplication.features.player.PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHistory = btnHistory;
    this.btnMenu = btnMenu;
    this.btnTimer = btnTimer;
    this.chromecastInactive = chromecastInactive;
    this.mediaRouteButton = mediaRouteButton;
    this.playerView = playerView;
  }

  public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.player.PlayerViewModel viewModel);

  @Nullable
  public de.obvolor.radioapplication.features.player.PlayerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_player, root, attachToRoot);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_player, null, false);
  }

  /**
   * Binds an already inflated player view; the result is cast to this type, so the view should
   * come from the player layout.
   */
  public static FragmentPlayerBinding bind(@NonNull View view) {
    return (FragmentPlayerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_player);
  }
}
