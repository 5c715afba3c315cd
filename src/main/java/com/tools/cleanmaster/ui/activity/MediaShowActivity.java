/*
 * Displays one image file, whose path arrives in the "path" intent extra, in a zoomable PhotoView;
 * a tap on the image or on the broken-image view closes the screen. loadImage decodes a bitmap
 * downsampled to roughly screen size, and shows the broken view when there is no path or decoding
 * fails. onDestroy recycles whatever bitmap was decoded.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cleaner.ActivityUtils;
import com.thinkingabout.memoryclean.R;
import cleaner.PhotoViewListeners;
import cleaner.ScreenSize;

import com.tools.cleanmaster.ui.base.SingleActivity;
import com.tools.cleanmaster.ui.view.photo.PhotoView;

public class MediaShowActivity extends SingleActivity {
    private PhotoView photoView;
    private LinearLayout brokenView;
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trash_image_show_layout);
        ActivityUtils.initWindow(this, 0);
        brokenView = (LinearLayout) findViewById(R.id.lin_broken);
        brokenView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoView = (PhotoView) findViewById(R.id.show_image);
        photoView.setZoomable(true);
        photoView.setOnViewTapListener(new PhotoViewListeners.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                MediaShowActivity.this.finish();
            }

        });
        loadImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * getStringExtra can give null; TextUtils.isEmpty covers both null and empty, so neither
     * reaches the decoder and bitmap stays null.
     */
    private void loadImage() {
        Intent intent = getIntent();
        String path = "";
        if (intent != null) {
            path = intent.getStringExtra("path");
        }
        if (!TextUtils.isEmpty(path)) {
            bitmap = decodeSampledBitmap(path, ScreenSize.getWidth(), ScreenSize.getHeight());
        }
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        } else {
            brokenView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caps the target at 1024 by 1280, reads only the bounds, then derives a sample size. For
     * example, a 4000 by 3000 image on a 1080 by 1920 screen gives targets 1024 and 1280 and
     * ratios 3.91 and 2.34; max(4.41, 2.84) truncates to 4, plus one gives 5. A 500 by 400 image
     * gives 0 plus one, so 1. Returns null when a target is not positive or the bounds pass cannot
     * read the file.
     */
    private Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        reqWidth = Math.min(reqWidth, 1024);
        reqHeight = Math.min(reqHeight, 1280);
        if (reqWidth > 0 && reqHeight > 0) {// 指定大小才进行值大小的计算
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);

            // Calculate inSampleSize
            if (options.outHeight != -1 && options.outWidth != -1) {
                float fh = options.outHeight / (float) reqHeight;
                float fw = options.outWidth / (float) reqWidth;
                options.inSampleSize = (int) Math.max(fh + 0.5F, fw + 0.5F);
                options.inSampleSize += 1;
                options.inSampleSize = Math.max(options.inSampleSize, 1);

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(pathName, options);
            }
        }
        return null;
    }
}
