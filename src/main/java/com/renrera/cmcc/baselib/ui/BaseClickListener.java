/*
 * Click listener base that passes every click, unchanged, to the subclass's onViewClick.
 */
package com.renrera.cmcc.baselib.ui;

import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}
