/*
 * Shows a saved card image from the file path passed in the intent and offers four actions through
 * a satellite menu. initialize reads the intent extras, decodes the image into iv_card and wires
 * the menu. The "flag" extra decides whether the choose and edit actions pass the card's type,
 * font, CardDao and position on to the template or form screen, or only show a toast. Sharing
 * renders the card layout to a numbered PNG under external storage and sends it through a chooser.
 * The fileIndex counter persists between shares within one instance of this screen.
 */
package com.quadanor.cardmaker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.ext.SatelliteMenu;
import android.view.ext.SatelliteMenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.quadanor.cardmaker.BL.CustomerBL;
import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.dao.CardDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShowMyDesinedCard extends Activity {

    ImageView iv_card;
    SatelliteMenu menu;
    /**
     * type and font are forwarded unchanged to the next screen; they hold real values only when
     * the card is editable.
     */
    int type = 0, font = 0;
    CardDao cardDao;
    /**
     * position is the card id passed back to the next screen or used for deletion; flag is the raw
     * text of the "flag" extra.
     */
    String position, flag;
    boolean isEditable;
    String card_path;
    /**
     * Numeric suffix for share files; it only grows, so later searches start at the last used
     * number.
     */
    int fileIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_card);
        initialize();
    }

    private void initialize() {
        iv_card = (ImageView) findViewById(R.id.iv_card);
        menu = (SatelliteMenu) findViewById(R.id.satelliteMenu11);
        try {
            // Any exception in this block, including a missing extras bundle, is only logged. The
            // fields then stay at their defaults and card_path stays null.
            flag = getIntent().getExtras().getString("flag");
            // parseBoolean gives true only for "true" in any letter case; a null flag or any other
            // text means view-only.
            isEditable = Boolean.parseBoolean(flag);

            // Only the editable path reads type, font and the CardDao. In view-only mode these
            // keep their defaults (0, 0, null), so the edit branches below must stay behind the
            // isEditable check.
            if (isEditable == true) {
                type = getIntent().getExtras().getInt("card_type");
                font = getIntent().getExtras().getInt("font_type");
                cardDao = (CardDao) getIntent().getExtras().getSerializable("card_data");
                position = getIntent().getExtras().getString("id");
                card_path = getIntent().getExtras().getString("card_path");
            } else {
                card_path = getIntent().getExtras().getString("card_path");
                position = getIntent().getExtras().getString("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the file cannot be decoded, bmp is null and the image view shows nothing.
        Bitmap bmp = BitmapFactory.decodeFile(card_path);
        iv_card.setImageBitmap(bmp);


        // The ids given here are the values eventOccured receives and the if chain below tests.
        List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
        items.add(new SatelliteMenuItem(1, R.drawable.ic_1));
        items.add(new SatelliteMenuItem(2, R.drawable.ic_2));
        items.add(new SatelliteMenuItem(3, R.drawable.ic_3));
        items.add(new SatelliteMenuItem(4, R.drawable.ic_4));
        menu.addItems(items);

        menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

            public void eventOccured(int id) {

                if (id == 1) {

                    // Choosing reopens the template screen in edit mode with the card's stored
                    // settings; the DAO travels under the key "card_dao".
                    if (isEditable == true) {
                        Intent in = new Intent(ShowMyDesinedCard.this, CardTemplateActivity.class);
                        in.putExtra("is_edit", true);
                        in.putExtra("type", type);
                        in.putExtra("font", font);
                        in.putExtra("card_dao", cardDao);
                        in.putExtra("position", position);
                        startActivity(in);
                        // Passing zero for both animations turns off the transition. finish
                        // removes this screen so back does not return to it.
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "You can't choose the card", Toast.LENGTH_SHORT).show();

                    }

                } else if (id == 2) {

                    // Actions 2 and 3 wait 500 ms before running; actions 1 and 4 run at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (isEditable == true) {
                                Intent in = new Intent(ShowMyDesinedCard.this, FormActivity.class);
                                in.putExtra("is_edit",true);
                                // The form screen receives the same DAO under the key "card", not
                                // "card_dao".
                                in.putExtra("card",cardDao);
                                in.putExtra("card_type",type);
                                in.putExtra("font",font);
                                in.putExtra("id",position);
                                startActivity(in);
                                overridePendingTransition(0, 0);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "You can't edit this card", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 500);

                } else if (id == 3) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shareVisitingCard();
                        }
                    }, 500);

                } else{
                    // The card is deleted by position at once, before the template screen
                    // starts.
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.toast_delete),Toast.LENGTH_SHORT).show();
                    CustomerBL customerBL = new CustomerBL();
                    customerBL.deleteHomeScreenDetail(position);

                    Intent in = new Intent(ShowMyDesinedCard.this, CardTemplateActivity.class);
                    startActivity(in);
                    overridePendingTransition(0, 0);
                    finish();
                }




            }
        });
    }

    public void shareVisitingCard() {
        // The menu is hidden so it does not appear in the snapshot; it is shown again at the end
        // of this method.
        menu.setVisibility(View.INVISIBLE);


        View view = findViewById(R.id.lll);
        // The drawing cache of the R.id.lll view is the image that gets saved.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        boolean saved = false;
        // When storage is not mounted, nothing is written, saved stays false and only the toast
        // appears.
        if ((Environment.MEDIA_MOUNTED).equals(Environment.getExternalStorageState())) {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard.getAbsolutePath() + "/BusinessCard");
            dir.mkdirs();

            // Example: if fileIndex is 0 and businesscard0.png through businesscard2.png already
            // exist, the loop below stops at businesscard3.png with fileIndex = 3.
            String fileName = String.format("businesscard" + fileIndex + ".png");
            File outFile = new File(dir, fileName);

            // find the first unused file name
            while (outFile.exists()) {
                fileIndex++;
                fileName = String.format("businesscard" + fileIndex + ".png");
                System.out.println("aaaaaaaaaaaaaaaaa" + fileName);
                outFile = new File(dir, fileName);

            }
            if (!outFile.exists()) {
                // If the folder is not writable, no file is written, no message is shown and
                // nothing is shared.
                if (dir.canWrite()) {
                    try {
                        // Append mode has no effect here, because the loop above ensured the file
                        // does not exist yet.
                        FileOutputStream outStream = new FileOutputStream(outFile, true);
                        // PNG is lossless, so the quality value of 90 is ignored.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                        outStream.flush();
                        outStream.close();
                        // After a write, fileIndex points one past the written file. The
                        // --fileIndex in the share URI steps back to it. Example: writing
                        // businesscard3.png leaves fileIndex = 4, and the URI uses 3.
                        fileIndex++;
                        saved = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(this, "Sorry SD Card not available in your Device!", Toast.LENGTH_SHORT).show();
        }

        // Only a card that was just written is shared; the counter steps back to that file.
        if (saved) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/png");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Card");
            // The path is rebuilt from the storage root and must match the folder and name pattern
            // used above.
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "BusinessCard/businesscard" + --fileIndex + ".png")));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://share.example/card");
            startActivity(Intent.createChooser(sendIntent, "Email:"));
        }
        menu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the card list screen is started explicitly.
        Intent i = new Intent(ShowMyDesinedCard.this, MyCardListActivity.class);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }
}
