/*
 * Binds an inquiry item layout whose views are inflated directly into a caller-supplied parent, so
 * that parent becomes the root. inflate adds the views and passes the parent to bind. bind looks
 * up the avatar, content, date, pro flag and user name by id in that order, and throws a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;
import com.selvitix.views.AvatarView;
import com.selvitix.views.SelectableTextView;

import androidx.viewbinding.ViewBinding;

public final class ViewInquiryBinding implements ViewBinding {
  private final View rootView;

  public final AvatarView avatar;

  public final SelectableTextView content;

  public final TextView date;

  public final ImageView proFlag;

  public final TextView userName;

  private ViewInquiryBinding(View rootView, AvatarView avatar,
      SelectableTextView content, TextView date, ImageView proFlag,
      TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.date = date;
    this.proFlag = proFlag;
    this.userName = userName;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewInquiryBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required because the inflated views are added to it and it is then used as the
    // root; null fails here before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_inquiry, parent);
    return bind(parent);
  }

  public static ViewInquiryBinding bind(View rootView) {
    // Stops at the first missing child; its id is reported in the exception.
    int id;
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

      id = R.id.user_name;
      TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Each found child has already been cast to its field type, so a view with the right id but
      // the wrong class fails with ClassCastException before this point.
      return new ViewInquiryBinding(rootView, avatar, content, date, proFlag, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
