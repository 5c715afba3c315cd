/*
 * Pairs each card kind with the layout its list item inflates; TRASH and SWIPE share one. Since
 * the ordinal is the view type, reordering constants renumbers view types.
 */
package cleaner;

/**
 * Card kinds; each has its own item layout, and its ordinal is the list's view type.
 */
public enum CardType {
    TRASH(R.layout.card_function_layout),
    RATE(R.layout.card_rate_layout),
    SWIPE(R.layout.card_function_layout),
    PHONE_MEDIA(R.layout.card_phone_media_layout),
    AD(R.layout.card_ad_layout);

    public final int layoutId;

    CardType(int layoutId) {
        this.layoutId = layoutId;
    }
}
