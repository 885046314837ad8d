/*
 * Binds a small report cell inflated directly into its container, exposing a label text and a
 * signal image. bind requires both views and throws an exception naming the first one that is
 * absent.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitix.android.R;

import androidx.viewbinding.ViewBinding;

public final class CellReportBinding implements ViewBinding {
  private final View rootView;

  public final TextView label;

  public final ImageView signal;

  private CellReportBinding(View rootView, TextView label,
      ImageView signal) {
    this.rootView = rootView;
    this.label = label;
    this.signal = signal;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CellReportBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected because the cell's views are attached to it and the parent then
    // becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_cell_report, parent);
    return bind(parent);
  }

  public static CellReportBinding bind(View rootView) {
    int id;
    // Lookups run label first and then signal, so when both are missing only label is named in the
    // exception.
    missingId: {
      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.signal;
      ImageView signal = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }

      return new CellReportBinding(rootView, label, signal);
    }
    // id still holds the failed lookup's id here, and getResourceName renders it as a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
