package com.teldatix.clockreminder.Activity;

import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.util.ArrayList;

import app.timer.SoundListAdapter;

/**
 * Lists the device's tones, the default alarm tone first. The "is_from" extra ("BedTime", "timer",
 * "reminder", anything else for alarms) says which saved tone a tap sets (SoundClickListener).
 */
public class AllSoundActivity extends BaseActivity {
    /** The one preview player, shared by the list's rows. */
    public static MediaPlayer previewPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sound);
        String isFrom = getIntent().getStringExtra("is_from");
        ArrayList<StringPair> sounds = HelperUtil.getDeviceRingtones1(this);
        // Kept for the bedtime screen, whose sound label falls back to the first entry.
        StartApplication.getInstance().saveSoundList(sounds);
        RecyclerView list = findViewById(R.id.rvSound);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra becomes "", which the adapter treats as the alarm case, so it never
        // receives null.
        list.setAdapter(new SoundListAdapter(this, sounds, isFrom == null ? "" : isFrom));
    }

    @Override
    protected void onDestroy() {
        // The player is static and shared by the rows, so it is released and cleared here so that
        // no later screen reuses a released player.
        if (previewPlayer != null) {
            previewPlayer.stop();
            previewPlayer.release();
            previewPlayer = null;
        }
        super.onDestroy();
    }
}
