/*
 * Bookmarks screen: it shows a right-to-left toolbar with a fixed title and an up arrow. It builds
 * a DictionaryDB over a new DatabaseInitializer and fills a WordListAdapter with the result of
 * getBookmarkedWords. Unlike MainActivity, it queries without calling initializeDataBase first.
 */
package zenvovan.mala.fatih.wtar;

import adrt.ADRTLogCatReader;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import zenvovan.mala.fatih.wtar.adapter.WordListAdapter;
import zenvovan.mala.fatih.wtar.db.DatabaseInitializer;
import zenvovan.mala.fatih.wtar.db.DictionaryDB;
import zenvovan.mala.fatih.wtar.model.Word;

import java.util.List;

public class dlxwaz extends AppCompatActivity
{

    private DictionaryDB dictionaryDB;
    private WordListAdapter adapter;

	@Override
    protected void onCreate(Bundle savedInstanceState) {		
		ADRTLogCatReader.onContext(this,"com.aide.ui");		
        super.onCreate(savedInstanceState);
		getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
	    setContentView(R.layout.dlxwaz);		
		setupToolbar();		
        DatabaseInitializer dbInitializer = new DatabaseInitializer(getBaseContext());
        dictionaryDB = new DictionaryDB(dbInitializer);
        ListView list = (ListView) findViewById(R.id.listdlxwaz);
        adapter = new WordListAdapter(this, dictionaryDB);
        list.setAdapter(adapter);       
        // This query runs only in onCreate, once per creation of the activity.
        List<Word> bookmarkedWords = dictionaryDB.getBookmarkedWords();
        adapter.updateEntries(bookmarkedWords);	    
	}
	
	private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.n_toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/amozhgary.ttf"));
        toolbarTitle.setText("لیستی دڵخوازەکان");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow reports android.R.id.home, which onOptionsItemSelected handles by
        // finishing; that returns to the screen that started this one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item falls through to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
