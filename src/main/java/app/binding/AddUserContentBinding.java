/*
 * Binds six required child views (an AvatarView, three TextViews, an ImageView and a
 * MaterialCardView) into final fields so callers reach them without their own lookups. inflate
 * adds the layout's views into a given parent and then binds that parent itself, so the parent
 * becomes the root. bind can also wrap a view tree that already exists. Any absent child makes
 * bind throw, so a returned instance holds non-null references only.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import com.selvitix.android.R;
import com.selvitix.views.AvatarView;
import com.google.android.material.card.MaterialCardView;

public final class AddUserContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final ImageView proFlag;

  @NonNull
  public final MaterialCardView startCard;

  @NonNull
  public final TextView startWriting;

  @NonNull
  public final TextView title;

  private AddUserContentBinding(@NonNull View rootView, @NonNull AvatarView avatar,
      @NonNull TextView instructions, @NonNull ImageView proFlag,
      @NonNull MaterialCardView startCard, @NonNull TextView startWriting, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.instructions = instructions;
    this.proFlag = proFlag;
    this.startCard = startCard;
    this.startWriting = startWriting;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddUserContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails with the message "parent" and nothing is
    // added to any view.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent, so the return value is ignored and parent itself is passed to bind.
    inflater.inflate(R.layout.view_add_user_content, parent);
    return bind(parent);
  }

  @NonNull
  public static AddUserContentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out with its id.
    int id;
    // Each id is stored before its lookup, so after a break id still names the missing view. For
    // example, if avatar and instructions are found but pro_flag is not, the exception reports
    // pro_flag's resource name.
    missingId: {
      id = R.id.avatar;
      // A view found with this id but of another class makes this cast throw ClassCastException
      // rather than the missing-view exception.
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.pro_flag;
      ImageView proFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (proFlag == null) {
        break missingId;
      }

      id = R.id.start_card;
      MaterialCardView startCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (startCard == null) {
        break missingId;
      }

      id = R.id.start_writing;
      TextView startWriting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startWriting == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AddUserContentBinding(rootView, avatar, instructions, proFlag, startCard,
          startWriting, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
