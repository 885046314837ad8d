/*
 * Wraps R.layout.fragment_add_photo_metadata: a LinearLayout root plus a toolbar, a scroll area,
 * an image, two AppCompatEditText fields for title and caption, a save area and a save button.
 * inflate builds the tree and hands its root to bind. bind resolves the seven views by ID in a
 * fixed order and either constructs the binding or throws with the name of the first one not
 * found. Fields are final and set only once, in the private constructor.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.selvitix.android.R;

import androidx.viewbinding.ViewBinding;

/**
 * Provides access to the view hierarchy for the layout layout/fragment_add_photo_metadata.xml
 */
public final class AddPhotoMetadataBinding implements ViewBinding {
  
  /**
   * Returned as a LinearLayout by getRoot; bind casts its argument to that type, so binding a view
   * of another root type throws ClassCastException.
   */
  private final LinearLayout rootView;
  
  /**
   * view ID: R.id.caption
   */
  public final AppCompatEditText caption;
  
  /**
   * view ID: R.id.image
   */
  public final ImageView image;
  
  /**
   * view ID: R.id.save_area
   */
  public final FrameLayout saveArea;
  
  /**
   * view ID: R.id.save_button
   */
  public final Button saveButton;
  
  /**
   * view ID: R.id.scroll_area
   */
  public final ScrollView scrollArea;
  
  /**
   * view ID: R.id.title
   */
  public final AppCompatEditText title;
  
  /**
   * view ID: R.id.toolbar
   */
  public final Toolbar toolbar;
  
  private AddPhotoMetadataBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatEditText caption,
      @NonNull ImageView image,
      @NonNull FrameLayout saveArea,
      @NonNull Button saveButton,
      @NonNull ScrollView scrollArea,
      @NonNull AppCompatEditText title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.caption = caption;
    this.image = image;
    this.saveArea = saveArea;
    this.saveButton = saveButton;
    this.scrollArea = scrollArea;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set, the root is added by hand
    // below, which avoids adding it twice.
    View root = inflater.inflate(R.layout.fragment_add_photo_metadata, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoMetadataBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and falls to the throw. Because id is
    // reassigned before each lookup, it always holds the ID that came back null: if caption and
    // image are found but save_area is not, the message names R.id.save_area.
    missingId: {
      id = R.id.caption;
      AppCompatEditText caption = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.save_area;
      FrameLayout saveArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (saveArea == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      ScrollView scrollArea = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatEditText title = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null.
      return new AddPhotoMetadataBinding((LinearLayout) rootView, caption, image, saveArea,
          saveButton, scrollArea, title, toolbar);
    }
    // getResourceName maps the int ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
