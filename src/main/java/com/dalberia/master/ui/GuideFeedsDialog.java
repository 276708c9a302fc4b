/*
 * A one-message guide dialog whose OK button only closes it; newInstance takes no arguments.
 */
package com.dalberia.master.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dalberia.master.R;

public class GuideFeedsDialog extends DialogFragment {

    public static GuideFeedsDialog newInstance() {
        return new GuideFeedsDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener lets the positive button just close the dialog.
        return new AlertDialog.Builder(getActivity()).setMessage(R.string.guide_feeds).setPositiveButton(android.R.string.ok, null).create();
    }
}
