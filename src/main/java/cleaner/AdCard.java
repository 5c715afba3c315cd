/*
 * Shows the entrance's result ad as a card: start and each refresh fetch the ad view for mSource
 * until one is held, and bind moves it into the card's container.
 */
package cleaner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tools.cleanmaster.CleanApplication;

/**
 * The entrance's ad among the result cards: it asks the entrance's scene for the ad when the page
 * opens and on each refresh until one comes, and takes no room until then.
 */
public class AdCard extends BaseCard {
	private View adView;

	public AdCard(AdEntrance entrance, int pCardPos) {
		super(entrance, pCardPos);
	}

	@Override
	public CardType getCardType() {
		return CardType.AD;
	}

	@Override
	public boolean isEnabled(AdEntrance entrance) {
		return true;
	}

	@Override
	public String getCardKey() {
		return CardKey.AD.key;
	}

	@Override
	public void onStart() {
		onRefresh();
	}

	@Override
	public void onRefresh() {
		if (adView == null) {
			// Once a view is held, later refreshes don't ask again, so the card keeps its first
			// ad.
			adView = CleanApplication.getInstance().getAdController().getResultAds().getAd(mSource).getView();
		}
	}

	@Override
	public void bind(Activity activity, CardViewHolder holder, CardAdapter adapter, int position) {
		super.bind(activity, holder, adapter, position);
		ViewGroup container = (ViewGroup) holder.rootView;
		// A recycled holder may still contain another card's children, so it is emptied first.
		container.removeAllViews();
		if (adView != null) {
			// A view can have only one parent; addView would throw if the ad were still attached
			// to the container of an earlier bind.
			if (adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			container.addView(adView);
		}
	}
}
