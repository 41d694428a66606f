/*
 * Collects and saves the user's profile: name, birth date, mobile number, gender and photo. It
 * works in two modes set by ApControl.needsRefresh: edit mode prefills the form and returns to the
 * calling Dashboard on submit, while first entry prefills only the number and starts a new
 * Dashboard. A photo comes from the camera (request 0) or the gallery (request 2). Either way
 * photoUri is set and startCrop runs, and the cropped result is decoded into photo. Submit checks
 * name and date, writes each field through AppUtils.saveString and stores photo as Base64.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.rk.Info.solution.video.fullscreen.AdManager;
import com.rk.Info.solution.video.fullscreen.CommanClass.ApControl;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import ui.bottomsheet.BottomSheetMenu;
import ui.toast.custom.CustomToast;

public class EnterUserDetails extends AppCompatActivity implements View.OnClickListener {

    EditText nameEdit, birthDateEdit, mobileEdit;
    TextView previewText, submitButton;
    /**
     * The photo currently chosen. null means no photo, and storePhoto then saves it as cleared.
     */
    Bitmap photo = null;
    RadioButton maleRadio, femaleRadio;

    ImageView photoView, selectPhotoView;
    Activity activity;
    Intent intent;
    /**
     * Set before the camera launches, and again from the gallery result. startCrop reads it, so it
     * must be set before the crop starts.
     */
    Uri photoUri;
    /**
     * Starts at today and takes each picked date, so the picker reopens at the last choice.
     */
    Calendar birthCalendar;

    @Override
    protected void onResume() {
        // The toolbar is set up again on resume as well as in onCreate.
        AppUtils.setupToolbar(activity, getResources().getString(R.string.userDetails));
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_user_details);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = EnterUserDetails.this;
        AppUtils.setupToolbar(activity, getResources().getString(R.string.userDetails));


        LinearLayout adView = (LinearLayout) findViewById(R.id.ad_view);
        if (First.adManager != null) {
            First.adManager.loadBanner(this, adView);
        } else {
            First.adManager = new AdManager(this);
            First.adManager.loadBanner(this, adView);
            First.adManager.loadInterstitial();
        }

        maleRadio = (RadioButton) findViewById(R.id.rdoMale);
        femaleRadio = (RadioButton) findViewById(R.id.rdoFemale);
        nameEdit = (EditText) findViewById(R.id.etName);
        birthDateEdit = (EditText) findViewById(R.id.etBirthDate);
        mobileEdit = (EditText) findViewById(R.id.etMobile);
        photoView = (ImageView) findViewById(R.id.imgPhoto);
        selectPhotoView = (ImageView) findViewById(R.id.imgSelectPhoto);
        previewText = (TextView) findViewById(R.id.tvPreview);
        submitButton = (TextView) findViewById(R.id.btnSubmit);

        // Edit mode: the form is filled from the saved profile, and the saved photo is shown in
        // place of the preview text.
        if (ApControl.needsRefresh) {
            // Any saved gender other than exactly "Male" checks the female button.
            if (AppUtils.getGender().equals("Male")) {
                maleRadio.setChecked(true);
            } else {
                femaleRadio.setChecked(true);
            }

            nameEdit.setText(AppUtils.getName());
            birthDateEdit.setText(AppUtils.getBirthDate());
            mobileEdit.setText(AppUtils.getNumber());
            previewText.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            photo = AppUtils.getPhoto();

            Glide.with(activity)
                    .load(photo)
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .into(photoView);
        } else {
            mobileEdit.setText(AppUtils.getNumber());
        }

        birthCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {

                // The calendar is updated even when the date is rejected, so the picker reopens on
                // that date.
                birthCalendar = new GregorianCalendar(year, month, dayOfMonth);

                GregorianCalendar now = new GregorianCalendar();
                // A date later than now is rejected with a toast, and the field keeps its old
                // text.
                boolean result = now.before(birthCalendar);
                if (result) {
                    CustomToast.create(activity, "", Toast.LENGTH_SHORT, true).show();
                } else {
                    // The picker's month is zero-based, as GregorianCalendar's is. For example, 5
                    // March 1990 arrives as (1990, 2, 5) and is shown as "05/03/1990".
                    birthDateEdit.setText(new SimpleDateFormat("dd/MM/yyyy",
                            Locale.US).format(birthCalendar.getTime()));
                }

            }
        };

        birthDateEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens on the year, month and day held in birthCalendar.
                new DatePickerDialog(activity, dateListener,
                        birthCalendar.get(Calendar.YEAR), birthCalendar
                        .get(Calendar.MONTH), birthCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        selectPhotoView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.imgSelectPhoto:

                BottomSheetMenu.builder(activity)
                        .setTitle("Profile Photo")
                        .setMenuRes(R.menu.menu_file)
                        .setClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getItemId() == R.id.camera) {

                                    Intent cameraIntent = new Intent(
                                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                    File photoFile;

                                    File externalDir = Environment
                                            .getExternalStorageDirectory();
                                    // The file name comes from the current time in milliseconds,
                                    // placed under the external storage root.
                                    String file = "file" + String.valueOf(System
                                            .currentTimeMillis()) + ".jpg";
                                    photoUri = Uri.fromFile(new File(externalDir, file));
                                    // Below Android N the file URI goes to the camera as is. From
                                    // N on, a file URI passed to another app throws
                                    // FileUriExposedException, so a FileProvider content URI for
                                    // the same file is passed instead.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    } else {
                                        photoFile = new File(photoUri.getPath());
                                        Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                                                "com.rk.Info.solution.video.fullscreen.fileprovider", photoFile);
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                                    }

                                    // Request code 0 is handled in onActivityResult, which crops
                                    // the file at photoUri.
                                    startActivityForResult(cameraIntent, 0);
                                } else if (item.getItemId() == R.id.gallery) {
                                    Intent galleryIntent = new Intent(
                                            Intent.ACTION_PICK,
                                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                    // The gallery pick goes through a chooser. Its result arrives
                                    // with request code 2.
                                    startActivityForResult(
                                            Intent.createChooser(galleryIntent,
                                                    "Select Image From Gallery"),
                                            2);
                                } else if (item.getItemId() == R.id.remove) {
                                    // Removing clears the photo. The next submit then saves the
                                    // photo as cleared.
                                    try {
                                        photoView.setImageBitmap(null);
                                        photo = null;
                                        previewText.setVisibility(View.VISIBLE);
                                        photoView.setVisibility(View.GONE);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Returning false leaves the item click to the menu's default
                                // handling.
                                return false;
                            }
                        }).show();

                break;

            case R.id.btnSubmit:
                String name = nameEdit.getText().toString().trim();
                String date = birthDateEdit.getText().toString().trim();
                String number = mobileEdit.getText().toString().trim();

                // Name is checked first, then date. Only the first failure gets an error and
                // focus. The mobile number is not checked and may be saved empty.
                if (TextUtils.isEmpty(name)) {
                    nameEdit.setError("Please enter name");
                    nameEdit.requestFocus();
                } else if (TextUtils.isEmpty(date)) {
                    birthDateEdit.setError("Please enter birth date");
                    birthDateEdit.requestFocus();
                } else {

                    String gender;
                    // Male is saved only when its button is checked, and every other state is
                    // saved as Female.
                    if (maleRadio.isChecked()) {
                        gender = "Male";
                    } else {
                        gender = "Female";
                    }

                    // These keys are the ones AppUtils reads back for the Dashboard and for
                    // edit-mode prefill.
                    AppUtils.saveString("gender", gender);
                    AppUtils.saveString("name", name);
                    AppUtils.saveString("birthDate", date);
                    AppUtils.saveString("number", number);


                    // With no photo selected (none picked, or removed), storePhoto clears the saved
                    // photo.
                    storePhoto(photo);

                    // In edit mode the calling Dashboard is still open, so going back returns to
                    // it. Otherwise a new Dashboard starts with a slide-left transition.
                    if (ApControl.needsRefresh) {
                        onBackPressed();
                        finish();
                    } else {
                        intent = new Intent(activity, Dashboard.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera writes to photoUri and its result data is ignored. Only RESULT_OK starts the
        // crop.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            try {
                startCrop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            // The gallery branch goes on whenever data is non-null. A file path from the media
            // store replaces the picked URI when one is found.
            if (data != null) {
                photoUri = data.getData();
                // Without a file path the picked content URI itself is cropped.
                String path = getPathFromUri(data.getData());
                if (path != null) {
                    photoUri = Uri.fromFile(new File(path));
                }
                startCrop();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop library reports its result with its own request code. On success the
            // cropped file is decoded into photo and replaces the preview text.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                photo = loadBitmap(result.getUri());
                Glide.with(activity)
                        .load(photo)
                        .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                        .into(photoView);
                previewText.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    /**
     * Opens the crop screen for photoUri. Its result comes back to onActivityResult with
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE, and any exception while starting is logged.
     */
    public void startCrop() {
        try {
            CropImage.activity(photoUri)
                    .start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the DATA column of the first row. If the provider returns no cursor, it falls back
     * to the URI's own path.
     * With no row or no DATA column it returns null. The cursor is closed.
     */
    public String getPathFromUri(Uri contentUri) {
        Cursor cursor = activity.getContentResolver().query(contentUri,
                null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor
                    .getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);
            String path = index >= 0 && cursor.getCount() > 0 ? cursor.getString(index) : null;
            cursor.close();
            return path;
        }
    }

    /**
     * Opens the URI read-only and decodes the bitmap at full size. An IOException is logged, and
     * null is returned.
     */
    private Bitmap loadBitmap(Uri uri) {

        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().
                    openFileDescriptor(uri, "r");

            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return bitmap;
    }

    /**
     * Saves the bitmap under "photo" as Base64 of a JPEG at quality 100. Any failure, including a
     * recycled bitmap, is logged and nothing is saved. A null bitmap saves "", which means no photo.
     */
    public void storePhoto(Bitmap bitmappic) {
        if (bitmappic == null) {
            AppUtils.saveString("photo", "");
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmappic.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();

            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            AppUtils.saveString("photo",
                    encodedImage);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onBackPressed() {
        // The shared ad is destroyed before leaving.
        if (First.adManager != null) {
            First.adManager.destroyAd();
        }
        super.onBackPressed();
        // This slide-right transition mirrors the slide-left used when moving forward to the
        // Dashboard.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
}
