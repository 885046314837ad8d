/*
 * Holds typed references to the item_question layout: a MaterialCardView root with a Button and a
 * UserContentView. inflate builds the tree and calls bind, which looks up both children in order.
 * bind builds the binding only if both are present and otherwise throws a NullPointerException
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvitix.android.R;
import com.selvitix.views.UserContentView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class QuestionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the root to be a MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button answersButton;

  @NonNull
  public final UserContentView summary;

  private QuestionItemBinding(@NonNull MaterialCardView rootView, @NonNull Button answersButton,
      @NonNull UserContentView summary) {
    this.rootView = rootView;
    this.answersButton = answersButton;
    this.summary = summary;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // id is left at the id that failed. For example, with the button present and no summary, the
    // message names the summary id; with the button absent, summary is never searched for.
    missingId: {
      id = R.id.answers_button;
      Button answersButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (answersButton == null) {
        break missingId;
      }

      id = R.id.summary;
      UserContentView summary = (UserContentView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast comes last.
      return new QuestionItemBinding((MaterialCardView) rootView, answersButton, summary);
    }
    // Only a break reaches here, and getResourceName gives the missing child's package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
