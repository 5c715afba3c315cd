/*
 * Shows image, video and large-file sizes from a media scan and opens the matching screen on tap.
 * The first bind starts a single scan through ScanManager with this card as the listener. After
 * that, size changes, onResume and onRefresh all redraw the counts through refreshCounts. Numbers
 * are written only while mDataReady is true; onStart and onResume set it and onPause clears it.
 * Each size view keeps its byte count as a tag, and openActivity reads that tag to decide between
 * opening a screen and showing an empty toast.
 */
package cleaner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tools.cleanmaster.CleanApplication;

import com.tools.cleanmaster.ui.activity.ImageBucketActivity;
import com.tools.cleanmaster.ui.activity.VideoLargeFileActivity;

public class PhoneMediaCard extends BaseCard implements FileScanListener {
	private MediaScanner mMediaLoader;
	private PhoneMediaViewHolder viewHolder;
	/**
	 * Makes sure the scan is started once per card, even though bind runs again whenever the card
	 * is rebound.
	 */
	private boolean mFirstBind = true;
	private int mOpenViewType = -1;

	public PhoneMediaCard(AdEntrance entrance, int pCardPos) {
		super(entrance, pCardPos);
	}

	@Override
	public CardType getCardType() {
		return CardType.PHONE_MEDIA;
	}

	@Override
	public boolean isEnabled(AdEntrance entrance) {
		boolean enabled = CardConfig.isCardOn(CleanApplication.getInstance(), getCardKey());
		LogUtil.warn("CardDataHelper", "Phone_deep item卡片开关=" + enabled);
		return enabled;
	}


	@Override
	public String getCardKey() {
		return CardKey.PHONE_MEDIA.key;
	}

	@Override
	public void bind(final Activity activity, CardViewHolder pViewHolder, CardAdapter pAdapter, final int position) {
		super.bind(activity, pViewHolder, pAdapter, position);
		// Kept so that click and scan callbacks always use the most recently bound holder.
		viewHolder = (PhoneMediaViewHolder) pViewHolder;
		viewHolder.imageItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(activity, ImageBucketActivity.class, 0, position);
			}
		});
		viewHolder.videoItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pV) {
				openActivity(activity, VideoLargeFileActivity.class, 1, position);
			}
		});
		viewHolder.largeFileItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pV) {
				openActivity(activity, VideoLargeFileActivity.class, 2, position);
			}
		});

		if (mFirstBind) {
			mFirstBind = false;
			// The returned scanner is kept so refreshCounts can read its result.
			mMediaLoader = ScanManager.getInstance().startScan(this, true, false);
		}

		if (bound) {
			bound = false;
		}

	}



	// type: 0 images, 1 videos, 2 large files; each size view carries its size as tag
	private void openActivity(Activity activity, Class clazz, int type, int pPosition) {
		if (viewHolder == null) {
			return;
		}
		// size stays null for an unknown type, or when the tag is null because the size was 0 or
		// not yet counted. In that case a toast shows and no screen opens. For example, 0 bytes of
		// images leaves a null tag and taps only toast.
		Long size = null;
		mOpenViewType = type;
		if (type == 0) {
			size = (Long) viewHolder.imageSize.getTag();
			AdDisplayHelper.record(CleanApplication.getInstance(), "fun", "click", "card_images");
		} else if (type == 1) {
			size = (Long) viewHolder.videoSize.getTag();
			AdDisplayHelper.record(CleanApplication.getInstance(), "fun", "click", "card_videos");
		} else if (type == 2) {
			size = (Long) viewHolder.largeFileSize.getTag();
			AdDisplayHelper.record(CleanApplication.getInstance(), "fun", "click", "card_large_file");
		}
		if (size == null || size < 0) {
			ToastUtil.makeText(activity, activity.getText(R.string.trash_clean_empty_summary), 1).show();
			return;
		}
		Intent intent = new Intent(activity, clazz);
		// The image screen gets no extra; videos pass type 1 and large files pass type 2.
		if (type != 0) {
			intent.putExtra("type", type);
		}
		activity.startActivity(intent);

	}

	@Override
	public void onFileSizeChanged(FileType pType, long pSize) {
		refreshCounts();
	}

	@Override
	public void onPause() {
		mDataReady = false;
	}

	@Override
	public void onResume() {
		// Posted to the UI thread because refreshCounts touches views. Ready is set first so the
		// refresh can fill in numbers.
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mDataReady = true;
				refreshCounts();
			}
		});
	}

	private boolean mDataReady = false;

	/**
	 * Loading spinners are hidden even when no data is ready. The method returns early without a
	 * scanner, while not ready, or when there is no result yet, and the size views then keep their
	 * previous text.
	 */
	private void refreshCounts() {
		if (viewHolder != null) {
			viewHolder.imageLoading.setVisibility(View.GONE);
			viewHolder.videoLoading.setVisibility(View.GONE);
			viewHolder.largeFileLoading.setVisibility(View.GONE);
			viewHolder.imageSize.setVisibility(View.VISIBLE);
			viewHolder.videoSize.setVisibility(View.VISIBLE);
			viewHolder.largeFileSize.setVisibility(View.VISIBLE);
		}
		if (mMediaLoader != null && mDataReady) {
			MediaScanner.Result counter = mMediaLoader.getResult();
			if (counter == null) {
				return;
			}
			long imageSize = counter.getSize(FileType.IMAGE_FILE);
			long videoSize = counter.getSize(FileType.VIDEO_FILE);
			long largeFileSize = counter.getSize(FileType.LARGE_FILE);

			viewHolder.imageSize.setText(SizeFormatter.format(imageSize));
			viewHolder.videoSize.setText(SizeFormatter.format(videoSize));
			viewHolder.largeFileSize.setText(SizeFormatter.format(largeFileSize));

			// A tag is set only for a positive size, so a zero size makes openActivity toast
			// instead of opening the screen.
			if (imageSize > 0) {
				viewHolder.imageSize.setTag(imageSize);
			} else {
				viewHolder.imageSize.setTag(null);
			}


			if (videoSize > 0) {
				viewHolder.videoSize.setTag(videoSize);
			} else {
				viewHolder.videoSize.setTag(null);
			}

			if (largeFileSize > 0) {
				viewHolder.largeFileSize.setTag(largeFileSize);
			} else {
				viewHolder.largeFileSize.setTag(null);
			}
		}
	}

	@Override
	public void onStart() {
		// Marks data ready without redrawing; the next size change or refresh fills in the
		// numbers.
		mDataReady = true;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		refreshCounts();
	}

	@Override
	public void onEvent(String s, int pDataType, long pSize) {

	}
}
