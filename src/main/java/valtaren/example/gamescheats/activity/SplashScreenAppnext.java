/*
 * Shows a prompt whose message, Yes/No labels, ad provider choice and No-button behaviour come
 * from a remote XML file fetched synchronously during onCreate. readXmlStructure fills the
 * instance fields, and the defaults (-1 or empty) survive when the fetch fails or the file lacks
 * exactly one layout and one adtype element. The button handlers read those fields on each click.
 * With admob equal to 1 the Google interstitial is used, otherwise the Appnext one, and
 * SplashScreen opens either at once or after the ad closes. Both ad objects are created at the end
 * of onCreate, before any click can arrive.
 */
package valtaren.example.gamescheats.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.reetkam.gg.R;

import java.util.List;
import java.util.Locale;

public class SplashScreenAppnext extends Activity {

	/**
	 * Reused across reads; its lists are appended to on each read and never cleared.
	 */
	XmlStructure _xmlStructure;
	private String _folderId = "gameguardian";
	Interstitial interstitial_Ad = null;
	private String language;
	
	/**
	 * forceExit and admob stay -1 unless a config is read, which makes No act like Yes and sends
	 * both buttons to the Appnext interstitial.
	 */
	private int forceExit = -1;
	private int admob = -1;
	private int appnext = -1;
			
	private String messageEn = "";
	private String messageEs = "";
	private String buttonYesEn = "";
	private String buttonNoEn = "";
	private String buttonYesEs = "";
	private String buttonNoEs = "";

	private InterstitialAd mInterstitialAd;
	private AdRequest mRequest;
	private AdView mAdView; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
        setContentView(R.layout.splash_screen);
        // Must run before readXmlStructure, which does its network fetch on the main thread.
        setStrictMode();
		
        language = Locale.getDefault().getLanguage(); 
        
        readXmlStructure();
        
        // The XML carries line breaks as a backslash followed by n; this turns each such pair into
        // a real newline.
        this.messageEn = this.messageEn.replace("\\n", "\n");
        this.messageEs = this.messageEs.replace("\\n", "\n");

        TextView eula = findViewById(R.id.eulaText);
        // A Spanish locale uses only the Spanish text and any other locale only the English. An
        // empty chosen text keeps the layout's own text with no fallback, e.g. language "es" with
        // messageEs empty leaves the default even if messageEn is set.
        if (language.equals("es") && !messageEs.equals("")) {
            eula.setText(messageEs);
        } else if (!language.equals("es") && !messageEn.equals("")) {
        	eula.setText(messageEn);
        }
        
        Button button = findViewById(R.id.yesButton);
        if (language.equals("es") && !buttonYesEs.equals("")) {
            button.setText(buttonYesEs);
        } else if (!language.equals("es") && !buttonYesEn.equals("")) {
        	button.setText(buttonYesEn);
        }
                
