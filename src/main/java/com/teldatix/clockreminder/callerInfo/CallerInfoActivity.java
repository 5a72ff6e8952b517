/*
 * Builds the after-call screen from its intent's extras. The number is looked up in contacts for a
 * name, the call details fill the header, the pager gets the number and contact, and a native ad
 * fills the bottom. The ad is the one the call popup already loaded in PhoneStateReceiver, or else
 * a fresh request. A static instance points at the live screen.
 */
package com.teldatix.clockreminder.callerInfo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.callerInfo.work_scheduler.PhoneStateReceiver;

import java.text.DateFormat;
import java.util.Date;

import app.callback.BackCallerCallback;
import app.caller.AdLoadListener;
import app.caller.CallerInfoClickListener;
import app.caller.CallerInfoRunnable;
import app.caller.CallerPagerAdapter;
import app.caller.LinkClickListener;
import app.caller.NativeAdLoadedListener;
import app.contacts.ContactUtil;
import model.ContactInfo;

/**
 * The after-call screen, opened by PhoneStateReceiver when a call ends or from the call popup's
 * buttons. Shows the caller (name from contacts, number, call type, time and duration), the
 * four-page pager (alarms, message, reminder, contact) on page "pos", and a native ad.
 */
public class CallerInfoActivity extends AppCompatActivity implements BackCallerCallback {
    /**
     * Set in onCreate and cleared in onDestroy only by the same screen, so a newer screen's
     * pointer is not wiped when an older one is destroyed.
     */
    public static CallerInfoActivity instance;
    public FirebaseAnalytics eventLogger;
    public SharedPreferences settings;
    public ViewPager2 viewPager;
    public View loadingView;
    public ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_info);
        instance = this;
        eventLogger = FirebaseAnalytics.getInstance(this);

        Intent intent = getIntent();
        String number = intent.getStringExtra("mobile_number");
        String callType = intent.getStringExtra("CallType");
        String duration = intent.getStringExtra("duration");
        // A missing StartTime extra falls back to the moment the screen opens.
        long startTime = intent.getLongExtra("StartTime", System.currentTimeMillis());

        ContactInfo contact = ContactUtil.lookupContact(this, number);
        // With no contact match, or an empty display name, the number is shown as the name.
        String name = contact != null ? contact.displayName : null;
        ((TextView) findViewById(R.id.mTvCallerName)).setText(TextUtils.isEmpty(name) ? number : name);
        ((TextView) findViewById(R.id.mTvCallerNumber)).setText(number);
        ((TextView) findViewById(R.id.mTvCallType)).setText(callType);
        // Short, locale-dependent time of day of the call's start. When a duration was passed, it
        // follows after two spaces; otherwise the time stands alone.
        String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(startTime));
        ((TextView) findViewById(R.id.mTvCallTime)).setText(TextUtils.isEmpty(duration) ? time : time + "  " + duration);

        findViewById(R.id.mImgCall).setOnClickListener(new CallerInfoClickListener(this, 0));
        findViewById(R.id.mImgAppIcon).setOnClickListener(new CallerInfoClickListener(this, 1));
        findViewById(R.id.mImgWhatsapp).setOnClickListener(new LinkClickListener(this, 2));

        // String.valueOf turns a missing number into the text "null" rather than passing null to
        // the adapter.
        CallerPagerAdapter pagerAdapter = new CallerPagerAdapter(this, String.valueOf(number), this);
        pagerAdapter.contactName = name;
        pagerAdapter.contactId = contact != null ? String.valueOf(contact.getContactId()) : null;
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        // caller_tabs needs an entry for each pager page, since each title is read by position.
        String[] tabs = getResources().getStringArray(R.array.caller_tabs);
        new TabLayoutMediator((TabLayout) findViewById(R.id.tabLayout), viewPager, (tab, position) -> tab.setText(tabs[position])).attach();
        Handler handler = new Handler(Looper.getMainLooper());
        // Both tasks run on the main thread after onCreate returns, kind 0 first and then kind 1.
        handler.post(new CallerInfoRunnable(this, 0));
        handler.post(new CallerInfoRunnable(this, 1));

        loadingView = findViewById(R.id.loadingView);
        adContainer = findViewById(R.id.adContainer);
        loadNativeAd();
    }

    /**
     * Shows the ad that the call popup preloaded, or requests one; screens taller than 653 dp get
     * the large ad layout.
     */
    private void loadNativeAd() {
        // Screen height in dp: for example, 2340 px at density 3.0 gives 780.
        float threshold = getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().density;
        if (PhoneStateReceiver.nativeAd != null) {
            // The preloaded ad goes through the same listener a fresh load would use, and no
            // request is made.
            new NativeAdLoadedListener(this, threshold, 0).onNativeAdLoaded(PhoneStateReceiver.nativeAd);
            return;
        }
        // The ad unit id is read from resources once, then kept in HelperUtil for later screens.
        if (HelperUtil.aftercall_native == null) {
            HelperUtil.aftercall_native = getString(R.string.aftercall_native);
        }
        new AdLoader.Builder(this, HelperUtil.aftercall_native)
                .forNativeAd(new NativeAdLoadedListener(this, threshold, 0))
                .withAdListener(new AdLoadListener(this, threshold))
                .build().loadAd(new AdRequest.Builder().build());
    }

    public void openMainActivity() {
        // Clears any screens above an existing main screen and finishes this one, so back does not
        // return to the after-call page.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public NativeAdView createAdView(NativeAd nativeAd) {
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
        populateNativeAdView(nativeAd, adView);
        return adView;
    }

    /**
     * The layout must hold ad_headline as a TextView, ad_body as a TextView, ad_call_to_action as
     * a Button and ad_app_icon as an ImageView, or the casts below fail.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            // A missing body or call to action is hidden but keeps its space. A missing icon is
            // removed from the layout with GONE.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after all asset views are set and filled, so the SDK registers them for this ad.
        adView.setNativeAd(nativeAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
