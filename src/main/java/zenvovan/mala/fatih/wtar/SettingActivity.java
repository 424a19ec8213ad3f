/*
 * Settings screen built from the pref XML resource with PreferenceActivity, laid out right to
 * left. The values it edits are stored in the default SharedPreferences, which MainActivity reads
 * in onCreate.
 */
package zenvovan.mala.fatih.wtar;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;

public class SettingActivity extends PreferenceActivity {

    static final int DIALOG_ID = 10;
    SharedPreferences sharedPreference;
    PreferenceManager manager;
    ListPreference listPreference;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");		
        super.onCreate(savedInstanceState);
		getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		
        this.addPreferencesFromResource(R.xml.pref);
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        manager = getPreferenceManager();
        listPreference = (ListPreference) manager.findPreference("listpref");

    }

    /**
     * Clears the task and starts a new MainActivity, whose onCreate reads the preferences again.
     * This screen is removed together with the task rather than finished directly.
     */
    @Override
    public void onBackPressed() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
