/*
 * Gathers static helpers for a launcher: effect catalogs that are built lazily and cached, rating
 * and upgrade prompts for non-prime users, ad pacing and remote config kept in SharedPreferences,
 * breadth-first search over slice item trees, and parsers for vector drawable attributes and path
 * data. Each effect getter fills a static list on its first call and returns that same list
 * afterwards. getAllEffects joins the main, light and picture lists, so a name lookup falls back
 * to the first main entry. Both rating prompts share the static primeRateClickCount, which is
 * mirrored in preferences, and onReturnFromRating reads the shown-time statics to decide whether
 * rating is done. shouldShowAd reads the popup time that recordPopupShowTime writes and the
 * intervals that applyRemoteConfig stores.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.slice.Slice;
import androidx.slice.SliceItem;

import com.ralnetra.launcher.LauncherApplication;
import com.ralnetra.launcher.cool.R;
import com.ralnetra.prime.PrimeActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.weather.widget.WidgetWeatherActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.DecimalFormat;
import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * The class is abstract and has one abstract method, buildEntries, but every other member is
 * static, so callers use the helpers through the class without creating an instance.
 */
public abstract class EffectUtils {
    /**
     * These list caches stay null until their getter first runs. The getter then stores the list
     * and returns that same object on every later call, so a change one caller makes to a returned
     * list is seen by all later callers. This field is filled by getParticleEffects.
     */
    public static ArrayList flowerEffects;
    public static ArrayList leavesEffects;
    public static ArrayList animalEffects;
    public static ArrayList lampEffects;
    public static ArrayList footprintEffects;
    /**
     * -1 means the version has not been read yet. getMiuiVersion leaves it at -1 when the property
     * is missing or does not parse, so the lookup runs again on the next call.
     */
    public static int miuiVersion = -1;
    /**
     * Both maybeShowPrimeRate and maybeShowCloseAdRate use this counter. 0 means it has not been
     * loaded from show_prime_rate_click yet. A dialog appears on a call that finds the counter at
     * a multiple of 5.
     */
    public static int primeRateClickCount;
    /**
     * -1 means no rating dialog is pending. onReturnFromRating compares a set value against the
     * current time, then resets this field and closeAdShownTime to -1.
     */
    public static long rateDialogShownTime = -1L;
    public static long closeAdShownTime = -1L;
    public static String EMPTY_STRING = "";
    public static String cachedString;
    /**
     * shouldShowAd caches the package version code here. It stays 0 if the package lookup fails.
     */
    public static int cachedVersionCode;
    public static Method cachedMethod;
    public static boolean cachedFlag;
    public static AbstractCollection collection;
    public static boolean enabled = true;
    public static ArrayList allEffects;
    public static ArrayList mainEffects;
    public static ArrayList lightEffects;
    public static ArrayList pictureEffects;
    public static ArrayList weatherEffects;
    /**
     * Attribute id arrays for vector, group, path, clip-path and animator tags. A TypedArray
     * obtained with one of these arrays is indexed by position in that array, so the index passed
     * to getIntAttr, getStringAttr or getComplexColorAttr must follow the order written here.
     */
    public static final int[] VECTOR_ATTRS = {android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    public static final int[] GROUP_ATTRS = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY};
    public static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType};
    public static final int[] CLIP_PATH_ATTRS = {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
    public static final int[] ANIMATED_VECTOR_ATTRS = {android.R.attr.drawable};
    public static final int[] TARGET_ATTRS = {android.R.attr.name, android.R.attr.animation};
    public static final int[] ANIMATOR_ATTRS = {android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startOffset,
            android.R.attr.repeatCount, android.R.attr.repeatMode, android.R.attr.valueFrom, android.R.attr.valueTo,
            android.R.attr.valueType};
    public static final int[] ANIMATOR_SET_ATTRS = {android.R.attr.ordering};
    public static final int[] PROPERTY_VALUES_HOLDER_ATTRS = {android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType,
            android.R.attr.propertyName};
    public static final int[] KEYFRAME_ATTRS = {android.R.attr.value, android.R.attr.interpolator, android.R.attr.valueType,
            android.R.attr.fraction};
    public static final int[] PROPERTY_ANIMATOR_ATTRS = {android.R.attr.propertyName, android.R.attr.pathData, android.R.attr.propertyXName,
            android.R.attr.propertyYName};
    public static final Object LOCK = new Object();
    // Keypad digit for each letter a..z
    public static final char[] KEYPAD_DIGITS = {'2', '2', '2', '3', '3', '3', '4', '4', '4', '5', '5', '5', '6', '6', '6', '7', '7',
            '7', '7', '8', '8', '8', '9', '9', '9', '9'};
    public static final Object SECOND_LOCK = new Object();

    /**
     * These three limits come from integer resources, so a resource file for a specific
     * configuration can change them.
     */
    public static int getIconBackMaxCount(Context context) {
        return context.getResources().getInteger(R.integer.icon_back_max_count);
    }

    public static int getIconDecMaxCount(Context context) {
        return context.getResources().getInteger(R.integer.icon_dec_max_count);
    }

    public static int getColorSchemeMultiSize(Context context) {
        return context.getResources().getInteger(R.integer.icon_color_scheme_multi_size);
    }

    /**
     * Counts calls and shows the prime rate dialog when the counter is a multiple of 5; it returns
     * true only in that case. For prime users, a cleared show_prime_rate_flag or an existing
     * marker file it returns false at once. With a stored count of 0, the first call shows the
     * dialog and stores 1. The next four calls raise the count from 1 to 5 without a dialog, and
     * the call that finds 5 shows it again.
     */
    public static boolean maybeShowPrimeRate(Activity activity) {
        if (PrimeStatus.isPrime(activity)) {
            return false;
        }
        if (!PrefsHelper.getInstance(activity).getBoolean("com.ralnetra.launcher.prefs", "show_prime_rate_flag", true)) {
            return false;
        } else {
            // A marker file at getRatePrimeFilePath means rating already happened. The flag is
            // then cleared, so later calls stop at the flag check without touching the file
            // system. Any exception while building the path is swallowed and counting goes on.
            try {
                File rateFile = new File(getRatePrimeFilePath());
                if (rateFile.exists()) {
                    PrefsHelper.getInstance(activity).putBoolean("com.ralnetra.launcher.prefs", "show_prime_rate_flag", false);
                    return false;
                }
            } catch (Exception e) {
            }
            // The stored counter is loaded only while the static is 0. It is read through
            // PrefsHelper's cache, and on a cache miss the freshly opened SharedPreferences is
            // stored in that cache.
            if (primeRateClickCount == 0) {
                PrefsHelper prefsHelper = PrefsHelper.getInstance(activity);
                HashMap prefsCache = (HashMap) prefsHelper.prefsCache;
                SharedPreferences preferences = (SharedPreferences) prefsCache.get("com.ralnetra.launcher.prefs");
                if (preferences == null) {
                    preferences = ((Context) prefsHelper.context).getSharedPreferences("com.ralnetra.launcher.prefs", 0);
                    prefsCache.put("com.ralnetra.launcher.prefs", preferences);
                }
                primeRateClickCount = preferences.getInt("show_prime_rate_click", 0);
            }
            int count = primeRateClickCount;
            // A count that is not a multiple of 5 is only advanced and persisted.
            if (count % 5 != 0) {
                count++;
                primeRateClickCount = count;
                // PrefsHelper.putInt takes the value first, then the file name, then the key.
                PrefsHelper.getInstance(activity).putInt(count, "com.ralnetra.launcher.prefs", "show_prime_rate_click");
            } else {
                // The counter is raised before the dialog opens, so the next call starts counting
                // again instead of reopening the dialog.
                primeRateClickCount = count + 1;
                RateDialog rateDialog = new RateDialog(activity, R.layout.prime_rate_dialog);
                rateDialog.show();
                String primeTitle = activity.getResources().getString(R.string.free_some_prime_features_title);
                TextView titleView = rateDialog.titleView;
                // The dialog's title and message views may be null, so each text is set only when
                // its view exists.
                if (titleView != null) {
                    titleView.setText(primeTitle);
                }
                String primeMsg = activity.getResources().getString(R.string.free_some_prime_features_msg);
                TextView messageView = rateDialog.messageView;
                if (messageView != null) {
                    messageView.setText(primeMsg);
                }
                rateDialog.rateListener = new RateClickListener(activity, 0);
                rateDialog.dismissListener = new RateDismissListener(9);
                PrefsHelper.getInstance(activity).putInt(primeRateClickCount, "com.ralnetra.launcher.prefs", "show_prime_rate_click");
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the same way as maybeShowPrimeRate and uses the same counter, but shows the close-ad
     * layout, passes other listener arguments and returns nothing. When the counter is loaded from
     * prefs, the default is 1 instead of 0. Without a stored value, calls raise 1 to 5 silently
     * and the fifth call shows the dialog. If the other method has already set the static, no
     * reload happens.
     */
    public static void maybeShowCloseAdRate(Activity activity) {
        if (PrimeStatus.isPrime(activity)) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (!PrefsHelper.getInstance(activity).getBoolean("com.ralnetra.launcher.prefs", "show_prime_rate_flag", true)) {
            return;
        }
        try {
            File file = new File(getRatePrimeFilePath());
            if (file.exists()) {
                PrefsHelper.getInstance(activity).putBoolean("com.ralnetra.launcher.prefs", "show_prime_rate_flag", false);
                return;
            }
        } catch (Exception e) {
        }
        if (primeRateClickCount == 0) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance(activity);
            HashMap prefsCache = (HashMap) prefsHelper.prefsCache;
            SharedPreferences preferences = (SharedPreferences) prefsCache.get("com.ralnetra.launcher.prefs");
            if (preferences == null) {
                preferences = ((Context) prefsHelper.context).getSharedPreferences("com.ralnetra.launcher.prefs", 0);
                prefsCache.put("com.ralnetra.launcher.prefs", preferences);
            }
            primeRateClickCount = preferences.getInt("show_prime_rate_click", 1);
        }
        if (primeRateClickCount % 5 != 0) {
            primeRateClickCount += 1;
            PrefsHelper.getInstance(activity).putInt(primeRateClickCount, "com.ralnetra.launcher.prefs", "show_prime_rate_click");
            return;
        }
        primeRateClickCount += 1;
        RateDialog rateDialog = new RateDialog(activity, R.layout.close_ad_rate_dialog);
        rateDialog.show();
        rateDialog.rateListener = new RateClickListener(activity, 1);
        rateDialog.dismissListener = new RateDismissListener(10);
        PrefsHelper.getInstance(activity).putInt(primeRateClickCount, "com.ralnetra.launcher.prefs", "show_prime_rate_click");
    }

    /**
     * java.io.File drops the trailing slash, so exists checks here and createNewFile in
     * onReturnFromRating refer to the same plain path under the app's storage path.
     */
    public static String getRatePrimeFilePath() {
        return LauncherApplication.getStoragePath() + "/.rate_prime/";
    }

    /**
     * Treats rating as done when either shown time is set and more than 10000 ms old at this call.
     * In that case it clears the flag and creates the marker file, and both stop later prompts.
     * For example, a time set 12 s before this call qualifies, while one set 3 s before does not.
     * Both times are reset to -1 in every case, so a later return without a new dialog changes
     * nothing.
     */
    public static void onReturnFromRating(AppCompatActivity activity) {
        if (rateDialogShownTime != -1L && System.currentTimeMillis() - rateDialogShownTime > 10000L
                || closeAdShownTime != -1L && System.currentTimeMillis() - closeAdShownTime > 10000L) {
            PrefsHelper.getInstance(activity).putBoolean("com.ralnetra.launcher.prefs", "show_prime_rate_flag", false);
            File file = new File(getRatePrimeFilePath());
            if (!file.exists()) {
                try {
                    // A failure to create the marker file is only printed. The cleared flag still
                    // stops the prompts.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        rateDialogShownTime = -1L;
        closeAdShownTime = -1L;
    }

    /**
     * Returns true only when it starts PrimeActivity for a non-prime user. Prime users and a null
     * activity get false.
     */
    public static boolean showPrimeIfAllowed(Activity activity) {
        if (PrimeStatus.isPrime(activity)) {
            return false;
        }
        if (activity != null) {
            PrimeActivity.start(activity);
            return true;
        }
        return false;
    }

    /**
     * The cancel button and the retry button each get a listener object, and the retry listener
     * carries the orientation and callback passed in. ThemeResolver picks the dialog theme.
     */
    public static void showPrimeFailDialog(Activity activity, PrimeCallback callback, int orientation) {
        new MaterialAlertDialogBuilder(activity, ThemeResolver.getDialogTheme(activity)).setTitle(R.string.prime_fail).setMessage(R.string.prime_fail_msg).setNegativeButton(R.string.cancel, new CancelListener(2)).setPositiveButton(R.string.lockpattern_retry_button_text, new RetryListener(orientation, 1, callback)).show();
    }

    public static void markPurchased(Context context) {
        // commit writes synchronously, so the purchase flag is on disk before the static prime
        // flag is raised.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_purchased", true).commit();
        WidgetWeatherActivity.isPrime = true;
    }

    /**
     * Stores the subscription state. Passing false leaves WidgetWeatherActivity.isPrime unchanged,
     * so clearing a subscription here does not lower that flag.
     */
    public static void setSubscribed(boolean isSubscribed, Activity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_subscribed", isSubscribed).commit();
        if (isSubscribed) {
            WidgetWeatherActivity.isPrime = true;
        }
    }

    /**
     * Verifies a SHA1withRSA signature over signedData; both the key and the signature are base64
     * text. It returns true only when verification passes. Empty data or an empty signature, a key
     * that fails to decode, bad base64 in the signature, and invalid-key or signature exceptions
     * all give false. Algorithm lookup failures are reported through ErrorLogger before returning
     * false.
     */
    public static boolean verifySignature(String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtp4y3nO7OzqAcwKtfyvdAq0W16orM3WQOM5vdbUhesNZsCQZNd3/CFQhUoyITqEuIvp2fIHKnUKfO2L6lewBI93G1sApbVB9HHsNQ9s5W3XeWiBIymEUY1AF9e/SZdlQ7CwLkmFZI6M7ZqKbhJVwlV9ATDQlpVlnbgsgDDcyUqQha9hpRz7I75KaqtrShIWfKql7VpbQJm42z43U37RxEVujcnOZT0a9JrSDLXBlI/gpqNyn+9uTwjohtTZ9QiHho6sfa8HYNt2L9FDHXQnWGYGgYHUen7qU0WTVnnuVjEWS60W3+yTROYFzuEyNOFcG8cZzCYQtjRiwXfH+j8kgaQIDAQAB") || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key;
        try {
            byte[] keybyte = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtp4y3nO7OzqAcwKtfyvdAq0W16orM3WQOM5vdbUhesNZsCQZNd3/CFQhUoyITqEuIvp2fIHKnUKfO2L6lewBI93G1sApbVB9HHsNQ9s5W3XeWiBIymEUY1AF9e/SZdlQ7CwLkmFZI6M7ZqKbhJVwlV9ATDQlpVlnbgsgDDcyUqQha9hpRz7I75KaqtrShIWfKql7VpbQJm42z43U37RxEVujcnOZT0a9JrSDLXBlI/gpqNyn+9uTwjohtTZ9QiHho6sfa8HYNt2L9FDHXQnWGYGgYHUen7qU0WTVnnuVjEWS60W3+yTROYFzuEyNOFcG8cZzCYQtjRiwXfH+j8kgaQIDAQAB", 0);
            // On every call the key text is decoded as X.509-encoded bytes and rebuilt as an RSA
            // public key.
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keybyte));
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.reportException(e);
            return false;
        } catch (InvalidKeySpecException e2) {
            ReflectLogger.reportKeySpecError(e2, "Invalid key specification: ");
            return false;
        }
        byte[] signatureBytes;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and that becomes
            // false here.
            signatureBytes = Base64.decode(signature, 0);
        } catch (IllegalArgumentException e4) {
            return false;
        }
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // String.getBytes uses the platform default charset, so verification passes only if
            // the signer signed those same bytes.
            sig.update(signedData.getBytes());
            if (sig.verify(signatureBytes)) {
                return true;
            }
        } catch (NoSuchAlgorithmException e22) {
            ErrorLogger.reportException(e22);
            return false;
        } catch (InvalidKeyException | SignatureException e) {
        }
        return false;
    }

    /**
     * Rate-limits an event per preference key. If more than 43200000 ms (12 hours) have passed
     * since the stored time, it stores the current time and returns true; otherwise it returns
     * false. A missing key reads as -1, so the first call passes. Prime users get false and
     * nothing is written.
     */
    public static boolean isCooldownElapsed(Context context, String key) {
        SharedPreferences prefs;
        if (PrimeStatus.isPrime(context)) {
            return false;
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long lastShownTime = prefs.getLong(key, -1L);
        long now = System.currentTimeMillis();
        if (now - lastShownTime <= 43200000L) {
            return false;
        }
        prefs.edit().putLong(key, now).commit();
        return true;
    }

    /**
     * Resolves attrId against the context theme and returns attrId itself when it resolves to a
     * resource id. Otherwise it returns fallback. This includes attributes that resolve to a plain
     * value, which leave resourceId at 0.
     */
    public static int getThemeAttrOr(Context context, int attrId, int fallback) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, outValue, true);
        if (outValue.resourceId != 0) {
            return attrId;
        }
        return fallback;
    }

    /**
     * Sets the tint list. On API level 21 only, it then sets the current drawable again, after
     * copying the view's drawable state onto it when the drawable is stateful.
     */
    public static void setImageTintCompat(ImageView imageView, ColorStateList tint) {
        imageView.setImageTintList(tint);
        if (Build.VERSION.SDK_INT == 21) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && imageView.getImageTintList() != null) {
                if (drawable.isStateful()) {
                    drawable.setState(imageView.getDrawableState());
                }
                imageView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Reads the value applyRemoteConfig writes under each_ad_req_interval_d30s in the ad prefs
     * file, or 30 if it was never written.
     */
    public static int getAdRequestInterval(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("damixgg_pref", 0);
        return prefs.getInt("each_ad_req_interval_d30s", 30);
    }

    /**
     * Stores the time that shouldShowAd measures its popup interval from.
     */
    public static void recordPopupShowTime(ContextWrapper contextWrapper) {
        PrefsHelper.getInstance(contextWrapper).putLong("damixgg_pref", "pref_ad_popup_show_time", System.currentTimeMillis());
    }

    /**
     * Finds key in entries, whose hashes array is sorted and parallel to values, by checking the
     * run of equal hashes on both sides of the search hit. A negative search result is returned
     * unchanged, and a match returns its index. With no match it returns ~end, where end is one
     * past the last entry with this hash. For example, with hashes {3,5,5,5,9}, a search landing
     * on 1 and the key at 3, the forward scan finds 3. If no five holds the key, end reaches 4 and
     * the result is ~4 = -5.
     */
    public static final int indexOfMatch(SortedIntArray entries, Object key, int hash) {
        int size = entries.size;
        if (size == 0) {
            return -1;
        }
        int idx;
        try {
            idx = ArrayUtils.binarySearch(size, hash, entries.hashes);
        } catch (IndexOutOfBoundsException e) {
            Logger.concurrentModification();
            return 0;
        }
        if (idx < 0 || Objects.equals(key, entries.values[idx])) {
            return idx;
        } else {
            // Scans upward first. end is left one past the equal-hash run, and the negative result
            // encodes that position.
            int end = idx + 1;
            while (end < size && entries.hashes[end] == hash) {
                if (Objects.equals(key, entries.values[end])) {
                    return end;
                }
                end++;
            }
            // Then scans downward, starting just below the hit.
            idx--;
            while (idx >= 0 && entries.hashes[idx] == hash) {
                if (Objects.equals(key, entries.values[idx])) {
                    return idx;
                }
                idx--;
            }
            return ~end;
        }
    }

    /**
     * Keeps the red, green and blue of color and replaces its alpha with alpha times 255,
     * truncated and passed through MathUtils.clamp with bounds 0 and 255. For example, 0.5 gives
     * 127 and 0.25 gives 63.
     */
    public static int withAlpha(float alpha, int color) {
        return Color.argb(MathUtils.clamp((int) (alpha * 255.0f), 0, 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Decides whether an ad popup may show now. A new-user grace period of
     * da_show_for_new_user_min_d1 minutes runs from the recorded install time. After it, the gap
     * needed since pref_ad_popup_show_time depends on whether the next hour falls inside
     * ad_day_time_frame.
     */
    public static boolean shouldShowAd(ContextWrapper contextWrapper) {
        SharedPreferences prefs = contextWrapper.getSharedPreferences("damixgg_pref", 4);
        SharedPreferences prefs2 = contextWrapper.getSharedPreferences("damixgg_pref", 4);
        // 1.0 is used both when the key is missing and as the getFloat fallback, so the grace
        // period is one minute, 60000 ms, unless remote config sets another value.
        float minNewUserD1 = prefs2.contains("da_show_for_new_user_min_d1") ? prefs2.getFloat("da_show_for_new_user_min_d1", 1.0f) : 1.0f;
        SharedPreferences prefs3 = PreferenceManager.getDefaultSharedPreferences(contextWrapper);
        int oldverCode = prefs3.getInt("key_default_primary_version", -1);
        // -1 means this check has never run: the version code and the current time are stored
        // together. If the lookup failed, the version code is stored as 0. The key then reads 0,
        // not -1, so the install time is written only once.
        if (oldverCode == -1) {
            if (cachedVersionCode <= 0) {
                try {
                    PackageInfo info = contextWrapper.getPackageManager().getPackageInfo(contextWrapper.getPackageName(), 1);
                    if (info != null) {
                        cachedVersionCode = info.versionCode;
                    }
                } catch (Throwable th) {
                }
            }
            prefs3.edit().putInt("key_default_primary_version", cachedVersionCode).putLong("key_current_version_install_time", System.currentTimeMillis()).commit();
        }
        long updateTime = PreferenceManager.getDefaultSharedPreferences(contextWrapper).getLong("key_current_version_install_time", -1L);
        // Minutes become milliseconds by multiplying by 60 and then 1000, and the result is
        // compared with the time since install.
        if (System.currentTimeMillis() - updateTime > ((minNewUserD1 * 60.0f) * 1000.0f)) {
            long now = System.currentTimeMillis();
            int hour = Calendar.getInstance().get(11);
            // The time frame is text such as 9-18, split on '-'. Parsing stops at the first
            // failure or missing part, which leaves that end and any later one at 9 or 18. With
            // 9-18 and clock hour 20, nextHour 21 is past 18, so the night interval applies. At
            // hour 8, nextHour is 9, so the day interval applies.
            String timeFrame = prefs.getString("ad_day_time_frame", "9-18");
            String[] parts = timeFrame.split("-");
            int start = 9;
            int end = 18;
            try {
                start = Integer.parseInt(parts[0]);
                end = Integer.parseInt(parts[1]);
            } catch (Exception e) {
            }
            int nextHour = hour + 1;
            // The night default of 0.2 minutes is 12000 ms, and the day default of 1 minute is
            // 60000 ms. If getFloat throws, for example because the value is stored as another
            // type, the value assigned before the call stays in place.
            float minInterval = 1.0f;
            try {
                if (nextHour < start || nextHour > end) {
                    minInterval = 0.2f;
                    minInterval = prefs.getFloat("ad_all_popup_nigh_interval_min", 0.2f);
                } else {
                    minInterval = prefs.getFloat("ad_all_popup_interval_min", 1.0f);
                }
            } catch (Exception e2) {
            }
            // A popup time that was never recorded reads as -1, which makes the gap very large and
            // lets the ad show.
            long lastShownTime = prefs.getLong("pref_ad_popup_show_time", -1L);
            if (now - lastShownTime < ((minInterval * 60.0f) * 1000.0f)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies a remote JSON config into the ad prefs file, the push prefs file and, for da_mix, a
     * cache file. The JSON is parsed before anything is written, so invalid text throws
     * JSONException and changes nothing. Keys checked with has() are written only when present and
     * otherwise keep their stored values. All other keys are written on every call, and an absent
     * one falls back to the default in its opt call.
     */
    public static void applyRemoteConfig(Context context, String jsonStr) throws JSONException {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        // '~' is replaced across the whole text, values included, so no stored string contains
        // it. '/' stays, so links and escaped slashes keep their form.
        String str = jsonStr.replace("~", "_");
        JSONObject object = new JSONObject(str);
        SharedPreferences adPrefs = context.getSharedPreferences("damixgg_pref", 0);
        SharedPreferences.Editor editor = adPrefs.edit();
        // Like the other unchecked keys, a missing value here resets the stored one to its
        // default, 20, on every apply.
        int randomFactor = object.optInt("ad_ourapp_showout_ramdon_factor", 20);
        if (object.has("ad_all_popup_interval_min")) {
            editor.putFloat("ad_all_popup_interval_min", (float) object.optDouble("ad_all_popup_interval_min"));
        }
        if (object.has("pkg_name")) {
            editor.putString("pkg_name", object.optString("pkg_name"));
        }
        if (object.has("ad_req_max")) {
            editor.putInt("ad_req_max", object.optInt("ad_req_max", 200));
        }
        if (object.has("ad_show_max")) {
            editor.putInt("ad_show_max", object.optInt("ad_show_max", 80));
        }
        if (object.has("ad_click_max")) {
            editor.putInt("ad_click_max", object.optInt("ad_click_max", 20));
        }
        if (object.has("request_ad_at_startup_f")) {
            editor.putBoolean("request_ad_at_startup_f", object.optInt("request_ad_at_startup_f", 1) == 1);
        }
        if (object.has("da_show_for_new_user_min_d1")) {
            editor.putFloat("da_show_for_new_user_min_d1", (float) object.optDouble("da_show_for_new_user_min_d1"));
        }
        if (object.has("ad_day_time_frame")) {
            editor.putString("ad_day_time_frame", object.optString("ad_day_time_frame"));
        }
        float thirdAppMin = (float) object.optDouble("openapp_ad_use_third_app_min_d5", 5.0);
        int openAppReqSec = object.optInt("openapp_ad_req_sec_d5", 5);
        String biddingAppKey = object.optString("bidding_app_key", "");
        if (object.has("ad_all_popup_nigh_interval_min")) {
            editor.putFloat("ad_all_popup_nigh_interval_min",
                    (float) object.optDouble("ad_all_popup_nigh_interval_min"));
        }
        if (object.has("drawer_native_ad_big_small_d11")) {
            editor.putString("drawer_native_ad_big_small_d11",
                    object.optString("drawer_native_ad_big_small_d11", "1:1"));
        }
        int recentsShow = object.optInt("ad_our_recents_show", 1);
        int reqInterval = object.optInt("each_ad_req_interval_d30s", 30);
        String transSourcePkg = object.optString("trans_s_pkgn", "");
        String transTargetLink = object.optString("trans_t_link", "");
        String transMsg = object.optString("trans_msg", "");
        String daMix = object.optString("da_mix", "");
        // Any stored da_mix entry is removed from prefs. A non-empty da_mix value goes to
        // da_cache/da_mix.json under the external cache directory instead, and that write is
        // skipped when the directory is unavailable.
        editor.remove("da_mix").putFloat("openapp_ad_use_third_app_min_d5", thirdAppMin).putInt("openapp_ad_req_sec_d5", openAppReqSec)
                .putInt("ad_ourapp_showout_ramdon_factor", randomFactor).putInt("ad_our_recents_show", recentsShow)
                .putInt("each_ad_req_interval_d30s", reqInterval).putString("bidding_app_key", biddingAppKey)
                .putString("trans_s_pkgn", transSourcePkg).putString("trans_t_link", transTargetLink).putString("trans_msg", transMsg).commit();
        if (!TextUtils.isEmpty(daMix)) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                FileHelper.writeText(new File(new File(externalCacheDir, "da_cache"), "da_mix.json"), daMix);
            }
        }
        int confVersion = object.optInt("conf_version");
        String pushSourcePkg = object.optString("push_source_pkgname", "");
        context.getSharedPreferences("push_launcher_pref", 0).getString("push_source_pkgname", "");
        String pushTargetLink = object.optString("push_target_link", "");
        String pushTitle = object.optString("push_title", "");
        String pushMsg = object.optString("push_msg", "");
        String pushButton = object.optString("push_button", "");
        String pushFrequency = object.optString("push_everyday_onetime", "onetime");
        // Only the exact text y counts as closable. A missing key defaults to y, and any other
        // text gives false.
        boolean canClose = TextUtils.equals("y", object.optString("push_can_close_y_n", "y"));
        String pushVersionName = object.optString("push_version_name", "");
        SharedPreferences.Editor pushEditor = context.getSharedPreferences("push_launcher_pref", 0).edit();
        // A conf_version that differs from the stored one resets push_last_show_time to -1 and
        // is stored, so applying the same config again keeps it. A missing conf_version reads as 0.
        if (adPrefs.getInt("conf_version", 0) != confVersion) {
            PrefsHelper.getInstance(context).putLong("push_launcher_pref", "push_last_show_time", -1L);
            adPrefs.edit().putInt("conf_version", confVersion).commit();
        }
        // Push values are overwritten on every apply, so a config without them clears them to
        // empty strings. The exception is push_everyday_onetime, which falls back to onetime.
        pushEditor.putString("push_source_pkgname", pushSourcePkg).putString("push_target_link", pushTargetLink)
                .putString("push_version_name", pushVersionName).putString("push_title", pushTitle).putString("push_msg", pushMsg)
                .putString("push_button", pushButton).putBoolean("push_can_close_y_n", canClose)
                .putString("push_everyday_onetime", pushFrequency).commit();
    }

    /**
     * Builds once the list of main, light and picture effects, in that order. Each of those lists
     * starts with its own entry named none, so the combined list holds three such entries, and a
     * name lookup stops at the first one, index 0.
     */
    public static ArrayList getAllEffects() {
        ArrayList arrayList = allEffects;
        if (arrayList != null) {
            return arrayList;
        }
        allEffects = new ArrayList();
        allEffects.addAll(getMainEffects());
        ArrayList effectList = allEffects;
        effectList.addAll(getLightEffects());
        effectList = allEffects;
        effectList.addAll(getPictureEffects());
        return allEffects;
    }

    /**
     * Looks for id by name in the given list. If it is absent, the method returns the first entry
     * of getAllEffects, the main none effect, not the first entry of the given list.
     */
    public static BaseEffect findEffectById(String id, ArrayList arrayList) {
        for (BaseEffect next : (ArrayList<BaseEffect>) arrayList) {
            if (TextUtils.equals(next.name, id)) {
                return next;
            }
        }
        ArrayList list = getAllEffects();
        return (BaseEffect) list.get(0);
    }

    /**
     * Cached light list: none, a marquee color cycle and a neon light. The marquee color array
     * repeats its first value at the end, so the cycle ends on the color it started with.
     */
    public static ArrayList getLightEffects() {
        ArrayList arrayList = EffectUtils.lightEffects;
        if (arrayList != null) {
            return arrayList;
        }
        EffectUtils.lightEffects = new ArrayList();
        // Name lookups over getAllEffects stop at the earlier none entry from the main list, so
        // this one matches only when this list is searched directly.
        EffectUtils.lightEffects.add(new BaseEffect(R.drawable.ic_none, R.string.live_effect_none, "none"));
        int[] marqueeColors = {-196608, -255, -16646399, -16646145, -16711170, -65026, -196608};
        EffectUtils.lightEffects.add(new ColorCycleEffect(R.drawable.ic_marquee1, R.string.live_effect_marquee, "Marquee", marqueeColors, 2500, 0, 10));
        ArrayList effectList = EffectUtils.lightEffects;
        effectList.add(new NeonLightEffect(R.drawable.ic_lamp1, R.string.live_effect_neon_light, "neon_light"));
        return EffectUtils.lightEffects;
    }

    /**
     * Searches all effects by name and returns index 0 when nothing matches. Under
     * TextUtils.equals, a null id matches only an effect whose name is also null.
     */
    public static BaseEffect findEffectById(String id) {
        ArrayList effects = getAllEffects();
        for (BaseEffect next : (ArrayList<BaseEffect>) effects) {
            if (TextUtils.equals(next.name, id)) {
                return next;
            }
        }
        return (BaseEffect) effects.get(0);
    }

    /**
     * The account text is inserted into the path unescaped, between the provider authority and
     * labels.
     */
    public static Uri getGmailLabelsUri(String account) {
        return Uri.parse("content://com.google.android.gm/" + account + "/labels");
    }

    /**
     * Cached leaves list, built on the first call in display order. Each entry uses one of two
     * ParticleEffect forms: a drawable array followed by one number, or a drawable array followed
     * by two more arrays. In every two-array entry here, the two arrays have the same length and
     * the values of the last stay below the number of drawables. Willow, for example, has two
     * ten-entry arrays over five drawables.
     */
    public static ArrayList getLeavesEffects() {
        ArrayList list = leavesEffects;
        if (list != null) {
            return list;
        }
        ArrayList effects = new ArrayList<>();
        // The static is assigned before any entries are added, so the object being filled is the
        // one cached and returned.
        leavesEffects = effects;
        int[] dandelionParticles = {R.drawable.particle_dandelion2};
        effects.add(new ParticleEffect(R.drawable.ic_leaves1, R.string.live_effect_dandelion2, dandelionParticles, "dandelion2", 2));
        int[] redLeavesParticles = {R.drawable.particle_red_leaves1, R.drawable.particle_red_leaves2};
        int[] redLeavesCounts = {1, 1, 1};
        int[] redLeavesIndices = {1, 1, 0};
        effects.add(new ParticleEffect(R.drawable.ic_leaves, R.string.live_effect_leaves0, redLeavesParticles, "leaves0", redLeavesCounts, redLeavesIndices));
        int[] greenLeavesParticles = {R.drawable.particle_green_leaves_1, R.drawable.particle_green_leaves_2,
                R.drawable.particle_green_leaves_3, R.drawable.particle_green_leaves_4,
                R.drawable.particle_green_leaves_5};
        effects.add(new ParticleEffect(R.drawable.ic_green_leaves, R.string.live_effect_green_leaves, greenLeavesParticles, "green_leaves", 11));
        int[] leaves1Particles = {R.drawable.particle_dandelion1, R.drawable.particle_dandelion2};
        int[] leaves1Counts = {4, 1};
        int[] leaves1Indices = {1, 0};
        effects.add(new ParticleEffect(R.drawable.ic_leaves1, R.string.live_effect_leaves1, leaves1Particles, "leaves1", leaves1Counts, leaves1Indices));
        int[] leaves2Particles = {R.drawable.particle_leaves2_1, R.drawable.particle_leaves2_2, R.drawable.particle_leaves2_3};
        effects.add(new ParticleEffect(R.drawable.ic_leaves2, R.string.live_effect_leaves2, leaves2Particles, "leaves2", 20));
        int[] leaves3Particles = {R.drawable.particle_leaves3_1, R.drawable.particle_leaves3_2, R.drawable.particle_leaves3_3};
        effects.add(new ParticleEffect(R.drawable.ic_leaves3, R.string.live_effect_leaves3, leaves3Particles, "leaves3", 20));
        int[] leaves4Particles = {R.drawable.particle_leaves4_1, R.drawable.particle_leaves4_2};
        int[] leaves4Indices = {0, 1, 0, 1};
        int[] leaves4Counts = {1, 1, 1, 1};
        effects.add(new ParticleEffect(R.drawable.ic_leaves4, R.string.live_effect_leaves4, leaves4Particles, "leaves4", leaves4Counts, leaves4Indices));
        int[] leaves5Particles = {R.drawable.particle_leaves5_1};
        effects.add(new ParticleEffect(R.drawable.ic_leaves5, R.string.live_effect_leaves5, leaves5Particles, "leaves5", 1));
        int[] willowParticles = {R.drawable.particle_willow1, R.drawable.particle_willow2, R.drawable.particle_willow3,
                R.drawable.particle_willow4, R.drawable.particle_willow5};
        int[] willowCounts = {1, 1, 1, 0, 0, 1, 1, 0, 0, 1};
        effects.add(new ParticleEffect(R.drawable.ic_leaves7, R.string.live_effect_leaves7, willowParticles, "leaves7", willowCounts,
                new int[]{1, 3, 2, 1, 4, 2, 0, 1, 1, 0}));
        int[] leaves8Particles = {R.drawable.particle_leaves8_1, R.drawable.particle_leaves8_2};
        int[] leaves8Counts = {1, 1, 1, 1};
        int[] leaves8Indices = {1, 1, 1, 1};
        effects.add(new ParticleEffect(R.drawable.ic_leaves8, R.string.live_effect_leaves8, leaves8Particles, "leaves8", leaves8Counts, leaves8Indices));
        return effects;
    }

    /**
     * Cached main list. Order matters because index 0, the none entry, is the fallback for every
     * name lookup through getAllEffects. The Group effect classes for weathers, flowers, leaves
     * and animals come next, and single effects follow.
     */
    public static ArrayList getMainEffects() {
        ArrayList cached = mainEffects;
        if (cached != null) {
            return cached;
        }
        ArrayList list = new ArrayList<>();
        mainEffects = list;
        list.add(new BaseEffect(R.drawable.ic_none, R.string.live_effect_none, "none"));
        list.add(new WeatherGroupEffect(R.drawable.ic_snow_flake, R.string.live_effect_weathers, "weathers"));
        list.add(new FlowerGroupEffect(R.drawable.ic_flower, R.string.live_effect_flowers, "flower"));
        list.add(new LeavesGroupEffect(R.drawable.ic_leaves, R.string.live_effect_leaves, "leaves"));
        list.add(new AnimalGroupEffect(R.drawable.ic_firefly, R.string.live_effect_animals, "animals"));
        list.add(new PresetEffect());
        int[] bubbleParticles = {R.drawable.particle_bubble, R.drawable.particle_bubble, R.drawable.particle_bubble2,
                R.drawable.particle_bubble3, R.drawable.particle_bubble4, R.drawable.particle_bubble5};
        list.add(new ParticleEffect(R.drawable.ic_blow_bubble, R.string.live_effect_blow_bubbles, bubbleParticles, "blow bubbles", 10));
        int[] flyLoveParticles = {R.drawable.particle_fly_love};
        list.add(new ParticleEffect(R.drawable.ic_fly_love_pre, R.string.live_effect_fly_love, flyLoveParticles, "fly_love", 10));
        int[] flyInLoveParticles = {R.drawable.particle_fly_love_1};
        list.add(new ParticleEffect(R.drawable.ic_fly_in_love_pre, R.string.live_effect_fly_in_love, flyInLoveParticles, "fly_in_love", 2));
        int[] fluidLoveParticles = {R.drawable.particle_fluid_love_1, R.drawable.particle_fluid_love_2,
                R.drawable.particle_fluid_love_3};
        list.add(new ParticleEffect(R.drawable.ic_love_fluid_pre, R.string.live_effect_fluid_love, fluidLoveParticles, "path_love", 5));
        list.add(new LoveSignalEffect(R.drawable.ic_love_signal_pre, R.string.live_effect_love_signal, "love_signal"));
        list.add(new BloobaEffect(R.drawable.ic_waterdrop, R.string.live_effect_waterdrop, "waterdrop", R.drawable.blooba_bubble,
                60));
        list.add(new BloobaEffect(R.drawable.ic_laugh, R.string.live_effect_laugh, "blooba_laugh", R.drawable.blooba_laugh, 10));
        list.add(new BloobaEffect(R.drawable.ic_pathetic, R.string.live_effect_pathetic, "blooba_pathetic",
                R.drawable.blooba_pathetic, 10));
        list.add(new BloobaEffect(R.drawable.ic_color, R.string.live_effect_color, "blooba_color", R.drawable.blooba_color, 10));
        list.add(new BloobaEffect(R.drawable.ic_cool, R.string.live_effect_cool, "blooba_cool", R.drawable.blooba_cool, 10));
        list.add(new ClockEffect(R.drawable.ic_digital_clock, R.string.live_effect_clock, "Clock"));
        int[] musicParticles = {R.drawable.particle_music, R.drawable.particle_music2, R.drawable.particle_music3,
                R.drawable.particle_music4, R.drawable.particle_music5};
        list.add(new ParticleEffect(R.drawable.ic_music, R.string.live_effect_music, musicParticles, "music", 15));
        list.add(new FootprintGroupEffect(R.drawable.ic_foot, R.string.live_effect_walk, "footprint"));
        int[] rockMusicParticles = {R.drawable.particle_rock_music1, R.drawable.particle_rock_music2, R.drawable.particle_rock_music3,
                R.drawable.particle_rock_music4, R.drawable.particle_rock_music5, R.drawable.particle_rock_music6,
                R.drawable.particle_rock_music7, R.drawable.particle_rock_music8};
        list.add(new ParticleEffect(R.drawable.ic_rock_music, R.string.live_effect_rock_music, rockMusicParticles, "rock_music", 15));
        // The spray entry plays twelve frame drawables at 66 ms each, about 792 ms per pass,
        // instead of a GIF resource: isGif is false and looping is on.
        GifEffect waterGif = new GifEffect(R.drawable.ic_spray, R.string.live_effect_spray, "gif_water");
        waterGif.isGif = false;
        waterGif.frameRes = new int[]{R.drawable.water1, R.drawable.water2, R.drawable.water3, R.drawable.water4, R.drawable.water5,
                R.drawable.water6, R.drawable.water7, R.drawable.water8, R.drawable.water9, R.drawable.water10,
                R.drawable.water11, R.drawable.water12};
        waterGif.frameDurations = new int[]{66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66};
        waterGif.mode = 2;
        waterGif.loop = true;
        waterGif.spacing = 6;
        list.add(waterGif);
        int[] featherParticles = {R.drawable.feather};
        list.add(new ParticleEffect(R.drawable.ic_feather, R.string.live_effect_feather, featherParticles, "feather", 1));
        return mainEffects;
    }

    /**
     * Reads a system property through a getprop process and caches the number once it parses. The
     * first output line loses its first character before Integer.parseInt, so a line with one
     * letter followed by digits yields those digits. An IOException, empty output or a parse
     * failure leaves the cache at -1 and returns -1, so the process runs again next time.
     */
    public static int getMiuiVersion() {
        int cached = miuiVersion;
        if (cached != -1) {
            return cached;
        }
        BufferedReader reader = null;
        String versionName = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            // Closing here and again in finally is harmless, because a second close on a
            // BufferedReader does nothing.
            reader.close();
            versionName = line;
        } catch (IOException e) {
            // no version available
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("MiuiUtil", "Exception while closing InputStream", e);
                }
            }
        }
        if (versionName != null) {
            try {
                miuiVersion = Integer.parseInt(versionName.substring(1));
            } catch (Exception e) {
                Log.e("MiuiUtil", "get miui version code error, version : ".concat(versionName));
                Log.e("MiuiUtil", Log.getStackTraceString(e));
            }
        }
        return miuiVersion;
    }

    /**
     * Cached lamp list. The first entry takes six colors and the other three take one color each.
     * Their names, lamb1 to lamb4, are the exact strings name lookups match.
     */
    public static ArrayList getLampEffects() {
        ArrayList list = lampEffects;
        if (list != null) {
            return list;
        }
        ArrayList effects = new ArrayList<>();
        lampEffects = effects;
        effects.add(new LampEffect(R.drawable.ic_lamp1, R.string.live_effect_lamp1, "lamb1",
                new int[]{-39579, -255, -16646399, -16646145, -10133506, -65026}));
        int[] lamp2Colors = {-8553996};
        effects.add(new LampEffect(R.drawable.ic_lamp2, R.string.live_effect_lamp2, "lamb2", lamp2Colors));
        int[] lamp3Colors = {-39579};
        effects.add(new LampEffect(R.drawable.ic_lamp3, R.string.live_effect_lamp3, "lamb3", lamp3Colors));
        int[] lamp4Colors = {-2037280};
        effects.add(new LampEffect(R.drawable.ic_lamp4, R.string.live_effect_lamp4, "lamb4", lamp4Colors));
        return effects;
    }

    /**
     * Cached weather list of seven particle effects, each built from its drawables and one number.
     * The local list returned is the same object stored in weatherEffects.
     */
    public static ArrayList getWeatherEffects() {
        ArrayList cached = weatherEffects;
        if (cached != null) {
            return cached;
        }
        ArrayList list = new ArrayList<>();
        weatherEffects = list;
        int[] meteorParticles = {R.drawable.particle_meteor1, R.drawable.particle_meteor2, R.drawable.particle_meteor3,
                R.drawable.particle_meteor4};
        list.add(new ParticleEffect(R.drawable.ic_meteor, R.string.live_effect_meteor, meteorParticles, "meteor", 16));
        int[] rainParticles = {R.drawable.particle_rain};
        list.add(new ParticleEffect(R.drawable.ic_rain, R.string.live_effect_rain, rainParticles, "rain", 30));
        int[] showerParticles = {R.drawable.particle_shower};
        list.add(new ParticleEffect(R.drawable.ic_shower, R.string.live_effect_shower, showerParticles, "shower", 30));
        int[] snowParticles = {R.drawable.particle_snow1, R.drawable.particle_snow3, R.drawable.particle_snow4,
                R.drawable.particle_snow5};
        list.add(new ParticleEffect(R.drawable.ic_snow1, R.string.live_effect_snow, snowParticles, "snow", 30));
        int[] snow2Particles = {R.drawable.particle_snow2_1, R.drawable.particle_snow2_2, R.drawable.particle_snow2_3,
                R.drawable.particle_snow2_4, R.drawable.particle_snow2_5, R.drawable.particle_snow2_6};
        list.add(new ParticleEffect(R.drawable.ic_snow_flake, R.string.live_effect_snow2, snow2Particles, "snow2", 20));
        int[] starParticles = {R.drawable.particle_star};
        list.add(new ParticleEffect(R.drawable.ic_star, R.string.live_effect_star, starParticles, "star", 30));
        int[] raindropParticles = {R.drawable.raindrops};
        list.add(new ParticleEffect(R.drawable.ic_raindrops, R.string.live_effect_raindrops, raindropParticles, "raindrops", 30));
        return list;
    }

    /**
     * Cached animal list: firefly particles, a bird built like the main list's blooba entries, and
     * a kitten. The kitten plays the R.drawable.kitten GIF, with isGif true, mode 1, looping on
     * and spacing 0, unlike the spray entry, which plays frame drawables.
     */
    public static ArrayList getAnimalEffects() {
        ArrayList list = animalEffects;
        if (list != null) {
            return list;
        }
        ArrayList effects = new ArrayList<>();
        animalEffects = effects;
        int[] fireflyParticles = {R.drawable.particle_firefly1, R.drawable.particle_firefly2};
        effects.add(new ParticleEffect(R.drawable.ic_firefly, R.string.live_effect_firefly, fireflyParticles, "firefly", 24));
        effects.add(new BloobaEffect(R.drawable.ic_bird, R.string.live_effect_naughty_bird, "blooba_bird", R.drawable.blooba_bird,
                6));
        GifEffect kittenGif = new GifEffect(R.drawable.ic_kitten, R.string.live_effect_kitten, "gif_kitten");
        kittenGif.gifRes = R.drawable.kitten;
        kittenGif.isGif = true;
        kittenGif.mode = 1;
        kittenGif.loop = true;
        kittenGif.spacing = 0;
        effects.add(kittenGif);
        return effects;
    }

    public static void saveOneTimePaidPrice(Context context, String price) {
        PrefsWriter.putString(context, "one_time_paid_price", price);
    }

    /**
     * True when at least one activity resolves the intent under the flag value given to
     * queryIntentActivities.
     */
    public static boolean hasActivityFor(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, 65536).size() > 0;
    }

    /**
     * Checks padding length i3 against remaining length i, first subtracting one from i when bit
     * 0x8 of flags i2 is set. It returns what remains after the padding. For example, i = 10 with
     * flag 8 and i3 = 3 gives 9 - 3 = 6. When i3 exceeds the adjusted length, a protocol error is
     * reported and 0 is returned if that call comes back.
     */
    public static int computeRemainingPadding(int i, int i2, int i3) {
        if ((i2 & 8) != 0) {
            i--;
        }
        if (i3 <= i) {
            return i - i3;
        }
        ErrorLogger.reportProtocolError(StringFormat.concat(i3, i, "PROTOCOL_ERROR padding ", " > remaining length "));
        return 0;
    }

    /**
     * Appends obj by the first rule that applies: use dumpValueToStringFun when given, append null
     * or text directly as a CharSequence, append a Character as a char, and otherwise append
     * toString. A null obj goes to StringBuilder.append(CharSequence), which adds the four letters
     * null.
     */
    public static void appendValue(StringBuilder sb, Object obj, ValueGetter dumpValueToStringFun) throws IOException {
        if (dumpValueToStringFun != null) {
            sb.append((CharSequence) dumpValueToStringFun.invoke(obj));
        } else if (obj == null ? true : obj instanceof CharSequence) {
            sb.append((CharSequence)obj);
        } else if (obj instanceof Character) {
            sb.append(((Character)obj).charValue());
        } else {
            sb.append(obj.toString());
        }
    }

    /**
     * Wraps invocationHandler as an implementation of cls, loaded through this class's class
     * loader. A null handler gives null. Proxy.newProxyInstance requires cls to be an interface
     * visible to that loader.
     */
    public static Object newProxyInstance(Class cls, InvocationHandler invocationHandler) {
        return invocationHandler == null
                ? null
                : cls.cast(Proxy.newProxyInstance(EffectUtils.class.getClassLoader(), new Class[]{cls}, invocationHandler));
    }

    /**
     * Prefix test that is true when value begins with every byte of data. Null data gives false,
     * empty data gives true, and a value shorter than data gives false. For example, value {1,2,3}
     * with data {1,2} gives true.
     */
    public static boolean startsWithBytes(byte[] value, byte[] data) {
        if (data == null || value.length < data.length) {
            return false;
        }
        for (int i = 0; i < data.length; i++) {
            if (value[i] != data[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Without a theme, attributes are read without theme resolution. With a theme, it resolves
     * them, with no default style attribute and no default style resource.
     */
    public static TypedArray obtainStyledAttrs(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        return theme == null ? res.obtainAttributes(set, attrs)
                : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Replaces the mHandler field of a Toast's internal mTN object with a ToastHandlerWrapper that
     * keeps the original handler as its delegate. Missing fields and access failures are printed
     * and leave the toast unchanged. Other exceptions propagate to the caller.
     */
    public static void hookToastHandler(Toast toast) {
        Field field;
        try {
            field = Toast.class.getDeclaredField("mTN");
            field.setAccessible(true);
            Object object = field.get(toast);
            field = object.getClass().getDeclaredField("mHandler");
            field.setAccessible(true);
            Handler handler = (Handler)field.get(object);
            ToastHandlerWrapper wrapper = new ToastHandlerWrapper(3);
            wrapper.delegate = handler;
            field.set(object, wrapper);
        } catch(NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch(IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True when the tag sets the attribute in the android namespace, whatever its value.
     */
    public static boolean hasAndroidAttr(XmlPullParser parser, String name) {
        String attrValue = parser.getAttributeValue("http://schemas.android.com/apk/res/android", name);
        return attrValue != null;
    }

    /**
     * Returns a color only when the tag sets the attribute explicitly. A typed value of type 28
     * through 31 is wrapped directly from its data. Any other value is inflated as a ComplexColor
     * from its resource id with the theme. Inflation errors are logged, and any path that produces
     * no color returns ComplexColor(null, null, 0).
     */
    public static ComplexColor getComplexColorAttr(TypedArray typedArray, XmlPullParser parser, Resources.Theme theme, String attrName, int index) {
        if (hasAndroidAttr(parser, attrName)) {
            ComplexColor complexColor = null;
            TypedValue outValue = new TypedValue();
            typedArray.getValue(index, outValue);
            if (outValue.type >= 28 && outValue.type <= 31) {
                return new ComplexColor(null, null, outValue.data);
            }
            Resources res = typedArray.getResources();
            int id = typedArray.getResourceId(index, 0);
            try {
                complexColor = ComplexColor.inflate(res, id, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            }
            if (complexColor != null) {
                return complexColor;
            }
        }
        return new ComplexColor(null, null, 0);
    }

    /**
     * Reads from typedArray only when the tag names the attribute. For a tag without it, values
     * from styles or themes are ignored and defaultValue is returned.
     */
    public static int getIntAttr(TypedArray typedArray, XmlPullParser parser, String attrName, int index, int defaultValue) {
        if (!hasAndroidAttr(parser, attrName)) {
            return defaultValue;
        }
        return typedArray.getInt(index, defaultValue);
    }

    /**
     * Same rule as getIntAttr, with null in place of a default.
     */
    public static String getStringAttr(TypedArray typedArray, XmlPullParser parser, String attrName, int index) {
        if (!hasAndroidAttr(parser, attrName)) {
            return null;
        }
        return typedArray.getString(index);
    }

    /**
     * Compares hint with the item's format. A null hint matches any item.
     */
    public static boolean matchesHint(SliceItem item, String hint) {
        return hint == null || hint.equals(item.mFormat);
    }

    /**
     * Creates an instance through the declared no-argument constructor and casts it to
     * InstanceHolder. Because setAccessible is never called, an inaccessible constructor fails
     * with IllegalAccessException. A missing constructor, an abstract class or a failed access is
     * reported and gives null.
     */
    public static InstanceHolder newInstanceOf(Class modelClass) {
        try {
            Object instance = modelClass.getDeclaredConstructor().newInstance();
            return (InstanceHolder) instance;
        } catch (NoSuchMethodException ex) {
            ReflectLogger.reportInstantiationError("Cannot create an instance of ", modelClass, ex);
            return null;
        } catch (InstantiationException ex2) {
            ReflectLogger.reportInstantiationError("Cannot create an instance of ", modelClass, ex2);
            return null;
        } catch (IllegalAccessException ex3) {
            ReflectLogger.reportInstantiationError("Cannot create an instance of ", modelClass, ex3);
            return null;
        } catch (InvocationTargetException ex4) {
            // The InvocationTargetException itself, not its cause, is rethrown unchecked through
            // sneakyThrow.
            throw sneakyThrow(ex4);
        }
    }

    /**
     * Calls the view's setter named set followed by the binding name, picking the parameter type
     * from StringFormat.typeOrdinal of the binding type. A missing, inaccessible or throwing
     * setter is logged instead of thrown.
     */
    public static void applyPropertyValue(PropertyBinding propertyBinding, View view, float[] array) {
        Class viewClass = view.getClass();
        String methodName = "set" + propertyBinding.name;
        try {
            switch (StringFormat.typeOrdinal(propertyBinding.type)) {
                case 0:
                    viewClass.getMethod(methodName, int.class).invoke(view, (int) array[0]);
                    return;
                case 1:
                    viewClass.getMethod(methodName, float.class).invoke(view, array[0]);
                    return;
                // Packs an ARGB int. Red, green and blue are raised to the power 0.4545…, which is
                // 1/2.2, before being scaled to 0..255; alpha is scaled linearly;
                // clampColorChannel bounds each channel. For example, {1, 0.5, 0, 1} gives green
                // 0.5^0.4545 ≈ 0.7297, which is 186, so the color has alpha 255, red 255, green
                // 186 and blue 0.
                case 2: {
                    Method method = viewClass.getMethod(methodName, int.class);
                    int red = clampColorChannel((int) ((float) Math.pow(array[0], 0.45454545454545453) * 255.0F));
                    int green = clampColorChannel((int) ((float) Math.pow(array[1], 0.45454545454545453) * 255.0F));
                    int blue = clampColorChannel((int) ((float) Math.pow(array[2], 0.45454545454545453) * 255.0F));
                    method.invoke(view, red << 16 | clampColorChannel((int) (array[3] * 255.0F)) << 24 | green << 8 | blue);
                    return;
                }
                // Packs the color the same way as the previous case but passes it in a
                // ColorDrawable to a setter that takes a Drawable.
                case 3: {
                    Method method = viewClass.getMethod(methodName, Drawable.class);
                    int red = clampColorChannel((int) ((float) Math.pow(array[0], 0.45454545454545453) * 255.0F));
                    int green = clampColorChannel((int) ((float) Math.pow(array[1], 0.45454545454545453) * 255.0F));
                    int blue = clampColorChannel((int) ((float) Math.pow(array[2], 0.45454545454545453) * 255.0F));
                    int color = red << 16 | clampColorChannel((int) (array[3] * 255.0F)) << 24 | green << 8 | blue;
                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(color);
                    method.invoke(view, colorDrawable);
                    return;
                }
                // A float array cannot supply a string, so this case throws. RuntimeException is
                // not among the caught exceptions, so it reaches the caller.
                case 4:
                    throw new RuntimeException("unable to interpolate strings " + propertyBinding.name);
                // A boolean setter receives true only when the first value is above 0.5.
                case 5:
                    viewClass.getMethod(methodName, boolean.class).invoke(view, array[0] > 0.5F);
                    return;
                case 6:
                    viewClass.getMethod(methodName, float.class).invoke(view, array[0]);
                    return;
                // Ordinals outside 0 to 6 do nothing.
                default:
                    return;
            }
        } catch (NoSuchMethodException e) {
            Log.e("CustomSupport", StringFormat.builderOf("No method ", methodName, " on View \"").append(ViewNameUtils.getName(view)).append("\"").toString(), e);
        } catch (IllegalAccessException e) {
            Log.e("CustomSupport",
                    StringFormat.builderOf("Cannot access method ", methodName, " on View \"").append(ViewNameUtils.getName(view)).append("\"").toString(), e);
        } catch (InvocationTargetException e) {
            Log.e("CustomSupport",
                    StringFormat.builderOf("Cannot invoke method ", methodName, " on View \"").append(ViewNameUtils.getName(view)).append("\"").toString(),
                    e);
        }
    }

    /**
     * Rebuilds path as a rounded rectangle over rectF, using quadratic curves whose control points
     * are the rectangle's corners. With an inset of 0 both offsets are 0, so the shape fills
     * rectF. For example, rect 0,0,100,50 with radius 10 starts at (0,10) and curves to (10,0). It
     * then runs to (90,0) and curves to (100,10), goes down to (100,40), curves to (90,50), runs
     * back to (10,50) and curves to (0,40) before closing.
     */
    public static void buildRoundRectPath(Path path, RectF rectF, float radius) {
        path.reset();
        final float inset = 0.0f;
        final float width = rectF.width() - inset;
        final float height = rectF.height() - inset;
        final float left = rectF.left;
        final float offsetX = (rectF.width() - width) / 2.0f;
        final float startX = left + offsetX;
        final float endX = width + startX;
        final float top = rectF.top;
        final float offsetY = (rectF.height() - height) / 2.0f;
        final float startY = top + offsetY;
        final float endY = height + startY;
        final float cornerY = startY + radius;
        final float cornerX = startX + radius;
        path.moveTo(startX, cornerY);
        path.quadTo(startX, startY, cornerX, startY);
        final float rightCornerX = endX - radius;
        path.lineTo(rightCornerX, startY);
        path.quadTo(endX, startY, endX, cornerY);
        final float bottomCornerY = endY - radius;
        path.lineTo(endX, bottomCornerY);
        path.quadTo(endX, endY, rightCornerX, endY);
        path.lineTo(cornerX, endY);
        path.quadTo(startX, endY, startX, bottomCornerY);
        path.close();
    }

    /**
     * Clamps n to 0..255 without branches. n >> 31 is -1 for negative n, so the first mask zeroes
     * negatives. After subtracting 255, the sign mask keeps the difference only when it is
     * negative, and adding 255 back restores n; otherwise 255 results. For example, -5 gives 0 and
     * 100 gives 100. 300 becomes 45 after the subtraction; since 45 is not negative, the mask
     * clears it and 255 is returned.
     */
    public static int clampColorChannel(final int n) {
        int shifted = (n & ~(n >> 31)) - 255;
        return (shifted & shifted >> 31) + 255;
    }

    /**
     * True when the item's hints contain every non-empty entry of hints. Null and empty entries
     * are skipped, and a null array passes every item.
     */
    public static boolean matchesNoExcludedHint(SliceItem item, String... hints) {
        if (hints == null) {
            return true;
        }
        for (String hint : hints) {
            if (!TextUtils.isEmpty(hint) && !HintUtils.contains(item.mHints, hint)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one entry of hints is among the item's hints. A null array gives false.
     */
    public static boolean matchesAnyHint(SliceItem item, String... hints) {
        if (hints == null) {
            return false;
        }
        for (String hint : hints) {
            if (HintUtils.contains(item.mHints, hint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches breadth-first, starting with item itself, and returns the first item the
     * SliceFilterDeque accepts. A null item gives null.
     */
    public static SliceItem findItemInTree(SliceItem item, String format, String[] hint, String[] excludedHints) {
        if (item == null) {
            return null;
        }
        ArrayDeque<SliceItem> arrayDeque = new ArrayDeque<>();
        arrayDeque.add(item);
        SliceItem fin = searchSliceQueue(arrayDeque, new SliceFilterDeque(17, format, hint, excludedHints, false));
        return fin;
    }

    /**
     * Passes a single required hint and an excluded array holding one null.
     */
    public static SliceItem findItemInTreeByHint(SliceItem item, String format, String hint) {
        return findItemInTree(item, format, new String[]{hint}, new String[]{null});
    }

    /**
     * Collects in breadth-first order, starting at item, every item that passes three tests. Its
     * format must match, with a null format matching all. Its hints must include every non-empty
     * entry of hints, and none of excludedHints. Only slice and action items are opened for their
     * children. item must not be null, because ArrayDeque rejects null elements.
     */
    public static ArrayList findAllItems(SliceItem item, String format, String[] hints, String[] excludedHints) {
        ArrayList list = new ArrayList<>();
        ArrayDeque deque = new ArrayDeque<>();
        deque.add(item);
        while (!deque.isEmpty()) {
            SliceItem current = (SliceItem) deque.poll();
            if (matchesHint(current, format) && matchesNoExcludedHint(current, hints) && !matchesAnyHint(current, excludedHints)) {
                list.add(current);
            }
            if (!"slice".equals(current.mFormat) && !"action".equals(current.mFormat)) {
                continue;
            }
            // Children are added at the tail, which keeps the traversal breadth-first.
            Collections.addAll(deque, current.getSlice().mItems);
        }
        return list;
    }

    /**
     * Polls queue in order and returns the first item the matcher accepts. An item that does not
     * match adds its children to the tail if it is a slice or action, which makes the search
     * breadth-first. The queue is consumed, and null is returned when it empties without a match.
     * A matching slice is returned before its children are visited.
     */
    public static SliceItem searchSliceQueue(ArrayDeque queue, SliceMatcher matcher) {
        while (!queue.isEmpty()) {
            SliceItem item = (SliceItem) queue.poll();
            if (matcher.matches(item)) {
                return item;
            }
            String type = item.mFormat;
            if ("slice".equals(type) || "action".equals(type)) {
                Slice slice = item.getSlice();
                SliceItem[] children = slice.mItems;
                Collections.addAll(queue, children);
            }
        }
        return null;
    }

    /**
     * Cached picture list: none, three PictureEffect variants, pendulums and a picture cube. Its
     * none entry comes after the main and light lists in getAllEffects, so name lookups there stop
     * at the earlier one.
     */
    public static ArrayList getPictureEffects() {
        ArrayList arrayList = pictureEffects;
        if (arrayList != null) {
            return arrayList;
        }
        pictureEffects = new ArrayList();
        pictureEffects.add(new BaseEffect(R.drawable.ic_none, R.string.live_effect_none, "none"));
        pictureEffects.add(new PictureEffect(R.drawable.ic_picture1, R.string.live_effect_picture, 3, "picture_paper", false));
        pictureEffects.add(new PictureEffect(R.drawable.ic_picture2, R.string.live_effect_picture2, 1, "picture_disc", false));
        pictureEffects.add(new PictureEffect(R.drawable.ic_picture3, R.string.live_effect_picture3, 3, "picture_bubbles", false));
        pictureEffects.add(new PendulumEffect(false, "pendulums", R.drawable.ic_pendulums, R.string.live_effect_pendulums));
        pictureEffects.add(new PictureCubeEffect(R.drawable.ic_picture_cube));
        return pictureEffects;
    }

    /**
     * Searches breadth-first from the slice's direct children, not from the slice itself, using a
     * SliceFilter. A null slice gives null.
     */
    public static SliceItem findSliceItem(Slice slice, String format, String[] hint, String[] excludedHints) {
        if (slice == null) {
            return null;
        }
        ArrayDeque arrayDeque = new ArrayDeque();
        SliceItem[] sliceItems = slice.mItems;
        Collections.addAll(arrayDeque, sliceItems);
        SliceItem fin = searchSliceQueue(arrayDeque, new SliceFilter(19, format, hint, excludedHints, false));
        return fin;
    }

    /**
     * Cached flower particle list, stored in flowerEffects. flower3 uses one drawable with the
     * arrays {8, 1} and {0, 0}, and flower4 goes through its five drawables over seven entries.
     */
    public static ArrayList getParticleEffects() {
        ArrayList cached = EffectUtils.flowerEffects;
        if (cached != null) {
            return cached;
        }
        EffectUtils.flowerEffects = new ArrayList();
        int[] cherryTreeParticles = {R.drawable.particle_cherrytree1, R.drawable.particle_cherrytree2, R.drawable.particle_cherrytree3, R.drawable.particle_cherrytree4, R.drawable.particle_cherrytree5, R.drawable.particle_cherrytree6, R.drawable.particle_cherrytree7, R.drawable.particle_cherrytree8};
        EffectUtils.flowerEffects.add(new ParticleEffect(R.drawable.ic_cherry_tree, R.string.live_effect_cherry_tree, cherryTreeParticles, "cherry_tree", 16));
        int[] peach1Particles = {R.drawable.particle_peach2_1, R.drawable.particle_peach2_2, R.drawable.particle_peach2_3, R.drawable.particle_peach2_4, R.drawable.particle_peach2_5, R.drawable.particle_peach2_6};
        EffectUtils.flowerEffects.add(new ParticleEffect(R.drawable.ic_peach1, R.string.live_effect_peach1, peach1Particles, "peach_blossom1", 10));
        int[] peach2Particles = {R.drawable.particle_peach1_1, R.drawable.particle_peach1_2, R.drawable.particle_peach1_3, R.drawable.particle_peach1_4};
        EffectUtils.flowerEffects.add(new ParticleEffect(R.drawable.ic_peach2, R.string.live_effect_peach2, peach2Particles, "peach_blossom2", 6));
        int[] rose2Particles = {R.drawable.particle_rose2_1, R.drawable.particle_rose2_2, R.drawable.particle_rose2_3, R.drawable.particle_rose2_4, R.drawable.particle_rose2_5};
        EffectUtils.flowerEffects.add(new ParticleEffect(R.drawable.ic_rose2, R.string.live_effect_rose2, rose2Particles, "rose2", 10));
        int[] lotusParticles = {R.drawable.particle_lotus_1, R.drawable.particle_lotus_2, R.drawable.particle_lotus_3, R.drawable.particle_lotus_4, R.drawable.particle_lotus_5, R.drawable.particle_lotus_6};
        EffectUtils.flowerEffects.add(new ParticleEffect(R.drawable.ic_lotus_lamp, R.string.live_effect_lotus_lamp, lotusParticles, "lotus_lamp", 5));
        int[] roseParticles = {R.drawable.partic_rose1, R.drawable.partic_rose2, R.drawable.partic_rose3};
        EffectUtils.flowerEffects.add(new ParticleEffect(R.drawable.ic_flower, R.string.live_effect_rose, roseParticles, "rose", 20));
        int[] flower1Particles = {R.drawable.particle_flower1_2, R.drawable.particle_flower1_3};
        EffectUtils.flowerEffects.add(new ParticleEffect(R.drawable.ic_flower1, R.string.live_effect_flower1, flower1Particles, "flower1", 20));
        int[] flower2Particles = {R.drawable.particle_flower2_1, R.drawable.particle_flower2_2, R.drawable.particle_flower2_3};
        EffectUtils.flowerEffects.add(new ParticleEffect(R.drawable.ic_flower2, R.string.live_effect_flower2, flower2Particles, "flower2", 20));
        int[] sunflowerParticles = {R.drawable.particle_sunflower};
        int[] sunflowerCounts = {8, 1};
        int[] sunflowerIndices = {0, 0};
        EffectUtils.flowerEffects.add(new ParticleEffect(R.drawable.ic_flower3, R.string.live_effect_flower3, sunflowerParticles, "flower3", sunflowerCounts, sunflowerIndices));
        int[] flower4Particles = {R.drawable.particle_flower4_1, R.drawable.particle_flower4_2, R.drawable.particle_flower4_3, R.drawable.particle_flower4_4, R.drawable.particle_flower4_5};
        int[] flower4Counts = {1, 1, 1, 1, 1, 1, 1};
        int[] flower4Indices = {0, 1, 2, 3, 4, 2, 3};
        EffectUtils.flowerEffects.add(new ParticleEffect(R.drawable.ic_flower4, R.string.live_effect_flower4, flower4Particles, "flower4", flower4Counts, flower4Indices));
        int[] flower5Particles = {R.drawable.particle_flower5_1, R.drawable.particle_flower5_2, R.drawable.particle_flower5_3, R.drawable.particle_flower5_4, R.drawable.particle_flower5_5};
        EffectUtils.flowerEffects.add(new ParticleEffect(R.drawable.ic_flower5, R.string.live_effect_flower5, flower5Particles, "flower5", 15));
        return EffectUtils.flowerEffects;
    }

    /**
     * Searches breadth-first over the slice's children with a HintMatcher built from pairingKey
     * and hint. A null slice gives null.
     */
    public static SliceItem findSliceItemByPair(Slice slice, String pairingKey, String hint) {
        if (slice == null) {
            return null;
        }
        ArrayDeque arrayDeque = new ArrayDeque();
        SliceItem[] sliceItems = slice.mItems;
        Collections.addAll(arrayDeque, sliceItems);
        SliceItem fin = searchSliceQueue(arrayDeque, new HintMatcher(pairingKey, hint, 2));
        return fin;
    }

    /**
     * Searches breadth-first, starting at item itself, with a HintMatcher built from format and
     * subType. A null item gives null.
     */
    public static SliceItem findItemByPair(SliceItem item, String format, String subType) {
        if (item == null) {
            return null;
        }
        ArrayDeque deque = new ArrayDeque<>();
        deque.add(item);
        return searchSliceQueue(deque, new HintMatcher(format, subType, 3));
    }

    /**
     * Checks only the slice's direct children, in order, without descending. The format must
     * match, with null matching all. subType must be equal when given, and every non-empty hint
     * must be present.
     */
    public static SliceItem findDirectChild(Slice slice, String format, String subType, String[] hints) {
        SliceItem[] items = slice.mItems;
        for (int i = 0; i < items.length; i++) {
            SliceItem item = items[i];
            if (matchesHint(item, format) && (subType == null || subType.equals(item.mSubType)) && matchesNoExcludedHint(item, hints)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Calls AppOpsManager.checkOp through reflection with op 24, the calling uid and this package,
     * and returns true only for mode 0. Any reflection failure is logged and treated as mode 2,
     * which gives false. Outside a binder call, Binder.getCallingUid returns this process's own
     * uid.
     */
    public static boolean isAppOpAllowed(Context context) {
        int iIntValue;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        try {
            iIntValue = ((Integer) AppOpsManager.class.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class).invoke(appOpsManager, 24, Binder.getCallingUid(), context.getPackageName())).intValue();
        } catch (Exception e) {
            Log.e("MiuiUtil", Log.getStackTraceString(e));
            iIntValue = 2;
        }
        return iIntValue == 0;
    }

    /**
     * Passes a single required hint and an excluded array holding one null.
     */
    public static SliceItem findSliceItemByHint(Slice slice, String format, String hint) {
        return findSliceItem(slice, format, new String[]{hint}, new String[]{null});
    }

    /**
     * Parses str up to end into UTC milliseconds. It scans tokens and tries each against the time,
     * day-of-month, month-name and year patterns in that order, filling each slot from the first
     * token that fits. It then requires a year of at least 1601, a month, a day from 1 to 31, an
     * hour from 0 to 23, and a minute and second from 0 to 59. A failed check calls
     * Logger.illegalArgument, and 0 is returned if that call comes back.
     */
    public static long parseDateToMillis(int end, String str) {
        int pos = findDelimiterIndex(false, str, 0, end);
        Matcher matcher = DatePatterns.TIME_PATTERN.matcher(str);
        int year = -1;
        int hour = -1;
        int day = -1;
        int month = -1;
        int minute = -1;
        int second = -1;
        int tokenEnd;
        // Each pass matches the region from pos to the next delimiter. tokenEnd is moved past that
        // delimiter before the next token start is searched.
        for (; pos < end; pos = findDelimiterIndex(false, str, tokenEnd, end)) {
            tokenEnd = findDelimiterIndex(true, str, pos + 1, end);
            matcher.region(pos, tokenEnd);
            // A slot is filled only while it is still -1, so the first token that fits wins, and
            // later tokens of the same kind fall through to the other patterns.
            if (hour == -1 && matcher.usePattern(DatePatterns.TIME_PATTERN).matches()) {
                hour = Integer.parseInt(matcher.group(1));
                minute = Integer.parseInt(matcher.group(2));
                second = Integer.parseInt(matcher.group(3));
            } else if (day == -1 && matcher.usePattern(DatePatterns.DAY_OF_MONTH_PATTERN).matches()) {
                day = Integer.parseInt(matcher.group(1));
            } else {
                Pattern monthPattern = DatePatterns.MONTH_PATTERN;
                if (month == -1 && matcher.usePattern(monthPattern).matches()) {
                    String monthName = matcher.group(1).toLowerCase(Locale.US);
                    String monthNames = monthPattern.pattern();
                    // The month number is where the lowercased name sits inside MONTH_PATTERN's
                    // own pattern text, divided by 4.
                    month = StringSearch.indexOf(monthNames, monthName, 0, 6) / 4;
                } else if (year == -1 && matcher.usePattern(DatePatterns.YEAR_PATTERN).matches()) {
                    year = Integer.parseInt(matcher.group(1));
                }
            }
            tokenEnd++;
        }
        // Years 70 to 99 gain 1900 and years 0 to 69 gain 2000. A missing year stays -1 and fails
        // the next check.
        if (70 <= year && year < 100) {
            year += 1900;
        }
        if (year >= 0 && year < 70) {
            year += 2000;
        }
        if (year >= 1601) {
            if (month != -1) {
                if (1 <= day && day < 32) {
                    if (hour >= 0 && hour < 24) {
                        if (minute >= 0 && minute < 60) {
                            if (second >= 0 && second < 60) {
                                // With a non-lenient calendar, getTimeInMillis throws for a field
                                // combination it rejects, such as day 31 in a shorter month,
                                // instead of rolling over. Milliseconds are set to 0, so the
                                // result has whole-second precision.
                                Calendar calendar = new GregorianCalendar(TimeZones.UTC);
                                calendar.setLenient(false);
                                calendar.set(1, year);
                                calendar.set(2, month - 1);
                                calendar.set(5, day);
                                calendar.set(11, hour);
                                calendar.set(12, minute);
                                calendar.set(13, second);
                                calendar.set(14, 0);
                                return calendar.getTimeInMillis();
                            }
                            Logger.illegalArgument("Failed requirement.");
                        } else {
                            Logger.illegalArgument("Failed requirement.");
                        }
                    } else {
                        Logger.illegalArgument("Failed requirement.");
                    }
                } else {
                    Logger.illegalArgument("Failed requirement.");
                }
            } else {
                Logger.illegalArgument("Failed requirement.");
            }
        } else {
            Logger.illegalArgument("Failed requirement.");
        }
        return 0L;
    }

    /**
     * Renders drawable to a bitmap of n by n2. Bit 1 of n3 replaces n with the intrinsic width,
     * and bit 2 replaces n2 with the intrinsic height. A BitmapDrawable whose bitmap already has
     * the requested size returns that same bitmap; a different size gives a filtered, scaled copy.
     * A null bitmap is reported through Logger.illegalArgument, and null is returned if that call
     * comes back.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int n, int n2, int n3) {
        int intrinsicWidth = n;
        int intrinsicHeight = n2;
        if ((n3 & 0x1) != 0x0) {
            intrinsicWidth = drawable.getIntrinsicWidth();
        }
        if ((n3 & 0x2) != 0x0) {
            intrinsicHeight = drawable.getIntrinsicHeight();
        }
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            Bitmap scaledBitmap;
            if (bitmapDrawable.getBitmap() != null) {
                if (intrinsicWidth == bitmapDrawable.getBitmap().getWidth() && intrinsicHeight == bitmapDrawable.getBitmap().getHeight()) {
                    return bitmapDrawable.getBitmap();
                }
                return Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), intrinsicWidth, intrinsicHeight, true);
            }
            else {
                Logger.illegalArgument("bitmap is null");
                scaledBitmap = null;
            }
            return scaledBitmap;
        }
        else {
            // The bounds are saved so that after drawing at full size the drawable returns to the
            // bounds it had before.
            final Rect bounds = drawable.getBounds();
            final int left = bounds.left;
            final int top = bounds.top;
            final int right = bounds.right;
            final int bottom = bounds.bottom;
            // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0 or
            // less, which an intrinsic size of -1 would produce.
            Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(left, top, right, bottom);
            return bitmap;
        }
    }

    /**
     * Returns the first index in [i, i2) whose character is of the requested kind, or i2 if there
     * is none. Token characters are digits, ASCII letters, ':', characters of 127 and above, and
     * control characters other than tab. Everything else, such as a space, comma or tab, is a
     * delimiter. z false finds the next token character and z true finds the next delimiter. For
     * example, in "10:18 GMT" starting at 0 with z true, the result is 5, the space.
     */
    public static int findDelimiterIndex(boolean z, String str, int i, int i2) {
        while (i < i2) {
            char ch = str.charAt(i);
            boolean isTokenChar = ch < ' ' && ch != '\t';
            if (ch >= 127 || (48 <= ch && ch < 58)) {
                isTokenChar = true;
            }
            if (97 <= ch && ch < 123) {
                isTokenChar = true;
            }
            if ((65 <= ch && ch < 91) || ch == ':') {
                isTokenChar = true;
            }
            if (isTokenChar == (!z)) {
                return i;
            }
            i++;
        }
        return i2;
    }

    /**
     * Cached footprint list. Cat uses one print drawable, and every other entry uses a left and
     * right pair. Names such as footprint_cat are the keys that name lookups match.
     */
    public static ArrayList getFootprintEffects() {
        ArrayList arrayList = footprintEffects;
        if (arrayList != null) {
            return arrayList;
        }
        footprintEffects = new ArrayList();
        int[] catPrints = {R.drawable.foot_cat};
        footprintEffects.add(new FootprintEffect(R.drawable.ic_foot_cat, R.string.live_effect_foot_cat, "footprint_cat", catPrints));
        int[] defaultPrints = {R.drawable.foot_left, R.drawable.foot_right};
        footprintEffects.add(new FootprintEffect(R.drawable.ic_foot, R.string.live_effect_foot, "footprint_default", defaultPrints));
        int[] chickenPrints = {R.drawable.chicken_left, R.drawable.chicken_right};
        footprintEffects.add(new FootprintEffect(R.drawable.ic_foot_chicken, R.string.live_effect_foot_chicken, "footprint_chicken", chickenPrints));
        int[] cowPrints = {R.drawable.cow_left, R.drawable.cow_right};
        footprintEffects.add(new FootprintEffect(R.drawable.ic_foot_cow, R.string.live_effect_foot_cow, "footprint_cow", cowPrints));
        int[] dogPrints = {R.drawable.dog_left, R.drawable.dog_right};
        footprintEffects.add(new FootprintEffect(R.drawable.ic_foot_dog, R.string.live_effect_foot_dog, "footprint_dog", dogPrints));
        int[] elephantPrints = {R.drawable.elephant_left, R.drawable.elephant_right};
        footprintEffects.add(new FootprintEffect(R.drawable.ic_foot_elephant, R.string.live_effect_foot_elepahant, "footprint_elephant", elephantPrints));
        int[] goosePrints = {R.drawable.goose_left, R.drawable.goose_right};
        footprintEffects.add(new FootprintEffect(R.drawable.ic_foot_goose, R.string.live_effect_foot_goose, "footprint_goose", goosePrints));
        int[] frogPrints = {R.drawable.frog_left, R.drawable.frog_right};
        footprintEffects.add(new FootprintEffect(R.drawable.ic_foot_frog, R.string.live_effect_foot_frog, "footprint_frog", frogPrints));
        int[] shoePrints = {R.drawable.shoe_print_left, R.drawable.shoe_print_right};
        footprintEffects.add(new FootprintEffect(R.drawable.ic_foot_shoe_print, R.string.live_effect_foot_shoe, "footprint_shoe", shoePrints));
        return footprintEffects;
    }

    /**
     * Reads a raw resource as text in the default charset, adding '\n' after every line, including
     * the last, so lines a and b give "a\nb\n". Open or read failures and a missing resource are
     * reported and give null. The try-with-resources statement closes the three readers in reverse
     * order.
     */
    public static String readRawResource(int resId, Context context) {
        StringBuilder builder = new StringBuilder();
        try (InputStream stream = context.getResources().openRawResource(resId);
             InputStreamReader streamReader = new InputStreamReader(stream);
             BufferedReader reader = new BufferedReader(streamReader)) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
                builder.append('\n');
            }
        } catch (IOException e) {
            ErrorLogger.reportError(StringFormat.concat(resId, "Could not open resource: "), e);
            return null;
        } catch (Resources.NotFoundException e) {
            ErrorLogger.reportError(StringFormat.concat(resId, "Resource not found: "), e);
            return null;
        }
        return builder.toString();
    }

    /**
     * Widens an int[] into a new long[] and returns a long[] unchanged as the same instance.
     * Anything else, including null, gives null.
     */
    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] ints = (int[]) serializable;
            long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = ints[i];
            }
            return longs;
        }
        if (serializable instanceof long[]) {
            return (long[]) serializable;
        }
        return null;
    }

    /**
     * Parses path data into an android.graphics.Path in two passes: it first splits the text into
     * command nodes with number arrays, then replays those nodes while tracking the current point
     * and the last control point. Relative commands add to the current point. A node with several
     * argument groups repeats its command once per group, so L1 2 3 4 draws two lines.
     */
    public static Path createPathFromPathData(String pathData) {
        Path path = new Path();
        ArrayList list = new ArrayList<>();
        int end = 1;
        int start = 0;
        // Each segment starts at an ASCII letter. The inner loop stops at the next letter, using
        // (ch - 90) * (ch - 65) <= 0 as a range test for A to Z and the same form for a to z.
        for (; end < pathData.length(); end++) {
            // advance to the next command letter
            for (; end < pathData.length(); end++) {
                int ch = pathData.charAt(end);
                if ((ch - 90) * (ch - 65) <= 0) {
                    break;
                }
                if ((ch - 122) * (ch - 97) <= 0) {
                    break;
                }
            }
            String segment = pathData.substring(start, end);
            float[] params;
            // Numbers are split at spaces or commas, whichever comes first, and empty pieces
            // between adjacent separators are skipped, so M10,20 gives params {10, 20}. The buffer
            // is sized by the segment length, and every number takes at least one character, so it
            // cannot overflow.
            if (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z') {
                float[] parsed = new float[segment.length()];
                int from = 1;
                int count = 0;
                while (true) {
                    int separator = segment.indexOf(32, from);
                    int comma = segment.indexOf(44, from);
                    if (separator == -1 || comma != -1 && comma <= separator) {
                        separator = comma;
                    }
                    if (separator < 0) {
                        break;
                    }
                    if (from < separator) {
                        parsed[count] = Float.parseFloat(segment.substring(from, separator));
                        count++;
                    }
                    from = separator + 1;
                }
                if (from < segment.length()) {
                    parsed[count] = Float.parseFloat(segment.substring(from, segment.length()));
                    count++;
                }
                params = Arrays.copyOf(parsed, count);
            } else {
                params = new float[0];
            }
            PathNode node = new PathNode();
            node.type = segment.charAt(0);
            node.params = params;
            list.add(node);
            start = end;
        }
        // A single letter left after the loop, typically a closing Z, is added here with no
        // numbers. For example, M1 2Z ends with start on Z and end one past it.
        if (end - start == 1 && start < pathData.length()) {
            PathNode node = new PathNode();
            node.type = pathData.charAt(start);
            node.params = new float[0];
            list.add(node);
        }
        PathNode[] nodes = (PathNode[]) list.toArray(new PathNode[list.size()]);
        if (nodes != null) {
            // current x, current y, control x, control y
            float[] current = new float[4];
            // Starting at 'm' means the first S or T has no earlier curve to reflect.
            char previousCommand = 'm';
            for (int index = 0; index < nodes.length; index++) {
                PathNode node = nodes[index];
                char command = node.type;
                float[] values = node.params;
                float currentX = current[0];
                float currentY = current[1];
                float controlX = current[2];
                float controlY = current[3];
                // Close nodes carry no numbers, so they close the path and skip the argument loop.
                if (command == 'Z' || command == 'z') {
                    path.close();
                    previousCommand = nodes[index].type;
                    continue;
                }
                // Arguments per repetition: 7 for arcs, 6 for cubics, 1 for horizontal and
                // vertical lines, 4 for quadratics and smooth cubics, and 2 for the rest, which
                // are moves, lines and smooth quadratics.
                int step;
                switch (command) {
                    case 'A':
                    case 'a':
                        step = 7;
                        break;
                    case 'C':
                    case 'c':
                        step = 6;
                        break;
                    case 'H':
                    case 'V':
                    case 'h':
                    case 'v':
                        step = 1;
                        break;
                    case 'Q':
                    case 'S':
                    case 'q':
                    case 's':
                        step = 4;
                        break;
                    default:
                        step = 2;
                        break;
                }
                for (int k = 0; k < values.length; k += step) {
                    float reflectX = 0.0F;
                    switch (command) {
                        case 'A':
                            PathNode.drawArc(path, currentX, currentY, values[k + 5], values[k + 6], values[k], values[k + 1], values[k + 2],
                                    values[k + 3] != 0.0F, values[k + 4] != 0.0F);
                            controlX = values[k + 5];
                            currentY = values[k + 6];
                            currentX = controlX;
                            controlY = currentY;
                            break;
                        case 'C':
                            path.cubicTo(values[k], values[k + 1], values[k + 2], values[k + 3], values[k + 4], values[k + 5]);
                            currentX = values[k + 4];
                            currentY = values[k + 5];
                            controlX = values[k + 2];
                            controlY = values[k + 3];
                            break;
                        case 'H':
                            path.lineTo(values[k], currentY);
                            currentX = values[k];
                            break;
                        case 'L':
                            path.lineTo(values[k], values[k + 1]);
                            currentX = values[k];
                            currentY = values[k + 1];
                            break;
                        case 'M':
                            path.moveTo(values[k], values[k + 1]);
                            currentX = values[k];
                            currentY = values[k + 1];
                            break;
                        case 'Q':
                            path.quadTo(values[k], values[k + 1], values[k + 2], values[k + 3]);
                            controlX = values[k];
                            controlY = values[k + 1];
                            currentX = values[k + 2];
                            currentY = values[k + 3];
                            break;
                        case 'S':
                            // A smooth cubic reflects the previous control point through the
                            // current point only when the previous command was a cubic. Otherwise
                            // the current point serves as its first control point.
                            if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') {
                                currentY = currentY * 2.0F - controlY;
                                currentX = currentX * 2.0F - controlX;
                            }
                            path.cubicTo(currentX, currentY, values[k], values[k + 1], values[k + 2], values[k + 3]);
                            controlX = values[k];
                            controlY = values[k + 1];
                            currentX = values[k + 2];
                            currentY = values[k + 3];
                            break;
                        case 'T':
                            if (previousCommand != 'q' && previousCommand != 't' && previousCommand != 'Q' && previousCommand != 'T') {
                                controlY = currentY;
                            } else {
                                currentX = currentX * 2.0F - controlX;
                                controlY = currentY * 2.0F - controlY;
                            }
                            path.quadTo(currentX, controlY, values[k], values[k + 1]);
                            controlX = currentX;
                            currentX = values[k];
                            currentY = values[k + 1];
                            break;
                        case 'V':
                            path.lineTo(currentX, values[k]);
                            currentY = values[k];
                            break;
                        case 'Z':
                        case 'z':
                            path.close();
                            break;
                        // A relative arc turns its end offset into an absolute point for drawArc,
                        // then stores that point as both the current point and the control point.
                        case 'a': {
                            float endX = values[k + 5] + currentX;
                            float endY = values[k + 6] + currentY;
                            PathNode.drawArc(path, currentX, currentY, endX, endY, values[k], values[k + 1], values[k + 2],
                                    values[k + 3] != 0.0F, values[k + 4] != 0.0F);
                            currentX += values[k + 5];
                            currentY = values[k + 6] + currentY;
                            controlY = currentY;
                            controlX = currentX;
                            break;
                        }
                        case 'c':
                            path.rCubicTo(values[k], values[k + 1], values[k + 2], values[k + 3], values[k + 4], values[k + 5]);
                            controlX = values[k + 2] + currentX;
                            controlY = currentY + values[k + 3];
                            currentX += values[k + 4];
                            currentY += values[k + 5];
                            break;
                        case 'h':
                            path.rLineTo(values[k], 0.0F);
                            currentX += values[k];
                            break;
                        case 'l':
                            path.rLineTo(values[k], values[k + 1]);
                            currentX += values[k];
                            currentY += values[k + 1];
                            break;
                        case 'm':
                            path.rMoveTo(values[k], values[k + 1]);
                            currentX += values[k];
                            currentY += values[k + 1];
                            break;
                        case 'q':
                            path.rQuadTo(values[k], values[k + 1], values[k + 2], values[k + 3]);
                            controlX = values[k] + currentX;
                            controlY = currentY + values[k + 1];
                            currentX += values[k + 2];
                            currentY += values[k + 3];
                            break;
                        // The reflection is the offset from the last control point to the current
                        // point, passed to rCubicTo as the first control offset. Without a
                        // preceding cubic the offset is 0, 0.
                        case 's': {
                            float reflectY;
                            if (previousCommand != 'c' && previousCommand != 's' && previousCommand != 'C' && previousCommand != 'S') {
                                reflectY = 0.0F;
                            } else {
                                reflectX = currentX - controlX;
                                reflectY = currentY - controlY;
                            }
                            path.rCubicTo(reflectX, reflectY, values[k], values[k + 1], values[k + 2], values[k + 3]);
                            controlX = values[k] + currentX;
                            controlY = currentY + values[k + 1];
                            currentX += values[k + 2];
                            currentY += values[k + 3];
                            break;
                        }
                        case 't': {
                            float reflectY;
                            if (previousCommand != 'q' && previousCommand != 't' && previousCommand != 'Q' && previousCommand != 'T') {
                                reflectY = 0.0F;
                            } else {
                                reflectX = currentX - controlX;
                                reflectY = currentY - controlY;
                            }
                            path.rQuadTo(reflectX, reflectY, values[k], values[k + 1]);
                            controlX = reflectX + currentX;
                            controlY = currentY + reflectY;
                            currentX += values[k];
                            currentY += values[k + 1];
                            break;
                        }
                        case 'v':
                            path.rLineTo(0.0F, values[k]);
                            currentY += values[k];
                            break;
                        default:
                            break;
                    }
                    // previousCommand is updated after each repetition, so a repeated s or t
                    // within one node reflects against the curve drawn just before it.
                    previousCommand = command;
                }
                // Carries the point and control point into the next node.
                current[0] = currentX;
                current[1] = currentY;
                current[2] = controlX;
                current[3] = controlY;
                previousCommand = nodes[index].type;
            }
            return path;
        }
        return null;
    }

    /**
     * Formats a byte count with a unit: below 1024 as bytes, below 1048576 as whole kilobytes,
     * above 1073741824 in gigabytes with one decimal place, and otherwise in whole megabytes. The
     * KB and MB branches shift the count right, which drops the remainder before formatting, so
     * 1500 gives 1.00KB and 3000000 gives 2MB. Exactly 1073741824 is not above the limit, so it
     * gives 1024MB.
     */
    public static String formatFileSize(long size) {
        if (size < 1024L) {
            return size + "byte";
        }
        if (size < 1048576L) {
            return new DecimalFormat("####.00").format((float) (size >> 10)) + "KB";
        }
        if (size > 1073741824L) {
            return new DecimalFormat("####.0").format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
        }
        return new DecimalFormat("####").format((float) (size >> 20)) + "MB";
    }

    /**
     * Builds a ThemePalette from an HCT color according to the style ordinal. Ordinal 0 gives a
     * background at tone 12 in dark mode or 95 otherwise, plus colors at hue +30, -30 and +160
     * with tones 35, 45 and 55. Ordinal 1 gives a background at tone 92 and one accent at hue
     * +160, tone 45. Ordinal 2 gives no background and four colors; any other ordinal throws
     * NoBranchException. Low chroma has a floor of 20 and accent chroma a floor of 80, so chroma
     * 10 uses 20 and 80, and chroma 90 uses 90 for both.
     */
    public static ThemePalette buildPalette(HctColor color, ThemeStyle style) {
        float chroma = color.chroma;
        float hue = color.hue;
        int ordinal = style.ordinal();
        float minHighChroma = 80.0F;
        float minLowChroma = 20.0F;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoBranchException();
                }
                if (!(chroma < 20.0F)) {
                    minLowChroma = chroma;
                }
                float hueUp = ColorMath.sanitizeDegrees(hue + 30.0F);
                float hueDown = ColorMath.sanitizeDegrees(hue - 30.0F);
                float hueOpposite = ColorMath.sanitizeDegrees(160.0F + hue);
                int baseColor = ColorMath.hctToArgb(hue, chroma, color.tone);
                ArrayList list = new ArrayList<>();
                // The three shifted colors at tone 50 get alpha 0.25, 0.5 and 0.7, which withAlpha
                // turns into 63, 127 and 178. The base color comes last and keeps its own alpha.
                list.add(Integer.valueOf(withAlpha(0.25F, ColorMath.hctToArgb(hueUp, minLowChroma, 50.0F))));
                list.add(Integer.valueOf(withAlpha(0.5F, ColorMath.hctToArgb(hueDown, minLowChroma, 50.0F))));
                list.add(Integer.valueOf(withAlpha(0.7F, ColorMath.hctToArgb(hueOpposite, minLowChroma, 50.0F))));
                list.add(Integer.valueOf(baseColor));
                return new ThemePalette(0, list, ThemeStyle.GLASS, true);
            }
            float backgroundChroma = !(chroma < 20.0F) ? chroma : minLowChroma;
            float accentChroma = chroma < 80.0F ? 80.0F : chroma;
            float hueOpposite = ColorMath.sanitizeDegrees(160.0F + hue);
            int background = ColorMath.hctToArgb(hue, backgroundChroma, 92.0F);
            List list = MathUtils.listOf(ColorMath.hctToArgb(hueOpposite, accentChroma, 45.0F));
            return new ThemePalette(background, list, ThemeStyle.MINIMALIST, false);
        }
        if (!(chroma < 20.0F)) {
            minLowChroma = chroma;
        }
        float highChroma = !(chroma < 80.0F) ? chroma : minHighChroma;
        float hueUp = ColorMath.sanitizeDegrees(hue + 30.0F);
        float hueDown = ColorMath.sanitizeDegrees(hue - 30.0F);
        float hueOpposite = ColorMath.sanitizeDegrees(160.0F + hue);
        ThemeMode mode = ThemeMode.current;
        // The background chroma is the color's chroma times the mode's chromaScale, passed through
        // MathUtils.clamp with bounds 5 and 40.
        int background = ColorMath.hctToArgb(hue, MathUtils.clamp(chroma * mode.chromaScale, 5.0F, 40.0F), mode.dark ? 12.0F : 95.0F);
        int first = ColorMath.hctToArgb(hueUp, minLowChroma, 35.0F);
        int second = ColorMath.hctToArgb(hueDown, minLowChroma, 45.0F);
        int third = ColorMath.hctToArgb(hueOpposite, highChroma, 55.0F);
        List list = CollectionUtils.asList(new Integer[]{first, second, third});
        return new ThemePalette(background, list, ThemeStyle.MULTI_HUE, false);
    }

    /**
     * Hashes the bitmap's size plus a sparse sample of pixels at x and y positions 0, 1, 3, 7, 15
     * and so on, where each position is twice the previous one plus one. A 10-pixel-wide bitmap
     * samples columns 0, 1, 3 and 7, so the number of getPixel calls grows with the logarithm of
     * each side. Pixels outside those positions do not affect the result.
     */
    public static long hashBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        long hash = (527L + width) * 31L + height;
        for (int x = 0; x < width; x = x * 2 + 1) {
            for (int y = 0; y < height; y = y * 2 + 1) {
                hash = hash * 31L + bitmap.getPixel(x, y);
            }
        }
        return hash;
    }

    /**
     * Left to subclasses. None of the static helpers call it.
     */
    public abstract List buildEntries(String name, List entries);

    /**
     * The cast to the type variable is erased at runtime, so any Throwable, checked or not, is
     * thrown without being declared. The RuntimeException return type only lets callers write
     * throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
