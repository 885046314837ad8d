/*
 * Binds the note detail screen, a LinearLayout root holding a note view and a toolbar. inflate
 * builds the layout detached, optionally adds it to a parent, and then bind resolves both children
 * by id and wraps them with the root.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.selvitix.android.R;
import com.selvitix.views.campground.NoteView;

import androidx.viewbinding.ViewBinding;

public final class NoteDetailBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final NoteView note;

  public final Toolbar toolbar;

  private NoteDetailBinding(LinearLayout rootView, NoteView note,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.note = note;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attaching, the caller receives a detached root to place itself.
   */
  public static NoteDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoteDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the new root, which attachToParent may then
    // add; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_note_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoteDetailBinding bind(View rootView) {
    int id;
    // note is checked before toolbar, so if both are missing the exception names note.
    missingId: {
      id = R.id.note;
      NoteView note = (NoteView) ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class throws ClassCastException here after
      // both children were found.
      return new NoteDetailBinding((LinearLayout) rootView, note, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
