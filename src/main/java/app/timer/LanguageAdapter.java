package app.timer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p0_2;

import com.teldatix.clockreminder.Activity.LanguageActivity;
import com.teldatix.clockreminder.Model.ItemInfo;
import com.teldatix.clockreminder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RecyclerView adapter for the language list; each row shows a radio icon, an image, a title and a
 * subtitle.
 */
public final class LanguageAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every instance because it is static; -1 means no row is selected and every radio
     * icon shows unchecked.
     */
    public static int selectedPosition;
    public final Context context;
    public final int layoutRes;
    public final p0_2 host;
    public final List items;

    public LanguageAdapter(LanguageActivity context, ArrayList items, p0_2 host) {
        this.context = context;
        this.items = items;
        this.host = host;
        this.layoutRes = R.layout.item_language;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        ItemInfo model = (ItemInfo) this.items.get(i);
        // A value of -1 is checked first so that no row matches a holder without a position, since
        // getAdapterPosition also returns -1 for such a holder.
        if (LanguageAdapter.selectedPosition == -1) {
            holder.selectionIcon.setImageDrawable(holder.adapter.context.getResources().getDrawable(R.drawable.ic_radio_unchecked));
        } else if (LanguageAdapter.selectedPosition == holder.getAdapterPosition()) {
            holder.selectionIcon.setImageDrawable(holder.adapter.context.getResources().getDrawable(R.drawable.ic_radio_checked));
        } else {
            holder.selectionIcon.setImageDrawable(holder.adapter.context.getResources().getDrawable(R.drawable.ic_radio_unchecked));
        }
        Context holderContext = holder.adapter.context;
        com.bumptech.glide.q_2 glide = com.bumptech.glide.b_2.c(holderContext).b(holderContext);
        Integer drawable = model.position;
        com.bumptech.glide.o_2 request = new com.bumptech.glide.o_2(glide.a, glide, Drawable.class, glide.b);
        com.bumptech.glide.o_2 loaded = request.v(drawable);
        // Cache key from the app version, so images are reloaded after an update
        Context requestContext = request.A;
        String packageName = requestContext.getPackageName();
        // The keys are cached per package name in a concurrent map, so the package lookup runs at
        // most once per package in normal use.
        ConcurrentHashMap versionKeys = i4.b_2.a;
        r3.f_2 versionKey = (r3.f_2) versionKeys.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = requestContext.getPackageManager().getPackageInfo(requestContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + requestContext.getPackageName(), e);
                packageInfo = null;
            }
            // When the package info cannot be read, a random UUID is used as the key, so a later
            // lookup after a restart never matches it.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            i4.d_2 newKey = new i4.d_2(version);
            // putIfAbsent keeps the first key stored under a race, and every caller then uses that
            // same key.
            versionKey = (r3.f_2) versionKeys.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // Masking uiMode with 48 (0x30) keeps only the night-mode bits, so the cache key changes
        // when the theme switches between light and dark.
        int nightMode = requestContext.getResources().getConfiguration().uiMode & 48;
        ((com.bumptech.glide.o_2) loaded.q((f4.e_2) new f4.e_2().k(new i4.a_2(nightMode, versionKey))).d(t3.p_2.a)).t(holder.imageView);
        holder.languageName.setText(model.title);
        holder.languageNameInText.setText(model.subtitle);
        holder.itemView.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(holder, 6));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LanguageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false));
    }
}
