/*
 * Runs a Cocos2d-x game activity, loads the native game library, sets up Batch unlocking and push,
 * and lays an AdMob banner the width of the display over the game surface. The static helpers
 * reach the single activity through a static reference that onCreate sets last, so they need
 * onCreate to have run first. The helpers post their work to the UI thread. A shared stopAd flag,
 * once set, makes hideAd, showAd and the pause and resume forwarding leave the banner alone.
 * Redeemed features set featureCode, which getFeatureCode reports.
 */
package com.lantenex.frozen;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.batch.android.Batch;
import com.batch.android.BatchRestoreListener;
import com.batch.android.BatchUnlockListener;
import com.batch.android.Config;
import com.batch.android.FailReason;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Implements BatchUnlockListener so that Batch can deliver automatically redeemed offers to
 * onRedeemAutomaticOffer once onCreate registers this activity.
 */
public class frozen extends Cocos2dxActivity implements BatchUnlockListener {
	
    private static final String BATCH_APP_ID = "YOUR_BATCH_APP_ID"; // Replace by your key given when registering
    private static final String BATCH_APP_DEVID = "YOUR_BATCH_DEV_APP_ID"; // Replace by your key given when registering
    private static final String GCMSENDER_ID = "YOUR_GCM_SENDER_ID";// Replace by your key given when registering
    
    private static final String AD_BANNER_UNIT_ID = "YOUR_AD_BANNER_UNIT_ID";

    AdView adView;
    /**
     * Assigned at the end of onCreate, and every static helper dereferences it, so those helpers
     * only work after an instance has been created.
     */
    private static frozen _frozenActiviy;
    /**
     * Only stopAd sets it, and only to true; no code shown clears it, so the banner stays off for
     * the rest of the process.
     */
    private static boolean stopAd = false;
    /**
     * Starts at 0 and becomes 1 when a redeemed offer contains at least one feature;
     * getFeatureCode exposes it.
     */
    private static int featureCode = 0;   
    
    static {
    	// Runs when the class is initialized, so the native library is loaded before any activity
    	// instance is built.
    	System.loadLibrary("cocos2dcpp");
    }
    
    Batch batch;
    Batch.Unlock unlock;
    Batch.Push push;


	/**
     * @param display
     * @return 디스플레이의 가로 세로 크기를 돌려준다. 실패시에는 x, y가 음수
     */
    private  Point getDisplaySize(final Display display) {
        // Display.getSize only exists from API 13; below 13 the size is read through reflection.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return getDisplaySizeGE13(display);
        } else {
            return getDisplaySizeLT13(display);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2) 
    private  Point getDisplaySizeGE13(Display display) {
        Point point = new Point(0,0);
        display.getSize(point);
        return point;
    }

    /**
     * Encodes the failure kind in the returned point: (-1,-1) for a missing method, (-2,-2) for
     * bad arguments, (-3,-3) for access denied and (-4,-4) when the invoked method throws.
     */
    private  Point getDisplaySizeLT13(Display display) {
        try {
            Method getWidth = Display.class.getMethod("getWidth");
            Method getHeight = Display.class.getMethod("getHeight");
            // Each reflective call returns a boxed Integer, which the cast unboxes for the Point
            // constructor.
            return new Point((Integer) getWidth.invoke(display), (Integer) getHeight.invoke(display));
        } catch(NoSuchMethodException e) {
            return new Point(-1, -1);
        } catch(IllegalArgumentException e) {
            return new Point(-2, -2);
        } catch(IllegalAccessException e) {
            return new Point(-3, -3);
        } catch(InvocationTargetException e) {
            return new Point(-4, -4);
        }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	//화면 꺼짐 방지
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	// Prepare adapt banner
    	Display display = getWindowManager().getDefaultDisplay();
    	// Only the width is used; the banner spans the display, and its height comes from the ad's
    	// content.
    	final int displayWidth = getDisplaySize(display).x;
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(displayWidth, LinearLayout.LayoutParams.WRAP_CONTENT );

       // batch
        Batch.setConfig(new Config(BATCH_APP_ID));
        Batch.Unlock.setUnlockListener(this);
        Batch.Push.setGCMSenderId(GCMSENDER_ID);
        Batch.Push.setSmallIconResourceId(R.drawable.push_icon);

    	
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_BANNER_UNIT_ID);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
                
        adView.setBackgroundColor(Color.BLACK);
        //이렇게 하셔야 GLSurfaceView 위로 올라가게끔 됩니다.
        adView.setBackgroundColor(Color.TRANSPARENT);

        // addContentView lays the banner on top of the view returned by onCreateView rather than
        // replacing it.
        addContentView(adView, lp);
        
