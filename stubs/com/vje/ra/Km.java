// Stand-in for the Vje SDK's ad of one slot: load() answers onReceive on the main thread, or onNoAs for a slot id below 1.
package com.vje.ra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vje.lsa.ll.Qbjyd;

public class Km {
    private final int slotId;
    private Qbjyd listener;

    public Km(Context context, int slotId) {
        this.slotId = slotId;
    }

    public void setListener(Object listener) {
        this.listener = (Qbjyd) listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (slotId > 0) {
                    listener.onReceive();
                } else {
                    listener.onNoAs(Integer.valueOf(1));
                }
            }
        });
    }
}
