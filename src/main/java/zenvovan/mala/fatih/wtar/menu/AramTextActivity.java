/*
 * Shows one bundled text asset in a right-to-left screen, styled with the font and size saved in
 * the "mybackup" preferences file. onCreate sets up the toolbar, resolves the typeface and size,
 * applies them to both text views, then loads the text through readTxt. The home button closes the
 * screen.
 */
package zenvovan.mala.fatih.wtar.menu;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class AramTextActivity extends AppCompatActivity {
    private TextView mTitle;
    public static final String reza_shared = "mybackup";
    public static final String Them_Name = "them_name";
	  public static final String Font_Size = "font_size";
	
    public static final String Font_Name = "font_name";
    private TextView contentText;
    private TextView hiddenText;
    SharedPreferences sharedPreferences;
    Typeface typeface;
    String F_Name;
	 String F_size;

	 
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hooks this screen's logcat output to the named package; it runs before the superclass
		// setup.
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		setContentView(R.layout.mtxt);
		Toolbar tb=(Toolbar)findViewById(R.id.n_toolbar);
		mTitle=(TextView)tb.findViewById(R.id.toolbar_title);
		setSupportActionBar(tb);
		mTitle.setText("دەربارەی ئارام");
		mTitle.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/amozhgary.ttf"));
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		hiddenText = (TextView) findViewById(R.id.tv1);
		contentText = (TextView) findViewById(R.id.txttt);
		hiddenText.setVisibility(View.GONE);
		sharedPreferences = getSharedPreferences(reza_shared,
																	Context.MODE_PRIVATE);
		// A saved font name maps to an asset path, for example "amozhgary" becomes
		// "fonts/amozhgary.ttf"; if loading fails, the exception is swallowed and typeface stays
		// null.
		if (sharedPreferences.contains(Font_Name))
		{
			try
			{
				F_Name = sharedPreferences.getString(Font_Name,"");
				typeface = Typeface.createFromAsset(getAssets()  
													, "fonts/" + F_Name + ".ttf");
			}
			catch (Exception e)
			{}
		}
		if (sharedPreferences.contains(Font_Size))
		{
			F_size = sharedPreferences.getString(Font_Size, "");
		}
		// Defaults apply only when a key is absent, not when its stored value is empty or
		// unusable.
		if (!sharedPreferences.contains(Font_Name)) {
			F_Name = "amozhgary";
			typeface = Typeface.createFromAsset(getAssets()  
												, "fonts/" + F_Name+ ".ttf");
		}
		if (!sharedPreferences.contains(Font_Size)) {
			F_size = "18";
		}
		hiddenText.setTypeface(typeface);
		// F_size must be a decimal integer string, so the default "18" gives 18sp; hiddenText is
		// styled even though it stays hidden.
		hiddenText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(F_size));
		contentText.setTypeface(typeface);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(F_size));
	
	try {
	// If the asset cannot be opened, the content view keeps its layout text.
	contentText.setText(readTxt("menu/aram.txt"));
	} catch (IOException e){}
}

/**
 * Copies the asset one byte at a time until read returns -1, then decodes the bytes with the
 * platform default charset. An open failure propagates to the caller, while a read failure is only
 * printed and the bytes read so far are returned.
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

	
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
		// The toolbar's up arrow closes this screen.
		case android.R.id.home:

			finish();
			break;
		default:
			break;
	}
	return super.onOptionsItemSelected(item);
    }

}
