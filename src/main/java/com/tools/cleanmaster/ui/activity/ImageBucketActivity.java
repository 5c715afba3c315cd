package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cleaner.FileType;

/**
 * Lists the images found on storage; a tap shows the picture.
 */
public class ImageBucketActivity extends VideoLargeFileActivity implements AdapterView.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setOnItemClickListener(this);
    }

    @Override
    protected FileType getFileType() {
        return FileType.IMAGE_FILE;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MediaShowActivity.class);
        intent.putExtra("path", adapter.getItem(position).getAbsolutePath());
        startActivity(intent);
    }
}
