/*
 * Handles taps for two kinds of owner, chosen by type. Type 0 is a CategoryAdapter row: its
 * position is taken as a category index, logged to analytics and sent to ReminderActivity. Any
 * other type is a dot of a WormDotsIndicator: its position is the page to move that indicator's
 * pager to. The data object must match the type, since each branch casts it without a check.
 */
package app.timer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.teldatix.clockreminder.Activity.ReminderActivity;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class ItemClickListener implements View.OnClickListener {
    public final Object data;
    public final int position;
    public final int type;

    public ItemClickListener(int position, int type, Object data) {
        this.type = type;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Stays 0 when the indicator has no pager, so the page check below fails and nothing
        // moves.
        int pageCount = 0;
        switch (this.type) {
            case 0:
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.data;
                // Indices 0 to 6 follow the row order in CategoryAdapter. Any other index logs
                // nothing but still opens the reminder screen.
                int category = position;
                if (category == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Button", "Medicine");
                    categoryAdapter.analytics.logEvent(bundle, "Reminder");

                } else if (category == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Button", "Exercise");
                    categoryAdapter.analytics.logEvent(bundle, "Reminder");

                } else if (category == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Button", "Important");
                    categoryAdapter.analytics.logEvent(bundle, "Reminder");

                } else if (category == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Button", "Dates");
                    categoryAdapter.analytics.logEvent(bundle, "Reminder");

                } else if (category == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Button", "Birthday");
                    categoryAdapter.analytics.logEvent(bundle, "Reminder");

                } else if (category == 5) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Button", "Meal");
                    categoryAdapter.analytics.logEvent(bundle, "Reminder");

                } else if (category == 6) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Button", "Events");
                    categoryAdapter.analytics.logEvent(bundle, "Reminder");

                }
                Context context = categoryAdapter.context;
                // The category goes as an int index under reminder_categories. The context is the
                // MainActivity that was given to CategoryAdapter.
                context.startActivity(new Intent(context, ReminderActivity.class).putExtra("reminder_categories", category));
                return;
            default:
                com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator dotsIndicator = (WormDotsIndicator) this.data;
                int page = this.position;

                if (dotsIndicator.getDotsClickable()) {
                    com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator.Pager pager = dotsIndicator.getPager();
                    if (pager != null) {
                        pageCount = pager.getCount();
                    }
                    // Example: with a pager of 3 pages, tapping dot 2 smooth-scrolls to page 2,
                    // while a dot index of 3 or more does nothing.
                    if (page < pageCount) {
                        com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator.Pager pager2 = dotsIndicator.getPager();
                        pager2.setCurrentItem(page, true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
