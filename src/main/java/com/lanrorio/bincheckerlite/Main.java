/*
 * Runs the app's single screen. onCreate first initializes the shared ads manager unless it is
 * already initializing or initialized, then inflates the main layout, looks up each required child
 * view and builds the binding from them. After binding, it starts a one-time setup task on first
 * launch, puts the ad view into the frame, wires the lookup button and loads an ad through
 * updateAdSize, which the ad listener calls again on ad events. The lifecycle overrides forward
 * pause, resume and destroy to the ad view's remote proxy, and showError puts a message in red on
 * the form.
 */
package com.lanrorio.bincheckerlite;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import bin.lookup.BinLookupClickListener;

import com.google.android.gms.dynamic.ObjectWrapper;

import androidx.appcompat.app.AppCompatActivity;

import adsinternal.AdLog;
import adsinternal.AdViewController;
import adsinternal.AdViewProxy;
import adsinternal.Flag;
import adsinternal.FlagConfig;
import adsinternal.MobileAdsManager;
import adsinternal.ServiceCallback;
import adsinternal.ServiceLocator;
import adsinternal.SessionInitializer;
import adsinternal.UnavailableInitStatus;

import views.ViewLookup;

import databinding.ActivityMainBinding;

import tasks.SetupTask;

import ads.AdError;
import ads.AdListener;
import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

public class Main extends AppCompatActivity {
   /**
    * Created in onCreate before the layout is bound; the lifecycle methods still null-check it
    * before use.
    */
   public AdView adView;
   /**
    * Set only when every required view is found; updateAdSize and showError dereference it without
    * a check.
    */
   public ActivityMainBinding binding;
   public String lastMessage;
   /**
    * Private preference file that holds the firstTime flag.
    */
   public SharedPreferences preferences;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      MobileAdsManager manager = MobileAdsManager.getInstance();
      // The check and the set of initializing happen under one lock, so only one caller runs the
      // initialization; any later onCreate, including after the activity is recreated, skips the
      // block.
      synchronized (manager.lock) {
         if (!manager.initializing && !manager.initialized) {
            manager.initializing = true;
            try {
               // The shared session initializer is created lazily on first use and reused
               // afterwards.
               if (SessionInitializer.instance == null) {
                  SessionInitializer.instance = new SessionInitializer();
               }

               SessionInitializer.instance.initialize(this, null);
               manager.connect(this);
               manager.service.setCallback(new ServiceCallback());
               manager.service.initialize();
               manager.service.attach(null, ObjectWrapper.wrap(null));
               FlagConfig.initialize(this);
               Flag<Boolean> initFlag = FlagConfig.sdkInitEnabled;
               // Initialization is marked unavailable only when the init flag is off and the
               // version string does not end in "0"; otherwise initStatus is left as it was.
               if (!ServiceLocator.instance.flags.get(initFlag).booleanValue() && !manager.getVersionString().endsWith("0")) {
                  AdLog.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                  manager.initStatus = new UnavailableInitStatus(manager);
               }
            } catch (RemoteException e) {
               AdLog.error("MobileAdsSettingManager initialization failed", e);
            }
         }
      }

