/*
 * Runs the app under Robolectric to check the hand-off from splash to main screen, the main list
 * built from the bundled database, that a bookmark survives a second database initialization, and
 * how SQL scripts are split. The splash tests use Start.nextStarted, which polls in real time for
 * up to three seconds, so the test that expects no start takes that long. The bookmark
 * expectations assume that the bundled database already marks row 2.
 */
package zenvovan.mala.fatih.wtar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zenvovan.mala.fatih.wtar.Util.FileHelper;
import zenvovan.mala.fatih.wtar.db.DatabaseInitializer;
import zenvovan.mala.fatih.wtar.db.DictionaryDB;
import zenvovan.mala.fatih.wtar.model.Word;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void splashOpensMainActivityAfterOneSecondAndFinishes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher entry must be the splash class, and the test then builds that class from
		// the same intent.
		assertEquals(sp.class.getName(), launch.getComponent().getClassName());
		sp splash = Robolectric.buildActivity(sp.class, launch).setup().get();
		Intent started = Start.nextStarted(app);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backOnTheSplashOpensNoMainScreenLater() throws Exception {
		ActivityController<sp> splash = Robolectric.buildActivity(sp.class).setup();
		// Passes only if nothing is started even after the full wait once back and destroy have
		// run.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		assertNull(Start.nextStarted(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void mainListShowsEveryRowOfTheBundledDatabaseInIdOrder() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// shownRows reads only laid-out children, so all five rows must fit on the test screen for
		// this list to be complete.
		assertEquals(List.of("1 ئارامی دڵ", "2 سەبر و ئارامگرتن", "3 ڕێزگرتن لە دایک و باوک",
				"4 سوپاسگوزاری", "5 برایەتی و یارمەتیدان"), Start.shownRows(main));
	}

	@Test
	public void databaseIsCopiedOnFirstRunAndALaterStartKeepsABookmark() {
		Application app = RuntimeEnvironment.getApplication();
		DatabaseInitializer first = new DatabaseInitializer(app);
		first.initializeDataBase();
		DictionaryDB db = new DictionaryDB(first);
		assertEquals(5, db.getWords().size());
		db.bookmark("4");

		// A second initializer over the same data must keep the copied file, or bookmark 4 would
		// be gone.
		DatabaseInitializer later = new DatabaseInitializer(app);
		later.initializeDataBase();
		List<String> bookmarked = new ArrayList<>();
		for (Word w : new DictionaryDB(later).getBookmarkedWords()) bookmarked.add(w.id);
		// Row 2 comes already marked, and the list is expected as 2 then 4.
		assertEquals(List.of("2", "4"), bookmarked);
	}

	@Test
	public void parseSqlFileDropsCommentsAndBlankLinesAndSplitsStatements() throws Exception {
		// The comment lines, the blank line, the two-line block comment and the brace line are all
		// dropped; the split INSERT is joined with one space and the semicolons are cut.
		String script = "-- header\n\n/* block\n still comment */\nCREATE TABLE t (a);\n"
				+ "{ braces }\nINSERT INTO t\nVALUES (1);\n";
		assertArrayEquals(new String[] { "CREATE TABLE t (a)", "INSERT INTO t VALUES (1)" },
				FileHelper.parseSqlFile(new StringReader(script)));
	}
}
