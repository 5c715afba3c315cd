/*
 * Offers to turn on the swipe feature. The card is shown while cards are enabled and swipe is
 * still off. Tapping the button or the card turns swipe on, shows a toast and removes this card.
 */
package cleaner;

import android.app.Activity;
import android.view.View;

import com.tools.cleanmaster.CleanApplication;

public class SwipeCard extends BaseCard {
	public SwipeCard(AdEntrance entrance, int pCardPos) {
		super(entrance, pCardPos);
	}

	@Override
	public CardType getCardType() {
		return CardType.SWIPE;
	}


	@Override
	public boolean isEnabled(AdEntrance entrance) {
		boolean enabled = false;
		try {
			// Any exception while reading the config leaves enabled false, which hides the card.
			if (CleanApplication.getInstance().getConfig().isCardsEnabled() && !CleanApplication.getInstance().getConfig().getSwipeConfig().isSwipeEnabled()) {
				enabled = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enabled;
	}

	@Override
	public String getCardKey() {
		return CardKey.SWIPE.key;
	}

	@Override
	public void bind(final Activity activity, CardViewHolder holder, final CardAdapter adapter, final int position) {
		super.bind(activity, holder, adapter, position);
		FunctionViewHolder viewHolder = (FunctionViewHolder) holder;
		viewHolder.icon.setImageResource(R.drawable.card_func_swipe);
		viewHolder.title.setText(activity.getString(R.string.du_swipe_settting_title));
		viewHolder.description.setText(activity.getString(R.string.du_swipe_settting_desc));
		viewHolder.actionButton.setText(R.string.screen_card_btn_txt);
		viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableSwipe(activity, adapter, position);
			}
		});
		viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableSwipe(activity, adapter, position);
			}
		});
	}

	private void enableSwipe(Activity activity, final CardAdapter adapter, final int position) {
		// Swipe is enabled before the card is removed, so isEnabled is false from then on. The
		// card is removed at the position captured when it was bound.
		CleanApplication.getInstance().getConfig().getSwipeConfig().setSwipeEnabled(true);
		ToastUtil.makeText(CleanApplication.getInstance(), activity.getText(R.string.swipe_guide_card_open_success_toast), 1).show();
		adapter.removeCard(position);
	}


}
