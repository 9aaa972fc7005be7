/*
 * Checks the ways Splash leaves. Its timer opens MainActivity after 20 ticks and then finishes. A
 * tap on the logo or the name button opens MainActivity at once without finishing, and the timer
 * then opens no second one. A recreated splash opens it only once, and the hidden emergency
 * buttons still dial. The tests read Splash's timer and tickCount fields directly, so those fields
 * must stay visible within the package.
 */
package az.agshin.booklet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private ActivityController<Splash> controller;
	private Splash splash;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(Splash.class).setup();
		splash = controller.get();
	}

	@After
	public void stopTimer() {
		// Cancelling keeps the timer from ticking on after the test ends.
		splash.timer.cancel();
	}

	// Splash's Timer ticks in real time; its ticks are handled when the main looper idles.
	private void waitForTwentyTicks(Splash _splash) throws InterruptedException {
		// This waits at most 100 × 100 ms, about 10 s. It returns quietly on timeout, and the
		// assertion that follows then fails.
		for (int i = 0; i < 100 && _splash.tickCount < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void assertStartedMain(Splash _splash) {
		Intent started = shadowOf(_splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void timerOpensMainAndFinishes() throws Exception {
		assertNull(shadowOf(splash).getNextStartedActivity());
		waitForTwentyTicks(splash);
		assertStartedMain(splash);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tapOpensMainAtOnceAndTimerOpensNoSecond() throws Exception {
		// The second splash tests the name button while the first tests the logo; each activity
		// records its own started intents.
		Splash other = Robolectric.buildActivity(Splash.class).setup().get();
		splash.findViewById(R.id.iv_logo).performClick();
		assertStartedMain(splash);
		other.findViewById(R.id.btn_azbooklet).performClick();
		assertStartedMain(other);
		// Even after 20 ticks, neither tapped splash starts anything more or finishes.
		waitForTwentyTicks(other);
		other.timer.cancel();
		for (Splash tapped : new Splash[] { splash, other }) {
			assertNull(shadowOf(tapped).getNextStartedActivity());
			assertFalse(tapped.isFinishing());
		}
	}

	@Test
	public void rotatedSplashOpensMainOnce() throws Exception {
		// recreate replaces the activity; only the new instance opens Main, and the old one
		// neither starts anything nor finishes.
		controller.recreate();
		waitForTwentyTicks(controller.get());
		assertStartedMain(controller.get());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		controller.destroy();
	}

	@Test
	public void emergencyButtonsCallAtOnce() {
		int[] buttons = { R.id.btn_call_am, R.id.btn_call_fr, R.id.btn_call_po };
		String[] numbers = { "tel:103", "tel:101", "tel:102" };
		for (int i = 0; i < buttons.length; i++) {
			View button = splash.findViewById(buttons[i]);
			// The buttons are GONE, yet performClick still runs their listeners, so each call
			// starts straight away.
			assertEquals(View.GONE, button.getVisibility());
			button.performClick();
			Intent call = shadowOf(splash).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals(numbers[i], call.getDataString());
		}
	}
}
