/*
 * Hides the soft keyboard for an activity, using the window token of its decor view.
 */
package com.renrera.cmcc.baselib.util;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

public class ActivityUtils {

    public static void hideKeyboard(Activity activity) {
        // Flags of 0 add no extra conditions on hiding.
        activity.getSystemService(InputMethodManager.class)
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
