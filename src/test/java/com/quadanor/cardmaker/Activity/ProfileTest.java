/*
 * Walks the side menu reached through btnMenu, where rows 0 to 3 lead to templates, saved cards,
 * profile and more apps, as the calls below use them. The profile test checks the order of
 * validation and that nothing is saved until it passes. It then checks that a confirm dialog
 * finishes the screen and that the values come back on reopening. The picture test feeds a
 * generated PNG as the picker's result, confirms the crop and looks for the saved file and the
 * header image. The last test counts the more-apps entries and the store link one of them opens.
 */
package com.quadanor.cardmaker.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.database.MyPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The profile, more apps and the side menu that reaches them from the templates. */
public class ProfileTest extends AppTestBase {

    /**
     * Works for any NavigationActivity, since the menu has to be opened with btnMenu before
     * lvMenu's rows exist as children to click. The position doubles as the row id.
     */
    private static <T extends Activity> T fromMenu(NavigationActivity screen, int position, Class<T> type) {
        screen.findViewById(R.id.btnMenu).performClick();
        ListView menu = (ListView) screen.findViewById(R.id.lvMenu);
        menu.performItemClick(menu.getChildAt(position), position, position);
        return next(screen, type);
    }

    /**
     * Row 2 of the templates screen's menu is the profile.
     */
    private static UserProfileActivity profile() {
        return fromMenu(CardFlowTest.templatesFromHome(), 2, UserProfileActivity.class);
    }

    @Test
    public void sideMenuReachesEachScreenAndShowsTheProfile() {
        // The names are saved before templates opens, because its header shows first and last name
        // joined by a space.
        MyPreference saved = new MyPreference(org.robolectric.RuntimeEnvironment.getApplication());
        saved.saveStringInPreference("USER_FIRST_NAME", "Ada");
        saved.saveStringInPreference("USER_LAST_NAME", "Lovelace");
        saved.commitPreference();
        CardTemplateActivity templates = CardFlowTest.templatesFromHome();
        assertEquals("Ada Lovelace", templates.tvUserName.getText().toString());

        MyCardListActivity cards = fromMenu(templates, 1, MyCardListActivity.class);
        UserProfileActivity profile = fromMenu(cards, 2, UserProfileActivity.class);
        MoreAppActivity more = fromMenu(profile, 3, MoreAppActivity.class);
        assertEquals("More Apps", more.tv_title.getText().toString());
        fromMenu(more, 0, CardTemplateActivity.class);
    }

    @Test
    public void submitChecksFirstNameThenMobileThenItsLengthAndSaves() {
        UserProfileActivity profile = profile();
        MyPreference preference = new MyPreference(profile);

        // On an empty form the first-name error comes first; the mobile error only appears once a
        // first name is set.
        profile.tvSubmit.performClick();
        assertNotNull(profile.etUserFirstName.getError());
        profile.etUserFirstName.setText("Ada");
        profile.tvSubmit.performClick();
        assertNotNull(profile.etUserMobileNo.getError());
        profile.etUserMobileNo.setText("555123456");
        // Clearing the old error means the next assertion proves the nine-digit number raised a
        // new one.
        profile.etUserMobileNo.setError(null);
        profile.tvSubmit.performClick();
        assertNotNull(profile.etUserMobileNo.getError());
        // Failed validation must store nothing, so the first name still reads as the default "".
        assertEquals("", preference.getStringFromPreference("USER_FIRST_NAME", ""));

        // Ten digits passes the length check. Last name and email are optional, yet they are saved
        // and reloaded.
        profile.etUserMobileNo.setText("5551234567");
        profile.etUserLastName.setText("Lovelace");
        profile.etUserEmail.setText("ada@example.com");
        profile.tvSubmit.performClick();
        assertEquals("Ada Lovelace", profile.tvUserName.getText().toString());
        // The dialog's yes button finishes the profile and goes on to templates.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(profile.isFinishing());
        next(profile, CardTemplateActivity.class);

        // A new profile screen shows the stored mobile and email, so they were persisted rather
        // than kept only in the views.
        UserProfileActivity again = profile();
        assertEquals("5551234567", again.etUserMobileNo.getText().toString());
        assertEquals("ada@example.com", again.etUserEmail.getText().toString());
    }

    @Test
    public void pickedPictureIsCroppedSavedAndShown() throws Exception {
        UserProfileActivity profile = profile();
        // A solid blue 120x80 PNG lets the shown image be checked by width and by the centre pixel
        // (60, 40).
        File picked = File.createTempFile("picked", ".png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap image = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The click starts the picker for a result, and the test answers with the temp file's Uri
        // as if a picture had been chosen.
        profile.imgProfilePic.performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCropOk).performClick();
        // Runs queued main-thread work, such as a crop result posted by CropImageView, before the
        // file is checked.
        idle(0);

        assertTrue(new File(profile.getFilesDir(), "profile_pic").exists());
        MoreAppActivity more = fromMenu(profile, 3, MoreAppActivity.class);
        // imgUserprofile is static, so the more-apps screen's header shows the same image. A width
        // of 120 means the whole picture was kept by the crop.
        Bitmap shown = ((BitmapDrawable) NavigationActivity.imgUserprofile.getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(60, 40));
    }

    @Test
    public void moreAppsListsFourAppsThatOpenTheStore() {
        MoreAppActivity more = fromMenu(CardFlowTest.templatesFromHome(), 3, MoreAppActivity.class);
        RecyclerView apps = more.rvAppList;
        // Four entries, the first titled "Card Maker". Tapping the second opens a VIEW intent with
        // its market link.
        assertEquals(4, apps.getAdapter().getItemCount());
        assertEquals("Card Maker", ((TextView) apps.getChildAt(0).findViewById(R.id.tvAppTitle)).getText().toString());
        apps.getChildAt(1).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mobileappsworld.aarti", store.getDataString());
    }
}
