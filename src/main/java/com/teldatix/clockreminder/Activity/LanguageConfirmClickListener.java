/*
 * Handles the two buttons of LanguageActivity. Type 0 clears the static activity reference and
 * closes the screen. Any other type applies and saves the language chosen in LanguageAdapter, then
 * restarts at MainActivity. The language choice reads the static LanguageAdapter.selectedPosition
 * and LanguageActivity.instance, so both must be set when the click arrives.
 */
package com.teldatix.clockreminder.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.timer.LanguageAdapter;

import com.teldatix.clockreminder.Model.ItemInfo;
import com.teldatix.clockreminder.Utils.HelperUtil;

import com.teldatix.clockreminder.Utils.PreferenceStore;

public final class LanguageConfirmClickListener implements View.OnClickListener {
    // 0 closes the screen, anything else applies the selected language
    public final int type;
    public final LanguageActivity activity;

    public LanguageConfirmClickListener(LanguageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int action = this.type;
        LanguageActivity languageActivity = this.activity;
        switch(action) {
            case 0:
                // The static reference is cleared before finishing, so the closed screen is no
                // longer reachable through LanguageActivity.instance.
                LanguageActivity.instance = null;
                languageActivity.finish();
                break;
            default:
                // Nothing happens unless the list has items and a row is selected; an empty list
                // or NO_POSITION makes the click a no-op.
                if(languageActivity.languageList.size() > 0 && LanguageAdapter.selectedPosition != RecyclerView.NO_POSITION) {
                    // The language code is read from the item's "languageCode" field. It is applied first
                    // and then saved as selected_language.
                    HelperUtil.changeLang(LanguageActivity.instance, ((ItemInfo)languageActivity.languageList.get(LanguageAdapter.selectedPosition)).languageCode);
                    PreferenceStore.getInstance(LanguageActivity.instance).putString("selected_language", ((ItemInfo)languageActivity.languageList.get(LanguageAdapter.selectedPosition)).languageCode);
                    PreferenceStore.getInstance(LanguageActivity.instance).putBoolean("language_selected_first_time", Boolean.valueOf(true));
                    PreferenceStore.getInstance(LanguageActivity.instance);
                    // The position index is written through a raw editor, and apply() stores it
                    // asynchronously. For example, picking the third row saves 2.
                    SharedPreferences.Editor editor = PreferenceStore.sharedPreferences.edit();
                    editor.putInt("selected_language_index", LanguageAdapter.selectedPosition);
                    editor.apply();
                    // After MainActivity is started, finish and finishAffinity close this screen
                    // and every activity below it with the same affinity, so Back does not return
                    // here.
                    languageActivity.startActivity(new Intent(LanguageActivity.instance, MainActivity.class));
                    languageActivity.finish();
                    languageActivity.finishAffinity();
                }
        }
    }
}
