/*
 * Acts as a multi-role holder in which the integer type picks what the three untyped slots
 * primary, secondary and tertiary mean: each constructor fills them for one role, and the methods
 * cast them back. The roles include toolbar view binding, parsing icon-back options from JSON,
 * workspace and widgets-panel transition animation, billing-flow parameter checks, a
 * dependency-ordered startup initializer, image decoding from a bitmap or a file descriptor, and
 * result callbacks for color and wallpaper apply. A method only works on an instance built by the
 * constructor for its role, because the casts throw ClassCastException when the slots hold other
 * types. The animation methods share state through secondary, which holds the running AnimatorSet
 * between calls.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.slice.SliceItem;

import com.android.billingclient.api.SkuDetails;
import com.android.customization.model.color.ColorApplyCallback;
import com.android.customization.model.color.ColorSectionController;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.android.wallpaper.model.WallpaperInfo;
import com.bumptech.glide.load.ImageHeaderParser;
import com.collection.widgetbox.MyApplication;
import com.ralnetra.launcher.CellLayout;
import com.ralnetra.launcher.Launcher;
import com.ralnetra.launcher.Workspace;
import com.ralnetra.launcher.allapps.AllAppsTransitionController;
import com.ralnetra.launcher.cool.R;
import com.ralnetra.launcher.widget.WidgetsContainerView;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.Gson;

import j$.util.Objects;
import j$.util.Optional;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so one instance can be handed to different APIs; which
 * interface methods give sensible results depends on the constructor that filled the slots.
 */
public final class TaggedHolder implements ResultCallback, DimensionsReceiver, RegionDecoder, ImageSourceReader, SliceMatcher, AlarmListener {

    public static TaggedHolder sSharedInstance;
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built instance once
     * another thread has published it.
     */
    public static volatile TaggedHolder sInstance;
    /**
     * Guards creation of sInstance in getInstance.
     */
    public static final Object sLock = new Object();

