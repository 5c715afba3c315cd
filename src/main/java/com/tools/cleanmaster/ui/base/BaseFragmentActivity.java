/*
 * Hosts one fragment whose class name arrives in the intent extra fragment_name, placed into the
 * R.id.fragment container of the layout set in onCreate.
 */
package com.tools.cleanmaster.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.thinkingabout.memoryclean.R;

public class BaseFragmentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_fragment_activity);
        showFragment(getIntent().getStringExtra("fragment_name"));
    }

    /**
     * Returns false for a null or empty name; commitAllowingStateLoss lets the replace go through
     * even after the state is saved, though that change may then be lost on restore.
     */
    public boolean showFragment(String clazz) {
        if (TextUtils.isEmpty(clazz))
            return false;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        Fragment fragment = Fragment.instantiate(this, clazz);
        if (fragment == null)
            return false;

        fragmentTransaction.replace(R.id.fragment, fragment);

        fragmentTransaction.commitAllowingStateLoss();
        return true;
    }
}
