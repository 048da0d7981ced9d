/*
 * Drives the card screens as a user would: the home screen's create button, the template list, the
 * form, then ShowCardActivity. Each test then checks the database through CustomerBL, the views
 * and the image files in the BusinessCard folder. Every test starts from an empty database and
 * reaches each next screen with next, which starts the activity the last one launched.
 */
package com.quadanor.cardmaker.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ext.SatelliteMenu;

import com.quadanor.cardmaker.BL.CustomerBL;
import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.dao.CardDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

/** Creating a card, its menu on ShowCardActivity, and leaving the templates. */
public class CardFlowTest extends AppTestBase {

    static CardTemplateActivity templatesFromHome() {
        MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Create card on the home screen opens the template list.
        home.btnCreate.performClick();
        return next(home, CardTemplateActivity.class);
    }

    /** Fills the form through its own views, with a picked photo, font 2 and colour 3, and saves. */
    static ShowCardActivity fillAndSave(FormActivity form, String title, String email) throws Exception {
        form.etBusTitle.setText(title);
        form.etSubBusTitle.setText("Software");
        form.etFirstName.setText("Ada");
        form.etLastName.setText("Lovelace");
        form.etPost.setText("Engineer");
        form.etNumber.setText("5551234567");
        form.etAddress.setText("1 Main St");
        form.etEmail.setText(email);
        form.etWebsite.setText(email.isEmpty() ? "" : "example.com");
        // The photo tap starts a pick for a result. The reply below returns a 60 by 60 PNG file as
        // the picked image, so onActivityResult saves its own copy.
        form.ivPhoto.performClick();
        File photo = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Positions 2 and 3 are later read back as font "2" and colour "3".
        form.spFont.setSelection(2);
        form.spFontColour.setSelection(3);
        form.findViewById(R.id.btnSave).performClick();
        return next(form, ShowCardActivity.class);
    }

    static ShowCardActivity createCard(String title, String email) throws Exception {
        CardTemplateActivity templates = templatesFromHome();
        // The third template, saved as format "3".
        templates.ivThird.performClick();
        return fillAndSave(next(templates, FormActivity.class), title, email);
    }

    static void tapMenuItem(SatelliteMenu menu, int id) {
        // The last child is the menu's main button, which opens the menu; item ids 1 to 4 sit at
        // children 0 to 3. The tests use 1 for a new template, 2 for editing, 3 for sharing and 4
        // for deleting.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        menu.getChildAt(id - 1).performClick();
    }

