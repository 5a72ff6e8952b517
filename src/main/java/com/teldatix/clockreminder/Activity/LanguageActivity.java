/*
 * Shows a fixed list of six languages and loads one native ad while the consent check runs. The
 * adapter's row selection lives in its static selectedPosition, which onCreate restores from
 * preferences only once the first-time flag is set. The done and back buttons go to
 * LanguageConfirmClickListener kinds 1 and 0. The "from" extra decides whether the back button
 * shows and which placeholder and listener pair loadNativeAd uses. Any ad kept in nativeAd is
 * destroyed in onDestroy.
 */
package com.teldatix.clockreminder.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.teldatix.clockreminder.Model.ItemInfo;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ConsentHelper;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.databinding.ActivityLanguageBinding;

import java.util.ArrayList;

import app.timer.LanguageAdapter;
import com.teldatix.clockreminder.Utils.PreferenceStore;

/**
 * Language picker, opened on first start (from=splash) and from the main menu (from=main). The
 * confirm button saves and applies the chosen language (LanguageConfirmClickListener).
 */
public class LanguageActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this object, so an
     * older screen being destroyed does not clear a newer one.
     */
    public static LanguageActivity instance;
    public ActivityLanguageBinding binding;
    /**
     * Row order matters: the saved selected_language_index is read back as a position in this
     * list, so reordering or inserting entries changes which language a saved index selects.
     */
    public final ArrayList<ItemInfo> languageList = new ArrayList<>();
    /**
     * Destroyed in onDestroy when non-null; null means no ad is held.
     */
    public NativeAd nativeAd;
    public ConsentHelper consentManager;
    /**
     * "main" shows the back button and uses the loading slot for the ad; any other value, or null,
     * is treated as the first start.
     */
    public String from;

    /**
     * Builds one row from a flag drawable, the name in its own script, the English name and the
     * language code.
     */
    private static ItemInfo language(int flag, String title, String subtitle, String code) {
        ItemInfo item = new ItemInfo();
        item.flagResId = flag;
        item.title = title;
        item.subtitle = subtitle;
        item.languageCode = code;
        return item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = ActivityLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        from = getIntent().getStringExtra("from");

        languageList.add(language(R.drawable.flag_en, "English", "English", "en"));
        languageList.add(language(R.drawable.flag_hi, "हिन्दी", "Hindi", "hi"));
        languageList.add(language(R.drawable.flag_es, "Español", "Spanish", "es"));
        languageList.add(language(R.drawable.flag_fr, "Français", "French", "fr"));
        languageList.add(language(R.drawable.flag_de, "Deutsch", "German", "de"));
        languageList.add(language(R.drawable.flag_pt, "Português", "Portuguese", "pt"));
        // NO_POSITION until the user picks a row on first start; later the saved choice is shown.
        LanguageAdapter.selectedPosition = PreferenceStore.getInstance(this).getBoolean("language_selected_first_time", false)
                ? PreferenceStore.sharedPreferences.getInt("selected_language_index", 0) : RecyclerView.NO_POSITION;

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new LanguageAdapter(this, languageList, null));
        binding.btnDone.setOnClickListener(new LanguageConfirmClickListener(this, 1));
        binding.btnBack.setOnClickListener(new LanguageConfirmClickListener(this, 0));
        // On first start the back button is hidden, so the confirm button is the only way on from
        // this screen.
        binding.btnBack.setVisibility("main".equals(from) ? View.VISIBLE : View.GONE);

        consentManager = new ConsentHelper(this);
        // The consent request and the ad request below start together; in the first-start path
        // LanguageConsentAdListener is also the native-ad callback.
        consentManager.requestConsentUpdate(new LanguageConsentAdListener(this));
        loadNativeAd();
    }

    /**
     * On first start the ad goes in the shimmer slot; from the main menu, in the loading slot.
     */
    private void loadNativeAd() {
        // Picks the listener pair: from main, LanguageNativeAdListener with LanguageAdListener
        // kind 1; otherwise LanguageConsentAdListener with kind 0.
        boolean fromMain = "main".equals(from);
        binding.shimmerInclude.shimmerLayout.setVisibility(fromMain ? View.GONE : View.VISIBLE);
        binding.adLoadingInclude.container.setVisibility(fromMain ? View.VISIBLE : View.GONE);
        AdLoader.Builder builder = new AdLoader.Builder(this, HelperUtil.native_language);
        if (fromMain) {
            builder.forNativeAd(new LanguageNativeAdListener(this)).withAdListener(new LanguageAdListener(this, 1));
        } else {
            builder.forNativeAd(new LanguageConsentAdListener(this)).withAdListener(new LanguageAdListener(this, 0));
        }
        // One request per call, and loadNativeAd runs only from onCreate, so a recreated screen
        // sends a fresh request.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view on the ad view first, then fills text, media and icon, and calls
     * setNativeAd last, once every asset view is in place.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // A missing body or call-to-action becomes INVISIBLE and keeps its space, while a missing
        // icon below is removed with GONE.
        adView.getBodyView().setVisibility(nativeAd.getBody() == null ? View.INVISIBLE : View.VISIBLE);
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        adView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        adView.setNativeAd(nativeAd);
    }

    @Override
    protected void onDestroy() {
        // Skips the reset when a newer instance has already replaced the static reference.
        if (instance == this) {
            instance = null;
        }
        // Frees the ad's resources before the screen goes away.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
