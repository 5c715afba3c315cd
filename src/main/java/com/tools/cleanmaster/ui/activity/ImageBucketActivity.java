/*
 * Groups the image files found by the inherited storage scan by their parent folder, and shows two
 * levels in one ListView: folders first, then the images of one folder. The parent's scan callback
 * fills the shared adapter with every image. onFileSizeChanged then rebuilds the buckets map from
 * that adapter and refills bucketAdapter. Which adapter the list currently holds is the only
 * navigation state: clicks and Back test it to decide whether to drill down, open an image or
 * leave the page.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;
import cleaner.FileType;
import cleaner.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The images found on storage by the folder that holds them (buckets): a row per folder with its
 * number of images and their size. A tap on a folder lists its images, Back returns to the
 * folders, and a tap on an image shows the picture.
 */
public class ImageBucketActivity extends VideoLargeFileActivity implements AdapterView.OnItemClickListener {
    /**
     * Keyed by parent folder. LinkedHashMap keeps folders in the order their first image appears
     * in adapter, so folder rows follow the scan order.
     */
    private final Map<File, List<File>> buckets = new LinkedHashMap<File, List<File>>();
    private ArrayAdapter<File> bucketAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bucketAdapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                File folder = getItem(position);
                long size = 0;
                // The folder's size is summed from its images' current lengths each time the row
                // is bound; for example, images of 2 MB and 3 MB give 5 MB.
                for (File image : buckets.get(folder)) {
                    size += image.length();
                }
                ((TextView) view.findViewById(android.R.id.text1)).setText(folder.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(getString(
                        R.string.image_bucket_summary, buckets.get(folder).size(), SizeFormatter.format(size)));
                return view;
            }
        };
        list.setAdapter(bucketAdapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected FileType getFileType() {
        return FileType.IMAGE_FILE;
    }

    /**
     * The parent fills adapter with all the images; they are grouped here by folder.
     */
    @Override
    public void onFileSizeChanged(FileType type, long size) {
        // Must run first, because the parent refills adapter with the scan's image files and the
        // grouping below reads them.
        super.onFileSizeChanged(type, size);
        if (type != getFileType()) {
            return;
        }
        // Rebuilt from scratch each time, so folders whose images are no longer in the result
        // disappear.
        buckets.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            File image = adapter.getItem(i);
            // Images with equal parent File objects share one list; File equality compares paths.
            if (!buckets.containsKey(image.getParentFile())) {
                buckets.put(image.getParentFile(), new ArrayList<File>());
            }
            buckets.get(image.getParentFile()).add(image);
        }
        bucketAdapter.clear();
        bucketAdapter.addAll(buckets.keySet());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Folder level: position indexes bucketAdapter, and the list is swapped to the shared
        // adapter holding just this folder's images.
        if (list.getAdapter() == bucketAdapter) {
            List<File> images = buckets.get(bucketAdapter.getItem(position));
            adapter.clear();
            adapter.addAll(images);
            list.setAdapter(adapter);
            return;
        }
        // Image level: position indexes adapter, which holds the chosen folder's images.
        Intent intent = new Intent(this, MediaShowActivity.class);
        intent.putExtra("path", adapter.getItem(position).getAbsolutePath());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back from an image list returns to the folders instead of closing; the folder rows are
        // kept, not rebuilt.
        if (list.getAdapter() == adapter) {
            list.setAdapter(bucketAdapter);
            return;
        }
        super.onBackPressed();
    }
}
