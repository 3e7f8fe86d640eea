package com.talvedor.plugins;

import android.app.Activity;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Test helper: plays Unity's part and reads what the game and the stand-ins logged. */
class GameHost {
	/**
	 * Starts Unity's current activity and returns its content view; the bridge forgets what the
	 * named fields kept from other tests.
	 */
	static ViewGroup start(Object bridge, String... fields) throws Exception {
		// A new activity per call, so no banner from an earlier test is left in its content view.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		for (String name : fields) {
			Field field = bridge.getClass().getDeclaredField(name);
			field.setAccessible(true);
			// Collections are emptied in place; other fields are set to null, which a primitive
			// field rejects.
			if (field.get(bridge) instanceof Collection) {
				((Collection<?>) field.get(bridge)).clear();
			} else {
				field.set(bridge, null);
			}
		}
		return UnityPlayer.currentActivity.findViewById(android.R.id.content);
	}

	/** The lines logged under the tag that start with the prefix. */
	static List<String> log(String tag, String prefix) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// An empty prefix matches every line.
			if (item.msg.startsWith(prefix)) {
				lines.add(item.msg);
			}
		}
		return lines;
	}

	/** The messages the game object TalvedorAdRotator received through OnAdEvent. */
	static List<String> adEvents() {
		List<String> events = new ArrayList<String>();
		for (String line : log("Unity", "TalvedorAdRotator.OnAdEvent: ")) {
			// Keeps what follows the first space: "TalvedorAdRotator.OnAdEvent: admob-yes" gives
			// "admob-yes".
			events.add(line.substring(line.indexOf(' ') + 1));
		}
		return events;
	}
}
