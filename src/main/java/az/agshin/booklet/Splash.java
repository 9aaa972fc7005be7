/*
 * Splash screen that opens MainActivity after about two seconds unless a tap already did. A Timer
 * runs SplashTimerTask every 100 ms, which posts message 1 to SplashHandler; the handler counts
 * ticks on the UI thread and launches at tick 20. The launched flag, shared with the logo and
 * open-button listeners, keeps the timer from launching after a tap. The call buttons route
 * through callNumber.
 */
package az.agshin.booklet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends Activity {

	/**
	 * tickCount is advanced only by SplashHandler.
	 */
	int initialCount, tickCount;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Set by either tap listener or by SplashHandler; while true, the timed launch is skipped.
	 */
	boolean launched, timerStarted;
	ImageView logoView;
	
	/**
	 * Built during construction on the UI thread, so ticks are counted there rather than on the
	 * Timer thread.
	 */
	Handler handler = new SplashHandler(this);	
	
	/**
	 * ACTION_CALL places the call directly rather than opening the dialer, which Android allows
	 * only with the CALL_PHONE permission.
	 */
	final void callNumber(String phoneNumber) {		
	    String uri = "tel:" + phoneNumber ;  
	    Intent intent = new Intent(Intent.ACTION_CALL);    
	    intent.setData(Uri.parse(uri));
	    
	    startActivity(intent);
	  	}	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        initialCount = 0;
        tickCount = 0;
        launched = false;        
        
        ImageButton imBtnAzbooklet = (ImageButton) findViewById(R.id.btn_azbooklet);
        Button ambBtn = (Button) findViewById(R.id.btn_call_am);
        Button fireBtn = (Button) findViewById(R.id.btn_call_fr);
        Button polBtn = (Button) findViewById(R.id.btn_call_po);
                
        ambBtn.setVisibility(View.GONE);
        fireBtn.setVisibility(View.GONE);
        polBtn.setVisibility(View.GONE);
        imBtnAzbooklet.setVisibility(View.GONE);
        
        ambBtn.setOnClickListener(new AmbulanceClickListener(this));
        fireBtn.setOnClickListener(new FireClickListener(this));
        polBtn.setOnClickListener(new PoliceClickListener(this));
        imBtnAzbooklet.setOnClickListener(new OpenMainListener(this));        
        
        logoView = (ImageView) findViewById(R.id.iv_logo);
        logoView.setOnClickListener(new LogoClickListener(this));        
                                       
        timerStarted = true;
        timer = new Timer();
        
        timerTask = new SplashTimerTask(this);
        // First tick after 100 ms, then one every 100 ms, so tick 20 lands about 2000 ms after
        // onCreate.
        timer.scheduleAtFixedRate(timerTask, 100, 100);                                                                                                      
        
	}

	@Override
	protected void onDestroy() {
		// Stops the ticks, so a Splash that is gone neither counts on nor opens MainActivity.
		timer.cancel();
		// Also drops tick messages already queued, since cancel only stops future timer runs.
		handler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
