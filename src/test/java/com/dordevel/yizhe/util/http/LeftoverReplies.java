package com.dordevel.yizhe.util.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordevel.yizhe.cache.CacheStore;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test helper, run by Robolectric before each test's environment is set up: replies that the last
 * test left in flight (HTTP, images, chat) reach the main looper after that test ends. They run
 * here, while the last test's application is still in place, until none has come for 250 ms;
 * otherwise the next test's setup runs them after its application has been cleared. Then the page
 * cache's static map, which outlives the application, is emptied as a new install has it, so a
 * screen waits for its own answers and not the records that another test's patient left.
 */
public class LeftoverReplies implements TestEnvironmentLifecyclePlugin {

	public void onSetupApplicationState() {
		drain();
		try {
			Field memory = CacheStore.class.getDeclaredField("memory");
			memory.setAccessible(true);
			((Map<?, ?>) memory.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void drain() {
		Looper main = Looper.getMainLooper();
		long end = System.currentTimeMillis() + 5000;
		while (main != null && System.currentTimeMillis() < end) {
			shadowOf(main).idle();
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				return;
			}
			if (main.getQueue().isIdle()) {
				return;
			}
		}
	}
}
