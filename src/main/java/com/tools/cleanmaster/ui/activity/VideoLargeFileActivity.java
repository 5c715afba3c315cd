/*
 * Starts a storage scan on creation and, as the scan's listener, refills its list with the scanned
 * files of the chosen FileType each time that type's size is reported. Subclasses reuse the list,
 * adapter and scan by overriding getFileType, as the image folder page does. Each row shows a
 * file's name and its formatted length. The empty view's text is set only when results for the
 * type arrive.
 */
package com.tools.cleanmaster.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;
import cleaner.FileScanListener;
import cleaner.FileType;
import cleaner.MediaScanner;
import cleaner.ScanManager;
import cleaner.SizeFormatter;

import com.tools.cleanmaster.ui.base.BaseActivity;

import java.io.File;

/**
 * Lists the files of one kind found on storage, with their sizes: videos for extra "type" 1,
 * large files for 2.
 */
public class VideoLargeFileActivity extends BaseActivity implements FileScanListener {
    private MediaScanner scanner;
    /**
     * Shared with subclasses, which may replace its contents and swap it in and out of list.
     */
    protected ArrayAdapter<File> adapter;
    protected ListView list;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_file_list_layout);
        adapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                File file = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(file.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(SizeFormatter.format(file.length()));
                return view;
            }
        };
        list = (ListView) findViewById(R.id.media_file_list);
        emptyView = (TextView) findViewById(R.id.media_file_empty);
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        // The returned scanner is kept so onFileSizeChanged can read its result.
        scanner = ScanManager.getInstance().startScan(this, true, true);
    }

    protected FileType getFileType() {
        // Any value other than 2, including a missing extra (default 1), selects videos.
        return getIntent().getIntExtra("type", 1) == 2 ? FileType.LARGE_FILE : FileType.VIDEO_FILE;
    }

    @Override
    public void onFileSizeChanged(FileType type, long size) {
        // Reports for other file types are ignored. getFileType is called each time, so a subclass
        // override decides which type counts.
        if (type == getFileType()) {
            emptyView.setText(R.string.trash_clean_empty_summary);
            // Clearing first means the list is replaced with the scanner's current files for the
            // type, not appended to.
            adapter.clear();
            adapter.addAll(scanner.getResult().getFiles(type));
        }
    }

    @Override
    public void onEvent(String path, int dataType, long size) {
    }
}
