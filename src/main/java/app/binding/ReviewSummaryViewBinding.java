/*
 * Binds R.layout.view_review_summary inside a parent it does not own: inflate puts the layout's
 * views into the given parent, and bind treats that parent as root. The binding holds an avatar, a
 * user name, a flag image, a date, a RatingBar, equipment text, and selectable title and body
 * views. bind checks them in a fixed order, constructs the binding only when all eight are found,
 * and otherwise throws naming the first missing ID.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvitix.android.R;
import com.selvitix.views.AvatarView;
import com.selvitix.views.SelectableTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Provides access to the view hierarchy for the layout layout/view_review_summary.xml
 */
public final class ReviewSummaryViewBinding implements ViewBinding {
  
  /**
   * Refers to the container passed to bind, so getRoot returns that parent, not a view inflated
   * from the layout.
   */
  private final View rootView;
  
  /**
   * view ID: R.id.avatar
   */
  public final AvatarView avatar;
  
  /**
   * view ID: R.id.body
   */
  public final SelectableTextView body;
  
  /**
   * view ID: R.id.date
   */
  public final TextView date;
  
  /**
   * view ID: R.id.equipment
   */
  public final TextView equipment;
  
  /**
   * view ID: R.id.pro_flag
   */
  public final ImageView proFlag;
  
  /**
   * view ID: R.id.rating_bar
   */
  public final RatingBar ratingBar;
  
  /**
   * view ID: R.id.title
   */
  public final SelectableTextView title;
  
  /**
   * view ID: R.id.user_name
   */
  public final TextView userName;
  
  /**
   * Private; instances come only from bind, after each argument has been found non-null.
   */
  private ReviewSummaryViewBinding(
      @NonNull View rootView,
      @NonNull AvatarView avatar,
      @NonNull SelectableTextView body,
      @NonNull TextView date,
      @NonNull TextView equipment,
      @NonNull ImageView proFlag,
      @NonNull RatingBar ratingBar,
      @NonNull SelectableTextView title,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.body = body;
    this.date = date;
    this.equipment = equipment;
    this.proFlag = proFlag;
    this.ratingBar = ratingBar;
    this.title = title;
    this.userName = userName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit guard because the @NonNull annotation is not enforced; a null parent throws with
    // the message parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches to parent, leaving parent as the only root to bind against.
    inflater.inflate(R.layout.view_review_summary, parent);
    return bind(parent);
  }

  @NonNull
  public static ReviewSummaryViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out leaves the missing view's ID behind.
    // For example, if avatar and body are found and date is not, the message names R.id.date and
    // the later five are never looked up. A view of the wrong type under an ID throws
    // ClassCastException at its cast.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      SelectableTextView body = (SelectableTextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.equipment;
      TextView equipment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipment == null) {
        break missingId;
      }

      id = R.id.pro_flag;
      ImageView proFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (proFlag == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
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

      return new ReviewSummaryViewBinding(rootView, avatar, body, date, equipment, proFlag,
          ratingBar, title, userName);
    }
    // Maps the ID to its resource name so the NullPointerException text says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
