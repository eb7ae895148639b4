/*
 * Runs the app start the way a user would and records the result. start() starts StubServers and
 * builds StartActivity. It then polls up to 600 times at 50 ms, about 30 s, idling the main looper
 * each time, until StartActivity starts the next activity after the first-run import. That
 * activity is built from the same Intent, its tiles are printed and a PNG of each screen is saved.
 * NATIVE graphics mode makes draw produce real pixels for the screenshots.
 */
package com.mellatro.toeic_reading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.metro.SquareLayout;
import com.mellatro.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The start command (README): launches the app in Robolectric as a user does, with the server
 * stand-ins up, lets the first-run import finish, follows the started Intent to the home screen,
 * prints its tiles and saves a PNG of each screen under target/. Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServers.start();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		screenshot(start, "screen-1-start");
		Intent next = null;
		for (int i = 0; i < 600 && next == null; i++) {
			Thread.sleep(50);
			// Idling runs the main-thread work already posted, which is what leads to the next
			// activity being started.
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(start).getNextStartedActivity();
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> home = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(home, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Home screen: " + home.getSimpleName());
		printTiles(activity, activity.getWindow().getDecorView());
		screenshot(activity, "screen-2-home");
	}

	/**
	 * Walks the view tree depth first and prints a SquareLayout without walking into it. The
	 * SquareLayout's private Icon field, read by reflection, indexes MyGlobal.cate_icon. A
	 * resource ID of 0 or less prints as large_metro_todayquiz.
	 */
	private static void printTiles(Activity activity, View view) throws Exception {
		if (view instanceof SquareLayout) {
			Field icon = SquareLayout.class.getDeclaredField("Icon");
			icon.setAccessible(true);
			int tile = icon.getInt(view);
			int res = MyGlobal.cate_icon[tile];
			System.out.println("  tile " + tile + ": " + (res > 0 ? activity.getResources().getResourceEntryName(res) : "large_metro_todayquiz"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTiles(activity, ((ViewGroup) view).getChildAt(i));
		}
	}

	private static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view gets its size from setup; a zero width or height would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so target must already exist or
		// FileOutputStream throws.
		File file = new File("target", name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + file);
	}
}
