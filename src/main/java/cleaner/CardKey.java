/*
 * Each constant carries the suffix that CardConfig.isCardOn appends to card_on_, so TRASH reads
 * card_on_trash.
 */
package cleaner;

/**
 * Names of the card switches read by CardConfig.isCardOn.
 */
public enum CardKey {
    TRASH("trash"), RATE("rate"), SWIPE("swipe"), PHONE_MEDIA("phone_media"), AD("ad");

    public final String key;

    CardKey(String key) {
        this.key = key;
    }
}
