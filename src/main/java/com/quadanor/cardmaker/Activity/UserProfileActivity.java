/*
 * Profile screen that edits four text fields kept in MyPreference and a profile picture kept in
 * the app-private file "profile_pic". Picking a picture runs from the image click, through a
 * permission request on API 23 and later, to the ImagePicker result in onActivityResult. It then
 * goes to croperDialog, where an asynchronous crop reports back through onCropImageComplete, and
 * handleCropResult shows the result and writes it with saveFile. Submit checks the fields, stores
 * them and shows a dialog. Its "SUBMIT_PROFILE" confirmation arrives in onButtonYesClick and moves
 * on to the template screen. imgProfilePic is static so the static loadBitmap can set it.
 */
package com.quadanor.cardmaker.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.Utills.CustomFont;
import com.quadanor.cardmaker.Utills.ImagePicker;
import com.quadanor.cardmaker.database.MyPreference;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserProfileActivity extends NavigationActivity implements CropImageView.OnSetImageUriCompleteListener,
        CropImageView.OnCropImageCompleteListener {

    /**
     * Request code that links startActivityForResult for the picker to the check in
     * onActivityResult.
     */
    private static int PICK_IMAGE = 99;
    TextView tvSubmit;
    EditText etUserFirstName, etUserLastName, etUserEmail, etUserMobileNo;
    MyPreference myPreference;
    String strUserFirstName, strUserLastName, strUserPhoneNo, strUserEmailId, strUserPic;
    CoordinatorLayout cordianteUserProfile;
    CropImageView cropImageView;
    Bitmap imgBitmap;
    /**
     * Because it is static, it refers to the view of whichever instance last ran Initilazation.
     */
    static CircleImageView imgProfilePic;
    AdView mAdView;
    CustomFont customFont;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the inherited frame container instead of being set with
        // setContentView, so its views can be found only after this line.
        getLayoutInflater().inflate(R.layout.fragment_show_profile, frame);
        tv_title.setText("My Profile");

        // Must run before the typeface calls below, because customFont and the text fields are
        // null until it runs.
        Initilazation();
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        tvSubmit.setTypeface(customFont.setOpenSansSemiBold());
        etUserFirstName.setTypeface(customFont.setOpenSansRegular());
        etUserLastName.setTypeface(customFont.setOpenSansRegular());
        etUserEmail.setTypeface(customFont.setOpenSansRegular());
        etUserMobileNo.setTypeface(customFont.setOpenSansRegular());

        // A missing key yields the default "", which the checks below treat as empty.
        strUserFirstName = myPreference.getStringFromPreference("USER_FIRST_NAME", "");
        strUserLastName = myPreference.getStringFromPreference("USER_LAST_NAME", "");
        strUserEmailId = myPreference.getStringFromPreference("USER_EMAIL_ID", "");
        strUserPhoneNo = myPreference.getStringFromPreference("USER_PHONE", "");
        strUserPic = myPreference.getStringFromPreference("USER_PROFILE_PIC", "");

        // Null, the empty string and the literal text "null" all count as absent and leave the
        // field blank.
        if (strUserFirstName != null && !strUserFirstName.isEmpty() && !strUserFirstName.equals("null") && !strUserFirstName.toString().equalsIgnoreCase("")) {
            etUserFirstName.setText(strUserFirstName);
        } else {
            etUserFirstName.setText("");

        }
        if (strUserLastName != null && !strUserLastName.isEmpty() && !strUserLastName.equals("null") && !strUserLastName.toString().equalsIgnoreCase("")) {
            etUserLastName.setText(strUserLastName);
        } else {
            etUserLastName.setText("");

        }
        if (strUserEmailId != null && !strUserEmailId.isEmpty() && !strUserEmailId.equals("null") && !strUserEmailId.toString().equalsIgnoreCase("")) {
            etUserEmail.setText(strUserEmailId);

        } else {
            etUserEmail.setText("");

        }
        if (strUserPhoneNo != null && !strUserPhoneNo.isEmpty() && !strUserPhoneNo.equals("null") && !strUserPhoneNo.toString().equalsIgnoreCase("")) {
            etUserMobileNo.setText(strUserPhoneNo);

        } else {
            etUserMobileNo.setText("");

        }

        // Type 2 loads into imgProfilePic; type 1 would target imgUserprofile.
        loadBitmap(this, "profile_pic", 2);

        imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // On API 23 and later only READ is checked, but READ and WRITE are both
                    // requested with code 0. The picker then opens from onRequestPermissionsResult
                    // instead of here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int readPermission = ContextCompat.checkSelfPermission(UserProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (readPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UserProfileActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        } else {
                            Intent chooseImageIntent = ImagePicker.getPickImageIntent(UserProfileActivity.this, 1);
                            startActivityForResult(chooseImageIntent, PICK_IMAGE);
                        }
                    } else {
                        // Below API 23, storage permissions are granted at install, so the picker
                        // opens directly.
                        Intent chooseImageIntent = ImagePicker.getPickImageIntent(UserProfileActivity.this, 1);
                        startActivityForResult(chooseImageIntent, PICK_IMAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, first name, empty mobile, then length, and stop at the
                // first failure. Last name and email are never checked. Example: first name "Sam"
                // and mobile "12345" fail the length test with the "valid mobile" error.
                if (etUserFirstName.getText().toString().equalsIgnoreCase("")) {
                    etUserFirstName.setError(Html.fromHtml("<font size=5 color=red>" + "Enter first name !" + "</font>"));
                    etUserFirstName.requestFocus();
                } else if (etUserMobileNo.getText().toString().equalsIgnoreCase("")) {
                    etUserMobileNo.setError(Html.fromHtml("<font size=5 color=red>" + "Enter mobile no !" + "</font>"));
                    etUserMobileNo.requestFocus();
                } else if (etUserMobileNo.length() < 10) {
                    etUserMobileNo.setError(Html.fromHtml("<font size=5 color=red>" + "Enter valid mobile no !" + "</font>"));
                    etUserMobileNo.requestFocus();
                } else {
                    // The confirmation dialog is shown and the data is saved in the same click, so
                    // the profile is stored whether or not the user taps Ok.
                    showCustomDialog(UserProfileActivity.this, "CardMaker Alert !", "Your have successfully submitted your profile ", "Ok", "", "SUBMIT_PROFILE");
                    SubmitPrifileDate();
                }
            }
        });

    }

    private void Initilazation() {
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        etUserFirstName = (EditText) findViewById(R.id.etUserFirstName);
        etUserLastName = (EditText) findViewById(R.id.etUserLastName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserMobileNo = (EditText) findViewById(R.id.etUserMobileNo);
        myPreference = new MyPreference(UserProfileActivity.this);
        customFont = new CustomFont(this);
        cordianteUserProfile = (CoordinatorLayout) findViewById(R.id.cordianteUserProfile);
        imgProfilePic = (CircleImageView) findViewById(R.id.imgSelectedCategory);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 matches the request made in the image click handler. Index 1 is the WRITE result,
        // and both must be granted. Otherwise nothing happens and the user has to tap the picture
        // again.
        if (requestCode == 0 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Intent chooseImageIntent = ImagePicker.getPickImageIntent(UserProfileActivity.this, 1);
                startActivityForResult(chooseImageIntent, PICK_IMAGE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (requestCode == PICK_IMAGE) {
            try {
                Bitmap bitmap = ImagePicker.getImageFromResult(this, resultCode, imageReturnedIntent);
                // Only a non-null bitmap opens the cropper.
                if (bitmap != null) {
                    croperDialog(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void SubmitPrifileDate() {
        myPreference.saveStringInPreference("USER_FIRST_NAME", etUserFirstName.getText().toString());
        myPreference.saveStringInPreference("USER_LAST_NAME", etUserLastName.getText().toString());
        myPreference.saveStringInPreference("USER_PHONE", etUserMobileNo.getText().toString());
        myPreference.saveStringInPreference("USER_EMAIL_ID", etUserEmail.getText().toString());
        myPreference.commitPreference();
        // The header name is built as first plus space plus last. Example: "Sam" and an empty last
        // name give "Sam " with a trailing space.
        tvUserName.setText(etUserFirstName.getText().toString() + " " + etUserLastName.getText().toString());
    }

    private void croperDialog(Bitmap bitmap) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_image_cropper);
        // Kept in a field because handleCropResult reads its crop shape after the dialog has been
        // dismissed.
        cropImageView = (CropImageView) dialog.findViewById(R.id.cropImageView);
        TextView tvCropOk = (TextView) dialog.findViewById(R.id.tvCropOk);
        TextView tvCropCancel = (TextView) dialog.findViewById(R.id.tvCropCancel);

        cropImageView.setCropRect(new Rect(100, 300, 500, 1200));
        cropImageView.resetCropRect();
        // Both listeners are this activity, so the crop result arrives in onCropImageComplete.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setImageBitmap(bitmap);

        tvCropOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop finishes asynchronously and reports through the listener; dismissing
                // the dialog right away does not stop that callback from using the view kept in
                // cropImageView.
                cropImageView.getCroppedImageAsync();
                dialog.dismiss();
            }
        });

        tvCropCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // Reports only whether the image loaded, through a toast or a log entry; it changes no
        // state.
        if (error == null) {
            Toast.makeText(this, "Image load successful", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("AIC", "Failed to load image by URI", error);
            Toast.makeText(this, "Image load failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        handleCropResult(result);
    }

    private void handleCropResult(CropImageView.CropResult result) {
        if (result.getError() == null) {
            Uri uri = result.getUri();
            // Only an in-memory bitmap result is used; a result that comes back as a URI is just
            // reported with a toast.
            if (uri != null) {
                Toast.makeText(this, "Not convert uri", Toast.LENGTH_LONG).show();
            } else {
                Bitmap bitmap = null;
//******************crop circular image***********************
                if (cropImageView.getCropShape() == CropImageView.CropShape.OVAL) {
                    // For an oval crop shape, toOvalBitmap clears the area outside the oval.
                    bitmap = CropImage.toOvalBitmap(result.getBitmap());
                } else {
                    bitmap = result.getBitmap();
                }
                if (bitmap != null) {
                    imgProfilePic.setImageBitmap(bitmap);
                    // The bitmap is encoded to PNG bytes and decoded again, and this new copy is
                    // what imgBitmap holds and saveFile writes.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    imgBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
                    saveFile(this, imgBitmap, "profile_pic");
                }
            }
        } else {
            Log.e("AIC", "Failed to crop image", result.getError());
            Toast.makeText(this, "Image crop failed: " + result.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

//*******************For Bitmap a image**************************

    public static void saveFile(Context context, Bitmap b, String picName) {
        // MODE_PRIVATE replaces any earlier file with the same name in app storage. Failures are
        // only logged, so a failed save leaves the old picture in place.
        FileOutputStream fos;
        try {
            fos = context.openFileOutput(picName, Context.MODE_PRIVATE);
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            System.out.println("xxxxx   file not found");
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("xxxxx   io exception");
            e.printStackTrace();
        }
    }

    public static Bitmap loadBitmap(Context context, String picName, int type) {
        // Returns the decoded bitmap, or null when the file is missing or cannot be decoded.
        Bitmap b = null;
        FileInputStream fis;
        try {
            fis = context.openFileInput(picName);
            b = BitmapFactory.decodeStream(fis);
            fis.close();
            // A type of 1 selects imgUserprofile; any other value selects imgProfilePic.
            if (b != null) {
                if (type == 1)
                    imgUserprofile.setImageBitmap(b);
                else
                    imgProfilePic.setImageBitmap(b);
            } else {
                // A file that exists but cannot be decoded gets the placeholder background. A
                // missing file jumps to the catch below and gets no placeholder.
                if (type == 1)
                    imgUserprofile.setBackgroundResource(R.drawable.ic_user_place_holder);
                else
                    imgProfilePic.setBackgroundResource(R.drawable.ic_user_place_holder);
            }
        } catch (FileNotFoundException e) {
            System.out.println("xxxxx   file not found");
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("xxxxx   io exception");
            e.printStackTrace();
        }
        return b;
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        // The tag is compared ignoring case; any other tag gets only the default handling.
        if (from.equalsIgnoreCase("SUBMIT_PROFILE")) {
            customDialog.dismiss();
            Intent intent = new Intent(UserProfileActivity.this, CardTemplateActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the template screen is started explicitly, so back
        // never returns to the previous screen.
        Intent intent = new Intent(UserProfileActivity.this, CardTemplateActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
