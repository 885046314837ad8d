/*
 * Binds R.layout.item_add_photo_thumbnail, a ConstraintLayout root with a caption TextView, a
 * delete ImageView and an image ImageView. inflate creates the views and bind looks up the three
 * children by ID. It returns a binding holding them in final fields, or throws a
 * NullPointerException that names the first missing ID.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvitix.android.R;

import androidx.viewbinding.ViewBinding;

/**
 * Provides access to the view hierarchy for the layout layout/item_add_photo_thumbnail.xml
 */
public final class AddPhotoThumbnailBinding implements ViewBinding {
  
  private final ConstraintLayout rootView;
  
  /**
   * view ID: R.id.caption
   */
  public final TextView caption;
  
  /**
   * view ID: R.id.delete
   */
  public final ImageView delete;
  
  /**
   * view ID: R.id.image
   */
  public final ImageView image;
  
  private AddPhotoThumbnailBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView caption,
      @NonNull ImageView delete,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.caption = caption;
    this.delete = delete;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent, if any, only informs layout params, and addView
    // below does the attaching when asked.
    View root = inflater.inflate(R.layout.item_add_photo_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run caption, delete, image, and id is set before each one, so a break leaves it
    // naming the view that was not found; with only image absent, the message reports R.id.image.
    missingId: {
      id = R.id.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast of rootView requires the root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new AddPhotoThumbnailBinding((ConstraintLayout) rootView, caption, delete, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