    /** Taps Share on the card's menu and returns the intent sent through the chooser, or null. */
    static Intent shareFromMenu(Activity card, SatelliteMenu menu) {
        // Cleared so the chooser read below cannot be an activity started earlier.
        shadowOf(card).clearNextStartedActivities();
        tapMenuItem(menu, 3);
        idle(500);
        Intent chooser = shadowOf(card).getNextStartedActivity();
        // The chooser carries the send intent as EXTRA_INTENT; null means nothing was started.
        return chooser == null ? null : (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The colour of the card that is saved as an image, which tells the templates apart. */
    static int background(Activity card) {
        return ((ColorDrawable) card.findViewById(R.id.lll).getBackground()).getColor();
    }

    static Vector<CardDao> cards() {
        return new CustomerBL().getAllCustomer();
    }

    @Test
    public void createdCardIsSavedShownAndWrittenAsAnImage() throws Exception {
        // The new card is the only row, so it sits at index 0.
        ShowCardActivity show = createCard("Acme", "ada@example.com");

        CardDao saved = cards().get(0);
        assertEquals("Acme", saved.bus_title);
        assertEquals("3", saved.format);
        assertEquals("2", saved.font);
        assertEquals("3", saved.font_color);
        assertEquals("true", saved.flag);
        assertTrue(new File(saved.image_path).exists());
        assertEquals("Ada Lovelace", show.tvName.getText().toString());
        assertEquals(View.VISIBLE, show.llEmail.getVisibility());
        assertEquals(View.VISIBLE, show.ivUser.getVisibility());
        // Colour position 3 shows the name in red.
        assertEquals(Color.RED, show.tvName.getCurrentTextColor());
        assertEquals(show.getColor(R.color.template_3), background(show));

        // The card image is written after a delay; the first one is businesscard0.png, and its
        // path is stored as card_path.
        idle(1000);
        File image = new File(businessCards(), "businesscard0.png");
        assertTrue(image.length() > 0);
        assertEquals(image.getPath(), cards().get(0).card_path);
    }

    @Test
    public void emptyEmailAndWebsiteRowsAreHidden() throws Exception {
        ShowCardActivity show = createCard("Acme", "");
        assertEquals("", cards().get(0).email);
        // Empty rows are made invisible, not gone, so the other rows keep their places.
        assertEquals(View.INVISIBLE, show.llEmail.getVisibility());
        assertEquals(View.INVISIBLE, show.llWebsite.getVisibility());
        assertEquals(View.VISIBLE, show.llNumber.getVisibility());
    }

    @Test
    public void refusingStorageClosesTheTemplates() {
        // With read access denied, the template list asks for permission; answering -1, the denied
        // value, for both permissions closes it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        CardTemplateActivity templates = templatesFromHome();
        assertNotNull(shadowOf(templates).getLastRequestedPermission());
        templates.onRequestPermissionsResult(0, new String[]{"r", "w"}, new int[]{-1, -1});
        assertTrue(templates.isFinishing());
    }

    @Test
    public void newTemplateFromTheMenuUpdatesTheSameCard() throws Exception {
        ShowCardActivity show = createCard("Acme", "ada@example.com");
        // Item 1 reopens the templates for the same card; picking template five then saves format
        // "5" into the one existing row.
        tapMenuItem(show.menu, 1);
        CardTemplateActivity templates = next(show, CardTemplateActivity.class);
        templates.ivFive.performClick();
        FormActivity form = next(templates, FormActivity.class);
        assertEquals("Acme", form.etBusTitle.getText().toString());
        form.findViewById(R.id.btnSave).performClick();
        ShowCardActivity shown = next(form, ShowCardActivity.class);

        assertEquals(1, cards().size());
        assertEquals("5", cards().get(0).format);
        assertEquals(shown.getColor(R.color.template_5), background(shown));
    }

    @Test
    public void editedDetailsFromTheMenuUpdateTheSameCard() throws Exception {
        ShowCardActivity show = createCard("Acme", "ada@example.com");
        idle(1000);
        // Item 2 opens the form prefilled with the saved card, font position included; saving
        // changes that same row and still leaves one image file.
        tapMenuItem(show.menu, 2);
        idle(500);
        FormActivity form = next(show, FormActivity.class);
        assertEquals("Lovelace", form.etLastName.getText().toString());
        assertEquals(2, form.spFont.getSelectedItemPosition());
        form.etBusTitle.setText("Acme Ltd");
        form.findViewById(R.id.btnSave).performClick();
        ShowCardActivity shown = next(form, ShowCardActivity.class);

        assertEquals(1, cards().size());
        assertEquals("Acme Ltd", cards().get(0).bus_title);
        assertEquals("Acme Ltd", shown.tvBusTitle.getText().toString());
        idle(1000);
        assertEquals(1, businessCards().list().length);
        assertTrue(new File(cards().get(0).card_path).exists());
    }

    @Test
    public void shareWritesTheCardAndSendsThatFile() throws Exception {
        ShowCardActivity show = createCard("Acme", "ada@example.com");
        idle(1000);
        // Sharing writes a fresh image: businesscard0.png exists from creation, so the shared file
        // is businesscard1.png. With storage unmounted, no chooser starts.
        Intent send = shareFromMenu(show, show.menu);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(businessCards(), "businesscard1.png").getPath(), stream.getPath());
        assertTrue(new File(stream.getPath()).length() > 0);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(shareFromMenu(show, show.menu));
    }

    @Test
    public void deleteFromTheMenuRemovesTheCard() throws Exception {
        ShowCardActivity show = createCard("Acme", "ada@example.com");
        idle(1000);
        // Item 4 deletes the card: it shows a toast, returns to the templates and, once the queued
        // work runs, leaves no rows.
        tapMenuItem(show.menu, 4);
        assertEquals(show.getString(R.string.toast_delete), ShadowToast.getTextOfLatestToast());
        next(show, CardTemplateActivity.class);
        idle(500);
        assertEquals(0, cards().size());
    }

    @Test
    public void backOnTheTemplatesAsksBeforeLeaving() {
        CardTemplateActivity templates = templatesFromHome();
        templates.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No only closes the dialog, while Yes finishes the template list.
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(templates.isFinishing());

        templates.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(templates.isFinishing());
    }
}
