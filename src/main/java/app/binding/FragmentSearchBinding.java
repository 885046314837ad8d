/*
 * Binds the views of the fragment_search layout to typed final fields, with the ConstraintLayout
 * root kept private behind getRoot. inflate builds the tree and passes its root to bind; bind can
 * also be called on an existing tree. bind looks up nineteen children by ID in a fixed order, then
 * either returns a complete binding or throws, naming the first ID it could not find.
 * mainContainer is the one field not looked up: it is the root view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.selvitix.android.R;
import com.selvitix.views.AvatarView;
import com.selvitix.views.SuggestionView;
import com.selvitix.views.UpsellBannerView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * The layout's top view; mainContainer refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageView campersChoice;

  @NonNull
  public final ImageView clearSearch;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final TextView filterCount;

  /**
   * FragmentContainerView hosts a fragment; the binding holds only the container view, not any
   * fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView frontFragment;

  @NonNull
  public final View handle;

  @NonNull
  public final FloatingActionButton layerButton;

  @NonNull
  public final FloatingActionButton listButton;

  /**
   * Same object as rootView and getRoot(), exposed as a public field under the root's own name.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final FragmentContainerView mapFragment;

  @NonNull
  public final TextView overlayCount;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final AvatarView searchBarIcon;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final SuggestionView suggestion;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarArea;

  @NonNull
  public final UpsellBannerView upsellBanner;

  /**
   * Private; bind is the only caller. Neighbouring parameters share types (three ImageViews, two
   * FloatingActionButtons, two FragmentContainerViews, three ConstraintLayouts), so the order here
   * and at the call in bind must match exactly.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull ImageView campersChoice,
      @NonNull ImageView clearSearch, @NonNull ImageView filterButton,
      @NonNull TextView filterCount, @NonNull FragmentContainerView frontFragment,
      @NonNull View handle, @NonNull FloatingActionButton layerButton,
      @NonNull FloatingActionButton listButton, @NonNull ConstraintLayout mainContainer,
      @NonNull FragmentContainerView mapFragment, @NonNull TextView overlayCount,
      @NonNull ProgressBar progressCircular, @NonNull AvatarView searchBarIcon,
      @NonNull MaterialCardView searchCard, @NonNull EditText searchText,
      @NonNull SuggestionView suggestion, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout toolbarArea, @NonNull UpsellBannerView upsellBanner) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.campersChoice = campersChoice;
    this.clearSearch = clearSearch;
    this.filterButton = filterButton;
    this.filterCount = filterCount;
    this.frontFragment = frontFragment;
    this.handle = handle;
    this.layerButton = layerButton;
    this.listButton = listButton;
    this.mainContainer = mainContainer;
    this.mapFragment = mapFragment;
    this.overlayCount = overlayCount;
    this.progressCircular = progressCircular;
    this.searchBarIcon = searchBarIcon;
    this.searchCard = searchCard;
    this.searchText = searchText;
    this.suggestion = suggestion;
    this.toolbar = toolbar;
    this.toolbarArea = toolbarArea;
    this.upsellBanner = upsellBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root, which bind needs;
    // attaching, when asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each missing view jumps past it by break, and a complete set returns from
    // inside, so the lines after the block run only on failure.
    missingId: {
      id = R.id.bottom_sheet;
      // Each lookup searches only below rootView and casts before the null check, so a view of the
      // wrong type with a matching ID gives ClassCastException instead of the missing-view error.
      LinearLayout bottomSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.campers_choice;
      ImageView campersChoice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (campersChoice == null) {
        break missingId;
      }

      id = R.id.clear_search;
      ImageView clearSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.filter_button;
      ImageView filterButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_count;
      TextView filterCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      id = R.id.front_fragment;
      FragmentContainerView frontFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (frontFragment == null) {
        break missingId;
      }

      id = R.id.handle;
      // Held as plain View, so no cast applies and any view type with this ID is accepted.
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.layer_button;
      FloatingActionButton layerButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (layerButton == null) {
        break missingId;
      }

      id = R.id.list_button;
      FloatingActionButton listButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (listButton == null) {
        break missingId;
      }

      // A child lookup cannot find the root, since it searches only below rootView, so the root is
      // cast directly. A root of another type fails here with ClassCastException, even though the
      // earlier lookups succeeded.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.map_fragment;
      FragmentContainerView mapFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.overlay_count;
      TextView overlayCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (overlayCount == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.search_bar_icon;
      AvatarView searchBarIcon = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (searchBarIcon == null) {
        break missingId;
      }

      id = R.id.search_card;
      MaterialCardView searchCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.suggestion;
      SuggestionView suggestion = (SuggestionView) ViewBindings.findChildViewById(rootView, id);
      if (suggestion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_area;
      ConstraintLayout toolbarArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarArea == null) {
        break missingId;
      }

      id = R.id.upsell_banner;
      UpsellBannerView upsellBanner = (UpsellBannerView) ViewBindings.findChildViewById(rootView, id);
      if (upsellBanner == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups return non-null; rootView is cast again for the
      // private root field, giving the same object as mainContainer.
      return new FragmentSearchBinding((ConstraintLayout) rootView, bottomSheet, campersChoice,
          clearSearch, filterButton, filterCount, frontFragment, handle, layerButton, listButton,
          mainContainer, mapFragment, overlayCount, progressCircular, searchBarIcon, searchCard,
          searchText, suggestion, toolbar, toolbarArea, upsellBanner);
    }
    // id still holds the ID whose lookup broke out of the block, so the message names the first
    // missing view in lookup order, in the package:type/entry form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
