/*
 * Declares an empty package-private class with no members.
 */
package cleaner;

class EmptyMarker { }
