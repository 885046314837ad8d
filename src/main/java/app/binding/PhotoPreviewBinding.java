/*
 * Binds the photo preview screen: a back button, a PhotoView for the image, a placeholder view, a
 * title and a caption inside a ConstraintLayout. bind looks each one up by ID in a fixed order and
 * constructs the holder only after all five resolve. inflate creates the layout unattached,
 * optionally adds it to a parent, and hands bind the layout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvitix.android.R;
import com.github.chrisbanes.photoview.PhotoView;
import androidx.viewbinding.ViewBinding;

public final class PhotoPreviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView backButton;

  public final TextView caption;

  public final PhotoView image;

  /**
   * Declared as plain View, so the layout may use any view class for this ID.
   */
  public final View imagePlaceholder;

  public final TextView title;

  private PhotoPreviewBinding(ConstraintLayout rootView, ImageView backButton, TextView caption,
      PhotoView image, View imagePlaceholder, TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.caption = caption;
    this.image = image;
    this.imagePlaceholder = imagePlaceholder;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PhotoPreviewBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.image;
      PhotoView image = (PhotoView) ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_placeholder;
      // Unlike the other lookups this one has no cast, so only a missing ID can fail this step,
      // never a type mismatch.
      View imagePlaceholder = ViewBindings.findChildViewById(view, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root class fails this cast even after every
      // child was found.
      return new PhotoPreviewBinding((ConstraintLayout) view, backButton, caption, image,
          imagePlaceholder, title);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PhotoPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhotoPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Every layout used here must keep all five IDs with compatible view classes, or bind throws
    // on inflation.
    View root = inflater.inflate(R.layout.fragment_add_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
