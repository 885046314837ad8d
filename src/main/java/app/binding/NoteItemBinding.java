/*
 * Binds the item_note layout, a MaterialCardView root holding one NoteView, to typed fields. With
 * a single child, bind checks it directly instead of in a labeled block, and throws a
 * NullPointerException naming the note id if it is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvitix.android.R;
import com.selvitix.views.campground.NoteView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class NoteItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to MaterialCardView, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final NoteView note;

  private NoteItemBinding(@NonNull MaterialCardView rootView, @NonNull NoteView note) {
    this.rootView = rootView;
    this.note = note;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteItemBinding bind(@NonNull View rootView) {
    // The lookup is done below the root, so the note view must be a descendant of the card.
    NoteView note = (NoteView) ViewBindings.findChildViewById(rootView, R.id.note);
    if (note == null) {
      // The id is turned into its package:type/entry name so the message names the missing view.
      String missingId =
          rootView.getResources().getResourceName(R.id.note);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new NoteItemBinding((MaterialCardView) rootView, note);
  }
}
