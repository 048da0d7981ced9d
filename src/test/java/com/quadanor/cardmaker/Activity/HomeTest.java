/*
 * Checks MainActivity through its views, dialogs, popups and started intents. savedCard puts small
 * PNGs in the BusinessCard folder before the screen starts, so the grid lists them. Tapping a grid
 * image opens a dialog with delete, share and cancel. The tests read what each button does to the
 * files, to content-resolver inserts and to the intents sent.
 */
package com.quadanor.cardmaker.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.common.AppConstant;
import com.quadanor.cardmaker.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/** The home screen, its saved-image dialog, the language popup, rate us and feedback. */
public class HomeTest extends AppTestBase {

    /**
     * Creates the folder if needed and writes a 40 by 20 PNG, a readable image the grid can show.
     */
    private static File savedCard(String name) throws Exception {
        businessCards().mkdirs();
        File file = new File(businessCards(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static MainActivity home() {
        return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void startCreatesTheDatabaseAndShowsHomeAndSavedCards() throws Exception {
        savedCard("businesscard0.png");
        savedCard("businesscard1.png");
        MainActivity home = home();

        // Starting the home screen creates the database file, and count(*) gives exactly one row.
        assertTrue(new File(AppConstant.DATABASE_PATH + AppConstant.DATABASE_NAME).exists());
        assertEquals(1, DatabaseHelper.get("SELECT count(*) FROM card").length);
        assertEquals("Business Card Maker", home.tvHeader.getText().toString());
        assertEquals("Create card", home.btnCreate.getText().toString());
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
        // Ten moves through the slider meet five distinct slides.
        Set<Object> slides = new HashSet<Object>();
        for (int i = 0; i < 10; i++) {
            slides.add(slider.getCurrentSlider());
            slider.moveNextPosition(false);
        }
        assertEquals(5, slides.size());
        // Two saved PNGs give two grid items and no toast.
        assertEquals(2, home.gridVIew.getAdapter().getCount());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutTheFolderAToastSaysSo() {
        home();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_image_in_gallery),
                ShadowToast.getTextOfLatestToast());
    }

    private static Dialog tapFirstImage(MainActivity home) {
        // Taps the first grid image, which opens the image dialog.
        home.gridVIew.performItemClick(home.gridVIew.getChildAt(0), 0, 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void imageDialogDeletesSharesAndCancels() throws Exception {
        File card = savedCard("businesscard0.png");
        savedCard("businesscard1.png");
        MainActivity home = home();
        // Path of the tapped image, read before the image is deleted.
        String tapped = home.myImageAdapter.itemList.get(0);

        Dialog dialog = tapFirstImage(home);
        assertEquals("Delete", ((TextView) dialog.findViewById(R.id.btnEdit)).getText().toString());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        tapFirstImage(home).findViewById(R.id.btnCancel).performClick();
        // Cancelling twice adds nothing to the content resolver.
        assertEquals(0, shadowOf(home.getContentResolver()).getInsertStatements().size());

        tapFirstImage(home).findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing inserts one content-resolver row and sends the image as EXTRA_STREAM through a
        // chooser.
        assertEquals(1, shadowOf(home.getContentResolver()).getInsertStatements().size());

        tapFirstImage(home).findViewById(R.id.btnEdit).performClick();
        // Delete removes the file, finishes the screen and starts a new one that lists the one
        // image left.
        assertFalse(new File(tapped).exists());
        assertTrue(home.isFinishing());
        MainActivity reloaded = next(home, MainActivity.class);
        assertEquals(1, reloaded.gridVIew.getAdapter().getCount());
    }

    @Test
    public void anImageThatCannotBeCopiedIsNotShared() throws Exception {
        businessCards().mkdirs();
        // A zero-byte file cannot be read as an image, so share starts nothing.
        new FileOutputStream(new File(businessCards(), "businesscard0.png")).close();
        MainActivity home = home();
        tapFirstImage(home).findViewById(R.id.btnShare).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void chosenLanguageIsShownSavedAndAppliedAtTheNextStart() {
        MainActivity home = home();
        // Choosing French in the popup relabels the open screen at once; a new home screen and the
        // template list show French too, so the choice is saved.
        home.btnLanguage.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tvfrench).performClick();
        assertEquals("Créateur de cartes de visite", home.tvHeader.getText().toString());
        assertEquals("Créer une carte", home.btnCreate.getText().toString());

        assertEquals("Voir la carte", home().btnView.getText().toString());
        home.btnCreate.performClick();
        CardTemplateActivity templates = next(home, CardTemplateActivity.class);
        assertEquals("Choisissez le design de votre carte", templates.tv_select_design.getText().toString());
    }

    @Test
    public void rateUsOpensTheStoreAndFeedbackTheMail() {
        MainActivity home = home();
        // Rate us opens the app's store page, and feedback starts a mail intent with the feedback
        // subject.
        home.btnRateUs.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.quadanor.cardmaker", store.getDataString());

        home.btnFeedback.performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(home.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
