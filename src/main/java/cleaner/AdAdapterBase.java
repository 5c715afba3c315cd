/*
 * load only sets the status code; a subclass that overrides it keeps that status only by calling
 * super.load().
 */
package cleaner;

/**
 * Base of the rewarded video adapters: load() marks the source as loading (9001).
 */
public abstract class AdAdapterBase extends AdSource {

    public void load() throws AdException {
        statusCode = 9001;
    }
}
