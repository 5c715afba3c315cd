package cleaner;

public abstract class AdUnit extends AdSource {
    public abstract void setAdEventListener(AdUnitListener listener);

    public abstract String getAdUnitId();

    public abstract void destroy() throws AdException;

    /**
     * Subclasses call this first, so statusCode is 9001 before any SDK work starts.
     */
    public void load() throws AdException {
        statusCode = 9001;
    }

    /**
     * Shows the loaded ad; units whose SDK shows the ad by itself keep this empty.
     */
    public void show() throws AdException {
    }
}
