package com.tools.cleanmaster.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cleaner.AppResources;

import com.tools.cleanmaster.ui.base.BaseActivity;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.about_layout);
        TextView version = (TextView) findViewById(AppResources.id.about_version);
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(getString(AppResources.string.about_version, name));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