      this.adView = new AdView(this);
      // Inflated without a parent; setContentView attaches the root later, and only after all
      // views are found.
      View view = this.getLayoutInflater().inflate(R.layout.main, null, false);
      // Holds the ID being looked up at each step, so after a break it names the view that was
      // missing.
      int missingId;
      // every child view must be present; the first missing one is reported below
      bind: {
         missingId = R.id.bName;
         TextView bName = (TextView) ViewLookup.find(view, R.id.bName);
         if (bName == null) {
            break bind;
         }

         missingId = R.id.bin_no;
         TextView binNo = (TextView) ViewLookup.find(view, R.id.bin_no);
         if (binNo == null) {
            break bind;
         }

         missingId = R.id.brand;
         TextView brand = (TextView) ViewLookup.find(view, R.id.brand);
         if (brand == null) {
            break bind;
         }

         missingId = R.id.btnFind;
         Button btnFind = (Button) ViewLookup.find(view, R.id.btnFind);
         if (btnFind == null) {
            break bind;
         }

         missingId = R.id.cAlpha2;
         TextView cAlpha2 = (TextView) ViewLookup.find(view, R.id.cAlpha2);
         if (cAlpha2 == null) {
            break bind;
         }

         missingId = R.id.cAlpha3;
         TextView cAlpha3 = (TextView) ViewLookup.find(view, R.id.cAlpha3);
         if (cAlpha3 == null) {
            break bind;
         }

         missingId = R.id.cCalling;
         TextView cCalling = (TextView) ViewLookup.find(view, R.id.cCalling);
         if (cCalling == null) {
            break bind;
         }

         missingId = R.id.cLangauage;
         TextView cLangauage = (TextView) ViewLookup.find(view, R.id.cLangauage);
         if (cLangauage == null) {
            break bind;
         }

         missingId = R.id.cLatitude;
         TextView cLatitude = (TextView) ViewLookup.find(view, R.id.cLatitude);
         if (cLatitude == null) {
            break bind;
         }

         missingId = R.id.cLongitude;
         TextView cLongitude = (TextView) ViewLookup.find(view, R.id.cLongitude);
         if (cLongitude == null) {
            break bind;
         }

         missingId = R.id.cName;
         TextView cName = (TextView) ViewLookup.find(view, R.id.cName);
         if (cName == null) {
            break bind;
         }

         missingId = R.id.cNumeric;
         TextView cNumeric = (TextView) ViewLookup.find(view, R.id.cNumeric);
         if (cNumeric == null) {
            break bind;
         }

         missingId = R.id.cRegion;
         TextView cRegion = (TextView) ViewLookup.find(view, R.id.cRegion);
         if (cRegion == null) {
            break bind;
         }

         missingId = R.id.cTimezone;
         TextView cTimezone = (TextView) ViewLookup.find(view, R.id.cTimezone);
         if (cTimezone == null) {
            break bind;
         }

         missingId = R.id.cUrl;
         TextView cUrl = (TextView) ViewLookup.find(view, R.id.cUrl);
         if (cUrl == null) {
            break bind;
         }

         missingId = R.id.currency;
         TextView currency = (TextView) ViewLookup.find(view, R.id.currency);
         if (currency == null) {
            break bind;
         }

         missingId = R.id.currencyCode;
         TextView currencyCode = (TextView) ViewLookup.find(view, R.id.currencyCode);
         if (currencyCode == null) {
            break bind;
         }

         missingId = R.id.currencySymbol;
         TextView currencySymbol = (TextView) ViewLookup.find(view, R.id.currencySymbol);
         if (currencySymbol == null) {
            break bind;
         }

         missingId = R.id.cvvCode;
         TextView cvvCode = (TextView) ViewLookup.find(view, R.id.cvvCode);
         if (cvvCode == null) {
            break bind;
         }

         missingId = R.id.cvvName;
         TextView cvvName = (TextView) ViewLookup.find(view, R.id.cvvName);
         if (cvvName == null) {
            break bind;
         }

         missingId = R.id.editText;
         EditText editText = (EditText) ViewLookup.find(view, R.id.editText);
         if (editText == null) {
            break bind;
         }

         missingId = R.id.frameLayout;
         FrameLayout frameLayout = (FrameLayout) ViewLookup.find(view, R.id.frameLayout);
         if (frameLayout == null) {
            break bind;
         }

         missingId = R.id.imgPrepaid;
         ImageView imgPrepaid = (ImageView) ViewLookup.find(view, R.id.imgPrepaid);
         if (imgPrepaid == null) {
            break bind;
         }

         missingId = R.id.length;
         TextView length = (TextView) ViewLookup.find(view, R.id.length);
         if (length == null) {
            break bind;
         }

         missingId = R.id.level;
         TextView level = (TextView) ViewLookup.find(view, R.id.level);
         if (level == null) {
            break bind;
         }

         missingId = R.id.linearCountry;
         LinearLayoutCompat linearCountry = (LinearLayoutCompat) ViewLookup.find(view, R.id.linearCountry);
         if (linearCountry == null) {
            break bind;
         }

         missingId = R.id.linearCvv;
         LinearLayoutCompat linearCvv = (LinearLayoutCompat) ViewLookup.find(view, R.id.linearCvv);
         if (linearCvv == null) {
            break bind;
         }

         missingId = R.id.linearLayout;
         LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewLookup.find(view, R.id.linearLayout);
         if (linearLayout == null) {
            break bind;
         }

         missingId = R.id.linearLength;
         LinearLayoutCompat linearLength = (LinearLayoutCompat) ViewLookup.find(view, R.id.linearLength);
         if (linearLength == null) {
            break bind;
         }

         missingId = R.id.linearTimezone;
         LinearLayoutCompat linearTimezone = (LinearLayoutCompat) ViewLookup.find(view, R.id.linearTimezone);
         if (linearTimezone == null) {
            break bind;
         }

         missingId = R.id.prepaid;
         TextView prepaid = (TextView) ViewLookup.find(view, R.id.prepaid);
         if (prepaid == null) {
            break bind;
         }

         missingId = R.id.response;
         TextView response = (TextView) ViewLookup.find(view, R.id.response);
         if (response == null) {
            break bind;
         }

         missingId = R.id.textView;
         TextView textView = (TextView) ViewLookup.find(view, R.id.textView);
         if (textView == null) {
            break bind;
         }

         missingId = R.id.type;
         TextView type = (TextView) ViewLookup.find(view, R.id.type);
         if (type == null) {
            break bind;
         }

         // The layout's root must be a LinearLayoutCompat; any other type would throw
         // ClassCastException here.
         LinearLayoutCompat root = (LinearLayoutCompat) view;
         // Arguments are positional and must follow the binding constructor's parameter order;
         // swapping two views of the same type would still compile but bind the wrong widgets.
         this.binding = new ActivityMainBinding(root, bName, binNo, brand,
               btnFind, cAlpha2, cAlpha3, cCalling, cLangauage,
               cLatitude, cLongitude, cName, cNumeric, cRegion,
               cTimezone, cUrl, currency, currencyCode, currencySymbol,
               cvvCode, cvvName, editText, frameLayout, imgPrepaid,
               length, level, linearCountry, linearCvv,
               linearLayout, linearLength, linearTimezone, prepaid,
               response, textView, type);
         this.setContentView(root);
         this.preferences = this.getSharedPreferences(this.getString(R.string.preference_file_key), MODE_PRIVATE);
         // The default is false, so on first launch SetupTask starts on a new thread and true is
         // recorded with apply, which writes in the background. The flag is written as soon as the
         // thread starts, not when the task ends, so the task is not run again even if it fails,
         // unless the preference is cleared.
         if (!this.preferences.getBoolean("firstTime", false)) {
            (new Thread(new SetupTask(this, 2))).start();
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putBoolean("firstTime", true);
            editor.apply();
         }

         // The unit ID is set before updateAdSize below issues the first load request.
         this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
         // The result area starts hidden; showError hides it again.
         this.binding.resultLayout.setVisibility(View.GONE);
         // The frame is cleared so the ad view ends up as its only child.
         this.binding.frameLayout.removeAllViews();
         this.binding.frameLayout.addView(this.adView);
         // Layout has not run yet during onCreate, so the frame width is 0 here and updateAdSize
         // falls back to the display width.
         this.updateAdSize();
         this.binding.lookupButton.setOnClickListener(new BinLookupClickListener(this));
         // Every event except a failed load calls updateAdSize, which sets the size again and
         // starts a new load; onAdLoaded is among them, so each successful load is followed by
         // another request.
         this.adView.setAdListener(new AdListener() {
            // A failed load does nothing, so it is not retried from here.
            @Override
            public void onAdFailedToLoad(AdError error) {
            }

            @Override
            public void onAdLoaded() {
               Main.this.updateAdSize();
            }

            @Override
            public void onAdOpened() {
               Main.this.updateAdSize();
            }

            @Override
            public void onAdClicked() {
               Main.this.updateAdSize();
            }

            @Override
            public void onAdClosed() {
               Main.this.updateAdSize();
            }

            @Override
            public void onAdImpression() {
               Main.this.updateAdSize();
            }
         });
         // Normal exit; reaching the code below means a lookup returned null.
         return;
      }

