/*
 * Binds the fifteen required views of the fragment_layer layout, including three custom overlay
 * views and a base map view, to public fields on one object. inflate creates the tree and calls
 * bind; bind can also be called on a root inflated elsewhere. bind either returns a binding with
 * every field set or throws, naming the first id it could not find. The @NonNull and @Nullable
 * marks only guide tools and add no runtime checks, so the guarantees come from the null tests in
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;
import com.selvitix.views.layer.BaseMapLayersView;
import com.selvitix.views.layer.CellOverlaysView;
import com.selvitix.views.layer.EnvironmentalOverlaysView;
import com.selvitix.views.layer.PublicLandOverlaysView;
import com.google.android.material.button.MaterialButton;

public final class LayerBinding implements ViewBinding {
  /**
   * Top view of the layout. getRoot returns it, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Lookups return whatever view carries the id, so this field's type must match the class
   * declared in the layout, or bind fails with ClassCastException.
   */
  @NonNull
  public final BaseMapLayersView baseMap;

  @NonNull
  public final CellOverlaysView cellCoverage;

  @NonNull
  public final MaterialButton clearAll;

  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final FrameLayout ctaArea;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final View ctaShadow;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider1a;

  @NonNull
  public final View divider1b;

  @NonNull
  public final EnvironmentalOverlaysView environmental;

  @NonNull
  public final TextView overlaysTitle;

  @NonNull
  public final PublicLandOverlaysView publicLands;

  @NonNull
  public final ScrollView scrollArea;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, after the null test on every view.
   */
  private LayerBinding(@NonNull ConstraintLayout rootView, @NonNull BaseMapLayersView baseMap,
      @NonNull CellOverlaysView cellCoverage, @NonNull MaterialButton clearAll,
      @NonNull ConstraintLayout contentArea, @NonNull FrameLayout ctaArea,
      @NonNull Button ctaButton, @NonNull View ctaShadow, @NonNull View divider1,
      @NonNull View divider1a, @NonNull View divider1b,
      @NonNull EnvironmentalOverlaysView environmental, @NonNull TextView overlaysTitle,
      @NonNull PublicLandOverlaysView publicLands, @NonNull ScrollView scrollArea,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.baseMap = baseMap;
    this.cellCoverage = cellCoverage;
    this.clearAll = clearAll;
    this.contentArea = contentArea;
    this.ctaArea = ctaArea;
    this.ctaButton = ctaButton;
    this.ctaShadow = ctaShadow;
    this.divider1 = divider1;
    this.divider1a = divider1a;
    this.divider1b = divider1b;
    this.environmental = environmental;
    this.overlaysTitle = overlaysTitle;
    this.publicLands = publicLands;
    this.scrollArea = scrollArea;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static LayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The attach argument is fixed at false. Attaching is done separately so that inflate always
    // returns this layout's root and not the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that the code after the labelled block knows
    // which one failed.
    int id;
    // The labelled block replaces one throw per lookup. Any break jumps to the shared error code
    // after it.
    missingId: {
      id = R.id.base_map;
      BaseMapLayersView baseMap = ViewBindings.findChildViewById(rootView, id);
      if (baseMap == null) {
        break missingId;
      }

      id = R.id.cell_coverage;
      CellOverlaysView cellCoverage = ViewBindings.findChildViewById(rootView, id);
      if (cellCoverage == null) {
        break missingId;
      }

      id = R.id.clear_all;
      MaterialButton clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.content_area;
      ConstraintLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.cta_area;
      FrameLayout ctaArea = ViewBindings.findChildViewById(rootView, id);
      if (ctaArea == null) {
        break missingId;
      }

      id = R.id.cta_button;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.cta_shadow;
      View ctaShadow = ViewBindings.findChildViewById(rootView, id);
      if (ctaShadow == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_1a;
      View divider1a = ViewBindings.findChildViewById(rootView, id);
      if (divider1a == null) {
        break missingId;
      }

      id = R.id.divider_1b;
      View divider1b = ViewBindings.findChildViewById(rootView, id);
      if (divider1b == null) {
        break missingId;
      }

      id = R.id.environmental;
      // The generic lookup casts to the requested type at this assignment, so a plain view with
      // the environmental id fails here rather than later.
      EnvironmentalOverlaysView environmental = ViewBindings.findChildViewById(rootView, id);
      if (environmental == null) {
        break missingId;
      }

      id = R.id.overlays_title;
      TextView overlaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlaysTitle == null) {
        break missingId;
      }

      id = R.id.public_lands;
      PublicLandOverlaysView publicLands = ViewBindings.findChildViewById(rootView, id);
      if (publicLands == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      ScrollView scrollArea = ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every local is non-null at this point, and the root cast requires a ConstraintLayout at
      // the top of the layout.
      return new LayerBinding((ConstraintLayout) rootView, baseMap, cellCoverage, clearAll,
          contentArea, ctaArea, ctaButton, ctaShadow, divider1, divider1a, divider1b, environmental,
          overlaysTitle, publicLands, scrollArea, toolbar);
    }
    // Turns the numeric id into its resource name, so the message reads like "Missing required
    // view with ID: <package>:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown on purpose for a layout that lacks a required view, before
    // any caller can hold a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
