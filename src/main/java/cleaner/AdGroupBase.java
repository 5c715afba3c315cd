/*
 * AdSource subtype with no members; AdGroupCollection holds instances such as PlacementAdUnit.
 */
package cleaner;

public abstract class AdGroupBase extends AdSource {

}
