/*
 * Listens for phone call state broadcasts and, when two preference switches allow it, draws a
 * floating caller-info overlay over other apps while a call rings or goes off-hook. When the call
 * returns to idle, it opens CallerInfoActivity with the call's number, times, type and duration.
 * onReceive drives the flow: it sets up Remote Config, wakes the screen, works out incoming,
 * outgoing or missed from the sequence of states, calls showWindow to inflate and attach the
 * overlay, and calls closeWindow when the call ends. Static fields carry call state and the
 * overlay between broadcasts, and instance fields hold the views that showWindow wired.
 * StartApplication.isAlreadyPopup stops a second overlay from being added while one is attached.
 */
package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdkUtils;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.BannerAdListener;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.callerInfo.CallerInfoActivity;
import com.callerid.aftercall.others.DraggableRelativeLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import androidx.core.content.res.ResourcesCompat;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;


import com.teldatix.clockreminder.Utils.PreferenceStore;

@Keep
public class PhoneStateReceiver extends BroadcastReceiver {
    private static final int DRAG_THRESHOLD = 20;
    private static final float WINDOW_WIDTH_RATIO = 0.8f;
    /**
     * Starts as IDLE, so a first OFFHOOK with no RINGING before it counts as a new outgoing call.
     * onReceive updates it only after a state change has been handled.
     */
    private static String prevCallState = TelephonyManager.EXTRA_STATE_IDLE;
    public static Handler customHandler;
    public static WindowManager windowManager;
    private static boolean isShowScreen;
    /**
     * Set when RINGING arrives. An OFFHOOK that follows it marks the call incoming, and an IDLE
     * that follows it with no OFFHOOK marks it missed.
     */
    private static boolean isRinging = false;
    private static boolean isOutgoingCall = false;
    public static boolean isCallEnded;
    private static boolean isIncomingCall = false;
    /**
     * Cleared when a popup is shown and set again when a Google native ad loads, so it reports
     * whether an ad response arrived for the current popup.
     */
    public static boolean isResponseBeforeCallCut = true;
    public static NativeAd nativeAd;
    public static MaxAdView maxAdView;
    public static MaxNativeAdLoader nativeAdLoader;
    public static MaxAd nativeAdMaxAd;
    public static View trash_area;
    /**
     * Set only when a call rang and was never answered; openNewActivity clears it.
     */
    private static boolean isMissCall = false;
    /**
     * Snapshot of the popup timer text taken in closeWindow and passed to CallerInfoActivity as
     * "duration".
     */
    public static String duration;
    public DraggableRelativeLayout mainTouchAbleView;
    public boolean isCallerInfoStarted = false;
    protected Context savedContext;
    WindowManager.LayoutParams params;
    private long timeInMilliseconds;
    public static TextView mTvTime;
    private ImageView mImgArrowForVertical, mImgCalendarForVertical, mImgMessageForVertical, mImgReminderForVertical,
            mImgAppIconForVertical, mImgMuteForVertical;
    LinearLayout mLlHorizontal;
    public RelativeLayout mRlTop;
    private RelativeLayout mRlUserProfile, mRlTopForVertical, mRlUserProfileForVertical;
    TextView mTvContactName;
    public static TextView mTvTime1;
    private ImageView mImgCalendar, mImgMessage, mImgReminder, mImgMute, mImgAppIcon,
            mImgArrow;
    private LinearLayout mLlDetailsLayout;
    /**
     * Start of the current call. Refreshed on RINGING and on each OFFHOOK, so after an answered
     * incoming call it holds the pick-up time.
     */
    private static Date callStartTime = new Date();
    private String type;
    long timeSwapBuff;
    private int screenHeight;
    private float width;
    private WindowManager.LayoutParams trashViewLayoutParams;
    private boolean isTouchHandled;
    LinearLayout mLlVertical;
    LinearLayout layoutVerticalSubView, layoutBackupView;
    View marginLayout;
    /**
     * Last number a broadcast supplied. Kept across broadcasts of one call and cleared by
     * openNewActivity.
     */
    static String outgoingSavedNumber;
    float initialTouchX, initialTouchY;
    float lastY;
    long startTime;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private FirebaseAnalytics mFirebaseAnalytics;
    boolean isDraggingDown = false;
    private int removeThreshold = 200; // Adjust this value to determine when to remove
    /**
     * Replaced with a fresh false flag on every onReceive, set true by loadAd and cleared by
     * openNewActivity.
     */
    AtomicBoolean isAdmobRequested = new AtomicBoolean(false);
    /**
     * Root view of the attached overlay. closeWindow(false) sets it back to null after removing it
     * from the WindowManager.
     */
    public static ViewGroup infoLayout;
    /**
     * The task posted to customHandler, kept so that closeWindow can cancel it with
     * removeCallbacks.
     */
    public static Runnable runnable;

    /**
     * Success callback for the Google native ad request built in loadAd: it stores the ad
     * statically and marks that a response came in.
     */
    private static void handleNativeAdLoaded(NativeAd nativeAds) {
        isResponseBeforeCallCut = true;
        nativeAd = nativeAds;
        Log.e("0000000000", "google native loaded");
    }

