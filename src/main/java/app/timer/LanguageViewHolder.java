/*
 * Caches the four views of one language row, looked up by id once when the holder is built,
 * together with the LanguageAdapter that created it, so binding can set the flag, both names and
 * the selection icon without further lookups.
 */
package app.timer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {

    public final LanguageAdapter adapter;
    public final ImageView countryFlag;
    public final TextView languageName;
    public final TextView languageNameInText;
    public final ImageView selectionIcon;

    public LanguageViewHolder(LanguageAdapter languageAdapter, View itemView) {
        super(itemView);
        this.adapter = languageAdapter;
        this.countryFlag = (ImageView) itemView.findViewById(R.id.mImgCountryFlag);
        this.languageName = (TextView) itemView.findViewById(R.id.mTvLanguageName);
        this.languageNameInText = (TextView) itemView.findViewById(R.id.mTvLanguageNameInText);
        this.selectionIcon = (ImageView) itemView.findViewById(R.id.mImgSelection);
    }
}
