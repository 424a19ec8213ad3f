/*
 * Main screen of a right-to-left dictionary app: it sets up a custom toolbar and navigation
 * drawer, reads display preferences, opens the word database and fills a list with every word it
 * returns. The setup order in onCreate matters: setupToolbar stores the toolbar that
 * initNavigationDrawer hands to the drawer toggle, and displaySharedPreferences stores prefs,
 * which onBackPressed reads later. Back presses check a stored boolean under the darchwnkey
 * string, which the static darchwn mirrors. When it is true, an exit dialog offers to finish, to
 * dismiss, or to flip that boolean. Drawer and menu items launch settings, bookmarks, about,
 * sharing or store pages.
 */
package zenvovan.mala.fatih.wtar;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import zenvovan.mala.fatih.wtar.adapter.WordListAdapter;
import zenvovan.mala.fatih.wtar.db.DatabaseInitializer;
import zenvovan.mala.fatih.wtar.db.DictionaryDB;
import zenvovan.mala.fatih.wtar.font.CustomTypefaceSpan;
import zenvovan.mala.fatih.wtar.menu.AramTextActivity;
import zenvovan.mala.fatih.wtar.menu.about;
import zenvovan.mala.fatih.wtar.model.Word;

import java.util.List;

public class MainActivity extends AppCompatActivity {

	EditText input;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;

    private SharedPreferences prefs;
    private WordListAdapter adapter;
    private DictionaryDB dictionaryDB;
    private ListView list;
    Typeface fontTypeface , dialogTypeface ;
    private Typeface textTypeface ;
    private Intent intent ;
	/**
	 * Static, so one value is shared by every instance of this activity and outlives a recreated
	 * activity within the process. backButtonHandler reloads it from preferences before each
	 * dialog, and ToggleClickListener flips and saves it.
	 */
	static boolean darchwn = false,screen = false;

    //prefs
    private String keepScreenOn ,listPrefs ;

    private View parent_view;
	private MainActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {      
		ADRTLogCatReader.onContext(this,"com.aide.ui");		
        super.onCreate(savedInstanceState);
		// Sets right-to-left direction on the window's root view before the layout is inflated, so
		// views that inherit direction are laid out mirrored.
		getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
	    setContentView(R.layout.activity_main);
		context = this;
		
		parent_view = findViewById(android.R.id.content);		
		// setupToolbar must run before initNavigationDrawer, which passes the toolbar field to the
		// drawer toggle; in the other order the toggle would get null. displaySharedPreferences
		// must run before any back press, because onBackPressed reads prefs.
		setupToolbar();
		initNavigationDrawer();
		displaySharedPreferences();
		
		intent = new Intent(this, AramTextActivity.class);
        // The dialog font is read from the font/ asset folder, while the other fonts come from
        // fonts/. createFromAsset throws if the named asset does not exist.
        dialogTypeface = Typeface.createFromAsset(getAssets(),"font/dd.ttf");
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/amozhgary.ttf");    

        //--------------------DataBase-------------------------//
        DatabaseInitializer dbInitializer = new DatabaseInitializer(getBaseContext());
        // Runs on this initializer before the same initializer is wrapped in DictionaryDB and
        // queried below.
        dbInitializer.initializeDataBase();
        dictionaryDB = new DictionaryDB(dbInitializer);
        
        list = (ListView) findViewById(R.id.list);
        adapter = new WordListAdapter(this, dictionaryDB);
        list.setAdapter(adapter);       
        List<Word> words = dictionaryDB.getWords();
        // The full result of getWords is passed to the adapter in one call, after the adapter is
        // attached to the list.
        adapter.updateEntries(words);
    }

