/*
 * Drives the saved-card screens the way a user would. Two cards are created through the shared
 * flow helpers, the home screen's view button leads to the list, and each row opens a card whose
 * menu is tapped by position. Every menu action leaves the card screen, so the list and card are
 * reopened before each step. A second test starts the card screen directly with flag "false" and
 * expects both refusals to come as toasts, with no screen started.
 */
package com.quadanor.cardmaker.Activity;

import static com.quadanor.cardmaker.Activity.CardFlowTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import com.quadanor.cardmaker.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** My cards lists the saved cards and opens one, whose menu edits, shares and deletes it. */
public class MyCardsTest extends AppTestBase {

    /**
     * Starts home with a MAIN intent and clicks btnView, so each call gives a newly started list
     * that reads the current table.
     */
    private static MyCardListActivity myCards() {
        MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        home.btnView.performClick();
        return next(home, MyCardListActivity.class);
    }

    private static ShowMyDesinedCard open(MyCardListActivity list, int position) {
        ListView cards = list.lvCards;
        // The row's thumbnail must already be set, so a missing image fails here. The position
        // also serves as the row id, and getChildAt only counts rows laid out on screen.
        assertNotNull(((ImageView) cards.getChildAt(position).findViewById(R.id.ivCard)).getDrawable());
        cards.performItemClick(cards.getChildAt(position), position, position);
        return next(list, ShowMyDesinedCard.class);
    }

    @Test
    public void savedCardsAreListedOpenedEditedSharedAndDeleted() throws Exception {
        createCard("Acme", "ada@example.com");
        createCard("Globex", "");
        idle(1000);

        MyCardListActivity list = myCards();
        // Both cards created above must be present, so the count is exactly 2.
        assertEquals(2, list.lvCards.getAdapter().getCount());
        ShowMyDesinedCard card = open(list, 1);
        assertNotNull(card.iv_card.getDrawable());

        // Menu item 1 opens the templates screen in edit mode.
        tapMenuItem(card.menu, 1);
        assertTrue(next(card, CardTemplateActivity.class).is_edit);

        card = open(myCards(), 1);
        tapMenuItem(card.menu, 2);
        idle(500);
        // The form shows "Globex", the second card created, so row 1 holds the card saved second.
        assertEquals("Globex", next(card, FormActivity.class).etBusTitle.getText().toString());

        card = open(myCards(), 1);
        // The share intent must attach a Uri whose file has content, so its path is read back as a
        // File.
        Uri stream = shareFromMenu(card, card.menu).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(stream.getPath()).length() > 0);
        // With storage unmounted, sharing gives no intent at all. Mounting it again lets the
        // delete step below run normally.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(shareFromMenu(card, card.menu));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        card.onBackPressed();
        card = open(next(card, MyCardListActivity.class), 1);
        // Menu item 4 deletes the card and moves on to templates, so the reopened list drops from
        // 2 rows to 1.
        tapMenuItem(card.menu, 4);
        next(card, CardTemplateActivity.class);
        idle(500);
        assertEquals(1, myCards().lvCards.getAdapter().getCount());
    }

    @Test
    public void aCardWhoseFlagIsNotTrueCannotBeEdited() {
        // Both extras are strings; flag is compared as the text "false", not as a boolean.
        Intent intent = new Intent().putExtra("flag", "false").putExtra("id", "1");
        ShowMyDesinedCard card = start(ShowMyDesinedCard.class, intent);
        tapMenuItem(card.menu, 1);
        assertEquals("You can't choose the card", ShadowToast.getTextOfLatestToast());
        tapMenuItem(card.menu, 2);
        idle(500);
        assertEquals("You can't edit this card", ShadowToast.getTextOfLatestToast());
        // Neither refused action may have started another screen.
        assertNull(shadowOf(card).getNextStartedActivity());
    }
}
