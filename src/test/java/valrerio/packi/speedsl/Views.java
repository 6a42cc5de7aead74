package valrerio.packi.speedsl;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Test helpers: find a view by its text or type, and wait for what another thread does.
 */
class Views {

	static <T extends View> T withText(View view, String text) {
		return first(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	static <T extends View> T ofType(View view, Class<T> type) {
		return first(view, type::isInstance);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T first(View view, Predicate<View> match) {
		if (match.test(view)) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = first(((ViewGroup) view).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main looper's posted work until the condition holds, for at most 20 s. */
	static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}
}
