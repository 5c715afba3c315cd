/*
 * Tracks the latest instance of each subclass in a static map keyed by class name, using weak
 * references so the map itself holds no activity alive. onCreate finishes any earlier live
 * instance before registering itself. onDestroy removes the entry only while it still points to
 * this instance, so a newer instance's entry survives an older one's teardown.
 */
package com.tools.cleanmaster.ui.base;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

// Keeps a single live instance per activity class; a new one finishes the old.
public abstract class SingleActivity extends BaseActivity {

	private static WeakHashMap<String, WeakReference<SingleActivity>> instances = new WeakHashMap<String, WeakReference<SingleActivity>>();

	private final String activityKey = this.getClass().getName();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SingleActivity other = findInstance(activityKey);
		if (other != null) {
			other.finish();
		}

		synchronized (instances) {
			instances.put(activityKey, new WeakReference<SingleActivity>(this));
		}
	}

	private SingleActivity findInstance(final String key) {
		WeakReference<SingleActivity> ref = instances.get(key);
		if (ref != null) {
			return ref.get();
		}
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (findInstance(activityKey) == this) {
			synchronized (instances) {
				instances.remove(activityKey);
			}
		}
	}
}
