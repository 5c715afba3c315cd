// Stand-in for Firebase Analytics: no analytics backend; it keeps every event it is given, per application, so a run can read them back.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One instance per application context, holding the events logged through it in order.
 */
public final class FirebaseAnalytics {

    private static final Map<Context, FirebaseAnalytics> instances = new WeakHashMap<Context, FirebaseAnalytics>();

    private final List<Event> events = new ArrayList<Event>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        FirebaseAnalytics analytics = instances.get(app);
        if (analytics == null) {
            analytics = new FirebaseAnalytics();
            instances.put(app, analytics);
        }
        return analytics;
    }

    /**
     * Unlike Firebase Analytics, which sends events to its backend and checks their names, this
     * stub accepts any name and only stores it with a copy of the parameters.
     */
    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /**
     * The events logged so far, oldest first.
     */
    public synchronized List<Event> getEvents() {
        return new ArrayList<Event>(events);
    }

    /**
     * A logged event: its name and a copy of its parameters.
     */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
