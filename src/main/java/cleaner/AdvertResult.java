/*
 * Immutable pair of title and summary text, set once through the constructor.
 */
package cleaner;

/**
 * What a result page with an advert shows above it.
 */
public class AdvertResult {
    public final CharSequence title;
    public final CharSequence summary;

    public AdvertResult(CharSequence title, CharSequence summary) {
        this.title = title;
        this.summary = summary;
    }
}
