/*
 * A RecyclerView decoration that reads two pixel offsets from a map once, at construction, and
 * gives the same offsets to every item, the first one included.
 */
package cleaner;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

/**
 * Puts space above ("top_decoration") and to the left ("left_decoration") of every item, in
 * pixels.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int left;

    public SpaceDecoration(Map<String, Integer> decorations) {
        Integer top = decorations.get("top_decoration");
        Integer left = decorations.get("left_decoration");
        // A missing key means no offset; the map itself must not be null.
        this.top = top != null ? top : 0;
        this.left = left != null ? left : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Right and bottom are not set here.
        outRect.top = top;
        outRect.left = left;
    }
}
