/*
 * One holder, target, serves many unrelated callback interfaces; each method casts target to the
 * type it needs, so an instance only works for methods matching what was stored, and others throw
 * ClassCastException. The int constructor picks the storage: 17 a ValueAnimator, 18 a four-byte
 * ByteBuffer read by updateDigest, anything else a LinkedHashSet read by removeListener. The
 * Context constructor stores the UserManager. Besides the constructors, only pushIfAbsent
 * reassigns target, keeping it as the head of a singly linked chain.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.UserManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.ralnetra.launcher.cool.R;
import com.ralnetra.launcher.locker.ChooseLockPattern;
import com.ralnetra.launcher.locker.LockPatternView;
import com.ralnetra.launcher.locker.UnlockPatternActivity;
import com.ralnetra.slidingmenu.lib.SlidingMenu;
import com.extra.preferencelib.preferences.SwitchCompatMDPreference;
import com.gallery.imageselector.VideoSelectorActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.launcher.lib.theme.ThemeOnlineView;
import com.launcher.videowallpaper.WallpaperSetActivity;
import com.material.widget.Switch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class MultiTargetDelegate implements MenuRefreshListener, BillingResultCallback, CacheKeyUpdater, MediaPickListener, RatioCalculator, StreamWriter, ResetListener, ThemeApplyListener, PatternListener, UpdatePoster, ScrollFactorProvider, WindowInsetsListener, PageSelectedListener, AccessibilityCommand, SwitchChangeListener {

    public Object target;

    public MultiTargetDelegate(Object target) {
        this.target = target;
    }

    public MultiTargetDelegate() {
    }

    /**
     * "user" is Context.USER_SERVICE.
     */
    public MultiTargetDelegate(Context context) {
        UserManager userManager = (UserManager) context.getSystemService("user");
        this.target = userManager;
    }

    public MultiTargetDelegate(int i) {
        if (i == 17) {
            this.target = new ValueAnimator();
        } else if (i == 18) {
            this.target = ByteBuffer.allocate(4);
        } else {
            this.target = new LinkedHashSet();
        }
    }

    @Override
    public void restartDelayed() {
        SlidingMenu slidingMenu = (SlidingMenu) this.target;
        MenuRefreshTask task = slidingMenu.refreshTask;
        // The Handler is made lazily on first call, so it uses the looper of the thread that first
        // calls this.
        if (slidingMenu.handler == null) {
            slidingMenu.handler = new Handler();
        }
        int state = SlidingMenu.state;
        // Removing before posting debounces: several calls within 200 ms leave one pending
        // refresh, run 200 ms after the last call.
        slidingMenu.handler.removeCallbacks(task);
        slidingMenu.handler.postDelayed(task, 200L);
    }

    @Override
    public void onBillingResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.mData;
        int responseCode = zzb.zze(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.d;
        // The receiver gets the response code and the intent's extras, or null extras when there
        // is no intent.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int i = activityResult.mResultCode;
        // Only result -1 (RESULT_OK) together with response code 0 goes unlogged; the activity
        // finishes in every case.
        if (!(i == -1 && responseCode == 0)) {
            zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + i + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void updateDigest(byte[] bytes, Object obj, MessageDigest messageDigest) {
        Integer num = (Integer) obj;
        // A null key adds nothing. Otherwise the bytes go in first, then the int as four
        // big-endian bytes; for example, 1 adds 00 00 00 01.
        if (num != null) {
            messageDigest.update(bytes);
            // Locking the shared buffer keeps reset, write and read together when several threads
            // digest at once; position(0) makes putInt overwrite the same four bytes.
            synchronized (((ByteBuffer) this.target)) {
                ((Buffer) (ByteBuffer) this.target).position(0);
                messageDigest.update(((ByteBuffer) this.target).putInt(num.intValue()).array());
            }
        }
    }

    @Override
    public void onMediaPicked(MediaItem item) {
        VideoSelectorActivity videoSelectorActivity = (VideoSelectorActivity) this.target;
        ArrayList arrayList = VideoSelectorActivity.selectedItems;
        // Adding the item and then finishing means one pick completes the selection.
        videoSelectorActivity.addSelection(item);
        videoSelectorActivity.finishSelection();
    }

    @Override
    public float widthRatio(Point point, RectF rectF) {
        // Example: x 300 over a rect 600 wide gives 0.5; a zero width gives infinity or NaN by
        // float division.
        return ((float) point.x) / rectF.width();
    }

    @Override
    public boolean writeStream(Object obj, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) obj;
        ByteArrayPool pool = (ByteArrayPool) this.target;
        // Borrows a 65536-byte buffer from the pool; the finally block puts it back on every path.
        byte[] buffer = (byte[]) pool.get(byte[].class, 65536);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try makes a failed close count as failure; the second close in
            // finally then does nothing.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            pool.put(buffer);
        }
        return success;
    }

    @Override
    public void onReset() {
    }

    /**
     * Synchronized on this delegate; getClass() makes a null observer throw NullPointerException
     * before the set is touched.
     */
    public synchronized void removeListener(ChangeObserver observer) {
        observer.getClass();
        ((LinkedHashSet) this.target).remove(observer);
    }

    /**
     * The theme name is ignored; a DispatchRunnable built with this and 22 is posted to the view.
     */
    @Override
    public void applyTheme(String str) {
        ((ThemeOnlineView) this.target).post(new DispatchRunnable(this, 22));
    }

    @Override
    public void clearCallbacks() {
        // Cancels any clearPatternRunnable still pending on the pattern view.
        UnlockPatternActivity unlockPatternActivity = (UnlockPatternActivity) this.target;
        unlockPatternActivity.patternView.removeCallbacks(unlockPatternActivity.clearPatternRunnable);
    }

    /**
     * Posts a PostedRunnable built with this and 7 to the target view.
     */
    @Override
    public void postUpdate() {
        ((UpdatingView) this.target).post(new PostedRunnable(this, 7));
    }

    @Override
    public void onPatternComplete(ArrayList arrayList) {
        // The drawn cells are turned into a string by patternToString and compared with
        // savedPattern; a null saved pattern never matches.
        boolean equals = ChooseLockPattern.patternToString(arrayList).equals(((UnlockPatternActivity) this.target).savedPattern);
        UnlockPatternActivity unlockPatternActivity = (UnlockPatternActivity) this.target;
        LockPatternView lockPatternView = unlockPatternActivity.patternView;
        if (equals) {
            lockPatternView.inputEnabled = true;
            lockPatternView.setEnabled(true);
            unlockPatternActivity.patternView.clearPattern();
            // Codes 1101, 1102, 1104, 1105 and 1106 set result -1; 1103 calls onUnlockSucceeded
            // instead; any other code sets no result. The activity finishes in every case.
            switch (unlockPatternActivity.requestCode) {
                case 1101:
                    unlockPatternActivity.setResult(-1);
                    break;
                case 1102:
                    unlockPatternActivity.setResult(-1);
                    break;
                case 1103:
                    unlockPatternActivity.onUnlockSucceeded();
                    break;
                case 1104:
                    unlockPatternActivity.setResult(-1);
                    break;
                case 1105:
                case 1106:
                    unlockPatternActivity.setResult(-1);
                    break;
            }
            unlockPatternActivity.finish();
            return;
        }
        // On a mismatch the view shows Wrong mode and a short toast appears, and the activity
        // stays open for another attempt.
        lockPatternView.setDisplayMode(PatternDisplayMode.Wrong);
        Toast.makeText(unlockPatternActivity, unlockPatternActivity.getString(R.string.unlock_false_toast), 0).show();
    }

    @Override
    public float getScrollFactor() {
        return ((WallpaperPickerActivity) this.target).scrollFactor;
    }

    public void hideKeyboard() {
        View view = (View) this.target;
        // A null target does nothing; otherwise the keyboard is hidden using the view's window
        // token, flags 0.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        // Header and title views get the top inset as top padding and keep their other paddings;
        // each is skipped when null.
        WallpaperSetActivity wallpaperSetActivity = (WallpaperSetActivity) this.target;
        View view2 = wallpaperSetActivity.headerView;
        if (view2 != null) {
            view2.setPadding(view2.getPaddingLeft(), insets.getTopInset(), wallpaperSetActivity.headerView.getPaddingRight(), wallpaperSetActivity.headerView.getPaddingBottom());
        }
        View view3 = wallpaperSetActivity.titleView;
        if (view3 != null) {
            view3.setPadding(view3.getPaddingLeft(), insets.getTopInset(), wallpaperSetActivity.titleView.getPaddingRight(), wallpaperSetActivity.titleView.getPaddingBottom());
        }
        // The bottom margin is the bottom inset plus 10 dp at system density; example: density
        // 2.75 and inset 48 give 48 + 27 = 75 px. The insets are returned as received.
        View view4 = wallpaperSetActivity.bottomView;
        if (view4 != null) {
            ((ViewGroup.MarginLayoutParams) view4.getLayoutParams()).bottomMargin = insets.getBottomInset() + ((int) (10.0f * Resources.getSystem().getDisplayMetrics().density));
        }
        return insets;
    }

    @Override
    public void onPageSelected(int i) {
        SlidingMenu slidingMenu = (SlidingMenu) this.target;
        // Page 0 notifies the left content and page 2 the right; other pages notify neither.
        if (i == 0) {
            MenuContent leftContent = slidingMenu.leftContent;
            if (leftContent != null) {
                ((MenuContentView) leftContent).onPageShown();
            }
        }
        if (i == 1) {
            int state = SlidingMenu.state;
        }
        if (i != 2) {
            return;
        }
        MenuContent rightContent = slidingMenu.rightContent;
        if (rightContent != null) {
            ((MenuContentView) rightContent).onPageShown();
        }
    }

    /**
     * Walks the whole chain, so a node already in it is not pushed again and false comes back.
     * Otherwise the node becomes the new head, and the result is true only if the chain was empty
     * before. Example: empty, push A gives true; push B gives false with B then A; push A again
     * gives false and no change.
     */
    public boolean pushIfAbsent(StackNode node) {
        StackNode head = (StackNode) this.target;
        boolean z = false;
        for (StackNode current = head; current != null; current = current.next) {
            if (current == node) {
                return false;
            }
        }
        if (head == null) {
            z = true;
        }
        node.next = (StackNode) this.target;
        this.target = node;
        return z;
    }

    @Override
    public boolean perform(View view, CommandArgs args) {
        // Reads the current page from the given view and moves the provider's pager one page on
        // with smooth scroll, only when its user input is enabled; returns true either way.
        ViewPager2 viewPager2 = (ViewPager2) view;
        PageAccessibilityProvider provider = (PageAccessibilityProvider) this.target;
        int currentItem = viewPager2.getCurrentItem() + 1;
        ViewPager2 pager = (ViewPager2) provider.pager;
        if (pager.mUserInputEnabled) {
            pager.setCurrentItemInternal(currentItem, true);
        }
        return true;
    }

    /**
     * Mirrors the switch state into the preference's checked value.
     */
    @Override
    public void onSwitchChanged(Switch switchView, boolean z) {
        ((SwitchCompatMDPreference) this.target).setChecked(z);
    }

    public void requestFocusSafely() {
        View view = (View) this.target;
        if (view != null) {
            View focused;
            // A view in edit mode or acting as a text editor takes focus itself; otherwise the
            // window's current focus is used, falling back to android.R.id.content.
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                focused = view;
            } else {
                focused = view.getRootView().findFocus();
            }
            if (focused == null) {
                focused = view.getRootView().findViewById(android.R.id.content);
            }
            // Posts a FocusRunnable (kind 2) only if the chosen view has window focus, so nothing
            // is queued for an unfocused window.
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(new FocusRunnable(2, focused));
            }
        }
    }

    /**
     * Empties the AtomicReference held as target; the delegate still holds the reference object.
     */
    public void clearReference() {
        ((AtomicReference) this.target).set((Object) null);
    }

    /**
     * Builds a ChannelFlowSource over a FlowBlock of this and the activity, with -2 and SUSPEND
     * overflow. It then merges the main dispatcher into that source's context. A dispatcher
     * carrying a job goes to ErrorThrower.fail and yields null. If the merge leaves the empty
     * context unchanged, the first source is returned; otherwise a new one is built with the
     * merged context.
     */
    public FlowSource buildFlow(Activity activity) {
        FlowBlock block = new FlowBlock(this, activity, null, 3);
        EmptyContext emptyContext = EmptyContext.instance;
        OverflowMode overflow = OverflowMode.SUSPEND;
        ChannelFlowSource flow = new ChannelFlowSource(block, emptyContext, -2, overflow);
        DispatcherBase dispatcher = DispatcherProvider.defaultDispatcher;
        MainDispatcher mainDispatcher = MainDispatcherProvider.mainDispatcher;
        if (mainDispatcher.get(ContextKeys.job) != null) {
            ErrorThrower.fail(mainDispatcher, "Flow context cannot contain job in it. Had ");
            return null;
        }
        if (!mainDispatcher.equals(emptyContext)) {
            Resolver context = mainDispatcher.plus(emptyContext);
            if (Objects.equals(context, emptyContext)) {
                return flow;
            }
            return new ChannelFlowSource((FlowBlock) flow.block, context, -2, overflow);
        }
        return flow;
    }
}
