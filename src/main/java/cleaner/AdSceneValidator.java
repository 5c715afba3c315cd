/*
 * Passes the frequency check result through unchanged; no other scene checks apply.
 */
package cleaner;

public class AdSceneValidator {

    public static final boolean validate(boolean adFrequencyValidated) {
        return adFrequencyValidated;
    }

}
