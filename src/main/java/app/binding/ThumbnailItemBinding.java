/*
 * Binds the item_thumbnail layout, a FrameLayout root holding an image and a load-more text view.
 * inflate builds the tree and calls bind, which finds both views by id and throws if either is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;

public final class ThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView loadMore;

  /**
   * Private, so instances come only from bind with both views present.
   */
  private ThumbnailItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView loadMore) {
    this.rootView = rootView;
    this.image = image;
    this.loadMore = loadMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the parent supplies only layout params. Attachment, if requested,
    // follows through addView.
    View root = inflater.inflate(R.layout.item_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the message names the view that failed.
    int id;
    // Checks image before load_more, so if both are absent only image is reported.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.load_more;
      TextView loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout, matching getRoot's type.
      return new ThumbnailItemBinding((FrameLayout) rootView, image, loadMore);
    }
    // Converts the id to a name such as "<package>:id/load_more" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
