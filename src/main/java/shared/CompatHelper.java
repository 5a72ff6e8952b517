package shared;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.cardview.widget.CardView;
import androidx.emoji2.text.EmojiSpan;

import animation.AnimationMath;

import bidi.DirectionAlgorithm;
import bidi.TextDirectionHeuristic;
import bidi.TextDirectionHeuristics;

import callbacks.NamedComponentFactory;

import cardshape.RoundedBackground;
import cardshape.ShadowMath;

import com.google.android.gms.internal.stats.zze;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.components.ComponentRegistrar;

import components.ComponentSpec;
import components.RegistrarProcessor;

import db.SupportDatabase;

import dbhelper.DatabaseRefHolder;

import dbimpl.FrameworkDatabase;

import events.EventHandler;

import features.FeatureFlags;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import json.JsonParseException;
import json.JsonTokenReader;

import listeners.ValueListener;

import loader.DataLoader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.UnitLoader;

import migration.MigrationSpec;

import org.json.JSONException;
import org.json.JSONObject;

import parsing.JsonUtils;
import parsing.SessionSettings;
import parsing.ValueParser;

import runtime.ParameterChecks;

import settings.CrashSettings;
import settings.SettingsParser;

import support.Delegate;

import tabs.TabItemView;

/**
 * Implements many unrelated callbacks; most methods here are no-ops or return their input
 * unchanged.
 */
public class CompatHelper implements MigrationSpec, ValueListener, ValueParser, zze, SettingsParser, RegistrarProcessor, DirectionAlgorithm, EventHandler, LoaderFactory {
    public static final CompatHelper primary;
    public static final CompatHelper secondary;
    public static final CompatHelper tertiary;
    public static final CompatHelper quaternary;
    public static final CompatHelper quinary;
    public static final CompatHelper senary;

    static {
        // All six shared instances use variant 0, and the constructor ignores the variant, so they
        // behave alike.
        primary = new CompatHelper(0);
        secondary = new CompatHelper(0);
        tertiary = new CompatHelper(0);
        quaternary = new CompatHelper(0);
        quinary = new CompatHelper(0);
        senary = new CompatHelper(0);
    }

    public static CompatHelper instance;

    public CompatHelper(int variant) {
    }

    public static RectF tabContentBounds(TabLayout tabLayout, View view) {
        // A null view yields an empty RectF at the origin.
        if (view == null) {
            return new RectF();
        }
        // When E is false, a TabItemView gets its content width centred on the tab, raised to at
        // least the value d_2.h returns for 24. E.g. a tab spanning 100..300 with content width 40
        // above that minimum gives left 180 and right 220.
        if (!tabLayout.E && (view instanceof TabItemView)) {
            TabItemView tabView = (TabItemView) view;
            int contentWidth = tabView.getContentWidth();
            int contentHeight = tabView.getContentHeight();
            int minWidth = (int) com.bumptech.glide.d_2.h(tabView.getContext(), (int) 24);
            if (contentWidth < minWidth) {
                contentWidth = minWidth;
            }

            int centerX = (tabView.getLeft() + tabView.getRight()) / 2;
            int centerY = (tabView.getTop() + tabView.getBottom()) / 2;
            int left = centerX - contentWidth / 2;
            int top = centerY - contentHeight / 2;
            int right = centerX + contentWidth / 2;
            int bottom = centerY + (centerX / 2);
            return new RectF((float) left, (float) top, (float) right, (float) bottom);
        } else {
            // Otherwise the view's full bounds are used.
            return new RectF((float) view.getLeft(), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom());
        }
    }

