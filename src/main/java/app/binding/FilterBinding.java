/*
 * Holds typed references to the fragment_filter layout, whose root is a ConstraintLayout, and its
 * seven named children. The inflate overloads build the tree and call bind, and bind can also wrap
 * a tree that already exists. bind checks the children in a fixed order and creates the binding
 * only once all are found. Otherwise it throws a NullPointerException carrying the resource name
 * of the first child that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvitix.android.R;
import com.selvitix.views.filter.HookupFilterView;

import androidx.viewbinding.ViewBinding;

public final class FilterBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a root of another
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ctaArea;

  @NonNull
  public final View ctaShadow;

  @NonNull
  public final HookupFilterView hookups;

  @NonNull
  public final Button resultCountButton;

  @NonNull
  public final ScrollView scrollArea;

  @NonNull
  public final LinearLayout sections;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: only bind calls it, after every argument has passed its null check.
   */
  private FilterBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout ctaArea,
      @NonNull View ctaShadow, @NonNull HookupFilterView hookups,
      @NonNull Button resultCountButton, @NonNull ScrollView scrollArea,
      @NonNull LinearLayout sections, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ctaArea = ctaArea;
    this.ctaShadow = ctaShadow;
    this.hookups = hookups;
    this.resultCountButton = resultCountButton;
    this.scrollArea = scrollArea;
    this.sections = sections;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent, which bind requires;
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    // When this is true, parent must be non-null, because it is used with no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // A break leaves id at the child just tried. For example, if cta_area and cta_shadow are found
    // but hookups is not, id stays at the hookups id and the message names it.
    missingId: {
      id = R.id.cta_area;
      FrameLayout ctaArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctaArea == null) {
        break missingId;
      }

      id = R.id.cta_shadow;
      // Kept as a plain View with no cast, so any view type with this id is accepted.
      View ctaShadow = ViewBindings.findChildViewById(rootView, id);
      if (ctaShadow == null) {
        break missingId;
      }

      id = R.id.hookups;
      HookupFilterView hookups = (HookupFilterView) ViewBindings.findChildViewById(rootView, id);
      if (hookups == null) {
        break missingId;
      }

      id = R.id.result_count_button;
      Button resultCountButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resultCountButton == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      ScrollView scrollArea = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.sections;
      LinearLayout sections = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sections == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast to ConstraintLayout happens
      // last.
      return new FilterBinding((ConstraintLayout) rootView, ctaArea, ctaShadow, hookups,
          resultCountButton, scrollArea, sections, toolbar);
    }
    // The numeric id is turned into its package:type/entry name, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
