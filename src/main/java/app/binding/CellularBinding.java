/*
 * Binds the fragment_cellular layout, whose root is a NestedScrollView, to three CellSummaryView
 * fields, an ErrorView and the scroll area. inflate creates the tree and bind looks up the
 * children, except the scroll area, which is the root itself and so needs no lookup or null check.
 * A binding is built only when all four looked-up children are present, and otherwise a
 * NullPointerException names the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.selvitix.android.R;
import com.selvitix.views.ErrorView;
import com.selvitix.views.campground.CellSummaryView;

import androidx.viewbinding.ViewBinding;

public final class CellularBinding implements ViewBinding {
  /**
   * The same object is also stored in scrollArea, so getRoot() and scrollArea always return one
   * view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CellSummaryView att;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final NestedScrollView scrollArea;

  @NonNull
  public final CellSummaryView tmobile;

  @NonNull
  public final CellSummaryView verizon;

  private CellularBinding(@NonNull NestedScrollView rootView, @NonNull CellSummaryView att,
      @NonNull ErrorView errorView, @NonNull NestedScrollView scrollArea,
      @NonNull CellSummaryView tmobile, @NonNull CellSummaryView verizon) {
    this.rootView = rootView;
    this.att = att;
    this.errorView = errorView;
    this.scrollArea = scrollArea;
    this.tmobile = tmobile;
    this.verizon = verizon;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellularBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns this layout's root, not parent; parent must be
    // non-null if attachToParent is true, as addView is called on it.
    View root = inflater.inflate(R.layout.fragment_cellular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellularBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // If the first summary view is found but errorView is not, the break leaves id at the
    // error_view id, and that name appears in the message. The scroll-area step never changes id.
    missingId: {
      id = R.id.att;
      CellSummaryView att = (CellSummaryView) ViewBindings.findChildViewById(rootView, id);
      if (att == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The scroll area is the root view itself.
      NestedScrollView scrollArea = (NestedScrollView) rootView;

      id = R.id.tmobile;
      CellSummaryView tmobile = (CellSummaryView) ViewBindings.findChildViewById(rootView, id);
      if (tmobile == null) {
        break missingId;
      }

      id = R.id.verizon;
      CellSummaryView verizon = (CellSummaryView) ViewBindings.findChildViewById(rootView, id);
      if (verizon == null) {
        break missingId;
      }

      // The root is cast twice, once for scrollArea and once as the root argument, so a
      // non-NestedScrollView root fails at the first cast before any later lookup.
      return new CellularBinding((NestedScrollView) rootView, att, errorView, scrollArea, tmobile,
          verizon);
    }
    // Only a break reaches here; id names the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
