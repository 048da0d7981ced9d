/*
 * Checks the card table through CustomerBL, against a database created before each test. card()
 * builds a row with every column filled and only the business title changing, so rows are told
 * apart by title. The tests cover how ids are chosen, a round trip through insert, update and
 * read, and a delete followed by reopening the database.
 */
package com.quadanor.cardmaker.BL;

import static org.junit.Assert.*;

import com.quadanor.cardmaker.Activity.AppTestBase;
import com.quadanor.cardmaker.dao.CardDao;
import com.quadanor.cardmaker.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

/** The card table's rules, through CustomerBL and DatabaseHelper as the screens use them. */
public class CustomerBLTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so each test gets its own CustomerBL.
     */
    private final CustomerBL customerBL = new CustomerBL();

    @Before
    public void createDatabase() {
        // The first test expects its first insert to get id 1, so the table must be empty when
        // each test starts.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
    }

    private static CardDao card(String title) {
        CardDao card = new CardDao();
        card.bus_title = title;
        card.sub_bus_title = "Sub";
        card.first_name = "Ada";
        card.last_name = "Lovelace";
        card.post = "Engineer";
        card.address = "1 Main St";
        card.number = "5551234567";
        card.email = "ada@example.com";
        card.website = "example.com";
        card.date = "17-12-2026";
        card.format = "3";
        card.font = "2";
        card.image_path = "";
        card.card_path = "";
        card.font_color = "1";
        card.flag = "true";
        return card;
    }

    @Test
    public void nextIdIsOneOnAnEmptyTableThenOnePastTheLargest() {
        // Ids go 1 and 2 on an empty table. After deleting id 1, the largest id left is 2, so the
        // next is 3 and not the row count plus one, which would be 2.
        assertEquals(1, customerBL.insertCardHoldetDetail(card("A")));
        assertEquals(2, customerBL.insertCardHoldetDetail(card("B")));
        customerBL.deleteHomeScreenDetail("1");
        assertEquals(3, customerBL.insertCardHoldetDetail(card("C")));
    }

    @Test
    public void insertedCardReadsBackAndUpdatesKeepTheSameRow() {
        int id = customerBL.insertCardHoldetDetail(card("Acme"));
        CardDao saved = customerBL.getAllCustomer().get(0);
        // _id is read back as a String, so the int id is compared as text.
        assertEquals(id + "", saved._id);
        assertEquals("Acme", saved.bus_title);
        assertEquals("5551234567", saved.number);
        assertEquals("3", saved.format);
        assertEquals("1", saved.font_color);
        assertEquals("true", saved.flag);

        saved.bus_title = "Acme Ltd";
        saved.font = "4";
        // The flag is set to "false" here, yet the read below still expects "true", so this update
        // leaves the stored flag as it was.
        saved.flag = "false";
        customerBL.updateCustomerInfo(saved);
        saved.card_path = "/cards/businesscard0.png";
        // card_path is written by id to the same row, so the table still holds one card
        // afterwards.
        customerBL.updateCardScreen(saved, id);

        Vector<CardDao> cards = customerBL.getAllCustomer();
        assertEquals(1, cards.size());
        assertEquals("Acme Ltd", cards.get(0).bus_title);
        assertEquals("4", cards.get(0).font);
        assertEquals("true", cards.get(0).flag);
        assertEquals("/cards/businesscard0.png", cards.get(0).card_path);
    }

    @Test
    public void deleteRemovesOnlyThatCardAndTheDatabaseReopensAfterClosing() {
        customerBL.insertCardHoldetDetail(card("A"));
        customerBL.insertCardHoldetDetail(card("B"));
        customerBL.deleteHomeScreenDetail("1");
        // The static openDataBase must hand back an open database after the delete has run.
        assertTrue(DatabaseHelper.openDataBase().isOpen());
        Vector<CardDao> cards = customerBL.getAllCustomer();
        assertEquals(1, cards.size());
        assertEquals("B", cards.get(0).bus_title);
    }
}
