/*
 * Base screen for the menu pages. onCreate sets the shared layout, shows the profile name from
 * MyPreference and builds the four-item menu. Subclasses call super.onCreate first, then inflate
 * their own layout into frame and set tv_title. The menu button toggles llMenu. Picking an item
 * hides the menu, opens the screen at the same index of MENU_SCREENS and finishes the current one.
 */
package com.quadanor.cardmaker.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.dao.NavigationItems;
import com.quadanor.cardmaker.database.MyPreference;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The frame of the screens reached from the side menu: a title bar whose menu button opens the
 * menu, the menu with the profile's name and picture, and the frame each screen fills.
 */
public class NavigationActivity extends BaseDialogActivity {

    /**
     * Indexed by menu position, so this order must match the items array below: Templates, My
     * cards, My profile, More apps.
     */
    private static final Class<?>[] MENU_SCREENS = {CardTemplateActivity.class, MyCardListActivity.class,
            UserProfileActivity.class, MoreAppActivity.class};

    /**
     * Static, so it points at the profile view of the navigation screen created last.
     */
    static CircleImageView imgUserprofile;
    FrameLayout frame;
    TextView tv_title, tvUserName;
    View llMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, as Android needs for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        frame = (FrameLayout) findViewById(R.id.frame);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        imgUserprofile = (CircleImageView) findViewById(R.id.imgUserprofile);
        llMenu = findViewById(R.id.llMenu);

        MyPreference myPreference = new MyPreference(this);
        // Shows first and last name joined by a space; with neither one saved, only the space
        // remains.
        tvUserName.setText(myPreference.getStringFromPreference("USER_FIRST_NAME", "") + " "
                + myPreference.getStringFromPreference("USER_LAST_NAME", ""));
        UserProfileActivity.loadBitmap(this, "profile_pic", 1);

        findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMenu.setVisibility(llMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // Each background is a #RRGGBB string, parsed by Color.parseColor every time a row is
        // drawn.
        NavigationItems[] items = {
                new NavigationItems(R.drawable.nav_template, "Templates", "#E0F2F1"),
                new NavigationItems(R.drawable.nav_cards, "My cards", "#EDE7F6"),
                new NavigationItems(R.drawable.nav_profile, "My profile", "#E3F2FD"),
                new NavigationItems(R.drawable.nav_more, "More apps", "#FBE9E7")};
        ListView lvMenu = (ListView) findViewById(R.id.lvMenu);
        lvMenu.setAdapter(new ArrayAdapter<NavigationItems>(this, R.layout.nav_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.nav_item, parent, false);
                NavigationItems item = getItem(position);
                ((ImageView) row.findViewById(R.id.ivNavIcon)).setImageResource(item.nav_image);
                ((TextView) row.findViewById(R.id.tvNavText)).setText(item.nav_text);
                row.setBackgroundColor(Color.parseColor(item.backgroundColor));
                return row;
            }
        });
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                llMenu.setVisibility(View.GONE);
                // Picking the screen already shown starts a new copy of it and finishes this one.
                startActivity(new Intent(NavigationActivity.this, MENU_SCREENS[position]));
                overridePendingTransition(0, 0);
                // Finishing keeps the screen being left from staying beneath the new one.
                finish();
            }
        });
    }
}
