package app.listeners;

import android.content.DialogInterface;

import com.selvitix.fragments.ugc.AddReviewDetailsFragment;

import ge.k_2;

/**
 * Cancels the dialog for any button; the which argument does not change the outcome.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        k_2<Object>[] propertyReferences = AddReviewDetailsFragment.propertyReferences;
        dialog.cancel();
    }
}
