package com.jy1x.UI.ui.feeds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dalberia.master.R;
import com.jy1x.UI.server.bean.feeds.PostToParam;

/**
 * Offers the post types (text 1, video 2, pictures 3) and opens the picker for a post of that type.
 */
public class PostTypeDialog extends DialogFragment {

    public static PostTypeDialog newInstance(PostToParam param) {
        PostTypeDialog dialog = new PostTypeDialog();
        Bundle args = new Bundle();
        args.putSerializable("key_post_to", param);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final PostToParam param = (PostToParam) getArguments().getSerializable("key_post_to");
        return new AlertDialog.Builder(getActivity()).setItems(R.array.post_types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PostToParam post = new PostToParam(param.dtype, param.baobaouid, param.classid, param.schoolid, which + 1);
                TeacherPostToActivity.start(getActivity(), post, 1007);
            }
        }).create();
    }
}
