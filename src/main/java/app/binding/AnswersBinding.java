/*
 * Holds typed references to the root and the eleven named child views of the fragment_answers
 * layout, so callers use fields instead of repeated lookups and casts. Both inflate overloads
 * build the view tree and pass its root to bind, and bind can also be called on an existing view.
 * bind finds every child before it calls the private constructor, so an instance never has an
 * unset field; a missing child ends in a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitix.android.R;
import com.selvitix.views.AvatarView;
import com.selvitix.views.ErrorView;
import com.selvitix.views.UserContentView;

import androidx.viewbinding.ViewBinding;

public final class AnswersBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a root of another
   * type throws a ClassCastException after all the children were found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AvatarView myAvatar;

  @NonNull
  public final ImageView proFlag;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final UserContentView question;

  @NonNull
  public final NestedScrollView scrollArea;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatEditText writeAnswer;

  /**
   * Private, so bind is the only way to create an instance, and every argument has passed its null
   * check before it gets here.
   */
  private AnswersBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView emptyView, @NonNull ErrorView errorView, @NonNull RecyclerView list,
      @NonNull AvatarView myAvatar, @NonNull ImageView proFlag, @NonNull ProgressBar progress,
      @NonNull UserContentView question, @NonNull NestedScrollView scrollArea,
      @NonNull Toolbar toolbar, @NonNull AppCompatEditText writeAnswer) {
    this.rootView = rootView;
    this.divider = divider;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.list = list;
    this.myAvatar = myAvatar;
    this.proFlag = proFlag;
    this.progress = progress;
    this.question = question;
    this.scrollArea = scrollArea;
    this.toolbar = toolbar;
    this.writeAnswer = writeAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout's own root rather than
    // parent, which is what bind needs; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_answers, parent, false);
    // Attaching happens here instead, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswersBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Each break leaves the block with id still set to the child just tried. For example, if only
    // the list is absent, divider, emptyView and errorView are found, the list lookup returns
    // null, and the message ends with a name of the form package:id/list.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Each cast expects the view type declared for that id; a different type throws
      // ClassCastException, not the missing-view error.
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.my_avatar;
      AvatarView myAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.pro_flag;
      ImageView proFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (proFlag == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.question;
      UserContentView question = (UserContentView) ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      NestedScrollView scrollArea = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.write_answer;
      AppCompatEditText writeAnswer = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (writeAnswer == null) {
        break missingId;
      }

      return new AnswersBinding((LinearLayout) rootView, divider, emptyView, errorView, list,
          myAvatar, proFlag, progress, question, scrollArea, toolbar, writeAnswer);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
