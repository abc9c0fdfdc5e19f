/*
 * Opens the app from its launcher intent and waits until the splash asks for a next screen. It
 * builds that screen from the recorded intent by reflection, then walks the screen's view tree
 * printing texts. Last, it draws the decor view into a bitmap and saves it as PNG. Native graphics
 * mode makes the drawing yield real pixels.
 */
package com.galmera.meijing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.meijing.activity.WelcomeActivity;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README (not one of the tests): the server stand-in with its sample
 * state, the app opened from its launcher, the splash run through to the screen it leads to,
 * whose texts are printed and whose picture is saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void start() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, LauncherTest.launcherIntent()).setup().get();
		StandIn.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		// The splash chooses the class at run time; asSubclass throws ClassCastException if the
		// name is not an Activity.
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(type, next).setup().get();
		// Runs work the screen posted while it was created, so the texts and the picture show its
		// settled state.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		View root = screen.getWindow().getDecorView();
		System.out.println("screen: " + type.getSimpleName());
		printTexts(root);
		// createBitmap throws if the decor view has zero width or height, so the screen must
		// already be laid out.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// FileOutputStream fails if the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start-screen.png");
	}

	private static void printTexts(View view) {
		// A view that is invisible or gone is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// A hint is printed, in brackets, only when the text is empty; an empty field without
			// a hint prints nothing.
			if (text.length() > 0) {
				System.out.println("  " + text);
			} else if (hint != null) {
				System.out.println("  [" + hint + "]");
			}
		}
		// Depth-first, children in index order, so the printout follows the layout's order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
