/*
 * Collects one card's details, photo, font and colour, then hands the saved card to
 * ShowCardActivity. onCreate reads the extras and, when editing, fills the fields from the passed
 * CardDao. A photo tap starts a pick, and onActivityResult writes the picked image to a private
 * PNG and keeps its path in image_path. saveCard reads every field, image_path and both spinner
 * positions into a CardDao, stores it through CustomerBL and finishes. image_path is the one value
 * all three methods share, and it stays empty until a photo is loaded or picked.
 */
package com.quadanor.cardmaker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.quadanor.cardmaker.BL.CustomerBL;
import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.Utills.ImagePicker;
import com.quadanor.cardmaker.dao.CardDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The card's details for the template chosen in CardTemplateActivity. Saving inserts a new card,
 * or in edit mode updates the card with the given id, and then shows it in ShowCardActivity.
 */
public class FormActivity extends Activity {

    /**
     * Request code of the photo pick; onActivityResult ignores results that carry any other code.
     */
    private static final int PICK_IMAGE = 98;
    /**
     * type is the template number, saved as card.format; font and font_color are spinner positions
     * that preselect the two spinners.
     */
    int type, font, font_color;
    boolean is_edit;
    /**
     * Holds the "id" extra, the row id that saveCard updates in edit mode.
     */
    String position;
    CardDao cardDao;
    EditText etBusTitle, etSubBusTitle, etFirstName, etLastName, etPost, etNumber, etAddress, etEmail, etWebsite;
    ImageView ivPhoto;
    Spinner spFont, spFontColour;
    String image_path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        // With no extras, getExtras returns null and the catch keeps the defaults: type 0, not
        // editing and no card.
        try {
            type = getIntent().getExtras().getInt("card_type");
            is_edit = getIntent().getExtras().getBoolean("is_edit");
            font = getIntent().getExtras().getInt("font");
            font_color = getIntent().getExtras().getInt("font_color");
            position = getIntent().getExtras().getString("id");
            cardDao = (CardDao) getIntent().getExtras().getSerializable("card");
        } catch (Exception e) {
            e.printStackTrace();
        }
        etBusTitle = (EditText) findViewById(R.id.etBusTitle);
        etSubBusTitle = (EditText) findViewById(R.id.etSubBusTitle);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        etPost = (EditText) findViewById(R.id.etPost);
        etNumber = (EditText) findViewById(R.id.etNumber);
        etAddress = (EditText) findViewById(R.id.etAddress);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etWebsite = (EditText) findViewById(R.id.etWebsite);
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        spFont = (Spinner) findViewById(R.id.spFont);
        spFontColour = (Spinner) findViewById(R.id.spFontColour);
        spFont.setSelection(font);
        spFontColour.setSelection(font_color);

        // In edit mode without a card the fields stay empty, yet saveCard still updates the row
        // named by position.
        if (is_edit && cardDao != null) {
            etBusTitle.setText(cardDao.bus_title);
            etSubBusTitle.setText(cardDao.sub_bus_title);
            etFirstName.setText(cardDao.first_name);
            etLastName.setText(cardDao.last_name);
            etPost.setText(cardDao.post);
            etNumber.setText(cardDao.number);
            etAddress.setText(cardDao.address);
            etEmail.setText(cardDao.email);
            etWebsite.setText(cardDao.website);
            image_path = cardDao.image_path;
            // Only a stored path is decoded, with a 100 by 100 size request.
            if (image_path.length() > 0) {
                ivPhoto.setImageBitmap(ShowCardActivity.decodeSampledBitmapFromPath(image_path, 100, 100));
            }
        }

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(ImagePicker.getPickImageIntent(FormActivity.this, 1), PICK_IMAGE);
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCard();
            }
        });
    }

    /**
     * The picked photo is kept as a private file, whose path the card stores.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            Bitmap bitmap = ImagePicker.getImageFromResult(this, resultCode, data);
            if (bitmap != null) {
                // Each pick gets a new millisecond-stamped name such as card_photo_<millis>.png,
                // so a later pick never overwrites an earlier photo file.
                File photo = new File(getFilesDir(), "card_photo_" + System.currentTimeMillis() + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(photo);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    // image_path and the preview change only after the write succeeds; on
                    // IOException the previous photo stays.
                    image_path = photo.getAbsolutePath();
                    ivPhoto.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every field is stored as a non-null String, since CustomerBL binds each with bindString.
     */
    private void saveCard() {
        // Editing reuses the passed card, so values the form does not show, such as date and
        // card_path, are kept.
        CardDao card = is_edit && cardDao != null ? cardDao : new CardDao();
        card.bus_title = etBusTitle.getText().toString();
        card.sub_bus_title = etSubBusTitle.getText().toString();
        card.first_name = etFirstName.getText().toString();
        card.last_name = etLastName.getText().toString();
        card.post = etPost.getText().toString();
        card.number = etNumber.getText().toString();
        card.address = etAddress.getText().toString();
        card.email = etEmail.getText().toString();
        card.website = etWebsite.getText().toString();
        card.image_path = image_path;
        // Numbers are stored as text: template 3, font position 2 and colour position 3 become
        // "3", "2" and "3".
        card.format = type + "";
        card.font = spFont.getSelectedItemPosition() + "";
        card.font_color = spFontColour.getSelectedItemPosition() + "";
        card.flag = "true";
        // Only a card without a date gets today's, as dd-MM-yyyy; an edited card keeps its first
        // one.
        if (card.date == null) {
            card.date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        }
        if (card.card_path == null) {
            card.card_path = "";
        }
        // The update targets position, not cardDao._id; an insert takes, as text, the id
        // CustomerBL returns.
        if (is_edit) {
            card._id = position;
            new CustomerBL().updateCustomerInfo(card);
        } else {
            card._id = new CustomerBL().insertCardHoldetDetail(card) + "";
        }
        // ShowCardActivity gets the card itself plus its id, its template and the current spinner
        // positions.
        Intent in = new Intent(this, ShowCardActivity.class);
        in.putExtra("id", card._id);
        in.putExtra("card_type", type);
        in.putExtra("font_type", spFont.getSelectedItemPosition());
        in.putExtra("font_color", spFontColour.getSelectedItemPosition());
        in.putExtra("card_data", card);
        startActivity(in);
        overridePendingTransition(0, 0);
        // The form closes, so going back from the card does not return to it.
        finish();
    }
}