        _frozenActiviy=this;
    }
    
    @Override
	public Cocos2dxGLSurfaceView onCreateView() {
       Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
       // Asks for a 5-6-5 RGB colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
       // stencil buffer.
       glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
       return glSurfaceView;
	}

	public static  int getFeatureCode() {
        return featureCode;
    }

	public static  boolean getStopAd() {
        return stopAd;
    }

    @Override
    public void onRedeemAutomaticOffer(Offer offer)
    {
        // Any feature in the offer sets featureCode to 1, whatever its reference or value; an
        // offer with no features leaves the code unchanged.
        Iterator<Feature> features = offer.getFeatures().iterator();
        while(features.hasNext()) {
            Feature feature = features.next();
            String featureReference = feature.getReference();
            boolean value = feature.getValue();
            featureCode = 1;
        }
        Iterator<Resource> resources = offer.getResources().iterator();
        while(resources.hasNext()) {
            Resource resource = resources.next();
            String resourceReference = resource.getReference();
            int resourceQuantity = resource.getQuantity();
        }
    }

    public static void restoreFeature() {
        // Restoring runs on the UI thread, so this method can be called from any thread.
        _frozenActiviy.runOnUiThread(new Runnable() {
        @Override
            public void run() {
                Batch.Unlock.restore(new BatchRestoreListener() {
                        @Override
                        public void onRestoreSucceed(List<Feature> restoredFeatures) {
                            // Any restored feature counts as ad-free and stops the banner for
                            // good. An empty list leaves the banner as it is, and a failed restore
                            // does nothing.
                            if (!restoredFeatures.isEmpty())
                            {
                                Log.w("Ad-free","You got Ad-free feature.");
                                stopAd();
                            }
                        }

                        @Override
                        public void onRestoreFailed(FailReason reason) {
                        }
                    });
            }});
    }
	
   /**
	 Permanently disables the banner ad.
    */
   public static void stopAd() {
	   // The flag is set on the UI thread in the same step as hiding, so any hideAd or showAd
	   // queued after it finds the flag set.
	   _frozenActiviy.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	           stopAd = true;
	           // INVISIBLE keeps the banner's layout space, whereas GONE would release it.
	           _frozenActiviy.adView.setEnabled(false);
	           _frozenActiviy.adView.setVisibility(View.INVISIBLE);
	        }
	    });
   }
   
   /**
    *광고 제거 (즉 사라지지만 아예 없어진건 아님.)
    */
   public static void hideAd() {
	   _frozenActiviy.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            // The guards skip calls that would not change the state, and once the ad has been
	            // stopped the whole block does nothing.
	            if(!stopAd) {
	            	if (_frozenActiviy.adView.isEnabled())
                		_frozenActiviy.adView.setEnabled(false);
                	if (_frozenActiviy.adView.getVisibility()!=View.INVISIBLE)
                		_frozenActiviy.adView.setVisibility(View.INVISIBLE);
	            }
	        }
	    });
   }
   
   /**
    *광고 보이기
    */
   public static void showAd() {
 	   _frozenActiviy.runOnUiThread(new Runnable() {
 	        @Override
 	        public void run() {
 	        	 // Once stopAd has run, showAd can never make the banner visible again.
 	        	 if(!stopAd) {
 	                 if (!_frozenActiviy.adView.isEnabled())
 	                     _frozenActiviy.adView.setEnabled(true);
 	                 if (_frozenActiviy.adView.getVisibility()==View.INVISIBLE)
 	                     _frozenActiviy.adView.setVisibility(View.VISIBLE);
 	               }
 	        }
 	    });
    }

	@Override
	protected void onStart() {
		super.onStart();
		//Add this in your Activity's onStart
		Batch.onStart(this);
	}

	@Override
	protected void onStop() {
//Add this in your Activity's onStop
		Batch.onStop(this);
		// Batch stops before the superclass does, the reverse of onStart, where Batch starts after
		// super.onStart.
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A stopped banner is no longer resumed or paused; the null check covers a call before
		// adView has been assigned.
		if (!stopAd) {
			if (adView!=null)
				adView.resume();
		}
	}

	@Override
	protected void onPause() {
			if (!stopAd) {
				if (adView!=null)
					adView.pause();
			}
			super.onPause();
	}    
	
    @Override
    protected void onDestroy()
    {
    
    	// Batch and the banner are released before the superclass tears the activity down.
    	Batch.onDestroy(this);
    	adView.destroy();
    	super.onDestroy();
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
// Add this in your main Activity's onNewIntent
		Batch.onNewIntent(this, intent);
		// Batch sees the new intent before the superclass handles it.
		super.onNewIntent(intent);
	}

}