      // getResourceName gives the full package:type/entry name of the missing ID, and the
      // NullPointerException then stops onCreate.
      String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
      throw new NullPointerException(message);
   }

   @Override
   public void onDestroy() {
      // The ad's remote object is destroyed before super.onDestroy. A null proxy is skipped and a
      // RemoteException is only logged, so teardown always continues.
      AdView view = this.adView;
      if (view != null) {
         AdViewController controller = view.controller;
         try {
            AdViewProxy proxy = controller.proxy;
            if (proxy != null) {
               proxy.destroy();
            }
         } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
         }
      }

      super.onDestroy();
   }

   @Override
   public void onPause() {
      // The ad is paused before super.onPause; onResume does the reverse and resumes the ad only
      // after super.onResume.
      AdView view = this.adView;
      if (view != null) {
         AdViewController controller = view.controller;
         try {
            AdViewProxy proxy = controller.proxy;
            if (proxy != null) {
               proxy.pause();
            }
         } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
         }
      }

      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      AdView view = this.adView;
      if (view != null) {
         AdViewController controller = view.controller;
         try {
            AdViewProxy proxy = controller.proxy;
            if (proxy != null) {
               proxy.resume();
            }
         } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
         }
      }

   }

   /**
    * Sizes the banner from the frame width and the screen height, sets that size on the ad view
    * and requests a new ad with a default request, so every call loads again.
    */
   public final void updateAdSize() {
      AdRequest.Builder builder = new AdRequest.Builder();
      AdRequest request = new AdRequest(builder);
      Display display = this.getWindowManager().getDefaultDisplay();
      DisplayMetrics metrics = new DisplayMetrics();
      display.getMetrics(metrics);
      float density = metrics.density;
      // Frame width in pixels. It is 0 before the first layout pass, and then the whole display
      // width is used.
      float widthPixels = this.binding.frameLayout.getWidth();
      if (widthPixels == 0.0F) {
         widthPixels = metrics.widthPixels;
      }

      // Converts to dp with truncation: for example, 1080 px at density 2.625 gives 411.4, so
      // adWidth is 411.
      int adWidth = (int)(widthPixels / density);
      // The application context's resources are used when available, falling back to the
      // activity's own.
      Resources resources = (this.getApplicationContext() != null ? this.getApplicationContext() : this).getResources();
      DisplayMetrics displayMetrics;
      int screenHeight;
      if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
            && resources.getConfiguration() != null) {
         // Screen height in dp, rounded: for example, 2340 px / 2.625 = 891.4 gives 891.
         screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
      } else {
         // -1 marks missing metrics and leads to AdSize.INVALID below.
         screenHeight = -1;
      }

      AdSize adSize;
      if (screenHeight == -1) {
         adSize = AdSize.INVALID;
      } else {
         // at most 15% of the screen height and 90dp, never below 50dp
         int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
         int height;
         // Height follows the width band. 411 dp falls to the last branch, 411 / 320 × 50 = 64.2,
         // rounded to 64. 700 dp uses the first branch, 700 / 728 × 90 = 86.5, rounded to 87.
         // Widths 433–526 and 633–655 get the fixed heights 68 and 81.
         if (adWidth > 655) {
            height = Math.round(adWidth / 728.0F * 90.0F);
         } else if (adWidth > 632) {
            height = 81;
         } else if (adWidth > 526) {
            height = Math.round(adWidth / 468.0F * 60.0F);
         } else if (adWidth > 432) {
            height = 68;
         } else {
            height = Math.round(adWidth / 320.0F * 50.0F);
         }

         // With an 891 dp screen, maxHeight is min(90, 134) = 90, so 64 stays 64. On a 300 dp
         // screen maxHeight is 45, and the floor lifts any height to 50.
         int adHeight = Math.max(Math.min(height, maxHeight), 50);
         adSize = new AdSize(adWidth, adHeight);
      }

      // Marked adaptive whether the size was computed or is INVALID.
      adSize.adaptive = true;
      this.adView.setAdSize(adSize);
      this.adView.loadAd(request);
   }

   /**
    * Restores the form after an error: the button is enabled again, the results are hidden and the
    * message is shown in red. It touches views, so it must run on the main thread.
    */
   public final void showError(String message) {
      this.binding.lookupButton.setEnabled(true);
      this.binding.resultLayout.setVisibility(View.GONE);
      this.binding.statusText.setTextColor(this.getResources().getColor(R.color.red));
      this.binding.statusText.setText(message);
   }
}
