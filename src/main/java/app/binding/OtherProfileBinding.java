/*
 * Binds the profile screen shown for another user: a LinearLayout root with a scroll area, a
 * toolbar and custom user info and activity views. inflate creates the root detached, adds it to a
 * parent when asked, and passes it to bind. bind requires each of the four children and throws an
 * exception naming the first one missing, checking in the order scroll area, toolbar, activity,
 * info.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.selvitix.android.R;
import com.selvitix.views.UserActivityView;
import com.selvitix.views.UserInfoView;

import androidx.viewbinding.ViewBinding;

public final class OtherProfileBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ScrollView scrollArea;

  public final Toolbar toolbar;

  public final UserActivityView userActivity;

  public final UserInfoView userInfo;

  private OtherProfileBinding(LinearLayout rootView, ScrollView scrollArea,
      Toolbar toolbar, UserActivityView userActivity,
      UserInfoView userInfo) {
    this.rootView = rootView;
    this.scrollArea = scrollArea;
    this.toolbar = toolbar;
    this.userActivity = userActivity;
    this.userInfo = userInfo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so addView is never reached.
   */
  public static OtherProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OtherProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens on the next lines,
    // so the returned binding always roots at the inflated view.
    View root = inflater.inflate(R.layout.fragment_other_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OtherProfileBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. For
    // example, with scroll_area present and toolbar absent, the message names toolbar.
    missingId: {
      id = R.id.scroll_area;
      ScrollView scrollArea = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_activity;
      UserActivityView userActivity = (UserActivityView) ViewBindings.findChildViewById(rootView, id);
      if (userActivity == null) {
        break missingId;
      }

      id = R.id.user_info;
      UserInfoView userInfo = (UserInfoView) ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // The root is cast only after the four lookups succeed, so a non-LinearLayout root fails
      // here with ClassCastException.
      return new OtherProfileBinding((LinearLayout) rootView, scrollArea, toolbar, userActivity,
          userInfo);
    }
    // getResourceName turns the failed id into its resource name so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
