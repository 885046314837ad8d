/*
 * Wraps the answer card layout, whose root is a MaterialCardView holding a single UserContentView.
 * bind needs no labelled block because it does only one lookup. inflate creates the card
 * unattached, optionally adds it to a parent, and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;
import com.selvitix.views.UserContentView;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;

public final class AnswerBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final UserContentView answer;

  private AnswerBinding(MaterialCardView rootView, UserContentView answer) {
    this.rootView = rootView;
    this.answer = answer;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static AnswerBinding bind(View view) {
    // There is only one required child, so the failing ID is already known. Its name is looked up
    // directly rather than through a saved variable.
    UserContentView answer = (UserContentView) ViewBindings.findChildViewById(view, R.id.answer);
    if (answer == null) {
      String missingId = view.getResources().getResourceName(R.id.answer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The card root is cast without a check, so a view of another class throws ClassCastException.
    return new AnswerBinding((MaterialCardView) view, answer);
  }

  public static AnswerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AnswerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
