/*
 * Shows a console menu with a banner ad and an interstitial that is shown automatically, then
 * opens MainActivity with a "check" extra naming the picked console. onCreate loads both ads with
 * one shared request, and the interstitial's load callback shows it straight away. onClick maps
 * three button ids to labels, and onResume logs the screen to the application's tracker on every
 * resume.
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

public class XboxActivity extends Activity implements View.OnClickListener {

	Button xb1;
	Button xb2;
	Button xb3;
	Button xb4;
	
    private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.xbox_layout);
		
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
                // Fires when loading completes, so the ad appears without any tap.
                displayInterstitial();
            }
        });	        
	    
		
		xb1 = findViewById(R.id.xbtn1);
		xb2 = findViewById(R.id.xbtn2);
		xb3 = findViewById(R.id.xbtn3);
		
		xb1.setOnClickListener(this);
		xb2.setOnClickListener(this);
		xb3.setOnClickListener(this);
	}

    public void displayInterstitial() {
        // show is only called on a loaded ad; otherwise nothing happens.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }	
    
	@Override
	public void onClick(View v) {
		
		// The ids are distinct, so one click starts at most one MainActivity; clicks from other
		// views start nothing.
		if (v.getId() == R.id.xbtn1) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("check", "xboxone");
			startActivity(intent);
		}
		
		if (v.getId() == R.id.xbtn2) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("check", "xbox360");
			startActivity(intent);
		}
		
		if (v.getId() == R.id.xbtn3) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("check", "xbox");
			startActivity(intent);
		}		
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    	// Counted on every resume, including coming back from MainActivity.
    	MyApplication.getInstance().trackScreenView("Xbox Activity");
    }  
	
	
}
