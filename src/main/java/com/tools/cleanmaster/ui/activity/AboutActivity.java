/*
 * Shows the installed version name in the about layout.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;

import com.tools.cleanmaster.ui.base.BaseActivity;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        TextView version = (TextView) findViewById(R.id.about_version);
        try {
            // The version name comes from the package info of this app's own package; when the
            // lookup throws, the stack trace is printed and the text keeps the layout's default.
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(getString(R.string.about_version, name));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
