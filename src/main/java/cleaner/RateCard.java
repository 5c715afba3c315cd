/*
 * Shows a prompt to rate the app, with the total size cleaned so far, and opens the app market on
 * tap. The card is enabled only while cards are on in config and the rated flag is unset. Both the
 * button and the whole card call rateApp, which records the click and needs a network connection.
 */
package cleaner;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.tools.cleanmaster.CleanApplication;

public class RateCard extends BaseCard {
	private RateViewHolder viewHolder;
	private boolean mFirstBind = true;

	public RateCard(AdEntrance entrance, int pCardPos) {
		super(entrance, pCardPos);
	}

	@Override
	public CardType getCardType() {
		return CardType.RATE;
	}

	@Override
	public boolean isEnabled(AdEntrance entrance) {
		return CleanApplication.getInstance().getConfig().isCardsEnabled() && !CardConfig.isRated(CleanApplication.getInstance());
	}

	@Override
	public void bind(final Activity activity, CardViewHolder pViewHolder, CardAdapter pAdapter, final int position) {
		super.bind(activity, pViewHolder, pAdapter, position);
		viewHolder = (RateViewHolder) pViewHolder;
		// The formatted total cleaned size is put into an HTML string resource.
		viewHolder.content.setText(Html.fromHtml(activity.getString(R.string.rate_cars_text, SizeFormatter.format(CleanPrefs.getTotalCleanedSize(CleanApplication.getInstance())))));
		viewHolder.rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateApp(activity, position);
			}
		});
		viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateApp(activity, position);
			}
		});

	}

	@Override
	public String getCardKey() {
		return CardKey.RATE.key;
	}

	private void rateApp(Activity activity, int position) {
		AdDisplayHelper.record(CleanApplication.getInstance(), "fun", "click", "card_rating");
		boolean isNetworkAvailable = NetworkUtil.checkConnected(activity);
		if (!isNetworkAvailable) {
			ToastUtil.makeText(CleanApplication.getInstance(), activity.getText(R.string.recommend_network_message), 1).show();
			return;
		}

		try {
			// The rated flag is set before the market opens, so it stays set and the card stays
			// hidden even if startActivity throws.
			CardConfig.setRated(CleanApplication.getInstance());
			activity.startActivity(MarketUtils.getMarketIntent(activity));
			// The local "go_rate" broadcast and the RateManager call run only when the market
			// activity started without an exception.
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("go_rate"));
			RateManager.getInstance().onRateClicked();
		} catch (Exception e1) {
			Toast.makeText(activity, R.string.mark_dialog_market_not_found, Toast.LENGTH_SHORT).show();
		}
	}
}
