package zenvovan.mala.fatih.wtar;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class sp extends Activity {

    private Typeface typeface;

    private TextView tv1, tv2;


    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        
        ADRTLogCatReader.onContext(this, "com.aide.ui");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp);


        typeface = Typeface.createFromAsset(getAssets(), "fonts/amozhgary.ttf");
       

        tv2 = (TextView) findViewById(R.id.textView2);
        tv2.setTypeface(typeface);

		// After one second MainActivity opens; finish removes this screen so Back does not return
		// to it.
		new Timer().schedule(new NavigateToMainTask(), 1000);

    }
	class NavigateToMainTask extends TimerTask
	{

        private final sp activity = sp.this;

        @Override
        public void run()
        {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
		}
	}
}