        button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// mInterstitialAd exists only when admob is 1, the only case that reaches it.
				if (admob == 1) {
			        if (mInterstitialAd.isLoaded()) {
			        	mInterstitialAd.show();
			        } else {
			        	Intent intent = new Intent(SplashScreenAppnext.this, SplashScreen.class);
			        	startActivity(intent);
			        }
			        // With an ad shown, the next screen is opened from the close callback; with
			        // none loaded yet, it was opened above.
			        mInterstitialAd.setAdListener(new AdListener() {
			            @Override
			            public void onAdClosed() {
			                mInterstitialAd.loadAd(mRequest);
			        		Intent intent = new Intent(SplashScreenAppnext.this, SplashScreen.class);
			        		startActivity(intent);
			            }
			        });			        
				} else {
					// Any admob value but 1, including the -1 default, uses the Appnext
					// interstitial.
					if (interstitial_Ad.isAdLoaded()) {
						interstitial_Ad.showAd();
					} else {
						Intent intent = new Intent(SplashScreenAppnext.this, SplashScreen.class);
						startActivity(intent);
					}
					interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {

						@Override
						public void onAdClosed() {
			                // Starts loading the next ad before leaving, so a later click can show
			                // one again.
			                interstitial_Ad.loadAd();
			        		Intent intent = new Intent(SplashScreenAppnext.this, SplashScreen.class);
			        		startActivity(intent);							
						}

					});
				}
				
				
			}
        	
        });
        
        button = findViewById(R.id.noButton);
        if (language.equals("es") && !buttonNoEs.equals("")) {
            button.setText(buttonNoEs);
        } else if (!language.equals("es") && !buttonNoEn.equals("")) {
        	button.setText(buttonNoEn);
        }
        button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
		        // Only a forceExit of exactly 1 closes the screen; any other value, including the
		        // default, makes No behave like Yes.
		        if (forceExit == 1) {
		        	finish();
				} else {
					if (admob == 1) {
				        if (mInterstitialAd.isLoaded()) {
				        	mInterstitialAd.show();
				        } else {
				        	Intent intent = new Intent(SplashScreenAppnext.this, SplashScreen.class);
				        	startActivity(intent);
				        }
				        mInterstitialAd.setAdListener(new AdListener() {
				            @Override
				            public void onAdClosed() {
				                mInterstitialAd.loadAd(mRequest);
				        		Intent intent = new Intent(SplashScreenAppnext.this, SplashScreen.class);
				        		startActivity(intent);
				            }
				        });			        
					} else {
						if (interstitial_Ad.isAdLoaded()) {
							interstitial_Ad.showAd();
						} else {
							Intent intent = new Intent(SplashScreenAppnext.this, SplashScreen.class);
							startActivity(intent);
						}
						interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {

							@Override
							public void onAdClosed() {
				                interstitial_Ad.loadAd();
				        		Intent intent = new Intent(SplashScreenAppnext.this, SplashScreen.class);
				        		startActivity(intent);							
							}

						});
					}
				}
			}
        	
        });

		// This id comes from this app's R class, while the other ids here come from the imported
		// one.
		mAdView = findViewById(valtaren.example.gamescheats.R.id.adView); 
		mRequest = new AdRequest.Builder().build();
		
		mAdView.loadAd(mRequest);	        
		
		if (admob == 1) {
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
			mInterstitialAd.loadAd(mRequest);
		}
		

        // Created and loaded whatever the config says, since both handlers fall back to it for
        // every admob value but 1.
        interstitial_Ad = new Interstitial(this, "00000000-0000-0000-0000-000000000000");
        interstitial_Ad.loadAd();

            
	}
		
	public void readXmlStructure() {
    	if (_xmlStructure == null) {
    		_xmlStructure = new XmlStructure();
    	}    	
		String ruta = "https://apps.example/wp-content/uploads/apps/" + _folderId + "/xmlstructure.xml";        	
    	try {
    		// false covers network failure, a non-200 response and parse errors alike; the fields
    		// then keep their defaults.
    		if (_xmlStructure.read(this, ruta)) {
    			List<XmlStructure.XmlInfo> xml_layouts = _xmlStructure.layoutTypes();
    			List<XmlStructure.XmlInfo> xml_adtypes = _xmlStructure.adTypes();

    			// Exactly one element is required; zero or several leave every layout field at its
    			// default.
    			if (xml_layouts != null && (xml_layouts.size() == 1)) {
    				XmlStructure.XmlInfo layouts = xml_layouts.get(0);
    		        messageEn = layouts.messageEn;
    		        messageEs = layouts.messageEs;
    		        buttonYesEn = layouts.buttonYesEn;
    		        buttonYesEs = layouts.buttonYesEs;
    		        buttonNoEn = layouts.buttonNoEn;
    		        buttonNoEs = layouts.buttonNoEs;
    		        forceExit = layouts.forceExit;
    			}
    			if (xml_adtypes != null && (xml_adtypes.size() == 1)) {
    				XmlStructure.XmlInfo adtypes = xml_adtypes.get(0);
    				admob = adtypes.admob;
    				appnext = adtypes.appnext;
    			}
    		}
    	
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
	
    // Lets the XML structure be fetched on the main thread.
    public void setStrictMode(){
        // On GINGERBREAD and earlier the thread policy is left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }         
    }	

}
