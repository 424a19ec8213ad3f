/*
 * Fills a list view with Word rows, each showing the word's id and title, using fonts and a title
 * size read from default preferences. Tapping a row opens the onclick activity with that word's
 * fields. The adapter starts empty, and updateEntries either replaces the backing list and redraws
 * it, or, when given null, shows a dialog whose button finishes the host activity. getView
 * remembers the last drawn position to choose a slide direction, so scrolling down animates rows
 * upward and scrolling back animates them downward.
 */
package zenvovan.mala.fatih.wtar.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zenvovan.mala.fatih.wtar.R;
import zenvovan.mala.fatih.wtar.db.DictionaryDB;
import zenvovan.mala.fatih.wtar.model.Word;
import zenvovan.mala.fatih.wtar.onclick;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends BaseAdapter {
	/**
	 * The backing list starts empty, so getCount returns 0 until updateEntries supplies words.
	 */
	public WordListAdapter(Activity context, DictionaryDB dictionaryDB) {
		this.context = context;
		this.dictionaryDB = dictionaryDB;
		this.mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		wordList = new ArrayList<Word>();
		arraylist = new ArrayList<Word>();
		arraylist.addAll(wordList);
	}

	@Override
	public int getCount() {
		return wordList.size();
	}

	@Override
	public Object getItem(int position) {
		return wordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Word word = wordList.get(position);

		// Only a null convertView is inflated, and recycled rows keep the previous word's text,
		// font and listener, so each of these must be set again on every call.
		if (convertView == null)
			convertView = mLayoutInflater.inflate(R.layout.listitem, null);
		// Example: after row 5 is drawn, row 6 uses up_from_bottom and a return to row 4 uses
		// down_from_top; redrawing the same position also takes the down branch, and so does row 0
		// on the first draw, since lastPosition starts at 0.
		if (position > lastPosition) {
			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.up_from_bottom);
			convertView.startAnimation(anim);
		} else {
			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.down_from_top);
			convertView.startAnimation(anim);
		}
		numberTypeface = Typeface.createFromAsset(context.getAssets(),
				"font/a.ttf");
		lastPosition = position;

		// Preferences are read again for every row, so a changed font or size shows on the next
		// rows drawn without rebuilding the adapter.
		displaySharedPreferences();

		TextView listTitleTextView = (TextView) convertView
				.findViewById(R.id.title_list);
		TextView listidTextView = (TextView) convertView
				.findViewById(R.id.num);

		listTitleTextView.setText(word.title);
		listidTextView.setText(word.id);

		listidTextView.setTypeface(numberTypeface);

		listTitleTextView.setTypeface(titleTypeface);

		// The size preference is stored as a string; parseInt throws NumberFormatException if it
		// does not hold an integer, and the default "18" gives 18sp.
		listTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(listpref_size));

		// A new listener holds this row's word, because this view may later be recycled for
		// another position.
		convertView.setOnClickListener(new WordClickListener(word));

		return convertView;
	}

	class WordClickListener implements View.OnClickListener {

		private final Word word;

		WordClickListener(Word word) {
			this.word = word;
		}

		@Override
		public void onClick(View v) {
			// The detail activity receives the word's id, title, url and favorite value as extras
			// under these keys.
			Intent intent = new Intent(context, onclick.class);
			intent.putExtra("id", word.id);
			intent.putExtra("title", word.title);
			intent.putExtra("url", word.url);
			intent.putExtra("fav", word.favorite);
			context.startActivity(intent);
		}
	}

	class DismissClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Finishing the host activity is the only way out of the error dialog, since the list
			// has no data to show.
			context.finish();
		}
	}

	public void updateEntries(List<Word> wordList) {
		// getWords returns null after a database error, and that case lands here.
		if (wordList == null) {
			AlertDialog.Builder b = new AlertDialog.Builder(context);
			b.setTitle("ببوورە")
					.setMessage(
							"کێشە لە داتابەیس هەیە بۆ چاکردنی دووبارە بەرنامەکە داگرە")
					.setNeutralButton("دەرچوون", new DismissClickListener())
					.create().show();
		} else {
			// The caller's list is kept by reference, and notifyDataSetChanged makes the view
			// request rows from it again.
			this.wordList = wordList;
			notifyDataSetChanged();
		}
	}

	private Activity context;
	private DictionaryDB dictionaryDB;
	private List<Word> wordList = null;
	private LayoutInflater mLayoutInflater;
	private SharedPreferences prefs;
	private String list_font;
	private String listpref_size;
	private String listPrefs;
	// Sharedpreference variables
	private Typeface titleTypeface;
	private ArrayList<Word> arraylist;
	private int lastPosition;
	public static final String reza_shared = "mybackup";
	Typeface numberTypeface;
	String F_Name, F_size;
	SharedPreferences sharedPreferences;
	public static final String Font_Size = "font_size";
	public static final String Them_Name = "them_name";
	public static final String Font_Name = "font_name";
	Typeface defaultTypeface;
	Typeface fallbackTypeface;

	private void displaySharedPreferences() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The font name becomes the asset path fonts/<name>.ttf, for example fonts/amozhgary.ttf,
		// so a matching file must exist in assets.
		list_font = prefs.getString("listpref_font", "amozhgary");
		listpref_size = prefs.getString("listpref_size", "18");
		
		titleTypeface = Typeface.createFromAsset(context.getApplication().getAssets(), "fonts/" + list_font + ".ttf");
	}
}