    /**
     * Selects the role; toString, onError and onSuccess switch on it, and the Context and byte
     * constructors branch on it to pick what goes into the slots.
     */
    public final int type;
    /**
     * The three slots hold whatever the chosen constructor put there, for example Launcher,
     * current AnimatorSet and AllAppsTransitionController for the animation methods, or product
     * params list and SKU list for billing.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Looks up three child views of a toolbar root in order. missingId always holds the ID being
     * searched, so a failure names the first absent view: if iv_back is found but iv_refresh is
     * not, the message names iv_refresh. On success, back, refresh and title go into primary,
     * secondary and tertiary of a type 21 holder.
     */
    public static TaggedHolder bind(View view) {
        int missingId = R.id.iv_back;
        ImageView backButton = (ImageView) ViewFinder.findById(R.id.iv_back, view);
        if (backButton != null) {
            missingId = R.id.iv_refresh;
            ImageView refreshButton = (ImageView) ViewFinder.findById(R.id.iv_refresh, view);
            if (refreshButton != null) {
                // The root must itself be a MaterialToolbar; the cast throws otherwise.
                MaterialToolbar toolbar = (MaterialToolbar) view;
                missingId = R.id.tv_title;
                TextView titleView = (TextView) ViewFinder.findById(R.id.tv_title, view);
                if (titleView != null) {
                    return new TaggedHolder(21, backButton, refreshButton, titleView, false);
                }
            }
        }
        // Reached only when a lookup returned null; the message uses the resource name of
        // missingId, and null is returned if this call comes back.
        ThrowUtils.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Accepts either a JSON array of option objects or one bare object. Array entries that aren't
     * objects, and objects without a name, are skipped: "[{"iconback_name":"a"},3]" gives one
     * option. Input that is neither an array nor an object yields an empty list, never null.
     */
    public static ArrayList parseIconBackOptions(String json) {
        ArrayList list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    IconBackOption option = parseIconBackOption(object);
                    if (option != null) {
                        list.add(option);
                    }
                }
            }
        } catch (JSONException e) {
            // not an array, try a single object
            try {
                IconBackOption option = parseIconBackOption(new JSONObject(json));
                if (option != null) {
                    list.add(option);
                }
            } catch (JSONException e1) {}
        }
        // The inner JSONException is swallowed, so malformed input ends here with whatever was
        // added, which is nothing.
        return list;
    }

    public static TaggedHolder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new TaggedHolder(context, 1);
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads every field before the name check. optDouble gives NaN for a missing scale or offset,
     * while maskScale defaults to 1.0 and index to -1. The icon_back_res string is parsed with
     * Gson into the IconMarkBean that the option carries.
     */
    public static IconBackOption parseIconBackOption(JSONObject object) {
        String name = object.optString("iconback_name");
        float scale = (float) object.optDouble("iconback_scale");
        float offsetX = (float) object.optDouble("iconback_offsetX");
        float offsetY = (float) object.optDouble("iconback_offsetY");
        float maskScale = (float) object.optDouble("iconback_by_mask_scale", 1.0);
        int index = object.optInt("iconback_index", -1);
        String res = object.optString("icon_back_res");
        // An object with an empty or missing name is rejected here, before Gson runs.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        IconMarkBean bean = new Gson().fromJson(res, IconMarkBean.class);
        IconBackOption option = new IconBackOption(name, bean);
        option.scale = scale;
        option.offsetX = offsetX;
        option.offsetY = offsetY;
        option.maskScale = maskScale;
        option.index = index;
        return option;
    }

    /**
     * Last step of the prepareTransition, startTransition, stepTransition, endTransition sequence
     * driven by hideContent, showContent and this method: it ends the transition, then steps it to
     * 1. Views that aren't LauncherTransitionable are left untouched, and primary must be a
     * Launcher.
     */
    public void showView(View view) {
        if (view instanceof LauncherTransitionable) {
            ((LauncherTransitionable) view).endTransition((Launcher) primary, true, true);
        }
        setViewAlpha(1, view);
    }

    /**
     * Only prepares the transition; nothing is hidden here, and plain views are ignored.
     */
    public void hideContent(View v, boolean allAppsVisible) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).prepareTransition((Launcher) primary, true, allAppsVisible);
        }
    }

    /**
     * Moves the workspace to toState and, when animated, adds the workspace animation plus a 0 to
     * 1 step animator to the caller's set without starting it. The animation is built before
     * currentState is overwritten, so it starts from the old state.
     */
    public void animateStateChange(final WorkspaceState toState, final View fromView, final View toView, final boolean animated, final AnimatorSet mAnim) {
        Launcher mLauncher = (Launcher) primary;
        Workspace mWorkspace = mLauncher.workspace;

        // getState and currentState are both read before the assignment below, so they describe
        // where the workspace is coming from.
        final WorkspaceState state = mLauncher.workspace.getState();
        final WorkspaceState fromAllApps = mWorkspace.currentState;
        final Animator workspaceAnim = mWorkspace.createStateAnimation(toState, true, 0, -1, null);
        mWorkspace.currentState = toState;
        // True only when leaving a state that doesn't update widgets for one that does; widget
        // providers are then re-notified.
        final boolean onAllAppsToWorkspace = !fromAllApps.shouldUpdateWidget && toState.shouldUpdateWidget;
        // Only the NORMAL state exposes the workspace and its children to accessibility services.
        mWorkspace.setImportantForAccessibility(toState == WorkspaceState.NORMAL ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        if (onAllAppsToWorkspace) {
            mWorkspace.launcher.notifyWidgetProvidersChanged();
        }
        final boolean toStateWorkspaceSwitchEnabled = mWorkspace.currentState.hasMultipleVisiblePages;
        // Marks the workspace as switching with progress reset to 0 before any listener runs.
        mWorkspace.isSwitchingState = true;
        mWorkspace.transitionProgress = 0;
        mWorkspace.invalidate();
        mWorkspace.updateChildrenLayers(false);

        StateTransitionListener mWorkspaceAnimatorListener = new StateTransitionListener(mWorkspace);
        // When createStateAnimation returns null, the listener's start and end are called at once,
        // so the state change still finishes synchronously.
        if (workspaceAnim != null) {
            workspaceAnim.addListener(mWorkspaceAnimatorListener);
        } else {
            mWorkspaceAnimatorListener.onAnimationStart(null);
            mWorkspaceAnimatorListener.onAnimationEnd(null);
        }
        if (toState == WorkspaceState.NORMAL) {
            // onWorkspaceShown fires only when arriving at NORMAL from a different state, not on
            // NORMAL to NORMAL.
            boolean fromStateWorkspaceHasMoreProgressLevels = state != WorkspaceState.NORMAL;
            if (fromStateWorkspaceHasMoreProgressLevels) {
                mLauncher.onWorkspaceShown(false);
            }
        }
        if (animated) {
            if (workspaceAnim != null) {
                mAnim.play(workspaceAnim);
            }
            // Drives TransitionStepListener with fromView and toView over the life of the caller's
            // set.
            ValueAnimator updateAnim = ValueAnimator.ofFloat(0f, 1f);
            updateAnim.addUpdateListener(new TransitionStepListener(this, fromView, toView, 2));
            mAnim.play(updateAnim);
        }
    }

    /**
     * The boolean is not stored; all four other arguments go into type and the slots.
     */
    public TaggedHolder(int type, Object primary, Object secondary, Object tertiary, boolean flag) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public TaggedHolder(Object tertiary, int type, Object primary, Object secondary) {
        this.type = type;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Type 0 leaves primary null and keeps a SettingsObserver on a Handler for the current thread,
     * plus the application context.
     */
    public TaggedHolder(MyApplication app) {
        this.type = 0;
        this.tertiary = new SettingsObserver(this, new Handler(), 1);
        this.secondary = app.getApplicationContext();
    }

    /**
     * Type 2 pairs the tracker with the Choreographer of the calling thread and a
     * FrameCallbackRelay bound to this holder.
     */
    public TaggedHolder(FrameTracker tracker) {
        this.type = 2;
        this.primary = tracker;
        this.secondary = Choreographer.getInstance();
        this.tertiary = new FrameCallbackRelay(this, 0);
    }

    /**
     * Sets only the type; all three slots stay null until something assigns them.
     */
    public TaggedHolder(int type, char unused) {
        this.type = type;
    }

    /**
     * Type 10 stores the arguments in reverse order: source in tertiary, options in primary.
     */
    public TaggedHolder(LoadSource source, LoadTarget target, LoadOptions options) {
        this.type = 10;
        this.tertiary = source;
        this.secondary = target;
        this.primary = options;
    }

    /**
     * Type 22 holds three parallel arrays with size rows each, every row null until filled.
     */
    public TaggedHolder(int size) {
        this.type = 22;
        this.primary = new String[size][];
        this.secondary = new int[size][];
        this.tertiary = new int[size][];
    }

    /**
     * Types 8, 11 and 12 get dedicated layouts. Every other type, including type 1 from
     * getInstance, gets the startup initializer layout: result cache in primary, application
     * context in secondary, discovered classes in tertiary.
     */
    public TaggedHolder(Context context, int type) {
        this.type = type;
        switch (type) {
            case 8: {
                this.primary = new HashMap();
                this.secondary = context.getApplicationContext();
                this.tertiary = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                break;
            }
            case 11: {
                this.tertiary = new ArrayList();
                this.primary = new ContextDataSource(context);
                this.secondary = context;
                break;
            }
            case 12: {
                this.secondary = context.getApplicationContext();
                this.primary = DefaultValues.DEFAULT;
                this.tertiary = new IndexedContainer(0);
                break;
            }
            default: {
                this.secondary = context.getApplicationContext();
                this.tertiary = new HashSet();
                this.primary = new HashMap();
                break;
            }
        }
    }

    public static void ensureLegacyApi() {
        if (Build.VERSION.SDK_INT >= 29) {
            // Throws on API 29 and above, so callers of legacy-only paths fail fast.
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    @Override
    public String toString() {
        // Only type 24 has a custom form, built from the three slots as strings with rising always
        // printed as null; other types use Object.toString.
        switch (type) {
            case 24: {
                return "|pressure:" + (String) primary + "|rising:null|visibility:" + (String) secondary + "|humidity:" + (String) tertiary;
            }
            default: {
                return super.toString();
            }
        }
    }

    public static void formatMessage(String string2, Object ... objectArray) {
        // Uses Locale.US so digits don't vary by device locale. The formatted string is not
        // returned, so the only visible effect is IllegalFormatException for a pattern that
        // doesn't match its arguments.
        String.format(Locale.US, string2, objectArray);
    }

    public void setSkuDetailsList(ArrayList arrayList) {
        // Copies into primary, the slot that buildBillingFlowParams reads as the ProductParams
        // list; later changes to the caller's list don't reach the holder.
        this.primary = new ArrayList(arrayList);
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        // Replaces any earlier SKU list with a one-element list.
        ArrayList arrayList = new ArrayList();
        arrayList.add(skuDetails);
        this.secondary = arrayList;
    }

    /**
     * Exactly one of the two lists must be non-empty; otherwise it reports through Logger.fail and
     * returns null. In either list, items must share a type and a packageName with the first item,
     * unless one side is "play_pass_subs". For example, SKUs of types subs and inapp are rejected,
     * but play_pass_subs with inapp passes.
     */
    public PurchaseParams buildBillingFlowParams() {
        boolean hasSkuDetails = this.secondary != null && !((ArrayList)this.secondary).isEmpty();
        boolean hasProductParams = this.primary != null && !((ArrayList)this.primary).isEmpty();
        if (!hasSkuDetails && !hasProductParams) {
            Logger.fail("Details of the products must be provided.");
            return null;
        }
        if (hasSkuDetails && hasProductParams) {
            Logger.fail("Set SkuDetails or ProductDetailsParams, not both.");
            return null;
        }
        if (hasSkuDetails) {
            if (((ArrayList)this.secondary).contains(null)) {
                Logger.fail("SKU cannot be null.");
                return null;
            }
            // A single SKU needs no consistency checks.
            if (((ArrayList)this.secondary).size() > 1) {
                SkuDetails skuDetails = (SkuDetails)((ArrayList)this.secondary).get(0);
                String skuType = skuDetails.getType();
                for (Object item : (ArrayList)this.secondary) {
                    SkuDetails skuDetails2 = (SkuDetails) item;
                    if (skuType.equals("play_pass_subs") || skuDetails2.getType().equals("play_pass_subs") || skuType.equals(skuDetails2.getType())) continue;
                    Logger.fail("SKUs should have the same type.");
                    return null;
                }
                String packageName = skuDetails.b.optString("packageName");
                for (Object item : (ArrayList)this.secondary) {
                    SkuDetails skuDetails3 = (SkuDetails) item;
                    if (skuType.equals("play_pass_subs") || skuDetails3.getType().equals("play_pass_subs") || packageName.equals(skuDetails3.b.optString("packageName"))) continue;
                    Logger.fail("All SKUs must have the same package name.");
                    return null;
                }
            }
        } else {
            // Taken before the null check, but a null first entry is caught at i == 0 before
            // first.details is read.
            ProductParams first = (ProductParams)((ArrayList)this.primary).get(0);
            for (int i = 0; i < ((ArrayList)this.primary).size(); ++i) {
                ProductParams productParams = (ProductParams)((ArrayList)this.primary).get(i);
                if (productParams == null) {
                    Logger.fail("ProductDetailsParams cannot be null.");
                    return null;
                }
                ProductInfo details = productParams.details;
                // Here only the current item's type gets the play_pass_subs exemption; the first
                // item's type is not checked for it.
                if (i == 0 || details.productType.equals(first.details.productType) || details.productType.equals("play_pass_subs")) continue;
                Logger.fail("All products should have same ProductType.");
                return null;
            }
            String packageName = first.details.json.optString("packageName");
            for (Object item : (ArrayList)this.primary) {
                ProductParams productParams = (ProductParams) item;
                if (first.details.productType.equals("play_pass_subs") || productParams.details.productType.equals("play_pass_subs") || packageName.equals(productParams.details.json.optString("packageName"))) continue;
                Logger.fail("All products must have the same package name.");
                return null;
            }
        }
        PurchaseParams params = new PurchaseParams((byte)0, 0);
        // True when the first entry of whichever list was supplied has a non-empty packageName.
        params.packageNamePresent = hasSkuDetails && !((SkuDetails)((ArrayList)this.secondary).get(0)).b.optString("packageName").isEmpty() || hasProductParams && !((ProductParams)((ArrayList)this.primary).get(0)).details.json.optString("packageName").isEmpty();
        // With literal nulls, TextUtils.isEmpty returns true, so hasOldPurchase is false and
        // noExternalTransactionId is true, and the check below never rejects.
        boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
        boolean noExternalTransactionId = TextUtils.isEmpty(null);
        if (hasOldPurchase && !noExternalTransactionId) {
            Logger.fail("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            return null;
        }
        params.updateParams = new UpdateParams(1);
        ArrayList skuDetailsList = (ArrayList) this.secondary;
        // Copies into the params so later changes to the holder don't alter a flow already built;
        // a null list becomes an empty one.
        params.skuDetailsList = skuDetailsList != null ? new ArrayList(skuDetailsList) : new ArrayList();
        ArrayList productParamsList = (ArrayList) this.primary;
        params.productParamsList = productParamsList != null ? zzai.zzj(productParamsList) : zzai.zzk();
        return params;
    }

    /**
     * Three outcomes depending on workspaceStateTransition: 6 and 4, or an all-apps drag in
     * progress, return with nothing changed and onCompleteRunnable not run; 5 and 7 animate the
     * widgets panel away; all other values run the plain workspace path.
     */
    public void startAnimationToWorkspace(int workspaceStateTransition, WorkspaceState fromState, WorkspaceState toState, CompletionTask onCompleteRunnable) {
        final boolean isWorkspaceVisible = toState.hasMultipleVisiblePages;
        Launcher mLauncher = (Launcher) primary;
        AllAppsTransitionController mAllAppsController = (AllAppsTransitionController) tertiary;
        // An unexpected target state is only logged, and the transition still goes ahead.
        if (toState != WorkspaceState.NORMAL && toState != WorkspaceState.SPRING_LOADED && toState != WorkspaceState.OVERVIEW) {
            Log.e("LSTAnimation", "Unexpected call to startAnimationToWorkspace");
        }
        if (workspaceStateTransition == 6
                || workspaceStateTransition == 4
                || mAllAppsController.detector.isDraggingOrSettling()) {
            BitmapDrawable cachedDrawable = Launcher.sCachedDrawable;
            return;
        }
        // The earlier set is cancelled before the new state is applied, the workspace is prepared,
        // and the layer task is posted so it runs from the view's message queue after this call
        // returns.
        if (workspaceStateTransition != 5 && workspaceStateTransition != 7) {
            final View toView = mLauncher.workspace;
            final HashMap<View, Integer> layerViews = new HashMap<>();
            AnimatorSet mAnim = AnimatorSets.create();
            mLauncher.getResources().getInteger(R.integer.config_overlayRevealTime);
            cancelAnimation();
            animateStateChange(toState, toView, null, true, mAnim);
            hideContent(toView, isWorkspaceVisible);
            WorkspaceLayerTask updateLayerRunnable = new WorkspaceLayerTask(this, mAnim, toView, layerViews, 9);
            mAnim.addListener(new WorkspaceShowListener(this, toView, onCompleteRunnable, layerViews));
            toView.post(updateLayerRunnable);
            // Kept so the next call's cancelAnimation can stop this set.
            this.secondary = mAnim;
            return;
        }
        final WidgetsContainerView scrimView = mLauncher.widgetsView;
        final BackPressState stateOnBackPressed = new BackPressState();
        final View dropTargetBar = mLauncher.dropTargetBar;
        final Integer layerType = 1;
        AnimatorSet mAnim = AnimatorSets.create();
        final Resources res = mLauncher.getResources();
        // Chooses between the circular-reveal style, with drift toward the drop target bar and
        // partial fade, and a plain slide down with full fade.
        final boolean useLauncherAnim = DeviceUtils.sRevealSupported;
        final int revealDuration = res.getInteger(R.integer.config_overlayRevealTime);
        res.getInteger(R.integer.config_overlaySlideRevealTime);
        final int itemAnimStagger = res.getInteger(R.integer.config_overlayItemsAlphaStagger);

        final Workspace toView = mLauncher.workspace;
        final View animView = scrimView.getRevealView();
        final View contentView = scrimView.getContentView();
        final HashMap<View, Integer> layerViews = new HashMap<>();

        // the drop target bar being present means the change is animated
        final boolean animated = dropTargetBar != null;
        cancelAnimation();
        animateStateChange(toState, scrimView, toView, animated, mAnim);
        // Without animation, each view runs prepare, start and end in a row so listeners see a
        // complete sequence. The widgets view is set GONE, and the completion runs before
        // returning.
        if (!animated) {
            // Finishes the pull-down only when pull-up is enabled and the transition started from
            // NORMAL.
            if (Launcher.sPullUpEnabled && fromState == WorkspaceState.NORMAL) {
                mAllAppsController.finishPullDown();
            }
            scrimView.setVisibility(View.GONE);
            hideContent(scrimView, isWorkspaceVisible);
            showContent(scrimView, true);
            showView(scrimView);
            hideContent(toView, isWorkspaceVisible);
            showContent(toView, true);
            showView(toView);
            if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
            return;
        }
        // Setup animators
        if (scrimView.getVisibility() == View.VISIBLE) {
            // Panel animators are added only if the widgets view is showing; otherwise mAnim holds
            // only what animateStateChange added.
            int width = animView.getMeasuredWidth();
            int height = animView.getMeasuredHeight();
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            // Distance from the centre to a corner, so the reveal circle starts by covering the
            // whole panel: 1080×1920 gives halves 540 and 960 and a radius of about 1101.4.
            float revealRadius = (float) Math.hypot(halfWidth, halfHeight);
            animView.setVisibility(View.VISIBLE);
            animView.setAlpha(1f);
            animView.setTranslationY(0f);
            // Views in layerViews are those the posted layer task and end listener handle, each
            // with layer type 1.
            layerViews.put(animView, layerType);

            float xDrift;
            float yDrift;
            if (useLauncherAnim) {
                int[] delta = DeviceUtils.getCenterDelta(animView, dropTargetBar);
                yDrift = delta[1];
                xDrift = delta[0];
            } else {
                // The plain style slides straight down by two thirds of the height using integer
                // arithmetic: 1920 gives 1280, and 1000 gives 666.
                yDrift = height * 2 / 3;
                xDrift = 0f;
            }
            TimeInterpolator decelerateInterpolator;
            if (useLauncherAnim) {
                decelerateInterpolator = new DecelerateCurveInterpolator(100);
            } else {
                decelerateInterpolator = new DecelerateInterpolator(1f);
            }

            ObjectAnimator panelDriftY = ObjectAnimator.ofFloat(animView, "translationY", new float[]{0f, yDrift});
            // Delay plus duration equals itemAnimStagger plus revealDuration, so the drift ends
            // together with the reveal, which starts at itemAnimStagger and lasts revealDuration;
            // with 220 and 60, the drift runs from 76 to 280 and the reveal from 60 to 280.
            long duration = revealDuration - 16;
            panelDriftY.setDuration(duration);
            long startDelay = itemAnimStagger + 16;
            panelDriftY.setStartDelay(startDelay);
            panelDriftY.setInterpolator(decelerateInterpolator);
            mAnim.play(panelDriftY);

            ObjectAnimator panelDriftX = ObjectAnimator.ofFloat(animView, "translationX", new float[]{0f, xDrift});
            panelDriftX.setDuration(duration);
            panelDriftX.setStartDelay(startDelay);
            panelDriftX.setInterpolator(decelerateInterpolator);
            mAnim.play(panelDriftX);

            float finalAlpha;
            // The reveal style fades only to 0.3; the plain style fades fully out.
            if (!useLauncherAnim) {
                finalAlpha = 0f;
            } else {
                finalAlpha = 0.3f;
            }
            if (finalAlpha != 1f) {
                ObjectAnimator panelAlpha = ObjectAnimator.ofFloat(animView, "alpha", new float[]{1f, finalAlpha});
                // With the reveal, the fade spans the whole reveal from time 0; without it, a 150
                // ms fade starts with the drift.
                panelAlpha.setDuration(useLauncherAnim ? revealDuration : 150L);
                panelAlpha.setStartDelay(useLauncherAnim ? 0L : startDelay);
                panelAlpha.setInterpolator(decelerateInterpolator);
                mAnim.play(panelAlpha);
            }

            layerViews.put(contentView, layerType);
            // The content slides with the panel using the same timing and delay, so both move as
            // one block.
            ObjectAnimator pageDrift = ObjectAnimator.ofFloat(contentView, "translationY", new float[]{0f, yDrift});
            contentView.setTranslationY(0f);
            pageDrift.setDuration(duration);
            pageDrift.setInterpolator(decelerateInterpolator);
            pageDrift.setStartDelay(startDelay);
            mAnim.play(pageDrift);

            contentView.setAlpha(1f);
            // The items fade over 100 ms with no delay, starting together with the set.
            ObjectAnimator itemsAlpha = ObjectAnimator.ofFloat(contentView, "alpha", new float[]{1f, 0f});
            itemsAlpha.setDuration(100L);
            itemsAlpha.setInterpolator(decelerateInterpolator);
            mAnim.play(itemsAlpha);

            // Runs ProgressUpdateListener over the set's lifetime.
            ValueAnimator progressAnim = ValueAnimator.ofFloat(0f, 1f);
            progressAnim.addUpdateListener(new ProgressUpdateListener(this, 10));
            mAnim.play(progressAnim);

            if (useLauncherAnim) {
                RevealEndListener revealEndListener = new RevealEndListener(1, animView);
                // Shrinks a circle centred on the panel from revealRadius to 0, clipping the panel
                // away as it drifts.
                Animator reveal = new CircularRevealOutline(revealRadius, 0f, halfWidth, halfHeight).createRevealAnimator(animView);
                reveal.setInterpolator(new DecelerateCurveInterpolator(100));
                reveal.setDuration(revealDuration);
                reveal.setStartDelay(itemAnimStagger);
                reveal.addListener(revealEndListener);
                mAnim.play(reveal);
            }
        }
        // Both views are prepared whether or not the panel was visible, so the end listener can
        // finish both.
        hideContent(scrimView, isWorkspaceVisible);
        hideContent(toView, isWorkspaceVisible);
        mAnim.addListener(new WidgetsHideListener(this, scrimView, toView, onCompleteRunnable, layerViews, contentView, stateOnBackPressed));
        WidgetsLayerTask updateLayerRunnable = new WidgetsLayerTask(this, mAnim, scrimView, toView, layerViews, 4);
        // Stored before the layer task runs, so a cancelAnimation in between still finds and stops
        // this set.
        this.secondary = mAnim;
        scrimView.post(updateLayerRunnable);
    }

    /**
     * Zeroes the duration of the stored set, cancels it, then clears the slot, so a second call
     * does nothing.
     */
    public void cancelAnimation() {
        if (secondary != null) {
            ((AnimatorSet) secondary).setDuration(0);
            ((AnimatorSet) secondary).cancel();
            secondary = null;
        }
    }

    /**
     * Starts the transition, then steps it to 0, the opposite end from showView.
     */
    public void showContent(View v, boolean allAppsVisible) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).startTransition((Launcher) primary, true, allAppsVisible);
        }
        setViewAlpha(0, v);
    }

    /**
     * Despite the name, it only forwards the value as transition progress; plain views are
     * unaffected.
     */
    public void setViewAlpha(float alpha, View v) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).stepTransition(alpha);
        }
    }

    /**
     * Fires after a drag hover delay. With a target CellLayout in secondary, the workspace snaps
     * to that page unless already there; with none, the Launcher in tertiary cancels the drag.
     */
    @Override
    public void onAlarm() {
        CellLayout holder = (CellLayout) secondary;
        Launcher launcher = (Launcher) tertiary;

        if (holder != null) {
            final Workspace workspace = launcher.workspace;
            int newPage = workspace.indexOfChild(holder);
            if (newPage != workspace.getCurrentPage()) {
                workspace.snapToPage(newPage);
            }
        } else {
            launcher.dragController.cancelDrag();
        }
    }

    /**
     * Type 23: wallpaperInfo is not stored; activity, callback and applier take primary, secondary
     * and tertiary.
     */
    public TaggedHolder(WallpaperApplier applier, WallpaperInfo wallpaperInfo, FragmentActivity activity, CallbackRelay callback) {
        this.type = 23;
        this.tertiary = applier;
        this.primary = activity;
        this.secondary = callback;
    }

    @Override
    public void onError(Throwable e) {
        // Type 5 is the color apply path and only clears the pending option. Every other type is
        // the wallpaper path, which resets the pending status, dismisses the progress dialog and
        // runs the applier's pending callback, but does not forward the error to the
        // CallbackRelay.
        switch (this.type) {
            case 5: {
                Objects.toString(e);
                ColorSectionController.sPendingOption = null;
                break;
            }
            default: {
                WallpaperApplier applier = (WallpaperApplier) this.tertiary;
                FragmentActivity fragmentActivity = (FragmentActivity) primary;
                ((SharedPreferences) ((WallpaperPreferences) applier.preferences).sharedPreferences).edit().putInt("pending_wallpaper_set_status", 0).apply();

                Throwable throwable = e;
                // Walks the cause chain until it finds an OutOfMemoryError or runs out of causes.
                while (throwable != null && !(throwable instanceof OutOfMemoryError)) {
                    throwable = throwable.getCause();
                }

                Dialog dialog = (ProgressDialog) applier.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    // Cleared so a later result doesn't dismiss the same dialog twice.
                    applier.progressDialog = null;
                }
                ((Optional) applier.pendingCallback).ifPresent(new BoundConsumer(1, applier, fragmentActivity));
                break;
            }
        }
    }

    @Override
    public void onSuccess() {
        // Type 5 announces the change. When a color is selected, it posts the selection update for
        // the two holders with the current dark-mode flag; when more than one scheme size exists,
        // it rewrites the title with the option count and the maximum. Other types do the
        // wallpaper cleanup, then report success to the CallbackRelay.
        switch (this.type) {
            case 5: {
                ColorSectionController controller = ((ColorApplyCallback) this.tertiary).controller;
                View sectionView = controller.sectionView;
                sectionView.announceForAccessibility(sectionView.getContext().getString(R.string.color_changed));
                if (controller.selectedColor != null) {
                    boolean darkMode = ThemeStore.getInstance().forContext(controller.sectionView.getContext()).isDarkMode();
                    View container = controller.optionContainer;
                    SelectionHolder primaryHolder = (SelectionHolder) primary;
                    SelectionHolder secondaryHolder = (SelectionHolder) secondary;
                    // Posted to the option container so the update runs on its message queue after
                    // this callback returns.
                    container.post(new SelectionUpdateTask(0, this, primaryHolder, secondaryHolder, darkMode));
                }
                if (controller.titleView != null && EffectUtils.getColorSchemeMultiSize(controller.context) > 1) {
                    controller.titleView.setText(controller.context.getResources().getString(R.string.icon_color_section_title_up_to, Integer.valueOf(controller.options.size()), Integer.valueOf(EffectUtils.getColorSchemeMultiSize(controller.context))));
                }
                break;
            }
            default: {
                WallpaperApplier applier = (WallpaperApplier) this.tertiary;
                FragmentActivity fragmentActivity2 = (FragmentActivity) primary;
                ((SharedPreferences) ((WallpaperPreferences) applier.preferences).sharedPreferences).edit().putInt("pending_wallpaper_set_status", 0).apply();

                Dialog dialog2 = (ProgressDialog) applier.progressDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    applier.progressDialog = null;
                }
                ((Optional) applier.pendingCallback).ifPresent(new BoundConsumer(1, applier, fragmentActivity2));
                ((CallbackRelay) secondary).onSuccess();
                break;
            }
        }
    }

    /**
     * Type 16 sets up native GIF library loading with an empty set. Any other type gets a random
     * UUID turned into UpdateParams, the INITIAL state and an empty list.
     */
    public TaggedHolder(byte dummy, int requestId) {
        this.type = requestId;
        switch (requestId) {
            case 16: {
                NativeLibLoader gifViewUpdater = new NativeLibLoader(29);
                NativeLibInstaller gifOptions = new NativeLibInstaller(25);
                this.primary = new HashSet();
                this.secondary = gifViewUpdater;
                this.tertiary = gifOptions;
                break;
            }
            default: {
                String id = UUID.randomUUID().toString();
                DefaultEntries defaultEntries = DefaultEntries.INSTANCE;
                this.primary = UpdateParams.fromId(id);
                this.secondary = DefaultState.INITIAL;
                this.tertiary = new ArrayList();
                break;
            }
        }
    }

    /**
     * Type 13 reads images from a descriptor; the pool and the parser list are checked for null
     * before being stored, and the descriptor is wrapped so it can be rewound.
     */
    public TaggedHolder(ParcelFileDescriptor pfd, ArrayList parsers, BytePool byteArrayPool) {
        this.type = 13;
        ArgumentChecks.checkNotNull(byteArrayPool, "Argument must not be null");
        this.primary = byteArrayPool;
        ArgumentChecks.checkNotNull(parsers, "Argument must not be null");
        this.secondary = parsers;
        this.tertiary = new DescriptorRewinder(pfd);
    }

    /**
     * Depth-first, memoized creation: hashSet holds the classes being created on the current path,
     * and primary caches results. For A depending on B depending on A, the inner call for A finds
     * A in the path and throws IllegalStateException, which B's catch wraps in StartupFailure and
     * A's catch wraps again.
     */
    public Object initDependency(Class<? extends StartupComponent> clazz, HashSet<Object> hashSet) {
        HashMap<Class<?>, Object> hashMap = (HashMap<Class<?>, Object>) this.primary;
        boolean tracing = ColorMath.isTraceEnabled();
        try {
            if (tracing) {
                String string = clazz.getSimpleName();
                ColorMath.beginTraceSection(string);
            }
            if (hashSet.contains(clazz)) {
                throw new IllegalStateException("Cannot initialize " + clazz.getName() + ". Cycle detected.");
            }
            // Each class is created at most once per holder; cached classes skip construction and
            // the cycle bookkeeping.
            if (hashMap.containsKey(clazz)) return hashMap.get(clazz);
            try {
                hashSet.add(clazz);
                // Requires a no-argument constructor; any reflective or creation failure is
                // wrapped in StartupFailure.
                StartupComponent dependency = clazz.getDeclaredConstructor().newInstance();
                List<Class<? extends StartupComponent>> dependencies = dependency.dependencies();
                if (!dependencies.isEmpty()) {
                    // Dependencies are created before this component's create, so they are already
                    // cached when it runs; their return values are not used here.
                    for (Class<? extends StartupComponent> cls : dependencies) {
                        if (hashMap.containsKey(cls)) continue;
                        initDependency(cls, hashSet);
                    }
                }
                Object result = dependency.create((Context) this.secondary);
                // Removed only on success; after a failure the class stays in the path set.
                hashSet.remove(clazz);
                hashMap.put(clazz, result);
                return result;
            } catch (Throwable throwable) {
                throw new StartupFailure(throwable);
            }
        } finally {
            Trace.endSection();
        }
    }

    public File getNativeLibFile(Context context) {
        NativeLibLoader libDirResolver = (NativeLibLoader) this.secondary;
        libDirResolver.getClass();
        // mapLibraryName adds the platform prefix and suffix, giving libpl_droidsonroids_gif.so on
        // Android, inside the app's private lib directory, which getDir creates if needed.
        String fileName = System.mapLibraryName("pl_droidsonroids_gif");
        return new File(context.getDir("lib", 0), fileName);
    }

    /**
     * Collects every bundle key whose value equals the androidx_startup string and whose class
     * implements StartupComponent, then creates each in dependency order. A null bundle does
     * nothing.
     */
    public void collectStartupInitializers(Bundle bundle) {
        HashSet hashSet = (HashSet) this.tertiary;
        Context context = (Context) this.secondary;
        String androidxStartup = context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet2 = new HashSet();
                for (String str : bundle.keySet()) {
                    String value = bundle.getString(str, null);
                    if (!androidxStartup.equals(value)) {
                        continue;
                    }
                    Class<?> cls = Class.forName(str);
                    if (StartupComponent.class.isAssignableFrom(cls)) {
                        hashSet.add(cls);
                    }
                }
                // One path set serves every root; successful roots leave it empty, and classes
                // already created return from the cache.
                for (Object clazz : hashSet) {
                    initDependency((Class) clazz, hashSet2);
                }
            } catch (ClassNotFoundException e2) {
                // An unknown class name stops the whole scan, wrapped in StartupFailure.
                throw new StartupFailure(e2);
            }
        }
    }

    @Override
    public boolean matchesItem(SliceItem slice) {
        // Matches only when the item passes the check against the hint in primary, passes the
        // secondary array check, and matches none of the hints in tertiary.
        return EffectUtils.matchesHint(slice, (String) primary) && EffectUtils.matchesNoExcludedHint(slice, (String[]) secondary) && !EffectUtils.matchesAnyHint(slice, (String[]) tertiary);
    }

    @Override
    public int getWidth() {
        // The region decoder works on the in-memory bitmap held in primary.
        return ((Bitmap) primary).getWidth();
    }

    @Override
    public int getHeight() {
        return ((Bitmap) primary).getHeight();
    }

    /**
     * A null size means the raw dimensions couldn't be read: it logs and passes a null bitmap to
     * the receiver in primary. Otherwise it decodes at full raw size and routes the result through
     * a CallbackRelay bound to this holder.
     */
    @Override
    public void onDimensionsDecoded(Point point) {
        UriAsset ass = (UriAsset) tertiary;
        if (point == null) {
            Log.e("ContentUriAsset", "There was an error decoding the asset's raw dimensions with content URI: " + ass.uri);
            ((BitmapReceiver) primary).onBitmapDecoded(null);
            return;
        }
        ass.decodeBitmap(point.x, point.y, new CallbackRelay(this, 16));
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        // Rewinds first so decoding always reads from the start of the file, whatever an earlier
        // read consumed.
        return BitmapFactory.decodeFileDescriptor(((DescriptorRewinder) tertiary).rewindAndGet().getFileDescriptor(), null, options);
    }

    /**
     * The Canvas and the filtering Paint are created on first use and reused, which overwrites
     * secondary and tertiary.
     */
    @Override
    public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        if (secondary == null) {
            secondary = new Canvas();
            tertiary = new Paint(Paint.FILTER_BITMAP_FLAG);
        }

        // Sample sizes of 0 or less are treated as 1.
        int sampleSize = Math.max(options.inSampleSize, 1);

        // Integer division truncates: a 401×300 rect with sample size 2 gives a 200×150 bitmap.
        final Bitmap toReturn = Bitmap.createBitmap(rect.width() / sampleSize, rect.height() / sampleSize,
                Bitmap.Config.ARGB_8888);

        ((Canvas) secondary).setBitmap(toReturn);
        ((Canvas) secondary).save();
        ((Canvas) secondary).scale(1f / sampleSize, 1f / sampleSize);
        ((Canvas) secondary).drawBitmap((Bitmap) primary, -rect.left, -rect.top, (Paint) tertiary);
        ((Canvas) secondary).restore();
        ((Canvas) secondary).setBitmap(null);
        // The canvas was scaled by 1/sampleSize, and the source was shifted by -left and -top so
        // the rect's corner lands at the origin; the canvas is detached from the result before
        // returning.
        return toReturn;
    }

    @Override
    public void release() {
        // nothing to do
    }

    /**
     * Tries each parser in list order on a new stream over the rewound descriptor, and the first
     * result other than UNKNOWN wins. Each stream is closed with close errors ignored, then the
     * descriptor is rewound again, so the next parser or caller starts at offset 0. An empty list
     * or all-UNKNOWN results give UNKNOWN.
     */
    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        List<ImageHeaderReader> parsers = (List<ImageHeaderReader>) secondary;
        DescriptorRewinder pfdRewinder = (DescriptorRewinder) tertiary;
        BytePool byteArrayPool = (BytePool) primary;
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderReader parser = parsers.get(i);
            VersionCodeWrapper preventCloseStream = null;
            try {
                VersionCodeWrapper is = new VersionCodeWrapper(new FileInputStream(pfdRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                preventCloseStream = is;
                ImageHeaderParser.ImageType type = parser.readType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                if (preventCloseStream != null) {
                    try {
                        preventCloseStream.close();
                    } catch (IOException  unused) {
                        // Ignored.
                    }
                }
                pfdRewinder.rewindAndGet();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Same scan as getImageType, with -1 as the marker for no orientation found; the first parser
     * returning anything else wins, and -1 is returned if none does.
     */
    @Override
    public int getImageOrientation() throws IOException {
        List<ImageHeaderReader> parsers = (List<ImageHeaderReader>) secondary;
        DescriptorRewinder pfdRewinder = (DescriptorRewinder) tertiary;
        BytePool byteArrayPool = (BytePool) primary;
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderReader parser = parsers.get(i);
            VersionCodeWrapper preventCloseStream = null;
            try {
                VersionCodeWrapper is = new VersionCodeWrapper(new FileInputStream(pfdRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                preventCloseStream = is;
                int orientation = parser.readOrientation(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                if (preventCloseStream != null) {
                    try {
                        preventCloseStream.close();
                    } catch (IOException  unused) {
                        // Ignored.
                    }
                }
                pfdRewinder.rewindAndGet();
            }
        }
        return -1;
    }
}
