/*
 * Looks up the views of the phone media card once, when the holder is built. A binder can then set
 * the image, video and large-file sizes and hide each spinner without searching the view tree
 * again.
 */
package cleaner;

import android.view.View;
import android.widget.TextView;

/**
 * Holder of card_phone_media_layout: an entry each for images, videos and large files, with its
 * size and a spinner shown until the first count.
 */
public class PhoneMediaViewHolder extends CardViewHolder {
    /**
     * These are the clickable rows. Each one goes with the size TextView and loading view of the
     * same media type below.
     */
    public final View imageItem;
    public final View videoItem;
    public final View largeFileItem;
    public final TextView imageSize;
    public final TextView videoSize;
    public final TextView largeFileSize;
    public final View imageLoading;
    public final View videoLoading;
    public final View largeFileLoading;

    public PhoneMediaViewHolder(View rootView) {
        super(rootView);
        imageItem = rootView.findViewById(R.id.media_image_item);
        videoItem = rootView.findViewById(R.id.media_video_item);
        largeFileItem = rootView.findViewById(R.id.media_large_file_item);
        // Each lookup searches only under rootView. The casts throw if the layout gives these ids
        // a view that is not a TextView.
        imageSize = (TextView) rootView.findViewById(R.id.media_image_size);
        videoSize = (TextView) rootView.findViewById(R.id.media_video_size);
        largeFileSize = (TextView) rootView.findViewById(R.id.media_large_file_size);
        imageLoading = rootView.findViewById(R.id.media_image_loading);
        videoLoading = rootView.findViewById(R.id.media_video_loading);
        largeFileLoading = rootView.findViewById(R.id.media_large_file_loading);
    }
}
