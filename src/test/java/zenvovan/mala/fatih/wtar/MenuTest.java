/*
 * Checks the menu screens under Robolectric: the about and text screens show their asset files in
 * the configured font and size, and each drawer and options-menu item starts the expected intent
 * or dialog. Two preference stores are involved: the about screen reads listpref_font and
 * listpref_size from the default preferences, while the text screens read font_name and font_size
 * from the "mybackup" store. getNextStartedActivity removes the intent it returns, so each check
 * sees only the intent from the click just made.
 */
package zenvovan.mala.fatih.wtar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zenvovan.mala.fatih.wtar.menu.AramTextActivity;
import zenvovan.mala.fatih.wtar.menu.PshTextActivity;
import zenvovan.mala.fatih.wtar.menu.about;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the whole asset as UTF-8 so that it can be compared with the text a view shows.
	 */
	private String asset(String path) throws Exception {
		try (InputStream in = app.getAssets().open(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	/**
	 * A font is known by the asset path that Robolectric records as the typeface family name; size
	 * is compared in sp by dividing pixels by scaledDensity, so 44 px at scaledDensity 2 is 22 sp,
	 * within 0.01.
	 */
	private void assertShows(Activity activity, int id, String path, String font, float size) throws Exception {
		TextView text = activity.findViewById(id);
		assertEquals(asset(path), text.getText().toString());
		assertEquals(font, shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
		assertEquals(size, text.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);
	}

	@Test
	public void aboutShowsItsThreeTextsInTheFontAndSizeFromTheSettings() throws Exception {
		// commit writes synchronously, so the values are stored before the activity is built.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("listpref_font", "astwr").putString("listpref_size", "22").commit();
		about screen = Robolectric.buildActivity(about.class).setup().get();
		assertShows(screen, R.id.about_amada, "menu/about.txt", "fonts/astwr.ttf", 22);
		assertShows(screen, R.id.about_darezhar, "menu/about_d.txt", "fonts/astwr.ttf", 22);
		assertShows(screen, R.id.about_dr, "menu/dr.txt", "fonts/astwr.ttf", 22);
	}

	@Test
	public void textScreensShowTheirFileInTheStoredFontOrAmozhgary18() throws Exception {
		// Nothing is stored yet, so the defaults of amozhgary at 18 sp are expected.
		Activity aram = Robolectric.buildActivity(AramTextActivity.class).setup().get();
		assertShows(aram, R.id.txttt, "menu/aram.txt", "fonts/amozhgary.ttf", 18);

		// Written before PshTextActivity is built so that its setup finds these values.
		app.getSharedPreferences("mybackup", Context.MODE_PRIVATE).edit()
				.putString("font_name", "astwr").putString("font_size", "22").commit();
		Activity psh = Robolectric.buildActivity(PshTextActivity.class).setup().get();
		assertShows(psh, R.id.txttt, "menu/psh.txt", "fonts/astwr.ttf", 22);
	}

	@Test
	public void drawerItemsStartWhatTheListenerNames() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		NavigationView drawer = main.findViewById(R.id.navigation_view);
		Object[][] links = {
				{ R.id.fb_amada, "https://www.facebook.com/profile.php?id=000000000000000" },
				{ R.id.fb_darezhar, "https://www.facebook.com/example.developer" },
				{ R.id.rate, "http://play.google.com/store/apps/details?id=com.example.dictionary" },
				{ R.id.app_abwre, "https://play.google.com/store/apps/details?id=com.example.ecoquiz" },
				{ R.id.app_gugrafi, "https://play.google.com/store/apps/details?id=com.example.geoquiz" },
				{ R.id.app_mezhw, "https://play.google.com/store/apps/details?id=rdev.hquiz" },
				{ R.id.app_komalati, "https://play.google.com/store/apps/details?id=com.example.komlayetiq" },
				{ R.id.app_qazal, "https://play.google.com/store/apps/details?id=rkurd.state" } };
		// Each link item must start a view intent whose data is exactly the listed address.
		for (Object[] link : links) {
			drawer.getMenu().performIdentifierAction((Integer) link[0], 0);
			Intent view = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(link[1], view.getDataString());
		}
		// These three items open screens inside the app instead of links.
		Object[][] screens = { { R.id.setting, SettingActivity.class }, { R.id.favorite, dlxwaz.class },
				{ R.id.about, about.class } };
		for (Object[] screen : screens) {
			drawer.getMenu().performIdentifierAction((Integer) screen[0], 0);
			assertEquals(((Class<?>) screen[1]).getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// Sharing wraps a send intent in a chooser; the shared text is the app name, a blank line,
		// then the store link.
		drawer.getMenu().performIdentifierAction(R.id.send_app, 0);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(app.getString(R.string.app_name)
				+ "\n\nhttp://play.google.com/store/apps/details?id=com.example.dictionary",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void optionsMenuOpensSettingsAndAboutAndFinishAsksBeforeExit() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.setting);
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.about);
		assertEquals(about.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The finish item is expected to show a dialog instead of starting anything.
		shadowOf(main).clickMenuItem(R.id.finish);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
