/*
 * A WeakReference to a View: get returns null once the view has been garbage-collected, so callers
 * must check for null.
 */
package cleaner;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view held by a ViewController without keeping it alive.
 */
public class ViewReference extends WeakReference<View> {

    public ViewReference(View view) {
        super(view);
    }
}
