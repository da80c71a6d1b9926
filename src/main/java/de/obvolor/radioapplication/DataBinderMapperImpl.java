/*
 * Resolves data-binding objects for five layouts. getDataBinder turns a layout resource id into a
 * small internal constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against
 * that layout's expected tag, and builds the matching binding class; getLayoutId runs the other
 * way, from tag to layout id, through InnerLayoutIdLookup. convertBrIdToString names bindable ids
 * from InnerBrLookup, and collectDependencies adds the base adapters mapper. The two lookup tables
 * and the switch must list the same layouts and tags.
 */
package de.obvolor.radioapplication;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import de.obvolor.radioapplication.databinding.ActivityChooseBackendsBindingImpl;
import de.obvolor.radioapplication.databinding.DialogMultiSelectBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentAdvertisementBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentCatalogueBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentPlayerBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean a layout outside this table; the greater-than-zero test in getDataBinder depends on
   * that.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEBACKENDS = 1;

  private static final int LAYOUT_DIALOGMULTISELECT = 2;

  private static final int LAYOUT_FRAGMENTADVERTISEMENT = 3;

  private static final int LAYOUT_FRAGMENTCATALOGUE = 4;

  private static final int LAYOUT_FRAGMENTPLAYER = 5;

  /**
   * Sized for the five layouts; maps each R.layout id to one of the internal constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_backends, LAYOUT_ACTIVITYCHOOSEBACKENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_multi_select, LAYOUT_DIALOGMULTISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_advertisement, LAYOUT_FRAGMENTADVERTISEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_catalogue, LAYOUT_FRAGMENTCATALOGUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table this yields 0, the test below fails and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag names the layout variant; a null tag throws instead of falling back to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHOOSEBACKENDS: {
          // Example: a root inflated from activity_choose_backends must carry the tag
          // layout/activity_choose_backends_0; any other tag throws IllegalArgumentException
          // rather than returning null, so a mismatched view fails at once.
          if ("layout/activity_choose_backends_0".equals(tag)) {
            return new ActivityChooseBackendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_backends is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMULTISELECT: {
          if ("layout/dialog_multi_select_0".equals(tag)) {
            return new DialogMultiSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_multi_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVERTISEMENT: {
          if ("layout/fragment_advertisement_0".equals(tag)) {
            return new FragmentAdvertisementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advertisement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATALOGUE: {
          if ("layout/fragment_catalogue_0".equals(tag)) {
            return new FragmentCatalogueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catalogue is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids this mapper does not list; the switch itself covers every value the
    // table can hold.
    return null;
  }

  /**
   * No layout here spans several root views, so this overload always returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no merge layouts here
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same answer given for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The keys are the same five tags the switch in getDataBinder checks; adding a layout means
    // adding it there, here and in INTERNAL_LAYOUT_ID_LOOKUP.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is returned so its bindings are consulted as well as this module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static block runs on the first read of sKeys, so the name table is built
   * only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the 23 names put below, one per bindable id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.colorTint, "colorTint");
      sKeys.put(BR.date, "date");
      sKeys.put(BR.element, "element");
      sKeys.put(BR.episode, "episode");
      sKeys.put(BR.hasBeenVisited, "hasBeenVisited");
      sKeys.put(BR.isActive, "isActive");
      sKeys.put(BR.media, "media");
      sKeys.put(BR.multiSelectDialog, "multiSelectDialog");
      sKeys.put(BR.newsCenterNotificationLink, "newsCenterNotificationLink");
      sKeys.put(BR.options, "options");
      sKeys.put(BR.player, "player");
      sKeys.put(BR.playerSwitch, "playerSwitch");
      sKeys.put(BR.selectedIndex, "selectedIndex");
      sKeys.put(BR.settingAction, "settingAction");
      sKeys.put(BR.settingOption, "settingOption");
      sKeys.put(BR.settingsSwitch, "settingsSwitch");
      sKeys.put(BR.slider, "slider");
      sKeys.put(BR.subtitle, "subtitle");
      sKeys.put(BR.text, "text");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.url, "url");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout table, built on the first getLayoutId call that gets a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      // Each tag is the layout name plus _0, matching the literal that getDataBinder compares
      // against.
      sKeys.put("layout/activity_choose_backends_0", R.layout.activity_choose_backends);
      sKeys.put("layout/dialog_multi_select_0", R.layout.dialog_multi_select);
      sKeys.put("layout/fragment_advertisement_0", R.layout.fragment_advertisement);
      sKeys.put("layout/fragment_catalogue_0", R.layout.fragment_catalogue);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
    }
  }
}
