/*
 * Checks favourites, display settings and the exit question under Robolectric. The favourites
 * screen lists bookmarked rows from the database. A font and size chosen in SettingActivity must
 * reach a MainActivity rebuilt from the restart intent. Back on the main screen asks before
 * exiting until the darchwnkey preference turns the question off.
 */
package zenvovan.mala.fatih.wtar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import zenvovan.mala.fatih.wtar.db.DatabaseInitializer;
import zenvovan.mala.fatih.wtar.db.DictionaryDB;
import zenvovan.mala.fatih.wtar.model.Word;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void favouritesListOnlyBookmarkedRowsAndNoneWhenNothingIsBookmarked() {
		Robolectric.buildActivity(MainActivity.class).setup();
		dlxwaz favourites = Robolectric.buildActivity(dlxwaz.class).setup().get();
		ListView list = favourites.findViewById(R.id.listdlxwaz);
		// Only row 2 is marked in the bundled database, so exactly one entry with id "2" is
		// expected.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2", ((Word) list.getAdapter().getItem(0)).id);
		favourites.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(favourites.isFinishing());

		// With its only bookmark removed, a newly built favourites screen must show an empty list.
		new DictionaryDB(new DatabaseInitializer(app)).deleteBookmark("2");
		list = Robolectric.buildActivity(dlxwaz.class).setup().get().findViewById(R.id.listdlxwaz);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void fontAndSizeSavedInSettingsAreUsedByTheRestartedMainList() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((ListPreference) settings.findPreference("listpref_font")).setValue("astwr");
		((ListPreference) settings.findPreference("listpref_size")).setValue("26");
		settings.onBackPressed();
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		// NEW_TASK with CLEAR_TASK replaces the whole task, so no old screen keeps the former
		// font.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		ListView list = main.findViewById(R.id.list);
		TextView title = list.getChildAt(0).findViewById(R.id.title_list);
		assertEquals(26f, title.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		assertEquals("fonts/astwr.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void backAsksBeforeExitUntilTheToggleTurnsTheQuestionOff() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// bochon closes the dialog and keeps the main screen open.
		dialog.findViewById(R.id.bochon).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		String key = app.getString(R.string.darchwnkey);
		// Each click of wenayyakamm flips the stored value; reading with the opposite default
		// shows that a value was actually written each time.
		dialog.findViewById(R.id.wenayyakamm).performClick();
		assertFalse(prefs.getBoolean(key, true));
		dialog.findViewById(R.id.wenayyakamm).performClick();
		assertTrue(prefs.getBoolean(key, false));
		// back in the dialog finishes the main screen.
		dialog.findViewById(R.id.back).performClick();
		assertTrue(main.isFinishing());

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		// Turning the question off and then dismissing leaves the preference false, so the next
		// back press finishes at once without a new dialog.
		dialog.findViewById(R.id.wenayyakamm).performClick();
		dialog.dismiss();
		main.onBackPressed();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(main.isFinishing());
	}
}
