/*
 * Gives child screens a toolbar with a back arrow that finishes the activity. Subclasses assign
 * mAppBar in initToolBar, which initBack calls first, so mAppBar is already set when the icon and
 * action bar are configured.
 */
package com.pribeno.marcli.pribeno.ui_base;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pribeno.marcli.pribeno.R;

public abstract class ActivityChildBase extends BaseActivity {

    protected Toolbar mAppBar;

    protected void initBack() {
        initToolBar();
        mAppBar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white));
        setSupportActionBar(mAppBar);

        mAppBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    protected abstract void initToolBar();


}
