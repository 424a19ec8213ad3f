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

    private final Timer timer = new Timer();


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
		// to it. Leaving or recreating the screen before then cancels the timer in onDestroy.
		timer.schedule(new NavigateToMainTask(), 1000);

    }

    @Override
    protected void onDestroy()
	{
        timer.cancel();
        super.onDestroy();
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