    private void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/amozhgary.ttf"));
        toolbarTitle.setText(R.string.app_name);
        // Hiding the built-in title leaves only the custom toolbar_title view, which shows the app
        // name in the custom font.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Rebuilds a menu item's title as a SpannableString with one span from index 0 to its length,
     * so every character is covered; for example, a four-character title gets a span over 0..4.
     * The font asset is loaded again on each call, so once per item.
     */
    public void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/amozhgary.ttf");        
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // SPAN_INCLUSIVE_INCLUSIVE also extends the span to text inserted at either end of the
        // title later.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);      
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {      
        // Handled items still fall through to the superclass call below, and its result is
        // returned.
        switch (item.getItemId()) {
			case R.id.setting :  
				startActivityForResult(new Intent(this, SettingActivity.class), 1);
                break;
			// Going through onBackPressed means this item shows the exit dialog instead of closing
			// while the stored flag is true.
			case R.id.finish :  
				this.onBackPressed();
                break;
			case R.id.about :  
				startActivityForResult(new Intent(this, about.class), 1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void displaySharedPreferences(){
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults apply until the user saves a setting: "sorani", "amozhgary" and screen "off".
		listPrefs = prefs.getString("listpref", "sorani");
        String font = prefs.getString("listpref_font", "amozhgary");
        keepScreenOn = prefs.getString("keepScreenOn", "off");

        // The stored font name becomes part of an asset path: the default amozhgary gives
        // fonts/amozhgary.ttf. Any stored value must therefore match a .ttf file under fonts/, or
        // createFromAsset throws.
        textTypeface = Typeface.createFromAsset(getApplication().getAssets(), "fonts/" + font + ".ttf");
    }  


    /**
     * If the darchwnkey preference is true, or absent (the default is true), back opens the exit
     * dialog. Back finishes the activity straight away only after the user has turned the
     * preference off.
     */
    @Override
    public void onBackPressed() {
        if (prefs.getBoolean(this.getString(R.string.darchwnkey), true)){ 
			backButtonHandler();
		} else {
			finish();
		}
    }

    public void backButtonHandler() {
        // Refreshes the static flag from preferences, so the toggle starts from the stored value
        // and not from whatever an earlier instance left in it.
        darchwn = prefs.getBoolean(this.getString(R.string.darchwnkey), true);
            
        final Dialog dialog = new Dialog(this);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.back);
        // The dialog is shown before its views are looked up; the lookup works because
        // setContentView has already inflated the layout.
        dialog.show();

        TextView ttitleone = (TextView) dialog.findViewById(R.id.ttv1);    
        TextView ttitletwo = (TextView)  dialog.findViewById(R.id.ttv2);
        TextView back = (TextView)  dialog.findViewById(R.id.back);
        TextView bochon = (TextView)  dialog.findViewById(R.id.bochon);
        
		ttitleone.setTypeface(dialogTypeface);
		ttitletwo.setTypeface(dialogTypeface);
        back.setTypeface(dialogTypeface);
        bochon.setTypeface(dialogTypeface);  
		
        ImageView wenayyakamm = (ImageView) dialog.findViewById(R.id.wenayyakamm);
        
        // Only the true case sets an image; when the flag is false, the image from the layout is
        // kept. A true flag, meaning the dialog stays enabled, is drawn with switch_compat_off.
        if (darchwn)wenayyakamm.setImageResource(R.drawable.switch_compat_off);
         
		wenayyakamm.setOnClickListener(new ToggleClickListener(wenayyakamm));      
        back.setOnClickListener(new FinishClickListener());      
        bochon.setOnClickListener(new DismissClickListener(dialog));

    }

	/**
	 * Each tap flips darchwn, saves it under darchwnkey and swaps the image to match: true becomes
	 * false with switch_compat_on, and false becomes true with switch_compat_off. Example: from
	 * the default true, one tap stores false, so the next back press finishes at once without a
	 * dialog.
	 */
	class ToggleClickListener implements View.OnClickListener
	{
		final MainActivity mainactivity = MainActivity.this;	
        private final ImageView wenayyakamm;
		private SharedPreferences.Editor ed;
		
		ToggleClickListener(ImageView wenayyakamm) {
			this.wenayyakamm = wenayyakamm;
		}
		
		public void onClick(View p1)
		{
			if (darchwn) {
                darchwn = false;
                this.wenayyakamm.setImageResource(R.drawable.switch_compat_on);
                ed = mainactivity.prefs.edit();
                ed.putBoolean(mainactivity.getString(R.string.darchwnkey), darchwn);
                // commit writes the value synchronously on the calling thread.
                ed.commit();

            } else {
                darchwn = true;
                this.wenayyakamm.setImageResource(R.drawable.switch_compat_off);
                ed = mainactivity.prefs.edit();
                ed.putBoolean(mainactivity.getString(R.string.darchwnkey), darchwn);
                ed.commit();

            }		   
		}
		
	}

    /**
     * Finishes the whole activity from the exit dialog, whereas DismissClickListener closes only
     * the dialog.
     */
    class FinishClickListener implements View.OnClickListener
	{
		final MainActivity mainactivity = MainActivity.this;
		
		public void onClick(View p1)
		{
			mainactivity.finish();
		}
		
	}

    /**
     * Keeps the dialog it was built with and closes only that dialog, so the activity keeps
     * running.
     */
    class DismissClickListener implements View.OnClickListener
	{
	    private final  Dialog dialog;
		
		DismissClickListener(Dialog dialog) {
			this.dialog = dialog;
		}
		
		public void onClick(View p1)
		{
			this.dialog.dismiss();
		}
		
	}

    /**
     * Sends item clicks to DrawerItemSelectedListener and builds a toggle that links the drawer,
     * the toolbar and the open/close descriptions. Every top-level item, plus each item one level
     * down in its submenu, is restyled with applyFontToMenuItem. Deeper levels are not visited.
     */
    public void initNavigationDrawer() {
        final NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new DrawerItemSelectedListener());
        navigationView.getHeaderView(0);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // Reads the toolbar field, so setupToolbar must already have run.
        ActionBarDrawerToggle actionBarDrawerToggle = new DrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);

        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            SubMenu subMenu = mi.getSubMenu();
            // A parent's submenu items are restyled before the parent itself; an item without a
            // submenu gets only the single call below.
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }
            applyFontToMenuItem(mi);
        }

        // Registering the toggle lets it follow drawer slides, and syncState makes its icon match
        // whether the drawer is open right now.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Most drawer choices start an activity or an ACTION_VIEW page and then close the drawer; the
     * share entry opens a chooser and leaves the drawer open. It returns true for every item,
     * handled or not, so the navigation view shows the tapped item as selected.
     */
    class DrawerItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
		final MainActivity mainactivity = MainActivity.this;
		
		
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) { 
                case R.id.fb_amada: {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.facebook.com/profile.php?id=000000000000000"));
                    startActivity(intent);
                    drawerLayout.closeDrawers();
                    break;
                }
					
                case R.id.fb_darezhar: {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.facebook.com/example.developer"));
                    startActivity(intent);
                    drawerLayout.closeDrawers();
                    break;
                }
					
                case R.id.setting :  
                    // Settings and bookmarks are started for a result with request code 1, while
                    // about is started with plain startActivity.
                    startActivityForResult(new Intent(mainactivity, SettingActivity.class), 1);
                    drawerLayout.closeDrawers();
                    break;

                case R.id.favorite:  
                    startActivityForResult(new Intent(mainactivity, dlxwaz.class), 1);
                    drawerLayout.closeDrawers();
                    break;

                case R.id.about :  
					mainactivity.startActivity(new Intent(mainactivity, about.class));
	                drawerLayout.closeDrawers();
                    break;
					
                case R.id.send_app:              
                    // The shared text is the app name, a blank line, then the store link; the
                    // chooser lets the user pick the app that sends it.
                    String message = getResources().getString(R.string.app_name) + "\n\n"
                        + "http://play.google.com/store/apps/details?id=com.example.dictionary";
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "بەرنامەکە بنێرە بۆ ئازیزانت");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    startActivity(Intent.createChooser(shareIntent, "ئەم بەرنامە بنێرە بۆ ئازیزانت"));
                    break;
					
                case R.id.rate: {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.example.dictionary"));
                    startActivity(intent);
                    drawerLayout.closeDrawers();
                    break;	
                }
                case R.id.app_abwre:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.ecoquiz")));
                    drawerLayout.closeDrawers();
                    break;
                case R.id.app_gugrafi:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.geoquiz")));
                    drawerLayout.closeDrawers();
                    break;
                case R.id.app_mezhw:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=rdev.hquiz")));
                    drawerLayout.closeDrawers();
                    break;
                case R.id.app_komalati:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.komlayetiq")));
                    drawerLayout.closeDrawers();
                    break;
                case R.id.app_qazal:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=rkurd.state")));
                    drawerLayout.closeDrawers();
                    break;

            }
            return true;
        }
    }

	/**
	 * Its open and closed callbacks only call the ActionBarDrawerToggle versions, so it behaves
	 * exactly like the base toggle.
	 */
	class DrawerToggle extends ActionBarDrawerToggle
	{
        DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
	
	}
}
