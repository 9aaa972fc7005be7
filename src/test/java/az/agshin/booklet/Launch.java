/*
 * Walks the app's first two screens under Robolectric. It takes the launcher intent and builds
 * that activity, then polls until the activity starts the next one. It builds that one too, polls
 * until its section list has an adapter, and prints each row. The single helper turns any started
 * intent into a live, resumed activity. That is why both screens are reached the way Android would
 * reach them.
 */
package az.agshin.booklet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Robolectric is the app's host here. It opens the manifest's launcher,
 * starts what the app asks for as Android would, and prints what each screen shows. The README's
 * start command runs it; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// PackageManager gives null when the package has no launcher activity, and open would then
		// throw a NullPointerException on getComponent.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("az.agshin.booklet");
		Activity splash = open(launcher);
		System.out.println("Screen " + splash.getLocalClassName() + ": " + splash.findViewById(R.id.iv_logo).getContentDescription() + " logo");

		// Splash's own timer asks for the directory after 20 ticks of 100 ms.
		Intent next;
		// getNextStartedActivity pops the oldest recorded startActivity intent, or gives null. The
		// loop has no limit, so it ends only once Splash starts something.
		while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
			Thread.sleep(100);
			// Running the main looper delivers what the timer posted; without this call that work
			// waits in the queue and no activity is ever started.
			shadowOf(Looper.getMainLooper()).idle();
		}
		Activity main = open(next);

		ListView sections = (ListView) main.findViewById(R.id.lv_parents);
		// The adapter appears only after loading finishes off the main thread, so this polls the
		// same way, also with no limit.
		while (sections.getAdapter() == null) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Screen " + main.getLocalClassName() + ": " + main.getTitle().toString().trim());
		ListAdapter rows = sections.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) System.out.println("  " + rows.getItem(i).toString().trim());
	}

	private static Activity open(Intent _intent) throws Exception {
		// The intent's component names the class, and asSubclass throws ClassCastException if that
		// class is not an Activity. setup then runs create through resume before the activity is
		// returned.
		Class<? extends Activity> type = Class.forName(_intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, _intent).setup().get();
	}
}
