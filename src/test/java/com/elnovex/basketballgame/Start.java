/*
 * Runs one activity as a launcher entry would and prints the text of every visible text view on
 * the screen that results; in native graphics mode it also saves that screen as a PNG. The
 * activity name comes from the start system property and is resolved relative to this package.
 * When that activity is Sec_Lancher, the main looper is advanced five seconds and the screen the
 * splash then starts is built and shown instead.
 */
package com.elnovex.basketballgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnovex.basketballgame.second.Sec_Lancher;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): runs the app from a launcher entry (-Dstart=MainActivity for the
 * older UI's; Sec_Lancher by default) with the stand-in server up, passes the splash and prints the
 * screen that shows; with native graphics also a PNG under target/.
 */
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		Activity screen = start(Class.forName(getClass().getPackage().getName() + "."
				+ System.getProperty("start", "second.Sec_Lancher")).asSubclass(Activity.class), null);
		if (screen instanceof Sec_Lancher) {
			// Five seconds of looper time lets the splash's delayed step run; the intent it
			// started is then built into a fully set-up activity.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent next = nextScreen(screen);
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
		// An always-true condition gives waitFor a single pass, letting pending work run before
		// the view tree is read.
		waitFor(() -> true);
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getName());
		print(root);
		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			// A fixed 480×800 canvas; measuring with EXACTLY forces the root to that size, and
			// layout must follow measure before draw.
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			root.draw(new Canvas(bitmap));
			File png = new File("target/screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture: " + png.getAbsolutePath());
		}
	}

	/**
	 * Walks the tree depth first, skipping an invisible view together with its whole subtree. A
	 * text view prints its text, or its hint in parentheses when the text is empty, or nothing
	 * when both are empty.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
			if (!s.isEmpty()) {
				System.out.println("  " + v.getClass().getSimpleName() + ": " + s);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
