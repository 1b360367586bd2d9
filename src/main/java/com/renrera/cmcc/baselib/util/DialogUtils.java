/*
 * Shows an untitled progress dialog with the given message and returns it so callers can dismiss
 * it.
 */
package com.renrera.cmcc.baselib.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

    public static Dialog showProgressDialog(Context context, String message) {
        return ProgressDialog.show(context, null, message);
    }
}
