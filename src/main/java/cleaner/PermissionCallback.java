/*
 * Generic one-method callback; PermissionHelper uses it with lists of permission names.
 */
package cleaner;

/**
 * Told the outcome of a permission request.
 */
public interface PermissionCallback<T> {

    void onAction(T data);
}