    /**
     * Called from a separate thread started in showWindow, so Mobile Ads initialization happens
     * off the thread that builds the popup.
     */
    private static void initializeMobileAds(Context context) {
        MobileAds.initialize(context, initializationStatus -> onMobileAdsInitialized(initializationStatus));
    }

    /**
     * Receives the initialization status and takes no action on it.
     */
    public static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
    }

    /**
     * Needs initViews to have run on this instance first, because every field used here is
     * dereferenced without a null check. Each view first gets its own drag touch listener and then
     * its click action. Both layouts map to the same actions: calendar opens pos 0, message opens
     * pos 1, reminder opens pos 2, mute toggles the microphone, and the app icon opens
     * MainActivity.
     */
    private void clickViews(Context savedContext) {

        setOnTouchListener(infoLayout);
        setOnTouchListener(mImgArrow);
        mImgArrow.setOnClickListener(view -> toggleHorizontal(savedContext, view));

        setOnTouchListener(mRlUserProfile);
        mRlUserProfile.setOnClickListener(view -> toggleLayoutSubView(savedContext, view));

        setOnTouchListener(mLlDetailsLayout);
        mLlDetailsLayout.setOnClickListener(view -> toggleLayoutDetails(savedContext, view));

        setOnTouchListener(mImgCalendar);
        mImgCalendar.setOnClickListener(view -> openCallerInfoPos0(savedContext, view));

        setOnTouchListener(mImgMessage);
        mImgMessage.setOnClickListener(view -> openCallerInfoPos1(savedContext, view));

        setOnTouchListener(mImgReminder);
        mImgReminder.setOnClickListener(view -> openCallerInfoPos2(savedContext, view));

        setOnTouchListener(mImgMute);
        mImgMute.setOnClickListener(view -> toggleMute(savedContext, view));

        setOnTouchListener(mImgAppIcon);
        mImgAppIcon.setOnClickListener(view -> openMainActivityFromClick(savedContext, view));


        setOnTouchListener(mImgArrowForVertical);
        mImgArrowForVertical.setOnClickListener(view -> toggleVertical(savedContext, view));

        setOnTouchListener(mRlUserProfileForVertical);
        mRlUserProfileForVertical.setOnClickListener(view -> toggleVerticalLayout(savedContext, view));

        setOnTouchListener(mImgCalendarForVertical);
        mImgCalendarForVertical.setOnClickListener(view -> openCallerInfoPos0Finish(savedContext, view));

        setOnTouchListener(mImgMessageForVertical);
        mImgMessageForVertical.setOnClickListener(view -> openCallerInfoPos1SubView(savedContext, view));

        setOnTouchListener(mImgReminderForVertical);
        mImgReminderForVertical.setOnClickListener(view -> openCallerInfoPos2SubView(savedContext, view));

        setOnTouchListener(mImgMuteForVertical);
        mImgMuteForVertical.setOnClickListener(view -> toggleMuteFromButton(savedContext, view));

        setOnTouchListener(mImgAppIconForVertical);
        mImgAppIconForVertical.setOnClickListener(view -> openMainActivityFromClick(savedContext, view));

    }


    /**
     * Does nothing when onReceive found no FirebaseApp and left the config null. fetchAndActivate
     * fetches from the server, limited by the 3600-second minimum interval set in onReceive.
     * activate applies values that were already fetched. Each result goes to a
     * RemoteConfigCompleteListener with its own code, 5 or 6.
     */
    private void fetchConfig(Context context) {
        if (mFirebaseRemoteConfig != null) {
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigCompleteListener(this, context, 5));

            mFirebaseRemoteConfig.activate().addOnCompleteListener(new RemoteConfigCompleteListener(this, context, 6));


        }
    }


    /**
     * Builds the overlay window parameters: the window wraps its content and is anchored to the
     * end edge. The flags show it over the lock screen, turn the screen on and keep it on.
     * NOT_TOUCH_MODAL lets touches outside the popup reach the call screen, and NOT_FOCUSABLE
     * leaves key input with the window below.
     */
    private void getLayoutParams() {
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, getWindowsTypeParameter(), WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.END;
        // Replaces the TRANSLUCENT format given to the constructor.
        params.format = PixelFormat.RGBA_8888;
    }

    /**
     * From Android O, apps may no longer add TYPE_PHONE windows and must use
     * TYPE_APPLICATION_OVERLAY to draw over other apps.
     */
    private int getWindowsTypeParameter() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;

    }

    /**
     * Looks up both popup layouts and shows one of them from the saved "isHorizontalPopup" choice,
     * which defaults to true, so a first popup is horizontal. The vertical layout is shown
     * together with its sub view and margin view. The method reads savedContext, so onReceive must
     * have set it before showWindow runs.
     */
    private void initViews(View view) {

        mLlHorizontal = view.findViewById(R.id.mLlHorizontal);
        mainTouchAbleView = view.findViewById(R.id.mainTouchAbleView);
        mLlVertical = view.findViewById(R.id.mLlVertical);
        layoutVerticalSubView = view.findViewById(R.id.layoutVerticalSubView);
        layoutBackupView = view.findViewById(R.id.layoutBackupView);
        marginLayout = view.findViewById(R.id.marginLayout);
        mImgArrow = view.findViewById(R.id.mImgArrow);
        mRlUserProfile = view.findViewById(R.id.mRlUserProfile);
        mLlDetailsLayout = view.findViewById(R.id.mLlDetailsLayout);
        mRlTop = view.findViewById(R.id.mRlTop);
        mTvContactName = view.findViewById(R.id.mTvContactName);
        mTvTime = view.findViewById(R.id.mTvTime);
        mImgCalendar = view.findViewById(R.id.mImgCalendar);
        mImgMessage = view.findViewById(R.id.mImgMessage);
        mImgReminder = view.findViewById(R.id.mImgReminder);
        mImgMute = view.findViewById(R.id.mImgMute);
        mImgAppIcon = view.findViewById(R.id.mImgAppIcon);

        mImgArrowForVertical = view.findViewById(R.id.mImgArrowForVertical);
        mRlUserProfileForVertical = view.findViewById(R.id.mRlUserProfileForVertical);
        mRlTopForVertical = view.findViewById(R.id.mRlTopForVertical);

        mImgCalendarForVertical = view.findViewById(R.id.mImgCalendarForVertical);
        mImgMessageForVertical = view.findViewById(R.id.mImgMessageForVertical);
        mImgReminderForVertical = view.findViewById(R.id.mImgReminderForVertical);
        mImgMuteForVertical = view.findViewById(R.id.mImgMuteForVertical);
        mImgAppIconForVertical = view.findViewById(R.id.mImgAppIconForVertical);

        if (PreferenceStore.getInstance(savedContext).getBoolean("isHorizontalPopup", true)) {
            mLlHorizontal.setVisibility(View.VISIBLE);
            mLlVertical.setVisibility(View.GONE);
            layoutVerticalSubView.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
        } else {
            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between the horizontal and vertical layouts and saves the new choice, so the next
     * call's popup opens in the same layout. toggleLayoutSubView, toggleHorizontal, toggleVertical
     * and toggleVerticalLayout have the same body and are wired to different views.
     */
    private void toggleLayoutDetails(Context savedContext, View v1) {
        if (mLlHorizontal.getVisibility() == View.VISIBLE) {
            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);
            PreferenceStore.getInstance(savedContext).putValue("isHorizontalPopup", false);
        } else {
            mLlHorizontal.setVisibility(View.VISIBLE);
            mLlVertical.setVisibility(View.GONE);
            layoutVerticalSubView.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            PreferenceStore.getInstance(savedContext).putValue("isHorizontalPopup", true);

        }
    }

    private void toggleLayoutSubView(Context savedContext, View v1) {
        if (mLlHorizontal.getVisibility() == View.VISIBLE) {
            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);
            PreferenceStore.getInstance(savedContext).putValue("isHorizontalPopup", false);
        } else {
            mLlHorizontal.setVisibility(View.VISIBLE);
            mLlVertical.setVisibility(View.GONE);
            layoutVerticalSubView.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            PreferenceStore.getInstance(savedContext).putValue("isHorizontalPopup", true);
        }
    }

    /**
     * Reads the screen width and height again into fields on every call, so the DragTouchListener
     * sees current sizes. windowManager must already be set by onReceive or showWindow. Each view
     * gets its own listener and its own Rect.
     */
    private void setOnTouchListener(View v) {


        width = windowManager.getDefaultDisplay().getWidth();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;

        Rect rect = new Rect();

        v.setOnTouchListener(new DragTouchListener(this, rect));


    }

    /**
     * Same flip-and-persist behavior as toggleLayoutDetails; wired to the horizontal arrow.
     */
    private void toggleHorizontal(Context savedContext, View v1) {

        if (mLlHorizontal.getVisibility() == View.VISIBLE) {
            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);
            PreferenceStore.getInstance(savedContext).putValue("isHorizontalPopup", false);
        } else {
            mLlHorizontal.setVisibility(View.VISIBLE);
            mLlVertical.setVisibility(View.GONE);
            layoutVerticalSubView.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            PreferenceStore.getInstance(savedContext).putValue("isHorizontalPopup", true);
        }
    }

    /**
     * Same flip-and-persist behavior; wired to the vertical arrow.
     */
    private void toggleVertical(Context savedContext, View v1) {

        if (mLlHorizontal.getVisibility() == View.VISIBLE) {
            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);

            PreferenceStore.getInstance(savedContext).putValue("isHorizontalPopup", false);
        } else {
            mLlHorizontal.setVisibility(View.VISIBLE);
            mLlVertical.setVisibility(View.GONE);
            layoutVerticalSubView.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            PreferenceStore.getInstance(savedContext).putValue("isHorizontalPopup", true);
        }
    }

    /**
     * Same flip-and-persist behavior; wired to the vertical profile area.
     */
    private void toggleVerticalLayout( Context savedContext, View v1) {

        if (mLlHorizontal.getVisibility() == View.VISIBLE) {
            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);

            PreferenceStore.getInstance(savedContext).putValue("isHorizontalPopup", false);
        } else {
            mLlHorizontal.setVisibility(View.VISIBLE);
            mLlVertical.setVisibility(View.GONE);
            layoutVerticalSubView.setVisibility(View.GONE);
            marginLayout.setVisibility(View.GONE);
            PreferenceStore.getInstance(savedContext).putValue("isHorizontalPopup", true);
        }
    }

    /**
     * Below API M this does nothing. If the microphone is muted, it unmutes and clears the
     * background of both mute buttons so the two layouts stay in step. Otherwise it asks
     * turnVolumeOff to mute, then reads the mute state again, because turnVolumeOff mutes only in
     * call modes.
     */
    private void toggleMute(Context context, View v1) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (audioManager.isMicrophoneMute()) {
                turnVolumeOn(context);
                mImgMute.setBackground(null);
                mImgMuteForVertical.setBackground(null);
            } else {
                turnVolumeOff(context);
                // Outside a call the microphone stays on, so the button keeps its unmuted look.
                if (!audioManager.isMicrophoneMute()) return;
                mImgMute.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_oval_gray_fill, null));
                mImgMuteForVertical.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_oval_gray_fill, null));
            }
        }
    }

    /**
     * Same logic as toggleMute, wired to the vertical layout's mute button; both update the
     * buttons in both layouts.
     */
    private void toggleMuteFromButton(Context context, View v1) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (audioManager.isMicrophoneMute()) {
                turnVolumeOn(context);
                mImgMute.setBackground(null);
                mImgMuteForVertical.setBackground(null);
            } else {
                turnVolumeOff(context);
                // Outside a call the microphone stays on, so the button keeps its unmuted look.
                if (!audioManager.isMicrophoneMute()) return;
                mImgMute.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_oval_gray_fill, null));
                mImgMuteForVertical.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_oval_gray_fill, null));
            }
        }
    }

    /**
     * Sets the microphone to muted only while the audio mode is IN_CALL or IN_COMMUNICATION. In
     * any other mode nothing changes, which is why the callers check isMicrophoneMute again
     * afterwards.
     */
    public static void turnVolumeOff(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getMode() == AudioManager.MODE_IN_CALL || audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.setMicrophoneMute(true);
        }
    }

    /**
     * Clears the microphone mute only in the same two call modes; in other modes the call does
     * nothing.
     */
    public static void turnVolumeOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getMode() == AudioManager.MODE_IN_CALL || audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.setMicrophoneMute(false);
        }
    }

    /**
     * Switches the popup to the vertical layout without saving that choice. It then finishes any
     * open CallerInfoActivity so that only one is shown, and starts a new one on tab 0. StartTime
     * and EndTime both get the current time, and CallType is "Incoming" whenever isOutgoingCall is
     * false, which includes a call that is still ringing. Any exception is logged and ignored.
     */
    private void openCallerInfoPos0(Context context, View v1) {

        try{
            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);

            if (CallerInfoActivity.instance != null) {
                CallerInfoActivity.instance.finish(); // Closing old instance
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an Activity.
            Intent intent = new Intent(context, CallerInfoActivity.class);
            intent.putExtra("mobile_number", outgoingSavedNumber);
            intent.putExtra("StartTime", new Date().getTime());
            intent.putExtra("EndTime", new Date().getTime());
            intent.putExtra("CallType", isOutgoingCall ? "Outgoing" : "Incoming");
            intent.putExtra("pos", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same steps as openCallerInfoPos0, on tab 0, wired to the vertical calendar button.
     */
    private void openCallerInfoPos0Finish(Context context, View v1) {

        try{

            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);

            if (CallerInfoActivity.instance != null) {
                CallerInfoActivity.instance.finish();
            }


            Intent intent = new Intent(context, CallerInfoActivity.class);
            intent.putExtra("mobile_number", outgoingSavedNumber);
            intent.putExtra("StartTime", new Date().getTime());
            intent.putExtra("EndTime", new Date().getTime());
            intent.putExtra("CallType", isOutgoingCall ? "Outgoing" : "Incoming");
            intent.putExtra("pos", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same steps as openCallerInfoPos0 but opens tab 1; wired to the horizontal message button.
     */
    private void openCallerInfoPos1(Context context, View v1) {
        try{
            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);

            if (CallerInfoActivity.instance != null) {
                CallerInfoActivity.instance.finish(); // Closing old instance
            }
            Intent intent = new Intent(context, CallerInfoActivity.class);
            intent.putExtra("mobile_number", outgoingSavedNumber);
            intent.putExtra("StartTime", new Date().getTime());
            intent.putExtra("EndTime", new Date().getTime());
            intent.putExtra("CallType", isOutgoingCall ? "Outgoing" : "Incoming");
            intent.putExtra("pos", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same steps but opens tab 2; wired to the horizontal reminder button.
     */
    private void openCallerInfoPos2(Context context, View v1) {
        try{
            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);

            if (CallerInfoActivity.instance != null) {
                CallerInfoActivity.instance.finish(); // Closing old instance
            }
            Intent intent = new Intent(context, CallerInfoActivity.class);
            intent.putExtra("mobile_number", outgoingSavedNumber);
            intent.putExtra("StartTime", new Date().getTime());
            intent.putExtra("EndTime", new Date().getTime());
            intent.putExtra("CallType", isOutgoingCall ? "Outgoing" : "Incoming");
            intent.putExtra("pos", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);


        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Opens tab 1 the same way; wired to the vertical message button.
     */
    private void openCallerInfoPos1SubView(Context context, View v1) {
        try{
            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);

            if (CallerInfoActivity.instance != null) {
                CallerInfoActivity.instance.finish(); // Closing old instance
            }
            Intent intent = new Intent(context, CallerInfoActivity.class);
            intent.putExtra("mobile_number", outgoingSavedNumber);
            intent.putExtra("StartTime", new Date().getTime());
            intent.putExtra("EndTime", new Date().getTime());
            intent.putExtra("CallType", isOutgoingCall ? "Outgoing" : "Incoming");
            intent.putExtra("pos", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Opens tab 2 the same way; wired to the vertical reminder button.
     */
    private void openCallerInfoPos2SubView(Context context, View v1) {
        try{
            mLlHorizontal.setVisibility(View.GONE);
            mLlVertical.setVisibility(View.VISIBLE);
            layoutVerticalSubView.setVisibility(View.VISIBLE);
            marginLayout.setVisibility(View.VISIBLE);

            if (CallerInfoActivity.instance != null) {
                CallerInfoActivity.instance.finish(); // Closing old instance
            }
            Intent intent = new Intent(context, CallerInfoActivity.class);
            intent.putExtra("mobile_number", outgoingSavedNumber);
            intent.putExtra("StartTime", new Date().getTime());
            intent.putExtra("EndTime", new Date().getTime());
            intent.putExtra("CallType", isOutgoingCall ? "Outgoing" : "Incoming");
            intent.putExtra("pos", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);


        }catch (Exception e){
            e.printStackTrace();
        }



    }


    /**
     * Static, so the static click entry points can call it without a receiver instance. NEW_TASK
     * is needed when starting an activity from a non-Activity context.
     */
    private static void openMainActivityFromClick(Context context, View v1) {

        context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Handles one phone-state broadcast. Setup and screen wake-up run on every broadcast, before
     * the two preference gates, and the call logic runs only when both gates pass.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        savedContext = context;
        // A fresh flag for each broadcast, so a request marked by an earlier instance is not seen
        // here.
        isAdmobRequested = new AtomicBoolean(false);
        // Remote Config is set up only when a FirebaseApp exists, because FirebaseApp.getInstance
        // throws when the default app was never initialized. A minimum fetch interval of 3600
        // seconds means fetches within an hour of the last one reuse the cached values.
        if (!FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp firebaseApp = FirebaseApp.getInstance();
            mFirebaseRemoteConfig = firebaseApp.get(RemoteConfigComponent.class).getDefault();
            FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
            configSettings.setMinimumFetchIntervalInSeconds(3600L);
            FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = configSettings.build();
            FirebaseRemoteConfig firebaseRemoteConfig = this.mFirebaseRemoteConfig;
            firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
            mFirebaseRemoteConfig.g();

        }


        // Runs even when the caller feature is off, so the "isCallerFeatureEnable" switch that
        // setFirebaseConfig stores can still change.
        fetchConfig(savedContext);

        wakeUpScreen();


        // windowManager is static and fetched only once, then reused by setOnTouchListener and
        // showWindow.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        if (windowManager == null)
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Both switches default to false, so nothing is shown until both have been stored as true.
        if (!PreferenceStore.getInstance(savedContext).getBoolean("CALLER_INFO_SHOW", false)) {
            return;
        }
        if (!PreferenceStore.getInstance(savedContext).sharedPreferences.getBoolean("isCallerFeatureEnable", false)) {
            return;
        }


        try {

            // Each step below depends on the order of state changes within one call.
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // A broadcast without the number (outgoing calls, or the copy sent without it) keeps
            // the number an earlier broadcast of this call gave.
            if (intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)) outgoingSavedNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

            // Saved even when null, so the stored value follows the latest broadcast.
            PreferenceStore.getInstance(context).putString("number", outgoingSavedNumber);
            Log.e("666", "onReceive: Number " + outgoingSavedNumber);

            // A broadcast without a state is treated as IDLE.
            if (state == null) state = TelephonyManager.EXTRA_STATE_IDLE;
            // Runs before the duplicate check, so a repeated OFFHOOK still refreshes
            // callStartTime. The direction comes from isRinging: for RINGING then OFFHOOK,
            // isIncomingCall becomes true; for IDLE then OFFHOOK, isOutgoingCall becomes true.
            if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                callStartTime = new Date();
                if (!isRinging) {
                    isOutgoingCall = true;
                } else {
                    isIncomingCall = true;
                }
            }
            // A broadcast that repeats the previous state stops here, so the popup is not shown
            // twice and prevCallState stays as it is.
            if (state.equals(prevCallState)) return;


            // Shows the popup on RINGING, or on OFFHOOK that comes straight from IDLE, which is an
            // outgoing call. For example, IDLE to RINGING shows it, RINGING to OFFHOOK does not
            // show it again, and IDLE to OFFHOOK shows it.
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING) || (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) && prevCallState.equals(TelephonyManager.EXTRA_STATE_IDLE))) {
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    isRinging = true;
                }
                callStartTime = new Date();

                // When an overlay is already attached, the state is still tracked but no second
                // window is built.
                if (!StartApplication.isAlreadyPopup) {

                    isResponseBeforeCallCut = false;
                    Log.e("222", "already called");

                    showWindow(intent, context, outgoingSavedNumber);
                }

            }


            if (state.equals(prevCallState)) return;

            // Works out the call type when the call ends. RINGING then IDLE leaves isIncomingCall
            // false and isRinging true, so the call is "Missed Call". RINGING, OFFHOOK, IDLE gives
            // "Incoming". IDLE, OFFHOOK, IDLE gives "Outgoing".
            if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                if (!isIncomingCall && isRinging) {
                    isMissCall = true;
                    isIncomingCall = false;
                    isOutgoingCall = false;
                }

                type = isIncomingCall ? "Incoming" : isMissCall ? "Missed Call" : "Outgoing";
                // Opens CallerInfoActivity and resets the call flags through openNewActivity.
                closeWindow(true);

            }

            // Reached only when the state changed and nothing above threw an exception; an
            // exception leaves the previous state in place.
            prevCallState = state;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches an OverlayParentTouchListener with code 1 to the given view.
     */
    public void setTouchOfParent(View view) {
        view.setOnTouchListener(new OverlayParentTouchListener(this, 1));
    }

    /**
     * Acts only while the screen is off. ACQUIRE_CAUSES_WAKEUP with FULL_WAKE_LOCK turns the
     * screen on, and ON_AFTER_RELEASE keeps it lit for a short while after release. The partial
     * lock keeps the CPU running. Both locks use a 10-second timeout, so they release themselves
     * without an explicit release call.
     */
    private void wakeUpScreen() {
        if(savedContext == null)
            return;
        final PowerManager pm = (PowerManager) savedContext.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            final PowerManager.WakeLock screenLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
            screenLock.acquire(10000);
            PowerManager.WakeLock cpuLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LockCpu");
            cpuLock.acquire(10000);
        }
    }

    /**
     * Destroys the previously loaded MAX native ad through the current loader before a new loader
     * replaces it, then starts a fresh request. MaxNativeListener receives this receiver and the
     * context.
     */
    public void loadApplovinNativeAds(Context context) {

        if (nativeAdMaxAd != null) {
            nativeAdLoader.destroy(nativeAdMaxAd);
        }
        nativeAdMaxAd = null;

        nativeAdLoader = new MaxNativeAdLoader(context.getString(R.string.max_aftercall_native), context);
        nativeAdLoader.setNativeAdListener(new MaxNativeListener(this, context));
        nativeAdLoader.loadAd();


        Log.e("0000000000", "applovin native request start");

    }

    /**
     * Clears isMaxAdLoaded, then builds a 300x250 dp MREC view, converting the size to pixels for
     * its layout params. Auto-refresh is stopped before loading, so the view asks for one ad;
     * BannerAdListener with code 1 gets the result.
     */
    public void loadMaxBanner(Context context) {
        isMaxAdLoaded = false;
        maxAdView = new MaxAdView(context.getString(R.string.Max_aftercall_MREC), MaxAdFormat.MREC, context);
        int widthPx = AppLovinSdkUtils.dpToPx(context, 300);
        int heightPx = AppLovinSdkUtils.dpToPx(context, 250);


        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
        maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        maxAdView.stopAutoRefresh();
        maxAdView.setListener(new BannerAdListener(this, 1));

// Load the ad.
        maxAdView.loadAd();


        Log.e("0000000000", "applovin banner request start");

    }

    /**
     * Static load flag for the MREC banner; loadMaxBanner resets it to false at the start of each
     * request.
     */
    public static boolean isMaxAdLoaded = false;


    /**
     * Clears the previous Google native ad and marks a request as made. The ad unit comes from
     * HelperUtil.aftercall_native, which setFirebaseConfig can fill from Remote Config; only when
     * that is null is the string resource used and stored. A success goes to handleNativeAdLoaded,
     * and failures go to AdFailedListener.
     */
    final void loadAd(Context context) {
        nativeAd = null;
        isAdmobRequested.set(true);
        if (HelperUtil.aftercall_native == null)
            HelperUtil.aftercall_native = context.getString(R.string.aftercall_native);
        AdLoader adLoader = new AdLoader.Builder(context, HelperUtil.aftercall_native)
                .forNativeAd(ad -> handleNativeAdLoaded(ad))
                .withAdListener(
                        new AdFailedListener()
                ).build();
        adLoader.loadAd(new AdRequest.Builder().build());


        Log.e("0000000000", "google native request start");

    }


    /**
     * Builds and attaches the overlay. Order matters: layout params and view lookup come before
     * clickViews, which dereferences the looked-up views. The name shown is the contact's display
     * name when a lookup finds one, otherwise the raw number, which can be null.
     */
    public void showWindow(Intent intent, Context context, String incomingNumber) {

        // Mobile Ads initialization runs on its own thread while the popup is built on this one.
        Thread initAdMob = new Thread(() -> initializeMobileAds(context));
        initAdMob.start();
        if (windowManager == null)
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        infoLayout = (ViewGroup) View.inflate(context, R.layout.layout_window_call_info, null);
        trash_area = LayoutInflater.from(context).inflate(R.layout.trash_view, null);

        getLayoutParams();
        initViews(infoLayout);
        model.ContactInfo contact = app.contacts.ContactUtil.lookupContact(context, incomingNumber);
        mTvContactName.setText(contact == null ? incomingNumber : contact.displayName);
        clickViews(context);
        startTime = SystemClock.uptimeMillis();

        // Replaces the static handler with a new one on the main looper. PhoneStateTask code 0 is
        // posted with no delay and kept in runnable so that closeWindow can cancel it.
        if (customHandler != null) customHandler = null;
        (customHandler = new Handler(Looper.getMainLooper())).postDelayed(runnable = new PhoneStateTask(this, context, 0), 0);

        // On API M and above, the views are added only when overlay permission is granted; without
        // it no window is added, no ad loads and no page view is logged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                trashViewLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, getWindowsTypeParameter(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

                trashViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                //add the callInfoLayout and trash_area to our windowManager
                if (!StartApplication.isAlreadyPopup) {
                    // The trash view spans the full width at the bottom. isAlreadyPopup is set
                    // only after both views were added, which blocks another popup until
                    // closeWindow(false) clears it.
                    windowManager.addView(trash_area, trashViewLayoutParams);
                    windowManager.addView(infoLayout, params);
                    StartApplication.isAlreadyPopup = true;


                }
                // Runs even when the views were not added in this call, because an earlier popup
                // was still showing.
                trash_area.setVisibility(View.GONE);
                loadApplovinNativeAds(context);
                // Starts the MAX native ad load and schedules PhoneStateTask code 1 for 7 seconds
                // later.
                new Handler(Looper.getMainLooper()).postDelayed(new PhoneStateTask(this, context, 1), 7000);


                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                // This local Bundle shadows the window params field, which was already passed to
                // addView above.
                Bundle params = new Bundle();
                params.putString("Page", "Call Popup");


                mFirebaseAnalytics.logEvent(params, "PageView");
            }
        } else {
            // Below API M, overlay permission is granted at install, so only the info layout is
            // added; no trash view and no isAlreadyPopup flag are set on this path.
            windowManager.addView(infoLayout, params);
            loadApplovinNativeAds(context);
            // The same 7-second task as on newer APIs, with code 2.
            new Handler(Looper.getMainLooper()).postDelayed(new PhoneStateTask(this, context, 2), 7000);


            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            params.putString("Page", "Call Popup");


            mFirebaseAnalytics.logEvent(params, "PageView");
        }


    }

    /**
     * mTvTime is static and set by initViews, so a popup must have been inflated before this runs.
     * The timer text is read first, then the posted task is cancelled so it stops running.
     */
    public void closeWindow(boolean isCalled) {

        duration = mTvTime.getText().toString();
        if (customHandler != null && runnable != null)
            customHandler.removeCallbacks(runnable);
        if (isCalled) {

            // With isCalled true, the overlay views are left to PostedTaskRunnable code 13, which
            // runs after 10 ms, and the after-call screen opens at once.
            new Handler(Looper.getMainLooper()).postDelayed(new com.teldatix.clockreminder.Utils.PostedTaskRunnable(this, 13), 10);

            Log.e("666", "when startActivity = " + outgoingSavedNumber);
            openNewActivity(savedContext, outgoingSavedNumber, callStartTime, new Date(), type);
        } else {
            // With isCalled false, both views are removed directly. An IllegalArgumentException
            // from a view that is not attached is caught, so the flags below are still reset and
            // the next call can add a new overlay.
            if (infoLayout != null) {

                try {
                    windowManager.removeView(infoLayout);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                if (trash_area != null) {
                    try {
                        windowManager.removeView(trash_area);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                }

                StartApplication.isAlreadyPopup = false;
                infoLayout = null;

            }
        }

    }

    /**
     * The Intent is built with StartApplication.context and started with the passed context; both
     * are non-Activity contexts, so NEW_TASK is needed. CLEAR_TOP and EXCLUDE_FROM_RECENTS keep
     * the after-call screen out of the recent tasks list and clear any copy above it in its task.
     */
    private void openNewActivity(Context context, String num, Date callStart, Date callEnd, String type) {

        Intent intent = new Intent(StartApplication.context, CallerInfoActivity.class);
        intent.putExtra("mobile_number", num);
        intent.putExtra("StartTime", callStart.getTime());
        intent.putExtra("EndTime", callEnd.getTime());
        intent.putExtra("CallType", type);
        intent.putExtra("duration", duration);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_FROM_BACKGROUND);
        context.startActivity(intent);

        // Resets the per-call state so the next call starts clean. prevCallState is left to
        // onReceive, which sets it to IDLE after this returns.
        outgoingSavedNumber = null;
        isMissCall = false;
        isIncomingCall = false;
        isOutgoingCall = false;
        isRinging = false;
        isShowScreen = false;
        isCallerInfoStarted = true;

        isAdmobRequested.set(false);


    }

    /**
     * Copies Remote Config values into HelperUtil statics and needs mFirebaseRemoteConfig to be
     * non-null. "isCallerFeatureEnable" is written to preferences, where it becomes the second
     * gate in onReceive. "aftercall_native" becomes the ad unit that loadAd uses.
     */
    public final void setFirebaseConfig(Context context) {
        HelperUtil.native_language = mFirebaseRemoteConfig.getString("native_language");
        HelperUtil.home_banner = mFirebaseRemoteConfig.getString("home_banner");
        HelperUtil.setalarm_banner = mFirebaseRemoteConfig.getString("setalarm_banner");
        HelperUtil.settimer_banner = mFirebaseRemoteConfig.getString("settimer_banner");
        HelperUtil.setwakeup_banner = mFirebaseRemoteConfig.getString("setwakeup_banner");
        HelperUtil.setreminder_banner = mFirebaseRemoteConfig.getString("setreminder_banner");
        HelperUtil.reminder_banner = mFirebaseRemoteConfig.getString("reminder_banner");
        HelperUtil.alarmtrigger_banner = mFirebaseRemoteConfig.getString("alarmtrigger_banner");
        HelperUtil.generalsetting_banner = mFirebaseRemoteConfig.getString("generalsetting_banner");
        HelperUtil.aftercall_native = mFirebaseRemoteConfig.getString("aftercall_native");
        HelperUtil.set_alarm_native = mFirebaseRemoteConfig.getString("set_alarm_native");
        HelperUtil.alarm_trigger_native = mFirebaseRemoteConfig.getString("alarm_trigger_native");
        HelperUtil.app_open = mFirebaseRemoteConfig.getString("app_open");
        HelperUtil.save_inter = mFirebaseRemoteConfig.getString("save_inter");


        HelperUtil.aftercall_back_fill = mFirebaseRemoteConfig.getLong("aftercall_back_fill");
        HelperUtil.bypass_overlay = mFirebaseRemoteConfig.getBoolean("bypass_overlay");

        PreferenceStore.getInstance(context).putValue("isCallerFeatureEnable", mFirebaseRemoteConfig.getBoolean("isCallerFeatureEnable"));
        HelperUtil.inter_flag = mFirebaseRemoteConfig.getLong("inter_flag");
        HelperUtil.appopen_flag = mFirebaseRemoteConfig.getLong("appopen_flag");

    }

    // Static entry points of PhoneStateClickListener and ContextClickListener, one per popup button.
    static void onLayoutToggleClick(PhoneStateReceiver r, Context c, View v) { r.toggleLayoutDetails(c, v); }
    /**
     * Each of these entry points forwards to the matching private method of the given receiver, so
     * listener classes can call them without access to the private methods.
     */
    static void onLayoutToggleSubViewClick(PhoneStateReceiver r, Context c, View v) { r.toggleLayoutSubView(c, v); }
    static void onHorizontalToggleClick(PhoneStateReceiver r, Context c, View v) { r.toggleHorizontal(c, v); }
    static void onVerticalToggleClick(PhoneStateReceiver r, Context c, View v) { r.toggleVertical(c, v); }
    static void onVerticalLayoutClick(PhoneStateReceiver r, Context c, View v) { r.toggleVerticalLayout(c, v); }
    static void onCallerInfoPos0Click(PhoneStateReceiver r, Context c, View v) { r.openCallerInfoPos0(c, v); }
    static void onCallerInfoPos0FinishClick(PhoneStateReceiver r, Context c, View v) { r.openCallerInfoPos0Finish(c, v); }
    static void onCallerInfoPos1Click(PhoneStateReceiver r, Context c, View v) { r.openCallerInfoPos1(c, v); }
    static void onCallerInfoPos1SubViewClick(PhoneStateReceiver r, Context c, View v) { r.openCallerInfoPos1SubView(c, v); }
    static void onCallerInfoPos2Click(PhoneStateReceiver r, Context c, View v) { r.openCallerInfoPos2(c, v); }
    static void onCallerInfoPos2SubViewClick(PhoneStateReceiver r, Context c, View v) { r.openCallerInfoPos2SubView(c, v); }
    static void onMuteToggleClick(PhoneStateReceiver r, Context c, View v) { r.toggleMute(c, v); }
    static void onMuteButtonClick(PhoneStateReceiver r, Context c, View v) { r.toggleMuteFromButton(c, v); }
    /**
     * Both forward to the static openMainActivityFromClick, so neither needs a receiver instance.
     */
    static void onOpenMainActivityClick(Context c, View v) { openMainActivityFromClick(c, v); }
    static void onOpenMainActivityFromClick(Context c, View v) { openMainActivityFromClick(c, v); }

}
