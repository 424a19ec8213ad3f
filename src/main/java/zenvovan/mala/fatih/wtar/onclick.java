/*
 * Plays one bundled MP3 chosen by the launching intent, shows its title in a font and size taken
 * from default shared preferences, and lets the user bookmark the item through DictionaryDB.
 * onCreate reads the preferences first, then prepares the MediaPlayer, wires inner listener
 * classes to doStart, doPause, doFastForward and doRewind, and starts playback at once. doStart
 * posts an UpdateProgressTask that re-posts itself on threadHandler every 50 ms, copying the
 * playback position into the player view. onDestroy stops and releases the player and removes
 * those posted tasks. The favorite field, "b" when bookmarked, is kept in step with the database
 * by the bookmark listener.
 */
package zenvovan.mala.fatih.wtar;

import adrt.ADRTLogCatReader;

import dorvolor.material.library.MaterialMusicPlayerView;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import zenvovan.mala.fatih.wtar.db.DatabaseInitializer;
import zenvovan.mala.fatih.wtar.db.DictionaryDB;

public class onclick extends AppCompatActivity 
{

    static boolean wtar_loop=false;
    private SharedPreferences prefs;

    private DictionaryDB dictionaryDB;
    private MediaPlayer mediaPlayer;
    /**
     * favorite is "b" for a bookmarked item; listpref_size holds the text size as a string, parsed
     * when the title is shown.
     */
    private String title, id, url, favorite, list_font, listpref_size;


    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity and the
     * progress task may touch views.
     */
    private Handler threadHandler=new Handler();

    private MaterialMusicPlayerView musicPlayerView;
    private AssetFileDescriptor assetFileDescriptor;
    private Typeface typeface;




    @Override
    protected void onCreate(Bundle savedInstanceState) 
	{

        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setContentView(R.layout.onclick);

        setupToolbar();

        final Intent intent=getIntent(); 
		// Must run before preparePlayer and doStart: it sets prefs, which doStart reads, and typeface,
		// which the title uses below.
		displaySharedPreferences();
		DatabaseInitializer databaseInitializer = new DatabaseInitializer(getBaseContext());
		dictionaryDB=new DictionaryDB(databaseInitializer);


        id=intent.getStringExtra("id");
        title=intent.getStringExtra("title");
        url=intent.getStringExtra("url");
        favorite=intent.getStringExtra("fav");
        
        preparePlayer(url);
        
        TextView textView=(TextView) findViewById(R.id.textViewSong);
        textView.setText(title);
        textView.setTypeface(typeface);
        // The preference string is taken as sp units, so "18" gives 18sp; a value that is not an
        // integer makes parseInt throw here.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(listpref_size));


		 //button 

        ImageView next = (ImageView) findViewById(R.id.next);
        next.setOnClickListener(new FastForwardClickListener());

		ImageView previous = (ImageView) findViewById(R.id.previous);
        previous.setOnClickListener(new RewindClickListener());
		
		final ImageButton like = (ImageButton) findViewById(R.id.like);
		// Only the exact value "b" picks the filled icon; null or any other extra shows the empty
		// one.
		if (favorite != null && favorite.equals("b")) 
		{
			like.setBackgroundResource(R.drawable.dlxwaz);

		}
		else
		{
			like.setBackgroundResource(R.drawable.dlxwaz1);

		}
		like.setOnClickListener(new BookmarkClickListener(like));
		
		 //musik player

		musicPlayerView = (MaterialMusicPlayerView) findViewById(R.id.mpv);
		musicPlayerView.setCoverDrawable(R.drawable.kjj);
		// The view's start and doStart are called together here and in PlayPauseClickListener, so
		// the view's play state matches the audio.
		musicPlayerView.start();
		doStart();

		musicPlayerView.setOnClickListener(new PlayPauseClickListener());

	}

    @Override
    public void onDestroy(){
        super.onDestroy();
        mediaPlayer.stop();
        mediaPlayer.release();
        // Without this the self-reposting UpdateProgressTask would keep calling getCurrentPosition
        // on the released player.
        threadHandler.removeCallbacksAndMessages(null);



    } 


    private void preparePlayer(String url1){


		
						try{
			  
			// The extra names the file without folder or extension, so url "abc" opens
			// "wtar/abc.mp3"; the offset and length passed below locate that entry inside the APK.
			assetFileDescriptor = getAssets().openFd("wtar/"+url1+".mp3");

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
			assetFileDescriptor.close();
			mediaPlayer.prepare();
			


			
				}catch(Exception e){}




}

    class PlayPauseClickListener implements View.OnClickListener
    {

        private final onclick activity = onclick.this;

