/*
 * Drives the player screen, onclick, through the main list: a tapped row plays its asset, looping
 * by default; a MaterialMusicPlayerView follows the position; clicks pause, resume and seek; and
 * the like button toggles the row's bookmark. The shadow MediaPlayer supplies state, position and
 * data source, and reflection reads the activity's mediaPlayer field and the view's max, progress
 * and started fields, so renaming any of these breaks the tests. Time moves only when the main
 * looper is idled.
 */
package zenvovan.mala.fatih.wtar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import dorvolor.material.library.MaterialMusicPlayerView;
import zenvovan.mala.fatih.wtar.db.DatabaseInitializer;
import zenvovan.mala.fatih.wtar.db.DictionaryDB;
import zenvovan.mala.fatih.wtar.model.Word;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * Length in ms that every data source reports, and so the max the view should receive.
	 */
	private static final int DURATION = 20000;
	private final Application app = RuntimeEnvironment.getApplication();

	/** The host's set-up: Robolectric's MediaPlayer needs media info for each data source. */
	@Before
	public void mediaInfo() {
		// MediaInfo takes the duration and a preparation delay; a zero delay lets prepare finish
		// without moving time forward.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		// An asset's data source is known by where it starts in the package.
		DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
	}

	private onclick openRow(int index) {
		return open(index).get();
	}

	/**
	 * The row index is zero-based, and the intent started by the list click is reused to build the
	 * player.
	 */
	private ActivityController<onclick> open(int index) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.list);
		list.getChildAt(index).performClick();
		return Robolectric.buildActivity(onclick.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	private static MediaPlayer player(onclick activity) {
		return ReflectionHelpers.getField(activity, "mediaPlayer");
	}

	private static int playerView(onclick activity, String field) {
		MaterialMusicPlayerView view = activity.findViewById(R.id.mpv);
		return ReflectionHelpers.getField(view, field);
	}

	@Test
	public void tappingARowPlaysItsTalkWithTheDurationAsMaxAndLoopingOn() throws Exception {
		onclick activity = openRow(2);
		assertEquals("ڕێزگرتن لە دایک و باوک", ((TextView) activity.findViewById(R.id.textViewSong)).getText().toString());
		// Index 2 is the third row, so its talk is w3.mp3.
		long offset = app.getAssets().openFd("wtar/w3.mp3").getStartOffset();
		assertEquals(DataSource.toDataSource("offset " + offset), shadowOf(player(activity)).getDataSource());
		assertEquals(State.STARTED, shadowOf(player(activity)).getState());
		assertTrue(player(activity).isLooping());
		assertEquals(DURATION, playerView(activity, "max"));

		// Advancing the main looper one second moves both the shadow player's position and the
		// view's updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// The view gets the position every 50 ms.
		int position = player(activity).getCurrentPosition();
		assertTrue(position >= 1000);
		// A position of 1000 with progress 950 passes; a gap above 50 ms means an update was
		// missed.
		assertTrue(position - playerView(activity, "progress") <= 50);
	}

	@Test
	public void leavingThePlayerReleasesItAndStopsTheProgressUpdates() {
		ActivityController<onclick> player = open(0);
		MediaPlayer mediaPlayer = player(player.get());
		player.pause().stop().destroy();
		assertEquals(State.END, shadowOf(mediaPlayer).getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// A zero next-task time means nothing is left queued on the main looper, so the periodic
		// update must have been removed.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void loopingIsOffWhenThePreferenceSaysSo() {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.wtar_loop_f), false).commit();
		assertFalse(player(openRow(0)).isLooping());
	}

	@Test
	public void playerViewPausesAndResumesAndUpReturnsToTheList() {
		onclick activity = openRow(0);
		MaterialMusicPlayerView view = activity.findViewById(R.id.mpv);
		view.performClick();
		assertEquals(State.PAUSED, shadowOf(player(activity)).getState());
		assertFalse(ReflectionHelpers.<Boolean>getField(view, "started"));
		view.performClick();
		assertEquals(State.STARTED, shadowOf(player(activity)).getState());
		assertTrue(ReflectionHelpers.<Boolean>getField(view, "started"));

		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Intent up = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
		// Exact equality means that the up intent carries CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags());
	}

	@Test
	public void nextAndPreviousMoveFiveSecondsOnlyWithinTheTrack() {
		onclick activity = openRow(0);
		// Pauses first so the position does not drift while the looper runs.
		activity.findViewById(R.id.mpv).performClick();
		int start = player(activity).getCurrentPosition();
		List<Integer> positions = new ArrayList<>();
		// From 0, previous stays at 0; three nexts reach 5000, 10000 and 15000; a fourth would
		// land on the 20000 ms end and is refused; previous then returns to 10000.
		for (int id : new int[] { R.id.previous, R.id.next, R.id.next, R.id.next, R.id.next, R.id.previous }) {
			activity.findViewById(id).performClick();
			// Lets any seek work posted to the main looper run before the position is read.
			shadowOf(Looper.getMainLooper()).idle();
			positions.add(player(activity).getCurrentPosition() - start);
		}
		assertEquals(List.of(0, 5000, 10000, 15000, 15000, 10000), positions);
	}

	@Test
	public void likeButtonWritesTheBookmarkAndClearsItAndSwapsTheIcon() {
		onclick activity = openRow(0);
		ImageButton like = activity.findViewById(R.id.like);
		// dlxwaz1 is the icon for a row that is not bookmarked, and dlxwaz the icon for a
		// bookmarked row.
		assertEquals(R.drawable.dlxwaz1, shadowOf(like.getBackground()).getCreatedFromResId());

		like.performClick();
		// Row 1 is added next to row 2, which the bundled database already marks.
		assertEquals(List.of("1", "2"), bookmarkedIds());
		assertEquals(R.drawable.dlxwaz, shadowOf(like.getBackground()).getCreatedFromResId());
		assertEquals("زیاد کرا بۆ دڵخواز", ShadowToast.getTextOfLatestToast());

		like.performClick();
		assertEquals(List.of("2"), bookmarkedIds());
		assertEquals(R.drawable.dlxwaz1, shadowOf(like.getBackground()).getCreatedFromResId());
		assertEquals("لە دڵخواز لابرا", ShadowToast.getTextOfLatestToast());

		// Index 1 is row 2, which is already marked, so its player opens with the marked icon.
		ImageButton bookmarked = openRow(1).findViewById(R.id.like);
		assertEquals(R.drawable.dlxwaz, shadowOf(bookmarked.getBackground()).getCreatedFromResId());
	}

	private List<String> bookmarkedIds() {
		List<String> ids = new ArrayList<>();
		// Each call builds a new DatabaseInitializer, so it reads the changes the activity has
		// just written.
		for (Word word : new DictionaryDB(new DatabaseInitializer(app)).getBookmarkedWords()) ids.add(word.id);
		return ids;
	}
}
