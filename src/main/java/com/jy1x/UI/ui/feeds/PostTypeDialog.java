/*
 * Each click copies the audience given to newInstance into a new PostToParam whose mediaType is
 * the clicked row index plus one, then starts TeacherPostToActivity for a result with request code
 * 1007.
 */
package com.jy1x.UI.ui.feeds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dalberia.master.R;
import com.jy1x.UI.server.bean.feeds.PostToParam;

/**
 * Offers the post types (text 1, video 2, pictures 3), and opens the picker for the chosen one.
 */
public class PostTypeDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static PostTypeDialog newInstance(PostToParam param) {
        PostTypeDialog dialog = new PostTypeDialog();
        Bundle args = new Bundle();
        // Keeping the audience in the arguments Bundle lets it survive the fragment being
        // recreated.
        args.putSerializable("key_post_to", param);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setItems(R.array.post_types, this).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PostToParam param = (PostToParam) getArguments().getSerializable("key_post_to");
        // Row 0 gives mediaType 1 and row 2 gives 3; the stored param itself is left unchanged.
        PostToParam post = new PostToParam(param.dtype, param.baobaouid, param.classid, param.schoolid, which + 1);
        // Started from getActivity(), so the result goes to the host activity's onActivityResult,
        // not to this dialog.
        TeacherPostToActivity.start(getActivity(), post, 1007);
    }
}
