/*
 * Binds the five children of the view_cell_summary layout inside a container the caller supplies.
 * inflate attaches the inflated layout to parent and then binds parent itself, so the binding's
 * root is the caller's ViewGroup, not a view made here. bind looks up each child in a fixed order
 * and throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selvitix.android.R;

public final class ViewCellSummaryBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the caller's parent, so getRoot returns
   * that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView carrier;

  @NonNull
  public final TextView lastReportDate;

  @NonNull
  public final TextView reportCount;

  @NonNull
  public final ImageView signal;

  @NonNull
  public final TextView technology;

  private ViewCellSummaryBinding(@NonNull View rootView, @NonNull TextView carrier,
      @NonNull TextView lastReportDate, @NonNull TextView reportCount, @NonNull ImageView signal,
      @NonNull TextView technology) {
    this.rootView = rootView;
    this.carrier = carrier;
    this.lastReportDate = lastReportDate;
    this.reportCount = reportCount;
    this.signal = signal;
    this.technology = technology;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCellSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached to it; a null parent fails here, before
    // any inflating, with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, and bind then searches below parent,
    // so the new children are found there.
    inflater.inflate(R.layout.view_cell_summary, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCellSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carrier;
      // The cast runs before the null check, so a view with this ID but of another type gives
      // ClassCastException, not the missing-view error.
      TextView carrier = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (carrier == null) {
        break missingId;
      }

      id = R.id.last_report_date;
      TextView lastReportDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastReportDate == null) {
        break missingId;
      }

      id = R.id.report_count;
      TextView reportCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportCount == null) {
        break missingId;
      }

      id = R.id.signal;
      ImageView signal = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }

      id = R.id.technology;
      TextView technology = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (technology == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any view holding the five children below it
      // is accepted as the root.
      return new ViewCellSummaryBinding(rootView, carrier, lastReportDate, reportCount, signal,
          technology);
    }
    // Runs only after a break; id names the first view not found, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
