/*
 * Binds R.layout.view_note into an existing parent rather than a root of its own: inflate adds the
 * layout's views straight into the given parent, and bind then treats that parent as the root. The
 * binding exposes an avatar, selectable title and content views, a date, a user name, a flag image
 * and a button for viewing in full, all found once by ID. If any is missing, bind throws a
 * NullPointerException naming it.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvitix.android.R;
import com.selvitix.views.AvatarView;
import com.selvitix.views.SelectableTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Provides access to the view hierarchy for the layout layout/view_note.xml
 */
public final class NoteViewBinding implements ViewBinding {
  
  /**
   * Holds the parent passed to inflate, or whatever view bind was given, so getRoot returns that
   * container and not a view from the layout itself.
   */
  private final View rootView;
  
  /**
   * view ID: R.id.avatar
   */
  public final AvatarView avatar;
  
  /**
   * view ID: R.id.content
   */
  public final SelectableTextView content;
  
  /**
   * view ID: R.id.date
   */
  public final TextView date;
  
  /**
   * view ID: R.id.pro_flag
   */
  public final ImageView proFlag;
  
  /**
   * view ID: R.id.title
   */
  public final SelectableTextView title;
  
  /**
   * view ID: R.id.user_name
   */
  public final TextView userName;
  
  /**
   * view ID: R.id.view_full_button
   */
  public final Button viewFullButton;
  
  private NoteViewBinding(
      @NonNull View rootView,
      @NonNull AvatarView avatar,
      @NonNull SelectableTextView content,
      @NonNull TextView date,
      @NonNull ImageView proFlag,
      @NonNull SelectableTextView title,
      @NonNull TextView userName,
      @NonNull Button viewFullButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.date = date;
    this.proFlag = proFlag;
    this.title = title;
    this.userName = userName;
    this.viewFullButton = viewFullButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this explicit test makes a null parent
    // fail fast, with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so there is no detached root to
    // return; calling this again on the same parent adds a second set of views.
    inflater.inflate(R.layout.view_note, parent);
    // Binds against parent because that is where the inflated children now live.
    return bind(parent);
  }

  @NonNull
  public static NoteViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on break it names the view that was null; for example,
    // with avatar, content and date present but pro_flag absent, the message names R.id.pro_flag.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      SelectableTextView content = (SelectableTextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.pro_flag;
      ImageView proFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (proFlag == null) {
        break missingId;
      }

      id = R.id.title;
      SelectableTextView title = (SelectableTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.view_full_button;
      Button viewFullButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewFullButton == null) {
        break missingId;
      }

      // rootView is stored as a plain View without a cast, so any container type works as the
      // root.
      return new NoteViewBinding(rootView, avatar, content, date, proFlag, title, userName,
          viewFullButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