    public static Path createLinePath(float x1, float y1, float x2, float y2) {
        Path path = new Path();

        path.moveTo(x1, y1);

        path.lineTo(x2, y2);

        return path;

    }
    public static String getTriggerName(String tableName, String triggerType) {
        ParameterChecks.checkNotNull(tableName, "tableName");
        ParameterChecks.checkNotNull(triggerType, "triggerType");

        // Backticks quote the name for SQL; e.g. ("WorkSpec", "INSERT") gives
        // `room_table_modification_trigger_WorkSpec_INSERT`.
        return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`";
    }

    /**
     * Caches one wrapper per refHolder. A new wrapper replaces it only when none is cached or
     * areEqual reports that the cached one wraps a different database.
     */
    public static FrameworkDatabase getOrCreateConnection(DatabaseRefHolder refHolder, SQLiteDatabase sqLiteDatabase) {
        ParameterChecks.checkNotNull(refHolder, "refHolder");
        ParameterChecks.checkNotNull(sqLiteDatabase, "sqLiteDatabase");
        FrameworkDatabase database = (FrameworkDatabase) refHolder.db;
        if (database == null || !ParameterChecks.areEqual(database.delegate, sqLiteDatabase)) {
            database = new FrameworkDatabase(sqLiteDatabase);
            refHolder.db = database;
        }
        return database;
    }

    /**
     * Deletes around a collapsed cursor only when the range touches an EmojiSpan, widening the
     * range to cover whole emoji. It returns false and deletes nothing otherwise, and also for a
     * null editable or connection, negative lengths, or a missing or non-empty selection.
     */
    public static boolean deleteSurroundingEmoji(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        int end;
        Object emojiState = androidx.emoji2.text.l_2.j;
        boolean deleted = false;
        if (editable != null) {
            if (inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
                int selectionStart = Selection.getSelectionStart(editable);
                int selectionEnd = Selection.getSelectionEnd(editable);
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    // In code-point mode a surrogate pair counts as one; e.g. a pair at 2..3 with
                    // the cursor at 4 and beforeLength 1 moves the start to 2.
                    if (inCodePoints) {
                        // Step back over the requested number of code points; a broken surrogate pair gives -1.
                        int remaining = Math.max(beforeLength, 0);
                        int length = editable.length();
                        findStart: {
                            if (selectionStart >= 0 && length >= selectionStart && remaining >= 0) {
                                invalidStart: while (true) {
                                    int waitingForPair = 0;
                                    while (true) {
                                        if (remaining == 0) {
                                            break findStart;
                                        }
                                        // Running out of text clamps the start to 0, unless a low
                                        // surrogate is still waiting for its high half.
                                        if (--selectionStart < 0) {
                                            if (waitingForPair != 0) {
                                                break invalidStart;
                                            }
                                            selectionStart = 0;
                                            break findStart;
                                        }
                                        char charAt = editable.charAt(selectionStart);
                                        if (waitingForPair != 0) {
                                            // A low surrogate must be preceded by a high one; a
                                            // lone half makes the whole call return false.
                                            if (!Character.isHighSurrogate(charAt)) {
                                                break invalidStart;
                                            }
                                            remaining--;
                                            break;
                                        }
                                        if (!Character.isSurrogate(charAt)) {
                                            remaining--;
                                            continue;
                                        }
                                        // Walking backwards, a high surrogate reached first is
                                        // unpaired.
                                        if (Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        waitingForPair = 1;
                                    }
                                }
                            }
                            selectionStart = -1;
                        }
                        // Step forward over the requested number of code points in the same way.
                        int remainingAfter = Math.max(afterLength, 0);
                        end = editable.length();
                        findEnd: {
                            if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                                invalidEnd: while (true) {
                                    int waitingForPair = 0;
                                    while (true) {
                                        if (remainingAfter == 0) {
                                            end = selectionEnd;
                                            break findEnd;
                                        }
                                        // Running out of text leaves end at the text length,
                                        // unless a high surrogate is still waiting for its low
                                        // half.
                                        if (selectionEnd >= end) {
                                            if (waitingForPair != 0) {
                                                break invalidEnd;
                                            }
                                            break findEnd;
                                        }
                                        char charAt = editable.charAt(selectionEnd);
                                        if (waitingForPair != 0) {
                                            if (!Character.isLowSurrogate(charAt)) {
                                                break invalidEnd;
                                            }
                                            remainingAfter--;
                                            selectionEnd++;
                                            break;
                                        }
                                        if (!Character.isSurrogate(charAt)) {
                                            remainingAfter--;
                                            selectionEnd++;
                                            continue;
                                        }
                                        // Walking forwards, a low surrogate reached first is
                                        // unpaired.
                                        if (Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        selectionEnd++;
                                        waitingForPair = 1;
                                    }
                                }
                            }
                            end = -1;
                        }
                        if (selectionStart == -1 || end == -1) {
                            return false;
                        }
                    } else {
                        // Char mode clamps the range to the text instead of failing.
                        selectionStart = Math.max(selectionStart - beforeLength, 0);
                        end = Math.min(selectionEnd + afterLength, editable.length());
                    }
                    // Every overlapping emoji span widens the range, so no emoji is cut in half.
                    EmojiSpan[] spans = (EmojiSpan[]) editable.getSpans(selectionStart, end, EmojiSpan.class);
                    if (spans != null && spans.length > 0) {
                        for (EmojiSpan span : spans) {
                            int spanStart = editable.getSpanStart(span);
                            int spanEnd = editable.getSpanEnd(span);
                            selectionStart = Math.min(spanStart, selectionStart);
                            end = Math.max(spanEnd, end);
                        }
                        // Clamped to the text length before deleting.
                        int deleteStart = Math.max(selectionStart, 0);
                        int deleteEnd = Math.min(end, editable.length());
                        // The batch edit makes the deletion a single change for the input method.
                        inputConnection.beginBatchEdit();
                        editable.delete(deleteStart, deleteEnd);
                        inputConnection.endBatchEdit();
                        deleted = true;
                    }
                }
            }
        }
        return deleted;
    }


    public void setIndicatorBounds(TabLayout tabLayout, View view, View view2, float fraction, Drawable drawable) {

        // Left and right edges are blended between the two tabs by fraction; top and bottom keep
        // the drawable's current values.
        RectF firstTab = CompatHelper.tabContentBounds(tabLayout, view);
        RectF secondTab = CompatHelper.tabContentBounds(tabLayout, view2);

        drawable.setBounds(
                AnimationMath.lerp(fraction, (int) firstTab.left, (int) secondTab.left),
                drawable.getBounds().top,
                AnimationMath.lerp(fraction, (int) firstTab.right, (int) secondTab.right),
                drawable.getBounds().bottom
        );
    }

    public void checkInterrupted() throws InterruptedIOException {
        // Thread.interrupted() clears the flag, so it is set again before throwing so callers
        // further up still see the interrupt.
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
    }

    public TransformationMethod wrapTransformation(final TransformationMethod orig) {
        return orig;
    }

    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when the package is not installed.
        return packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
        ).signatures;
    }

    public boolean isEnabled() {
        return false;
    }

    public void setRegisteredFlag(boolean registered) {
    }

    public void setEnabledFlag(boolean enabled) {
    }

    @Override
    public CrashSettings parseSettings(CompatHelper compatHelper, JSONObject json) throws JSONException {
        // settings_version is read but its value is not used.
        json.optInt("settings_version", 0);
        // Defaults for missing keys: cache 3600 s, upload rate 10 per minute, backoff base 1.2,
        // step 60 s, 8 custom exception events.
        int cacheDuration = json.optInt("cache_duration", 3600);
        double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoffBase = json.optDouble("on_demand_backoff_base", 1.2d);
        int backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionSettings sessionSettings;
        if (json.has("session")) {
            sessionSettings = new SessionSettings(json.getJSONObject("session").optInt("max_custom_exception_events", 8));
        } else {
            sessionSettings = new SessionSettings(new JSONObject().optInt("max_custom_exception_events", 8));
        }
        FeatureFlags featureFlags;
        // "features" is required, because getJSONObject throws JSONException when it is absent;
        // "session" is optional.
        JSONObject features = json.getJSONObject("features");
        featureFlags = new FeatureFlags(
                features.optBoolean("collect_reports", true),
                features.optBoolean("collect_anrs", false),
                features.optBoolean("collect_build_ids", false));
        long expiresAt;
        // Without expires_at, expiry is now plus cacheDuration seconds; e.g. 3600 gives one hour
        // ahead. The 1000L keeps the product in long, and compatHelper must be non-null on this
        // path.
        if (json.has("expires_at")) {
            expiresAt = json.optLong("expires_at");
        } else {
            compatHelper.getClass();
            expiresAt = (cacheDuration * 1000L) + System.currentTimeMillis();
        }
        return new CrashSettings(expiresAt, sessionSettings, featureFlags, uploadRate, backoffBase, backoffStep);
    }


    public InputFilter[] filterInputs(InputFilter[] filters) {
        return filters;
    }

    @Override
    public DataLoader build(LoaderRegistry registry) {
        // The same shared loader is returned for any registry.
        return UnitLoader.INSTANCE;
    }

    @Override
    public void onPostMigrate(SupportDatabase supportDatabase) {
        FrameworkDatabase database = (FrameworkDatabase) supportDatabase;
        // Order matters: this statement touches only already-enqueued periodic specs. It must run
        // before the next one stamps the never-enqueued specs, or those would get period_count 1
        // as well.
        database.execSQL("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0");
        ContentValues contentValues = new ContentValues(1);
        contentValues.put("last_enqueue_time", Long.valueOf(System.currentTimeMillis()));
        // Periodic specs that were never enqueued get the current time as last_enqueue_time.
        database.update("WorkSpec", 3, contentValues, "last_enqueue_time = 0 AND interval_duration <> 0 ", new Object[0]);
    }

    public void clearState() {
    }
    @Override
    public int checkRtl(CharSequence text, int count) {
        int result = 2;
        for (int index = 0; index < count + 0 && result == 2; index++) {
            int directionality = Character.getDirectionality(text.charAt(index));
            TextDirectionHeuristic metadata = TextDirectionHeuristics.defaultHeuristic;
            // Directionality 0 (L) and LRE/LRO (14, 15) mean left-to-right; R/AL (1, 2) and
            // RLE/RLO (16, 17) mean right-to-left.
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    switch (directionality) {
                        case 14:
                        case 15:
                            result = 1;
                            break;
                        case 16:
                        case 17:
                            result = 0;
                            break;
                        default:
                            result = 2;
                            break;
                    }
                } else {
                    result = 0;
                }
            } else {
                result = 1;
            }
        }
        return result;
    }

    @Override
    public Object parse(JsonTokenReader reader, float scale) throws JsonParseException {
        // Returns a boxed Float; e.g. 2.5 with scale 3 gives 7.5.
        return JsonUtils.readFloat(reader) * scale;
    }

    @Override
    public void teardown() {
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Named components are rebuilt with their factory wrapped in NamedComponentFactory;
        // unnamed ones pass through unchanged, in the original order.
        ArrayList arrayList = new ArrayList();
        for (ComponentSpec component : componentRegistrar.getComponents()) {
            final String name = component.name;
            if (name != null) {
                final NamedComponentFactory factory = new NamedComponentFactory(name, component, 1);
                ComponentSpec namedComponent = new ComponentSpec(name, component.interfaces, component.dependencies, component.instantiation, component.type, factory, component.events);
                arrayList.add(namedComponent);
            } else {
                arrayList.add(component);
            }
        }
        return arrayList;
    }

    @Override
    public void accept(int code, Object value) {
    }

    public void updateCardPadding(float elevation, Delegate delegate) {
        // delegate.handle must be a RoundedBackground and delegate.owner a CardView.
        RoundedBackground background = (RoundedBackground) ((Drawable) delegate.handle);
        boolean useCompatPadding = ((CardView) delegate.owner).getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView) delegate.owner).getPreventCornerOverlap();
        // The background is recomputed and redrawn only when the elevation or a flag has changed.
        if (elevation != background.padding || background.usesCompatPadding != useCompatPadding || background.preventsCornerOverlap != preventCornerOverlap) {
            background.padding = elevation;
            background.usesCompatPadding = useCompatPadding;
            background.preventsCornerOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Without compat padding, the card reserves no shadow padding.
        if (!((CardView) delegate.owner).getUseCompatPadding()) {
            delegate.setShadowPadding(0, 0, 0, 0);
            return;
        }
        RoundedBackground current = (RoundedBackground) ((Drawable) delegate.handle);
        float padding = current.padding;
        float radius = current.radius;
        float horizontal;
        // Preventing corner overlap adds (1 - cornerRatio) * radius to the horizontal padding.
        if (((CardView) delegate.owner).getPreventCornerOverlap()) {
            horizontal = (float) ((1.0d - ShadowMath.cornerRatio) * radius + padding);
        } else {
            int shadowInset = ShadowMath.shadowInset;
            horizontal = padding;
        }
        // Rounded up so the integer padding is never smaller than the computed value; e.g. 4.2
        // becomes 5.
        int horizontalPadding = (int) Math.ceil(horizontal);
        int verticalPadding = (int) Math.ceil(ShadowMath.calculateVerticalPadding(padding, radius, ((CardView) delegate.owner).getPreventCornerOverlap()));
        delegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * The argument is ignored.
     */
    public CompatHelper(Object source) {
    }
}
