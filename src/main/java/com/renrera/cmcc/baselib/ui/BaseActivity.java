/*
 * Base screen that sets the layout a subclass names and then passes the saved state to the
 * subclass's view setup.
 */
package com.renrera.cmcc.baselib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity {

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView, so view lookups in initViews find the inflated layout.
        initViews(savedInstanceState);
    }

    public View findView(int id) {
        return findViewById(id);
    }
}
