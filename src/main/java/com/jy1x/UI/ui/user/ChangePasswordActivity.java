/*
 * promptIfNeeded shows a change-password alert only when the signed-in member's mustChangePassword
 * flag is set, and the alert's positive button opens this screen. It reads Account.getUser, so
 * login data must be loaded before it is called.
 */
package com.jy1x.UI.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bbg.base.server.Account;
import com.dalberia.master.R;

public class ChangePasswordActivity extends Activity {

    public static void promptIfNeeded(final Activity activity) {
        if (!Account.getUser().mustChangePassword) {
            return;
        }
        // There is no negative button, but an AlertDialog is cancelable by default, so the user
        // can leave without changing the password.
        new AlertDialog.Builder(activity).setMessage(R.string.change_password_prompt)
                .setPositiveButton(R.string.change_password, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
                    }
                }).show();
    }
}
