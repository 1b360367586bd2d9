// Stand-in for the UMC sign-in library: an empty screen started with the app id and key.
package com.renrera.cmcc.umclib;

import android.app.Activity;
import android.content.Intent;

public class JumpUmcActivity extends Activity {

    public static void launch(Activity activity, String appId, String appKey) {
        activity.startActivity(new Intent(activity, JumpUmcActivity.class)
                .putExtra("appId", appId).putExtra("appKey", appKey));
    }
}
