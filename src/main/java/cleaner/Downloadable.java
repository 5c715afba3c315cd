/*
 * Marker for items that can be downloaded; it adds nothing to Item.
 */
package cleaner;

public interface Downloadable extends Item {
}
