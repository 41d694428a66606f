/*
 * Robolectric tests of the EnterUserDetails profile form and the screens that open it. setUp
 * resets the app, stores the number and starts the form with that number as an extra. Helpers pick
 * a date, open the photo bottom-sheet menu (row 0 camera, 1 gallery, 2 remove, as the tests show)
 * and run the crop step by building CropImageActivity and feeding its result back. Gallery is a
 * content provider whose pictures carry only a display name. The tests check validation, the date
 * limit, each photo path, the saved fields and the return to the Dashboard or the wallet.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.click;
import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;
import com.rk.Info.solution.video.fullscreen.TestHost;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ui.bottomsheet.BottomSheetMenu;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Built in setUp; some tests rebuild it from the intent another screen started.
     */
    private EnterUserDetails form;

    @Before
    public void setUp() {
        ScreenHost.startApp();
        // As LoginActivity hands over: the number saved, then the form started with it.
        ScreenHost.save("number", "9876543210");
        form = Robolectric.buildActivity(EnterUserDetails.class,
                new Intent().putExtra("number", "9876543210")).setup().get();
    }

    private EditText field(int id) {
        return form.findViewById(id);
    }

    private void pickDate(int year, int month, int day) {
        click(field(R.id.etBirthDate));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based, so pickDate(1990, 2, 5) shows as 05/03/1990.
        dialog.updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void chooseFromPhotoMenu(int index) {
        click(form.findViewById(R.id.imgSelectPhoto));
        tapMenuItem(index);
    }

    private static void tapMenuItem(int index) {
        // The sheet's list is measured and laid out by hand so its rows exist as children before
        // getChildAt picks one.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        click(list.getChildAt(index));
    }

    /** The crop screen the form asked for, confirmed, and its result handed back to the form. */
    private void crop() {
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // The form asked for the crop with the cropper library's own request code.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ViewGroup cropLayout = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the crop screen's root layout is clicked to confirm the crop.
        click(cropLayout.getChildAt(0));
        // The cropper's result code and intent go to the form as if the crop screen had finished.
        shadowOf(form).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private void saveProfile() {
        ScreenHost.save("name", "Asha");
        ScreenHost.save("birthDate", "05/03/1990");
        // A stored profile, so the Dashboard and the wallet have a name and a photo to show.
        ScreenHost.savePhoto(30, 20);
    }

    /** Waits until Glide shows a circle-cropped bitmap other than the given one, and returns it. */
    private static Drawable shownOtherThan(final ImageView view, final Drawable other) {
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Drawable shown = view.getDrawable();
                // A new bitmap as wide as the view marks the circle-cropped load as finished;
                // other excludes the drawable shown before.
                return shown instanceof BitmapDrawable && shown != other && shown.getIntrinsicWidth() == view.getWidth();
            }
        }, 5000));
        return view.getDrawable();
    }

    @Test
    public void nameAndBirthDateAreRequired() {
        // The checks run in order: the name error comes first, then the birth date error once a
        // name is set.
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("Please enter name", field(R.id.etName).getError().toString());
        field(R.id.etName).setText("Asha");
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("Please enter birth date", field(R.id.etBirthDate).getError().toString());
        // Nothing is started while the form is invalid.
        assertNull(nextClass(form));
    }

    @Test
    public void theDatePickerRefusesAFutureDate() {
        Calendar future = Calendar.getInstance();
        future.add(Calendar.YEAR, 1);
        pickDate(future.get(Calendar.YEAR), future.get(Calendar.MONTH), future.get(Calendar.DAY_OF_MONTH));
        // A date a year ahead is refused and the field stays empty.
        assertEquals("", field(R.id.etBirthDate).getText().toString());
        pickDate(1990, 2, 5);
        assertEquals("05/03/1990", field(R.id.etBirthDate).getText().toString());
    }

    @Test
    public void cameraPhotoIsCroppedShownAndSavedWithTheProfile() throws Exception {
        chooseFromPhotoMenu(0);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to a URI from the app's FileProvider authority rather than to a raw
        // file path.
        assertEquals("com.rk.Info.solution.video.fullscreen.fileprovider", output.getAuthority());

        // The camera app writes its picture through the URI it was handed.
        try (OutputStream out = form.getContentResolver().openOutputStream(output)) {
            // An 80x40 picture stands for the camera shot.
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop();

        // The crop result is a 40x40 square taken from the 80x40 picture.
        assertEquals(40, form.photo.getWidth());
        assertEquals(40, form.photo.getHeight());
        assertEquals(View.VISIBLE, form.findViewById(R.id.imgPhoto).getVisibility());
        // The placeholder preview hides once a photo is shown.
        assertEquals(View.GONE, form.findViewById(R.id.tvPreview).getVisibility());

        field(R.id.etName).setText("Asha");
        pickDate(1990, 2, 5);
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("Asha", AppUtils.getName());
        assertEquals("05/03/1990", AppUtils.getBirthDate());
        // Gender is left untouched and saves as "Male".
        assertEquals("Male", AppUtils.getGender());
        assertEquals("9876543210", AppUtils.getNumber());
        assertNotNull(AppUtils.getPhoto());
        assertEquals(Dashboard.class.getName(), nextClass(form));
    }

    @Test
    public void theFormOpenedFromFirstShowsTheStoredNumber() {
        // Permissions are granted and first-run is turned off so the start button goes straight to
        // the form.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppUtils.saveBoolean("isAppOpenFirstTime", false);
        First first = Robolectric.buildActivity(First.class).setup().get();
        click(first.findViewById(R.id.btnGetStart));
        form = Robolectric.buildActivity(EnterUserDetails.class, ScreenHost.next(first)).setup().get();
        // The form shows the number stored in setUp.
        assertEquals("9876543210", field(R.id.etMobile).getText().toString());
    }

    @Test
    public void theSameMenuShownAgainClosesItsNewSheetOnATap() {
        // Shown, cancelled, then shown again; the tap must close the second sheet, not only the
        // first.
        BottomSheetMenu menu = new BottomSheetMenu(0, "Profile Photo", R.menu.menu_file, null, null,
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                }, true, true);
        menu.show(form);
        ShadowDialog.getLatestDialog().cancel();
        menu.show(form);
        Dialog again = ShadowDialog.getLatestDialog();
        tapMenuItem(2);
        assertFalse(again.isShowing());
    }

    @Test
    public void editingFromTheDashboardPhotoPrefillsRemovesThePhotoAndReturns() {
        saveProfile();
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        click(home.findViewById(R.id.imgPhoto));
        // The form is built from the intent the photo tap started, so it opens in edit mode.
        form = Robolectric.buildActivity(EnterUserDetails.class, ScreenHost.next(home)).setup().get();
        assertEquals("Asha", field(R.id.etName).getText().toString());
        // In edit mode the stored photo is loaded into the form.
        assertNotNull(form.photo);

        chooseFromPhotoMenu(2);
        // The remove row clears the photo and swaps the image for the preview text.
        assertNull(form.photo);
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvPreview).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.imgPhoto).getVisibility());
        field(R.id.etName).setText("Asha R");
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("Asha R", AppUtils.getName());
        // Submitting without a photo clears the stored one.
        assertNull(AppUtils.getPhoto());
        assertTrue(form.isFinishing());
        // In edit mode, submit finishes the form and starts no new screen.
        assertNull(nextClass(form));
    }

    /** A gallery whose pictures have a name but no DATA column (no file path). */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns one row, holding the last path segment as DISPLAY_NAME, whatever
            // the projection asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The picture is the file of that name in the cache directory, opened read-only.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aGalleryPickWithoutAFilePathIsCroppedFromItsContentUri() throws Exception {
        File picture = new File(form.getCacheDir(), "shared.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under the authority of the picked URI below.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        Uri picked = Uri.parse("content://gallery.test/shared.png");
        chooseFromPhotoMenu(1);
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        // The pick result carries only the content URI, so the form has to crop from the URI
        // itself.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop();
        // The crop still yields the 40-pixel-wide square.
        assertEquals(40, form.photo.getWidth());
        assertEquals(View.VISIBLE, form.findViewById(R.id.imgPhoto).getVisibility());
    }

    @Test
    public void aGalleryPhotoEditedFromTheWalletShowsThereAndBackOnTheDashboard() throws Exception {
        saveProfile();
        ActivityController<Dashboard> home = Robolectric.buildActivity(Dashboard.class).setup();
        // Each screen's first photo is kept, so a later wait can demand a different drawable.
        Drawable homeBefore = shownOtherThan((ImageView) home.get().findViewById(R.id.imgPhoto), null);
        click(home.get().findViewById(R.id.llWallet));
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class, ScreenHost.next(home.get())).setup();
        // The Dashboard is stopped as the wallet covers it, so its resume later must reload the
        // profile.
        home.pause().stop();
        Drawable walletBefore = shownOtherThan((ImageView) wallet.get().findViewById(R.id.imgPhoto), null);
        click(wallet.get().findViewById(R.id.btnEdit));
        form = Robolectric.buildActivity(EnterUserDetails.class, ScreenHost.next(wallet.get())).setup().get();
        wallet.pause().stop();

        chooseFromPhotoMenu(1);
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        // The gallery is asked for with request code 2, through a chooser wrapping ACTION_PICK.
        assertEquals(2, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picture = new File(form.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This time the pick is a file URI.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop();
        field(R.id.etName).setText("Asha R");
        click(form.findViewById(R.id.btnSubmit));
        // In edit mode submit finishes the form and goes back to the wallet.
        assertTrue(form.isFinishing());

        wallet.restart().start().resume();
        assertEquals("Asha R", ((TextView) wallet.get().findViewById(R.id.tvName)).getText().toString());
        // The wallet shows the new name and a newly loaded photo after it resumes.
        shownOtherThan((ImageView) wallet.get().findViewById(R.id.imgPhoto), walletBefore);
        wallet.get().onBackPressed();
        wallet.pause().stop().destroy();
        home.restart().start().resume();
        assertEquals("Asha R", ((TextView) home.get().findViewById(R.id.tvName)).getText().toString());
        // Back on the Dashboard the new name and photo show too, replacing what it first loaded.
        shownOtherThan((ImageView) home.get().findViewById(R.id.imgPhoto), homeBefore);
    }
}
