/*
 * The single callback TrashCard calls when its card or button is tapped.
 */
package cleaner;

public interface TrashCleanListener {
	void onClean();
}
