/*
 * Drives the intro screen by sending synthetic touch gestures to its ViewFlipper and checks the
 * page shown, the indicator's text colours and background, and where the skip and back buttons
 * lead. On a first launch, skip records that the intro was seen and opens MainView, and back needs
 * two presses to exit. Opened with the AppGuide extra, the skip and continue buttons are hidden
 * and a single back closes the screen.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

/** S2: the application guide, five pages swiped with an indicator, then the home screen. */
public class AppIntroTest extends AppTest {

	/** A quick 200-pixel swipe across the pages, leftwards (next page) or rightwards. */
	private static void swipe(View flipper, boolean toNext) {
		// Each swipe covers 200 pixels along x at y 400: from 500 to 300 moves leftwards, and the
		// reverse moves rightwards. The move event lands halfway, at 400.
		float from = toNext ? 500 : 300, to = toNext ? 300 : 500;
		// All three events share down time t and follow 10 ms apart, which makes the gesture a
		// quick one.
		long t = SystemClock.uptimeMillis();
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 400, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 400, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 400, 0));
	}

	private static int colour(AppIntro intro, int id) {
		return ((TextView) intro.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void swipesThePagesAndContinuesToTheHomeScreen() {
		AppIntro intro = Robolectric.buildActivity(AppIntro.class).setup().get();
		ViewFlipper flipper = intro.findViewById(R.id.view_flipper);
		// On the first page a rightward swipe stays on page 0.
		swipe(flipper, false);
		assertEquals(0, flipper.getDisplayedChild());
		// From page 0, five leftward swipes end on the last page, index 4, without wrapping round.
		for (int i = 0; i < 5; i++) swipe(flipper, true);
		assertEquals(4, flipper.getDisplayedChild());
		// The label of the current page turns white, and the others stay black.
		assertEquals(Color.WHITE, colour(intro, R.id.tvv5));
		assertEquals(Color.BLACK, colour(intro, R.id.tvv1));
		swipe(flipper, false);
		assertEquals(3, flipper.getDisplayedChild());
		assertEquals(Color.WHITE, colour(intro, R.id.tvv4));
		assertEquals(Color.BLACK, colour(intro, R.id.tvv5));
		// Page index 3 gives the indicator strip the screen_four background colour.
		assertEquals(intro.getResources().getColor(R.color.screen_four), ((ColorDrawable) intro.findViewById(R.id.llindicator).getBackground()).getColor());
		intro.findViewById(R.id.btnskip4).performClick();
		// The default here is true, so reading false proves that skip wrote the flag.
		assertFalse(UserEntryTest.prefs().getBoolean(Constant.shouldIntroDisplay, true));
		assertEquals(MainView.class.getName(), UserEntryTest.next(intro));
		assertTrue(intro.isFinishing());
	}

	@Test
	public void openedFromTheMenuItOnlyCloses() {
		AppIntro intro = Robolectric.buildActivity(AppIntro.class,
				new Intent().putExtra(BundleConastant.AppGuide, "1")).setup().get();
		for (int id : new int[] { R.id.btnskip1, R.id.btnskip2, R.id.btnskip3, R.id.btnskip4, R.id.btncontinue }) {
			assertEquals(View.GONE, intro.findViewById(id).getVisibility());
		}
		intro.onBackPressed();
		assertTrue(intro.isFinishing());

		// On a plain launch the first back only shows a toast, the second finishes the screen, and
		// shouldIntroDisplay is left unwritten.
		intro = Robolectric.buildActivity(AppIntro.class).setup().get();
		intro.onBackPressed();
		assertEquals("Please click back again to exit", lastToastText());
		assertFalse(intro.isFinishing());
		intro.onBackPressed();
		assertTrue(intro.isFinishing());
		assertTrue(UserEntryTest.prefs().getBoolean(Constant.shouldIntroDisplay, true));
	}
}
