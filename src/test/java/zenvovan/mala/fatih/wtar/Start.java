/*
 * Walks the launch chain under Robolectric: it builds the launcher activity, follows each started
 * intent until MainActivity appears, then prints the main list and saves a screenshot. nextStarted
 * and shownRows are shared with MainScreenTest. Native graphics mode makes the drawing produce
 * real pixels for the screenshot.
 */
package zenvovan.mala.fatih.wtar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, as the README says: `mvn test -Dtest=Start`. Surefire leaves it
 * out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// If an activity starts nothing within nextStarted's wait, the loop ends and no screenshot
		// is taken.
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			System.out.println("started " + activity.getClass().getSimpleName());
			if (activity instanceof MainActivity) {
				show((MainActivity) activity);
				return;
			}
			intent = nextStarted(app);
		}
	}

	/** Waits up to three seconds for an activity to be started, as the splash's timer does. */
	static Intent nextStarted(Application app) throws InterruptedException {
		Intent intent = null;
		// Sleeps in real time without idling the main looper; 30 polls of 100 ms make the
		// three-second limit, and null is returned if nothing starts.
		for (int i = 0; i < 30 && intent == null; i++) {
			Thread.sleep(100);
			// Taking the intent removes it, so each call returns a later start.
			intent = shadowOf(app).getNextStartedActivity();
		}
		return intent;
	}

	/** The rows that the main list shows, each as its number and title. */
	static List<String> shownRows(MainActivity main) {
		ListView list = main.findViewById(R.id.list);
		List<String> rows = new ArrayList<>();
		// getChildCount covers only laid-out rows, so rows out of view are not listed.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView num = list.getChildAt(i).findViewById(R.id.num);
			TextView title = list.getChildAt(i).findViewById(R.id.title_list);
			rows.add(num.getText() + " " + title.getText());
		}
		return rows;
	}

	private static void show(MainActivity main) throws Exception {
		shownRows(main).forEach(System.out::println);
		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Draws once, lets the main looper run one second of posted work and animation, then draws
		// again over the same bitmap to capture the settled screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		root.draw(new Canvas(bitmap));
		// A relative path resolved from the working directory, so the target folder must already
		// exist there.
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/main.png");
	}
}
