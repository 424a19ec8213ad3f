/*
 * Fills an about screen from three bundled text assets, laid out right to left. Before looking up
 * any views, onCreate reads the font name and size from the default shared preferences, under keys
 * different from the other text screens. It then applies that font and size to all five views and
 * loads each asset into its own view. The toolbar shows a fixed title in a fixed font with an up
 * arrow that closes the screen.
 */
package zenvovan.mala.fatih.wtar.menu;

import adrt.ADRTLogCatReader;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import zenvovan.mala.fatih.wtar.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class about extends AppCompatActivity {
    /**
     * txt, txt3 and txt5 receive asset text; txt2 and txt4 keep their layout text but share the
     * styling.
     */
    private TextView txt, txt2, txt3, txt4, txt5;
    private Typeface fontTypeface;

	/**
	 * The three fields below are filled by displaySharedPreferences and read later in onCreate.
	 */
	private SharedPreferences prefs;
	private String list_font;
	private String listpref_size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      	ADRTLogCatReader.onContext(this, "com.aide.ui");
      	super.onCreate(savedInstanceState);
		getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setContentView(R.layout.about);
		setupToolbar();
		// Must run before the styling below, since it sets fontTypeface and listpref_size.
		displaySharedPreferences();
		
		txt = (TextView) findViewById(R.id.about_amada);
		txt2 = (TextView) findViewById(R.id.about_title_amada);
		txt3 = (TextView) findViewById(R.id.about_darezhar);
		txt4 = (TextView) findViewById(R.id.about_title_darezhara);
		txt5 = (TextView) findViewById(R.id.about_dr);
		txt.setTypeface(fontTypeface);
		// listpref_size must be an integer string; the default "18" gives 18sp on each of the five
		// views.
		txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(listpref_size));
		txt2.setTypeface(fontTypeface);
		txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(listpref_size));
		txt3.setTypeface(fontTypeface);
		txt3.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(listpref_size));
		txt4.setTypeface(fontTypeface);
		txt4.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(listpref_size));
		txt5.setTypeface(fontTypeface);
		txt5.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(listpref_size));
		
	// Each asset is read in its own try block, so one missing file does not stop the others from
	// loading.
	try {
	txt.setText(readTxt("menu/about.txt"));
	} catch (IOException e){}
	try {
	txt3.setText(readTxt("menu/about_d.txt"));
	} catch (IOException e){}
    try {
    txt5.setText(readTxt("menu/dr.txt"));
    } catch (IOException e){}
	}
	/**
	 * Reads the asset in full, one byte per read call until -1, and decodes it with the platform
	 * charset. Only a failure to open is thrown; later read errors are printed and partial text is
	 * returned.
	 */
	private String readTxt(String path) throws IOException
	{
        final InputStream inputStream = getAssets().open(path);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try
		{
            int i = inputStream.read();
            while (i != -1)
			{
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
		}
		catch (IOException e)
		{
            e.printStackTrace();
        }
        return byteArrayOutputStream.toString();
    }
    
	/**
	 * Uses the custom title view inside the toolbar, so the action bar's own title must be hidden.
	 */
	private void setupToolbar()
	{
		Toolbar toolbar=(Toolbar)findViewById(R.id.n_toolbar);
		TextView title=(TextView)toolbar.findViewById(R.id.toolbar_title);
		setSupportActionBar(toolbar);
		title.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/amozhgary.ttf"));
		title.setText("دەربارە");
		// hide the default title; the custom toolbar title is shown instead
		getSupportActionBar().setDisplayShowTitleEnabled(false); 
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}
	
	/**
	 * Defaults cover only absent keys; a stored name becomes a path like "fonts/amozhgary.ttf".
	 */
	private void displaySharedPreferences() {
		
		 prefs = PreferenceManager.getDefaultSharedPreferences(this);
		 list_font=prefs.getString("listpref_font", "amozhgary");
		 listpref_size=prefs.getString("listpref_size", "18");
		 fontTypeface=Typeface.createFromAsset(getApplication().getAssets(),"fonts/"+list_font+".ttf");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation finishes this activity before passing the item to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
} // End of About Activity