        @Override
        public void onClick(View v)
        {
            // The choice follows the player's real state rather than the view, so a tap always
            // flips between paused and playing.
            if (activity.mediaPlayer.isPlaying())
            {
                activity.musicPlayerView.stop();
                activity.doPause();}
            else
            {
                activity.musicPlayerView.start();
                activity.doStart();}
        }

    }
    
    public void doStart()
	{


		int duration = mediaPlayer.getDuration(); // Get the current song duration.
        int current_position = mediaPlayer.getCurrentPosition(); // get current song position

        // Position 0 means a first start, so the max is set once; resuming from a pause leaves the
        // earlier max in place.
        if(current_position == 0){

            musicPlayerView.setMax(duration); // set the maximum that the seek bar could be
        }

		mediaPlayer.start(); 

		

        // The loop preference defaults to true when unset, and it is read on every start, so a
        // changed setting applies on the next resume.
        if (prefs.getBoolean(getString(R.string.wtar_loop_f), true))
        {
            mediaPlayer.setLooping(true);

        }else{

            mediaPlayer.setLooping(false);
        }
		// Posts a task on this thread that updates the player view's progress.

		UpdateProgressTask updateProgressTask = new UpdateProgressTask();
		// The first progress update comes 50 ms after playback starts; the task then keeps itself
		// running.
		threadHandler.postDelayed(updateProgressTask, 50);
	}

    class UpdateProgressTask implements Runnable
	{

        private final onclick activity = onclick.this;

        @Override
        public void run()
        {

            // The task keeps running while paused, so the view simply stays at the paused
            // position.
            int currentPosition = activity.mediaPlayer.getCurrentPosition();
            musicPlayerView.setProgress(currentPosition);

            // Delay thread with interval 0,05 (second)
            activity.threadHandler.postDelayed(this, 50);
        }

    }

	
	public void doPause()
	{
		
		mediaPlayer.pause();
		
	}
	
    class FastForwardClickListener implements View.OnClickListener
    {

        private final onclick activity = onclick.this;

        @Override
        public void onClick(View v)
        {

            activity.doFastForward();
        }

    }
	
	public void doFastForward()
	{

		int currentPosition = mediaPlayer.getCurrentPosition();
		// Check is it possible to Fast Forward or not
		if(currentPosition + 5000 < mediaPlayer.getDuration()){
			// forward song
			mediaPlayer.seekTo(currentPosition + 5000);
		}
	}

    class RewindClickListener implements View.OnClickListener
    {

        private final onclick activity = onclick.this;

        @Override
        public void onClick(View v)
        {

            activity.doRewind();
        }

    }
	
	public void doRewind()
	{

		int currentPosition = mediaPlayer.getCurrentPosition();
		// check if we can go back at lease 5 second
		if(currentPosition - 5000 > 0){
			
			mediaPlayer.seekTo(currentPosition - 5000);
		}
	}

    private void displaySharedPreferences()
	{
		// Fallbacks are font "amozhgary" and size "18"; the font name becomes the asset path
		// "fonts/<name>.ttf".
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		
		list_font=prefs.getString("listpref_font","amozhgary");
        listpref_size=prefs.getString("listpref_size","18");

		typeface=Typeface.createFromAsset(getApplication().getAssets(), "fonts/" + list_font + ".ttf");
	
	
	}

    private void setupToolbar(){

        Toolbar toolbar = (Toolbar) findViewById(R.id.n_toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/amozhgary.ttf");
        title.setTypeface(myTypeface);
        // The toolbar's own TextView is emptied and the built-in title hidden below, so neither
        // shows a title on this screen.
        title.setText("");

		getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:


                Intent intent = new Intent(this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
                // this one included, are removed instead of a new copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class BookmarkClickListener implements View.OnClickListener
    {

        private final onclick activity = onclick.this;

        private final ImageButton like;

        BookmarkClickListener(ImageButton like)
        {
            this.like = like;

        }

        @Override

        public void onClick(View v)
        {
			
			// Each tap toggles: database row, favorite field and icon change together, and a short
			// toast confirms; a null favorite counts as not bookmarked.
			if(activity.favorite != null && activity.favorite.equals("b"))
			{
				activity.dictionaryDB.deleteBookmark(activity.id);
				activity.favorite="";
			
				like.setBackgroundResource(R.drawable.dlxwaz1);
				Toast.makeText(activity, "لە دڵخواز لابرا", Toast.LENGTH_SHORT).show();
			}


			else
			{
			
			activity.dictionaryDB.bookmark(activity.id);
			activity.favorite="b";
			
			like.setBackgroundResource(R.drawable.dlxwaz);

			Toast.makeText(activity, "زیاد کرا بۆ دڵخواز", Toast.LENGTH_SHORT).show();
			}
        }
    }

}
