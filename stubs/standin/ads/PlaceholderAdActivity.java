// Stand-in full-screen ad that the ad SDK stand-ins open for an interstitial: a plain placeholder, closed by a tap.
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class PlaceholderAdActivity extends Activity {

    /** What the SDK stand-in reports to its own listener. */
    public interface Listener {
        void onShown();

        void onClosed();
    }

    private static final SparseArray<Listener> pending = new SparseArray<Listener>();
    private static int nextId;

    private Listener listener;

    public static void show(Context context, Listener listener) {
        int id;
        synchronized (pending) {
            id = ++nextId;
            pending.put(id, listener);
        }
        Intent intent = new Intent(context, PlaceholderAdActivity.class);
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Ad");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
        int id = getIntent().getIntExtra("id", 0);
        synchronized (pending) {
            listener = pending.get(id);
            pending.remove(id);
        }
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onClosed();
        }
    }
}
