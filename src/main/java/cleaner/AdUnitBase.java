/*
 * Abstract AdSource subtype that adds no members.
 */
package cleaner;

public abstract class AdUnitBase extends AdSource {

}
