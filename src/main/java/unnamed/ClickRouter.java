/*
 * Dispatches a single View click to one of many actions, chosen by the integer code fixed at
 * construction, and acts on the object stored with it. Each case casts that object to the class
 * its branch expects, so a code paired with an object of another class fails with
 * ClassCastException on click. The actions include forwarding clicks, returning activity results,
 * writing preferences, building color picker dialogs, cropping and saving a photo, and running
 * short animations. Several branches hand follow-up work to helper objects built with their own
 * codes, such as ClickEndAction, ClickColorCallback and PhotoPickListener. The router holds no
 * state beyond its two final fields, so one instance can serve repeated clicks.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.slice.SliceItem;

import com.collection.widgetbox.AppNotificationActivity;
import com.collection.widgetbox.GuideActivity;
import com.ralnetra.launcher.FolderExpandLayout;
import com.ralnetra.launcher.Launcher;
import com.ralnetra.launcher.cool.R;
import com.ralnetra.launcher.desktop.EmChangeIconSelectActivity;
import com.ralnetra.launcher.setting.EmMoreAppsCountActivity;
import com.ralnetra.launcher.widget.FlipWidgetView;
import com.ralnetra.launcher.widget.flip.FlipWidgetConfigBottomSheet;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.launcher.lib.theme.view.DownLoadButton;
import com.launcher.select.activities.ChoseAppsActivity;
import com.lib.liveeffect.bezierclock.ClockSettingActivity;
import com.liblauncher.colorpicker.ColorPickerLayout;
import com.liblauncher.freestyle.FreeStyleSelectStyleActivity;
import com.liblauncher.freestyle.util.FreeStyleAppInfo;
import com.liblauncher.photoframe.CropPhotoActivity;
import com.material.widget.FloatingActionMenu;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import j$.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import rounded.corners.roundcorner.AboutActivity;
import rounded.corners.roundcorner.CornerStyleActivity;

public final class ClickRouter implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick: 0 to 28 each have a branch, and any other value falls to
     * the default branch, which treats the target as a GuideActivity.
     */
    public final int type;
    /**
     * The object the selected branch acts on; its runtime class must match what the branch for
     * type casts it to.
     */
    public final Object target;

    public ClickRouter(Object obj, int i) {
        type = i;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Fields are copied into locals once, so each branch reads the same values.
        int type = this.type;
        // Declared outside the switch so the finally block of case 21 can close it even when
        // encoding fails partway.
        ByteArrayOutputStream stream = null;
        Message message = null;
        // Shared loop index for the app lists built in case 6; it starts at 0 on every click.
        int i = 0;
        Object target = this.target;
        switch (type) {
            case 0:
                // Passes the About screen's own package name, so the page opened is for this app.
                ArrayUtils.openAppPage(view.getContext(), ((AboutActivity) target).getPackageName());
                return;
            case 1:
                ((ClickAction) target).perform();
                return;
            case 2:
                try {
                    ((SliceItem) target).a(null, null);
                    //noinspection ConstantValue
                    if (false) {
                        throw (PendingIntent.CanceledException) null;
                    }
                    return;
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                {
                    // Only the clicked button's stored message is sent, and only if one is set.
                    // Message.obtain copies it, so the stored template stays unsent and can be
                    // copied again on the next click.
                    ButtonDialogController p = (ButtonDialogController) target;
                    Message q;
                    if (view == p.firstButton && (q = p.firstButtonMessage) != null) {
                        message = Message.obtain(q);
                    } else {
                        Message u;
                        if (view == p.secondButton && (u = p.secondButtonMessage) != null) {
                            message = Message.obtain(u);
                        } else if (view == p.thirdButton) {
                            Message y = p.thirdButtonMessage;
                            if (y != null) {
                                message = Message.obtain(y);
                            }
                        }
                    }
                    if (message != null) {
                        message.sendToTarget();
                    }
                    // Sent after every button click, whether or not a button message went out: a
                    // message with what 1 and the dialog as obj goes to the controller's handler.
                    p.handler.obtainMessage(1, p.dialog).sendToTarget();
                    return;
                }
            case 4:
                ((AppNotificationActivity) target).onBackPressed();
                return;
            case 5:
                {
                    ((ClickDelegate) target).targetView.performClick();
                    return;
                }
            case 6:
                {
                    int id = view.getId();
                    FreeStyleAppAdapter adapter = (FreeStyleAppAdapter) target;
                    Context context = adapter.context;
                    // The clicked view id is stored on the adapter before branching, so later code
                    // can tell which view opened the picker.
                    adapter.clickedViewId = id;
                    int f = adapter.mode;
                    // In mode 0 every click opens the app picker, seeded with the component names
                    // already shown, request code 4001 and the adapter's item count.
                    if(f == 0)
                    {
                        ArrayList arrayList = new ArrayList<>();
                        while(i < adapter.apps.size())
                        {
                            Objects.toString(adapter.apps.get(i));
                            arrayList.add(((FreeStyleAppInfo)adapter.apps.get(i)).componentName);
                            i++;
                        }
                        ChoseAppsActivity.startForResult((Activity)context, arrayList, null, "Choose apps", 4001, adapter.getItemCount());
                        FreeStyleWidgetView widgetView = adapter.widgetView;
                        if(widgetView != null)
                        {
                            // The widget is stored in the static currentView only when the adapter
                            // has one, so an earlier value is kept otherwise.
                            FreeStyleWidgetView.currentView = widgetView;
                        }
                    } else
                    {
                        if(f == 1)
                        {
                            // In mode 1 the view's tag decides: no ComponentName (an empty slot)
                            // opens the same picker, and a ComponentName launches that app. Modes
                            // other than 0 and 1 do nothing.
                            ComponentName componentname = (ComponentName)view.getTag();
                            if(componentname == null)
                            {
                                ArrayList arrayList1 = new ArrayList<>();
                                while(i < adapter.apps.size())
                                {
                                    arrayList1.add(((FreeStyleAppInfo)adapter.apps.get(i)).componentName);
                                    i++;
                                }
                                ChoseAppsActivity.startForResult((Activity)context, arrayList1, null, "Choose apps", 4001, adapter.getItemCount());
                                FreeStyleWidgetView widgetView1 = adapter.widgetView;
                                if(widgetView1 != null)
                                {
                                    FreeStyleWidgetView.currentView = widgetView1;
                                }
                            } else
                            {
                                Intent intent = new Intent();
                                // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, so the app starts
                                // in its own task.
                                intent.setFlags(0x10000000);
                                intent.setAction("android.intent.action.MAIN");
                                intent.setComponent(componentname);
                                try
                                {
                                    context.startActivity(intent);
                                }
                                catch(Exception exception2) { }
                            }
                        }
                        return;
                    }
                    return;
                }
            case 7:
                {
                    ToggleListPanel panel = (ToggleListPanel) target;
                    // Flips the panel flag, then redraws every row so each row picks up the new
                    // state.
                    boolean b2 = !panel.toggled;
                    panel.toggled = b2;
                    panel.adapter.notifyDataSetChanged();
                    return;
                }
            case 8:
                {
                    com.ralnetra.launcher.ChoseAppsActivity choseappsactivity = (com.ralnetra.launcher.ChoseAppsActivity)target;
                    // The request type that opened the picker decides which result is returned.
                    // Codes 51, 68, 69 and 71 hand the selection to returnSelectedApps, 33 returns
                    // package names, 34 to 36 return the selected apps, and 70 applies a count
                    // limit.
                    int size = choseappsactivity.requestType;
                    if (size != 51) {
                        switch (size) {
                            case 33: {
                                Intent intent = new Intent();
                                intent.putStringArrayListExtra("intent_key_apps", choseappsactivity.selectedPackages);
                                // -1 is Activity.RESULT_OK.
                                choseappsactivity.setResult(-1, intent);
                                break;
                            }
                            // Codes 34 to 36 need at least two apps. With fewer, a toast is shown
                            // and the early return skips finish, so the user stays on the picker.
                            case 34: case 35: case 36: {
                                ArrayList f = choseappsactivity.selectedApps;
                                if (f == null || f.size() < 2) {
                                    Toast.makeText((Context)choseappsactivity, R.string.new_drawer_folder_limit, 0).show();
                                    return;
                                }
                                if (choseappsactivity.selectedApps == null) {
                                    choseappsactivity.setResult(0);
                                    break;
                                }
                                Intent intent = new Intent();
                                intent.putParcelableArrayListExtra("intent_key_apps", choseappsactivity.selectedApps);
                                choseappsactivity.setResult(-1, intent);
                                break;
                            }
                            default: {
                                switch (size) {
                                    default: {
                                        break;
                                    }
                                    case 68: case 69: {
                                        choseappsactivity.returnSelectedApps();
                                        break;
                                    }
                                    case 70: {
                                        ArrayList f2 = choseappsactivity.selectedApps;
                                        // Code 70 allows at most five apps unless noLimit is set.
                                        // For example, six selected apps without noLimit show a
                                        // toast and return before finish.
                                        if (f2.size() <= 5 || choseappsactivity.noLimit) {
                                            choseappsactivity.returnSelectedApps();
                                            break;
                                        }
                                        Toast.makeText((Context)choseappsactivity, R.string.kidzone_app_select_limit, 0).show();
                                        return;
                                    }
                                    case 71: {
                                        choseappsactivity.returnSelectedApps();
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    else {
                        choseappsactivity.returnSelectedApps();
                    }
                    // Every path that gets here closes the picker, including codes with no branch,
                    // which close without setting a result. Only the limit checks above return
                    // early and keep it open.
                    choseappsactivity.finish();
                    return;
                }
            case 9:
                ((View)target).performClick();
                return;
            case 10:
                // Opens the shared color picker from the clock settings screen with initial color
                // -1, which is opaque white as an ARGB int. The chosen color comes back through
                // ClickColorCallback code 6.
                ColorPickerLayout.showColorPicker((ClockSettingActivity) target, -1, true, new ClickColorCallback(this, 6));
                return;
            case 11:
                RefreshButtonView refreshView = (RefreshButtonView) target;
                // Cancelling first makes a fast second tap restart the spin instead of stacking on
                // the running one.
                refreshView.iconView.animate().cancel();
                // 4 is View.INVISIBLE, so the label keeps its layout space while hidden.
                refreshView.labelView.setVisibility(4);
                // Two full turns about the X axis over 800 ms, easing in and out. When the spin
                // ends, ClickEndAction code 22 runs.
                refreshView.iconView.animate().rotationXBy(720.0f).setDuration(800L).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction((Runnable)new ClickEndAction(this, 22)).start();
                return;
            case 12:
                ((ColorPickerPalette) target).colorDialog.showAdvancedPicker();
                return;
            case 13:
                ((com.liblauncher.colorpicker.ui.ColorPickerPalette) target).colorDialog.showAdvancedPicker();
                return;
            case 14:
                {
                    // Builds a dialog holding the advanced picker, themed by ThemeResolver for the
                    // palette's activity.
                    PaletteColorDialog picker = ((com.android.colorpicker.ui.ColorPickerPalette) target).colorDialog;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(picker.getActivity(), ThemeResolver.getDialogTheme((Context)picker.getActivity()));
                    Context context = builder.getContext();
                    int defaultColor = com.android.colorpicker.ColorPickerLayout.defaultColor;
                    com.android.colorpicker.ColorPickerLayout colorPickerLayout = (com.android.colorpicker.ColorPickerLayout) ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.advanced_colorpicker_layout, null);
                    colorPickerLayout.setAlphaSliderVisible(picker.alphaEnabled);
                    // With alpha enabled, the current color is used as it is. Otherwise the alpha
                    // digits are stripped from the hex string and the color is made fully opaque.
                    // For example, 0x80FF0000 gives "80ff0000", which is trimmed to "ff0000" and
                    // parsed as "#ffff0000".
                    if (picker.alphaEnabled) {
                        colorPickerLayout.setColor(picker.currentColor);
                    }
                    else {
                        String hexString = Integer.toHexString(picker.currentColor);
                        if (hexString.length() == 7) {
                            hexString = hexString.substring(1);
                        }
                        else if (hexString.length() == 8) {
                            hexString = hexString.substring(2);
                        }
                        colorPickerLayout.setColor(Color.parseColor("#ff" + hexString));
                    }
                    builder.setView(colorPickerLayout);
                    // Done passes the picker and the layout to ColorDialogListener code 1, which
                    // reads the chosen color.
                    builder.setPositiveButton(R.string.done, new ColorDialogListener(1, picker, colorPickerLayout));
                    builder.show();
                    return;
                }
            case 15:
                {
                    CornerStyleActivity corner = (CornerStyleActivity) target;
                    int selectIndex = corner.styleAdapter.selectedStyle;
                    // commit writes synchronously, so the chosen style is saved before the preview
                    // updates and the activity finishes.
                    PreferenceManager.getDefaultSharedPreferences(corner).edit().putInt("pref_style_selected", selectIndex).commit();
                    corner.cornerView.setStyle(corner.styleAdapter.selectedStyle);
                    corner.finish();
                    return;
                }
            case 16:
                {
                    CropPhotoActivity cp = (CropPhotoActivity) target;
                    // change_photo opens the photo chooser and leaves the screen open. The action
                    // button runs the crop pipeline and then finishes. Any other view id just
                    // finishes.
                    if (view.getId() == R.id.change_photo) {
                        int requestCode = CropPhotoActivity.pickRequestCode;
                        StringFormat.choosePhoto(cp, new PhotoPickListener(cp, 17));
                    } else {
                        if (view.getId() == R.id.action) {
                            try {

                                cp.croppedBitmap = cp.cropView.getSurfaceViewBitmap();
                                // With no surface bitmap, this returns before finish, so the
                                // screen stays open.
                                if (cp.croppedBitmap == null) {
                                    return;
                                }
                                // Cuts a centered region the size of the frame mask, then applies
                                // the mask. For example, a 600x600 surface and a 400x400 mask give
                                // offsets of 100, 100.
                                cp.croppedBitmap = CropPhotoActivity.applyMask(Bitmap.createBitmap(cp.croppedBitmap, (cp.croppedBitmap.getWidth() - cp.frameMask.getWidth()) / 2, (cp.croppedBitmap.getHeight() - cp.frameMask.getHeight()) / 2, cp.frameMask.getWidth(), cp.frameMask.getHeight()), cp.frameMask, new Rect(0, 0, cp.frameMask.getWidth(), cp.frameMask.getHeight()));
                                // A resource id above zero takes priority over a file path as the
                                // overlay source.
                                if (cp.overlayResId > 0) {
                                    cp.overlayBitmap = BitmapFactory.decodeResource(cp.getResources(), cp.overlayResId);
                                } else if (!TextUtils.isEmpty((CharSequence)cp.overlayPath)) {
                                    cp.overlayBitmap = BitmapFactory.decodeFile(cp.overlayPath);
                                }
                                if (cp.overlayBitmap != null) {
                                    // With an overlay, the result has the overlay's size, with the
                                    // crop drawn at the origin and the overlay painted over it.
                                    cp.resultBitmap = Bitmap.createBitmap(cp.overlayBitmap.getWidth(), cp.overlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                    final Canvas canvas = new Canvas(cp.resultBitmap);
                                    canvas.drawBitmap(cp.croppedBitmap, new Matrix(), null);

                                    canvas.drawBitmap(cp.overlayBitmap, new Matrix(), null);
                                } else {
                                    // Without an overlay, and for frame types other than 16, the
                                    // crop is scaled to fit the shape size, less 10 px on each
                                    // side. For example, size 300 and a 400x200 crop give a scale
                                    // of 0.75 and a 290x140 bitmap.
                                    if (cp.frameType != 16) {
                                        final Bitmap processBitmap = cp.croppedBitmap;
                                        final int min = Math.min(cp.shapeParser.size, cp.shapeParser.size);
                                        final int width = processBitmap.getWidth();
                                        final int height = processBitmap.getHeight();
                                        final float min2 = Math.min(min / (float) width, min / (float) height);
                                        cp.croppedBitmap = Bitmap.createScaledBitmap(processBitmap, (int)(min2 * width) - 10, (int)(min2 * height) - 10, true);
                                    }
                                    // The first rectangle from getBounds is the source region.
                                    // When the shape size is smaller than the bitmap's longer
                                    // side, the rectangle is scaled up by dividing by n. For
                                    // example, size 300 against 600 px gives n of 0.5, which
                                    // doubles each edge.
                                    final Rect[] array = cp.shapeParser.getBounds(cp.croppedBitmap);
                                    final Rect rect = array[0];
                                    final float n = cp.shapeParser.size / (float) Math.max(cp.croppedBitmap.getWidth(), cp.croppedBitmap.getHeight());
                                    if (n < 1.0f) {
                                        rect.top /= n;
                                        rect.right /= n;
                                        rect.left /= n;
                                        rect.bottom /= n;
                                    }
                                    // Right and bottom each grow by one pixel before the result is
                                    // sized, so the result bitmap's width and height include that
                                    // extra pixel.
                                    final int right = ++rect.right;
                                    final int bottom = ++rect.bottom;
                                    int left = rect.left;
                                    int top = rect.top;
                                    final Rect rect2 = array[1];
                                    final Rect rect3 = array[2];
                                    rect3.width();
                                    rect3.height();
                                    rect2.width();
                                    rect2.height();
                                    cp.resultBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                                    final Canvas canvas2 = new Canvas(cp.resultBitmap);
                                    final Rect rect4 = new Rect(0, 0, rect.width(), rect.height());
                                    final Rect rect5 = new Rect(left, top, right, bottom);
                                    canvas2.drawBitmap(cp.croppedBitmap, rect5, rect4, null);
                                }
                                final Bitmap m = cp.resultBitmap;
                                // The PNG always goes to the same cache file name, overwriting the
                                // last crop. A write failure is only printed, and the file's Uri
                                // is still added to cropUris.
                                final File file = new File(cp.getExternalCacheDir(), "four_bitmap.png");
                                try {
                                    OutputStream fileOutputStream = new FileOutputStream(file);
                                    m.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    fileOutputStream.close();
                                } catch (IOException ex2) {
                                    ex2.printStackTrace();
                                }
                                Uri fromFile = Uri.fromFile(file);
                                cp.cropUris.add(fromFile);
                                // The result is also saved through BitmapFiles. Its path replaces
                                // the frame's first photo, and the file at the old first path is
                                // deleted, or the path is appended when the list is empty. The
                                // updated frame info is then pushed to frameUpdater.
                                final String x = BitmapFiles.save(cp, cp.resultBitmap);
                                final PhotoFrameInfo h3 = cp.frameInfo;
                                if (h3 != null) {
                                    final ArrayList list = (ArrayList) h3.photoPaths;
                                    if (list.size() > 0) {
                                        cp.deleteFile((String) list.get(0));
                                        list.set(0, x);
                                    } else {
                                        list.add(x);
                                    }
                                    cp.frameInfo.photoPaths = list;
                                    cp.frameUpdater.updateFrame(cp.frameInfo);
                                }
                                final int frameVersion = PhotoFrameConfig.version;
                                Intent intent2 = new Intent("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT");
                                intent2.putExtra("photo_file_path", x);
                                intent2.putExtra("type_frame", cp.frameKind);
                                Objects.toString(cp.cropUris);
                                Objects.toString(cp.photoUris);
                                final int t = cp.frameType;
                                // Frame types 12, 14, 17 and 21 send the cropped Uris under both
                                // keys. Every other type sends only the original photo Uris.
                                if (t == 12) {
                                    if (cp.cropUris.size() > 1) {
                                        Objects.toString(cp.cropUris.get(0));
                                        Objects.toString(cp.cropUris.get(1));
                                    }
                                    intent2.putParcelableArrayListExtra("selected_crop_photo_path", (ArrayList) cp.cropUris);
                                    intent2.putParcelableArrayListExtra("selected_photo_file_path", (ArrayList) cp.cropUris);
                                } else if (t == 14) {
                                    intent2.putParcelableArrayListExtra("selected_crop_photo_path", (ArrayList) cp.cropUris);
                                    intent2.putParcelableArrayListExtra("selected_photo_file_path", (ArrayList) cp.cropUris);
                                } else if (t == 17) {
                                    intent2.putParcelableArrayListExtra("selected_crop_photo_path", (ArrayList) cp.cropUris);
                                    intent2.putParcelableArrayListExtra("selected_photo_file_path", (ArrayList) cp.cropUris);
                                } else if (t == 21) {
                                    intent2.putParcelableArrayListExtra("selected_crop_photo_path", (ArrayList) cp.cropUris);
                                    intent2.putParcelableArrayListExtra("selected_photo_file_path", (ArrayList) cp.cropUris);
                                } else {
                                    intent2.putParcelableArrayListExtra("selected_photo_file_path", (ArrayList) cp.photoUris);
                                }
                                // setPackage limits delivery of the broadcast to receivers in this
                                // app's package.
                                intent2.setPackage(cp.getPackageName());
                                cp.sendBroadcast(intent2);
                            }
                            catch (Exception ex3) {
                                // Any failure in the pipeline is printed, and the activity still
                                // finishes below.
                                ex3.printStackTrace();
                            }
                        }
                        cp.finish();
                    }
                    return;
                }
            case 17:
                ((ActionPanel) target).onActionClick();
                return;
            case 18:
                {
                    LoadingView loadingView = (LoadingView) target;
                    // 8 is View.GONE and 0 is View.VISIBLE. The content is swapped for the
                    // progress view, which spins twice in 800 ms, and then ClickEndAction code 25
                    // runs.
                    loadingView.contentView.setVisibility(8);
                    loadingView.progressView.setVisibility(0);
                    loadingView.progressView.animate().rotationBy(720.0f).setDuration(800L).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction((Runnable)new ClickEndAction(this, 25)).start();
                    return;
                }
            case 19:
                {
                    DownLoadButton downLoadButton = (DownLoadButton) target;
                    DownloadListener listener;
                    if ((listener = downLoadButton.downloadListener) != null) {
                        // Without a listener the click is ignored. With one, the listener gets the
                        // button's current download state and the clicked view.
                        listener.onDownloadClick(downLoadButton.downloadState, view);
                    }
                    return;
                }
            case 20:
                ((AlertDialog) target).dismiss();
                return;
            case 21:
                {
                    EmChangeIconSelectActivity activity = (EmChangeIconSelectActivity) target;
                    // Expects the clicked view to be an ImageView holding a BitmapDrawable. The
                    // bitmap goes back as PNG bytes under "package_icon" with RESULT_OK.
                    Bitmap bitmap = ((BitmapDrawable)((ImageView)view).getDrawable()).getBitmap();
                    try
                    {
                        stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] bytes = stream.toByteArray();
                        Intent intent3 = new Intent();
                        intent3.putExtra("package_icon", bytes);
                        activity.setResult(-1, intent3);
                    }
                    catch (Exception exception) { }
                    finally {
                        if(stream != null)
                        {
                            try
                            {
                                stream.close();
                            }
                            catch(Exception exception1) { }
                        }
                        activity.finish();
                    }
                    return;
                }
            case 22:
                ((EmMoreAppsCountActivity) target).finish();
                return;
            case 23:
                {
                    FlipWidgetConfigBottomSheet.applyConfig((FlipWidgetConfigBottomSheet) target);
                    return;
                }
            case 24:
                ((FlipWidgetView) target).flip();
                return;
            case 25:
                {
                    final FloatingActionMenu floatingActionMenu = (FloatingActionMenu) target;
                    // A click on an open menu closes it. Otherwise the menu is marked open, the
                    // icon animator is cancelled and restarted from fromValue to toValue, and the
                    // children are revealed.
                    if (floatingActionMenu.opened) {
                        floatingActionMenu.close();
                        return;
                    }
                    if (floatingActionMenu.opened) {
                        return;
                    }
                    floatingActionMenu.opened = true;
                    final int delay = floatingActionMenu.animationDelay;
                    final IconRotation rotation = floatingActionMenu.iconAnimation;
                    final int duration = floatingActionMenu.animationDuration;
                    final AnimatorHolder holder = rotation.animatorHolder;
                    ((ValueAnimator)((AnimatorWrapper)holder.wrapper).animator).cancel();
                    final AnimatorWrapper wrapper = ((AnimatorWrapper)holder.wrapper);
                    ((ValueAnimator)wrapper.animator).setFloatValues(new float[] { rotation.fromValue, rotation.toValue });
                    ((ValueAnimator)wrapper.animator).setDuration((long)duration);
                    ((ValueAnimator)wrapper.animator).setInterpolator(rotation.interpolator);
                    ((ValueAnimator)wrapper.animator).start();
                    int k = 0;
                    int index = floatingActionMenu.buttonCount - 1;
                    int next = 0;
                    // Show the buttons one after another, starting with the last child
                    while (index >= 0) {
                        next = k;
                        final View child = floatingActionMenu.getChildAt(index);
                        if (child != floatingActionMenu.menuButton) {
                            // Each child other than the menu button is shown after its own delay,
                            // k times animationDelay. For example, with four children, the menu
                            // button at index 3 and a delay of 50, index 2 shows at 0 ms, index 1
                            // at 50 ms and index 0 at 100 ms.
                            floatingActionMenu.handler.postDelayed((Runnable)new DelayedViewAction(0, child), (long)(k * delay));
                            next = k + 1;
                        }
                        --index;
                        k = next;
                    }
                    floatingActionMenu.requestFocus();
                    return;
                }
            case 26:
                ((Launcher) ((FolderExpandLayout) ((FolderExpandClickHandler) target).expandLayout).launcher).onClick((View) ((FolderExpandLayout) ((FolderExpandClickHandler) target).expandLayout).folderView);
                return;
            case 27:
                FreeStyleWidgetView widgetView = (FreeStyleWidgetView) target;
                // dpToPx turns 48 into pixels for the current display, for example 96 at a density
                // of 2.0. The value is passed on to the style selection screen along with the
                // widget's style info.
                int k = DimenUtils.dpToPx(48.0F, widgetView.getResources().getDisplayMetrics());
                FreeStyleSelectStyleActivity.start(widgetView.getContext(), widgetView.styleInfo, k);
                return;
            case 28:
                GalaxyWeatherWidget galaxyWeatherWidget = (GalaxyWeatherWidget) target;
                // Binds the weather widget first and then its weather view, in that order.
                WidgetWeatherActivity.bindWidget(galaxyWeatherWidget);
                galaxyWeatherWidget.getContext();
                WidgetWeatherActivity.bindWeatherView(galaxyWeatherWidget.weatherView);
                return;
            default:
                ((GuideActivity) target).onBackPressed();
                return;
        }
    }
}
