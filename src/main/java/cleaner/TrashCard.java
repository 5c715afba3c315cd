/*
 * Offers to clean the trash left over from an earlier clean. The card shows only when the
 * remaining size is above 0, the card switch is on and default checking is off. A tap records the
 * click and calls the TrashCleanListener the owner set. With no listener set, taps do nothing.
 * onDestroy drops the listener.
 */
package cleaner;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import com.tools.cleanmaster.CleanApplication;

import java.util.Locale;

public class TrashCard extends BaseCard {
	private TrashCleanListener mCleanListener;

	public TrashCard(AdEntrance entrance, int pCardPos) {
		super(entrance, pCardPos);
	}

	@Override
	public CardType getCardType() {
		return CardType.TRASH;
	}

	@Override
	public boolean isEnabled(AdEntrance entrance) {
		long size = CleanPrefs.getRemainingTrashSize(CleanApplication.getInstance());
		// For example, a remaining size of 0 hides the card whatever the switch says. A positive
		// size with the switch on is still hidden when isDefaultChecked returns true.
		boolean enabled = size > 0 && CardConfig.isCardOn(CleanApplication.getInstance(), getCardKey());

		boolean defaultChecked = CardConfig.isDefaultChecked();
		if (enabled && !defaultChecked) {
			LogUtil.warn("CardDataHelper", "再次清理卡片展示");
		} else {
			LogUtil.warn("CardDataHelper", "再次清理卡片不展示=size=" + size + " 开关=" + CardConfig.isCardOn(CleanApplication.getInstance(), getCardKey()) + " 用户清理时，是否进行默认勾选操作=" + defaultChecked);
		}
		return enabled && !defaultChecked;
	}

	@Override
	public String getCardKey() {
		return CardKey.TRASH.key;
	}

	@Override
	public void bind(final Activity activity, CardViewHolder pViewHolder, CardAdapter pAdapter, final int position) {
		super.bind(activity, pViewHolder, pAdapter, position);
		FunctionViewHolder v = (FunctionViewHolder) pViewHolder;
		// The size is read again at bind time, so the description shows the current remaining
		// amount.
		long size = CleanPrefs.getRemainingTrashSize(CleanApplication.getInstance());
		v.icon.setBackgroundResource(R.drawable.card_func_trash);
		v.title.setText(R.string.trash_clean_continue);
		v.description.setText(Html.fromHtml(activity.getString(R.string.trash_clean_continue_content, SizeFormatter.format(size))));
		v.actionButton.setText(R.string.trash_clean_check);

		v.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pV) {
				cleanTrash(activity, position);
			}
		});
		v.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pV) {
				cleanTrash(activity, position);
			}
		});
	}

	private void cleanTrash(Activity activity, int position) {
		// With no listener, the click is not recorded either.
		if (mCleanListener != null) {
			// With scene id 600003 it reads card_600003_trash_clean; the fixed locale keeps it the
			// same on every device.
			AdDisplayHelper.record(CleanApplication.getInstance(), "fun", "click", String.format(Locale.ENGLISH, "card_%s_trash_clean", String.valueOf(mSource.getSceneId())));
			mCleanListener.onClean();
		}
	}


	public void setCleanListener(TrashCleanListener pCleanListener) {
		mCleanListener = pCleanListener;
	}

	@Override
	public void onDestroy() {
		// Dropping the listener on destroy means later taps do nothing.
		if (mCleanListener != null) {
			mCleanListener = null;
		}
		LogUtil.warn("CardDataHelper", "再次清理卡片执行=onActivityDestroy");
	}
}
