/*
 * Fills NavigationActivity's frame with every saved card, read once from CustomerBL in onCreate.
 * The same vector backs both the adapter and the click handler, so a row's position indexes its
 * card in each. A tap passes that card's stored fields to ShowMyDesinedCard and closes the list.
 */
package com.quadanor.cardmaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadanor.cardmaker.BL.CustomerBL;
import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.dao.CardDao;

import java.util.Vector;

/**
 * Lists the saved cards by their image and title; a tap opens the card in ShowMyDesinedCard.
 */
public class MyCardListActivity extends NavigationActivity {

    ListView lvCards;
    Vector<CardDao> vecCardDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first, since it sets up frame and tv_title.
        getLayoutInflater().inflate(R.layout.activity_my_card_list, frame);
        tv_title.setText("My Cards");
        vecCardDao = new CustomerBL().getAllCustomer();
        lvCards = (ListView) findViewById(R.id.lvCards);
        lvCards.setAdapter(new ArrayAdapter<CardDao>(this, R.layout.my_card_item, vecCardDao) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.my_card_item, parent, false);
                // Each row shows the card image from card_path, requested at 240 by 144, together
                // with bus_title.
                CardDao card = getItem(position);
                ((ImageView) row.findViewById(R.id.ivCard)).setImageBitmap(
                        ShowCardActivity.decodeSampledBitmapFromPath(card.card_path, 240, 144));
                ((TextView) row.findViewById(R.id.tvCardTitle)).setText(card.bus_title);
                return row;
            }
        });
        lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CardDao card = vecCardDao.get(position);
                Intent in = new Intent(MyCardListActivity.this, ShowMyDesinedCard.class);
                in.putExtra("flag", card.flag);
                // format and font are stored as text such as "3"; parseInt turns them back into
                // ints, and text that is not a number throws.
                in.putExtra("card_type", Integer.parseInt(card.format));
                in.putExtra("font_type", Integer.parseInt(card.font));
                in.putExtra("card_data", card);
                in.putExtra("id", card._id);
                in.putExtra("card_path", card.card_path);
                startActivity(in);
                overridePendingTransition(0, 0);
                // The list finishes, so the next visit rebuilds it from the database.
                finish();
            }
        });
    }
}
