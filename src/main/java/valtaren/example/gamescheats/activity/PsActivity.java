/*
 * Shows a four-button console menu with a banner ad and an interstitial ad, and opens MainActivity
 * with a "check" extra naming the chosen console. onCreate loads both ads with one shared request,
 * and the interstitial's load callback shows it at once, so it appears without any tap. onClick
 * picks the extra by view id. onResume reports the screen name to the application's tracker each
 * time the screen returns to the front.
 */
package valtaren.example.gamescheats.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import valtaren.example.gamescheats.R;
import valtaren.example.gamescheats.app.MyApplication;

public class PsActivity extends Activity implements View.OnClickListener {

	Button pb1;
	Button pb2;
	Button pb3;
	Button pb4;
	
    private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ps_layout);
		
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Create ad request.
        AdView adView = this.findViewById(R.id.adView); 
        AdRequest adRequest = new AdRequest.Builder().build();
        
        // Begin loading the banner and the interstitial.
        adView.loadAd(adRequest);	        
        interstitial.loadAd(adRequest);

        // Set the adListener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Runs when loading completes, so the interstitial covers this screen as soon as
                // it is ready.
                displayInterstitial();
            }
        });	        
	    	    
		pb1 = findViewById(R.id.pbtn1);
		pb2 = findViewById(R.id.pbtn2);
		pb3 = findViewById(R.id.pbtn3);
		pb4 = findViewById(R.id.pbtn4);

		pb1.setOnClickListener(this);
		pb2.setOnClickListener(this);
		pb3.setOnClickListener(this);
		pb4.setOnClickListener(this);

	}

    public void displayInterstitial() {
        // show is only called on an ad that has finished loading; otherwise this does nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }	
    
	@Override
	public void onClick(View v) {
		
		// These are separate ifs, but each compares against a different id, so one click starts at
		// most one MainActivity, and a click from any other view starts nothing.
		if (v.getId() == R.id.pbtn1) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("check", "playstation1");
			startActivity(intent);
		}
		
		if (v.getId() == R.id.pbtn2) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("check", "playstation2");
			startActivity(intent);
		}
		
		if (v.getId() == R.id.pbtn3) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("check", "playstation3");
			startActivity(intent);
		}
		
		if (v.getId() == R.id.pbtn4) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("check", "playstation4");
			startActivity(intent);
		}
        
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    	// Runs on every resume, so coming back from MainActivity counts as another view of this
    	// screen.
    	MyApplication.getInstance().trackScreenView("PS Activity");
    }		

}
