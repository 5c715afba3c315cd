/*
 * Base for ad sources: a name plus statusCode, which starts at 9000.
 */
package cleaner;

/**
 * 广告源 AdSource Model
 */

public abstract class AdSource {
    protected int statusCode = 9000;

    public AdSource() {
    }

    public abstract String getName();
}
