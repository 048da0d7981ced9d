/*
 * Shows a fixed list of apps in a RecyclerView inside the frame and title bar that come from
 * NavigationActivity. Each app's fields come from parallel arrays read at the same index, turned
 * into MoreAppModel objects and passed to MoreAppAdapter. onCreate inflates the layout first, then
 * finds views, loads a banner ad and fills the list. Back always opens CardTemplateActivity and
 * closes this screen.
 */
package com.quadanor.cardmaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quadanor.cardmaker.Adapter.MoreAppAdapter;
import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.Utills.CustomFont;
import com.quadanor.cardmaker.dao.MoreAppModel;

import java.util.ArrayList;

public class MoreAppActivity extends NavigationActivity {
    AdView mAdView;
    /*
    * RecyclerView
    * */

    RecyclerView rvAppList;

    /*
    * Layout Manager
    * */

    LinearLayoutManager linearLayoutManager;
    /*
    * Adapter class
    * */

    MoreAppAdapter moreAppAdapter;
    /*
    * ArrayList
    * */

    ArrayList<MoreAppModel> moreAppModelArrayList;

    /*
    * String Array
    * */

    String appTitle[] = {"Card Maker", "Aarti Sangrah", "Hanuman Chalish & Aarti", "Sai Baba"};
    /**
     * These arrays are read in step by index up to id.length, so each must have at least that many
     * entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    String appSubTitle[] = {"Create your custom design card", "Aarti of Ganesh, Mahadev, Durga Devi, Lakshmi Mata, Hanuman and Sai baba", "Hanuman chalish and Aarti", "Sai baba Aarti, Chalisa with Vrat poojan vidhi"};
    String id[] = {"1","2","3","4"};
    String appLink[] = {"com.quadanor.cardmaker", "com.mobileappsworld.aarti", "com.mobileappsworld.hanumanaarti", "com.quadanor.saibabaaarti"};
    int appImage[] = {R.drawable.icon, R.drawable.aarti_sangrah_icon, R.drawable.hanuman_icon, R.drawable.sai_aarti};
    String app_Cost[] = {"FREE", "FREE","FREE","FREE"};


    /*
    * Custom Font
    * */

    CustomFont customFont;
    /*
    * TextView
    * */
    TextView tvNoApp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated into frame before Initilazation, because its findViewById
        // calls look for views from this layout.
        getLayoutInflater().inflate(R.layout.fragment_more_app, frame);
        tv_title.setText("More Apps");
        Initilazation();
       /*
        * Ad Admob
        * */

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        linearLayoutManager = new LinearLayoutManager(this);
        rvAppList.setLayoutManager(linearLayoutManager);
        rvAppList.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list doesn't scroll on its own inside a scrolling parent.
        rvAppList.setNestedScrollingEnabled(false);
        setDataMoreApp();
        tvNoApp.setTypeface(customFont.setOpenSansSemiBold());
    }

    /*
    * initialization Control
    * */

    private void Initilazation() {
        tvNoApp = (TextView) findViewById(R.id.tvNoApp);
        customFont = new CustomFont(MoreAppActivity.this);
        moreAppModelArrayList = new ArrayList<>();
        rvAppList = (RecyclerView) findViewById(R.id.rvAppList);
    }

    /*
    * set Data for MoreApp
    * */
    private void setDataMoreApp(){

        // Builds one model per index, so list order follows the arrays.
        for(int i=0; i<id.length; i++){

            MoreAppModel appModel = new MoreAppModel();
            appModel.setid(id[i]);
            appModel.settitle(appTitle[i]);
            appModel.setsubitle(appSubTitle[i]);
            appModel.setimage(appImage[i]);
            appModel.setpriceType(app_Cost[i]);
            appModel.setplayStoreUrl(appLink[i]);

            moreAppModelArrayList.add(appModel);
        }

        // With four fixed entries the list is never empty, so the adapter branch runs. The else
        // branch would show the no-apps text.
        if(moreAppModelArrayList.size() >0 && moreAppModelArrayList !=null) {
            rvAppList.setVisibility(View.VISIBLE);
            tvNoApp.setVisibility(View.GONE);
            moreAppAdapter = new MoreAppAdapter(MoreAppActivity.this, moreAppModelArrayList);
            rvAppList.setAdapter(moreAppAdapter);
        }
        else{
            rvAppList.setVisibility(View.GONE);
            tvNoApp.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // Opens CardTemplateActivity with no transition and finishes this activity, rather than
        // returning to whatever screen was underneath.
        Intent intent = new Intent(this, CardTemplateActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
