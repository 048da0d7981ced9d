/*
 * Shows a grid of twenty card designs, and when one is tapped opens FormActivity with that
 * design's number as card_type. The card is either new or, when the activity was launched in edit
 * mode, the existing card, whose font, colour, id and card object are sent along. onCreate loads a
 * banner and an interstitial ad, asks for storage permission, copies the launch extras into
 * fields, makes this activity the click listener of all twenty views, then applies any saved
 * language. The language is kept in private shared preferences and is applied again to the base
 * context's resources on each start. Back shows the interstitial if it is ready, then an exit
 * confirmation whose Ok finishes the activity.
 */
package com.quadanor.cardmaker.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.dao.CardDao;

import java.util.Locale;

public class CardTemplateActivity extends NavigationActivity implements View.OnClickListener {
    /**
     * Preferences file name used by both loadLocale and saveLocale, so the language one writes is
     * the one the other reads back.
     */
    private static final String PREFRENCES_NAME = "myprefrences";
    /**
     * Card object received under the extra "card_dao" and sent on under "card", but only in edit
     * mode. It stays null when the extra is absent or when reading the extras fails.
     */
    CardDao cardDao;
    /**
     * Received under "font" and sent on unchanged only in edit mode. Stays 0 when the extras are
     * missing.
     */
    int font;
    int font_color;
    /**
     * Chooses which of the two intents onClick builds. It is true only when the launcher set
     * "is_edit", and it stays false when the activity starts with no extras.
     */
    boolean is_edit;
    View ivEight;
    View ivEighteen;
    View ivElevan;
    View ivFifteen;
    View ivFirst;
    View ivFive;
    View ivFortheen;
    View ivFourth;
    View ivNine;
    View ivNineteen;
    View ivSaven;
    View ivSecond;
    View ivSeventeen;
    View ivSix;
    View ivSixteen;
    View ivTen;
    View ivThird;
    View ivThirteen;
    View ivTwelve;
    View ivTwenty;
    AdView mAdView;
    /**
     * Reloaded after every close so that a later back press can show it again.
     */
    private InterstitialAd mInterstitialAd;
    private Locale myLocale;
    /**
     * Received as the "position" extra and sent to FormActivity under the key "id" in edit mode.
     */
    String position;
    TextView tv_select_design;
    int type;

    /**
     * The order of the last two calls matters. loadLocale can reach updateTexts, which writes into
     * tv_select_design, and that field is null until initializeScreen has bound it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the template grid into the frame container supplied by NavigationActivity, so
        // the findViewById calls that follow can reach the grid's views.
        getLayoutInflater().inflate(R.layout.sample_screen, this.frame);
        tv_title.setText("Choose Template");
        this.mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.mAdView.loadAd(adRequest);
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getResources().getString(R.string.instertitial));
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // An interstitial can be shown only once per load. Without this reload after close,
        // isLoaded in onBackPressed would stay false after the first ad.
        this.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                CardTemplateActivity.this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        try {
            // Runtime permission requests exist only from API 23. Only READ is checked, but READ
            // and WRITE are requested together with request code 0, which
            // onRequestPermissionsResult matches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the activity was started without extras, getExtras() returns null and the first read
        // throws. The catch then leaves every field at its default (is_edit false, position and
        // cardDao null), so onClick takes the new-card path. If a later read fails, the fields
        // read before it keep their values and the rest stay at defaults.
        try {
            this.is_edit = getIntent().getExtras().getBoolean("is_edit");
            this.type = getIntent().getExtras().getInt("type");
            this.font = getIntent().getExtras().getInt("font");
            this.font_color = getIntent().getExtras().getInt("font_color");
            this.position = getIntent().getExtras().getString("position");
            this.cardDao = (CardDao) getIntent().getSerializableExtra("card_dao");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Binding the views first gives changeLang a label to update.
        initializeScreen();
        loadLocale();
    }

    /**
     * Handles the reply to the request made in onCreate; other request codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // Both storage permissions must be granted or the activity closes. Results follow the
            // order of the requested array, so index 0 is READ and index 1 is WRITE. An empty
            // array, which the platform delivers when the request is interrupted, also closes the
            // activity.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
    }

    /**
     * Binds the twenty template views and the label, and sets this activity as the single click
     * listener for all of them. onClick later tells the views apart by comparing the clicked view
     * with these fields by identity.
     */
    private void initializeScreen() {
        this.ivFirst = findViewById(R.id.ivFirst);
        this.ivSecond = findViewById(R.id.ivSecond);
        this.ivThird = findViewById(R.id.ivThird);
        this.ivFourth = findViewById(R.id.ivFourth);
        this.ivFive = findViewById(R.id.ivFive);
        this.ivSix = findViewById(R.id.ivSix);
        this.ivSaven = findViewById(R.id.ivSaven);
        this.ivEight = findViewById(R.id.ivEight);
        this.ivNine = findViewById(R.id.ivNine);
        this.ivTen = findViewById(R.id.ivTen);
        this.ivElevan = findViewById(R.id.ivElevan);
        this.ivTwelve = findViewById(R.id.ivTwelve);
        this.ivThirteen = findViewById(R.id.ivThirteen);
        // The field ivFortheen is bound to the layout id ivForteen. Both spellings are used as
        // they stand, one here and the other in onClick.
        this.ivFortheen = findViewById(R.id.ivForteen);
        this.ivFifteen = findViewById(R.id.ivFifteen);
        this.ivSixteen = findViewById(R.id.ivSixteen);
        this.ivSeventeen = findViewById(R.id.ivSeventeen);
        this.ivEighteen = findViewById(R.id.ivEighteen);
        this.ivNineteen = findViewById(R.id.ivNineteen);
        this.ivTwenty = findViewById(R.id.ivTwenty);
        // This label is the only view whose text changeLang refreshes.
        this.tv_select_design = (TextView) findViewById(R.id.tv_select_design);
        this.ivFirst.setOnClickListener(this);
        this.ivSecond.setOnClickListener(this);
        this.ivThird.setOnClickListener(this);
        this.ivFourth.setOnClickListener(this);
        this.ivFive.setOnClickListener(this);
        this.ivSix.setOnClickListener(this);
        this.ivSaven.setOnClickListener(this);
        this.ivEight.setOnClickListener(this);
        this.ivNine.setOnClickListener(this);
        this.ivTen.setOnClickListener(this);
        this.ivElevan.setOnClickListener(this);
        this.ivTwelve.setOnClickListener(this);
        this.ivThirteen.setOnClickListener(this);
        this.ivFortheen.setOnClickListener(this);
        this.ivFifteen.setOnClickListener(this);
        this.ivSixteen.setOnClickListener(this);
        this.ivSeventeen.setOnClickListener(this);
        this.ivEighteen.setOnClickListener(this);
        this.ivNineteen.setOnClickListener(this);
        this.ivTwenty.setOnClickListener(this);
    }

    /**
     * An empty default means no language has been saved yet, and changeLang then leaves the device
     * language in effect.
     */
    public void loadLocale() {
        String language = getSharedPreferences(PREFRENCES_NAME, Context.MODE_PRIVATE).getString("Language", "");
        changeLang(language);
    }

    /**
     * Applies lang as both the process-wide default locale and the base context's resource
     * configuration, then refreshes the label taken from resources. For example, lang "fr" creates
     * Locale("fr"), stores "fr" again under "Language", and later resource lookups resolve to
     * French strings where the app provides them.
     */
    public void changeLang(String lang) {
        // An empty string skips everything, including the save, so nothing is written until a real
        // language has been chosen.
        if (!lang.equalsIgnoreCase("")) {
            this.myLocale = new Locale(lang);
            // When called from loadLocale this rewrites the same value; when called with a new
            // value it stores the choice for the next start.
            saveLocale(lang);
            Locale.setDefault(this.myLocale);
            // A fresh Configuration carries only the locale. updateConfiguration applies it to the
            // base context's resources with the current display metrics.
            Configuration config = new Configuration();
            config.locale = this.myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            updateTexts();
        }
    }

    /**
     * Reads the label text again through the updated resources. Text set from a string literal,
     * such as the title in onCreate, is not affected.
     */
    private void updateTexts() {
        this.tv_select_design.setText(R.string.tv_select_card_design);
    }

    /**
     * commit writes synchronously before it returns, so the value is stored before changeLang goes
     * on. Its boolean result is not checked.
     */
    public void saveLocale(String lang) {
        SharedPreferences.Editor editor = getSharedPreferences(PREFRENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Each of the twenty views maps, in order, to card_type 1 through 20. Edit mode sends is_edit,
     * card_type, font, font_color, the received position under "id" and the card under "card"; new
     * mode sends only card_type. Every branch turns off the transition animation and finishes, so
     * pressing back in the form does not return here. Example: with is_edit true and position "4",
     * tapping ivSeventeen sends card_type 17 and id "4".
     */
    public void onClick(View v) {
        if (v == this.ivFirst) {
            // The early return keeps the new-card intent below from also being started.
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 1);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                // Passing zero for both animation resources makes the switch to the form happen
                // without an animation.
                overridePendingTransition(0, 0);
                // Finishing removes this screen from the back stack once the form is open.
                finish();
                return;
            }
            // New card: only the design number is sent; font, colour, id and card are left out.
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 1);
            startActivity(in);
            overridePendingTransition(0, 0);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivSecond) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 2);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 2);
            startActivity(in);
            overridePendingTransition(0, 0);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivThird) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 3);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 3);
            startActivity(in);
            overridePendingTransition(0, 0);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivFourth) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 4);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 4);
            overridePendingTransition(0, 0);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivFive) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 5);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 5);
            startActivity(in);
            overridePendingTransition(0, 0);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivSix) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 6);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 6);
            startActivity(in);
            overridePendingTransition(0, 0);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivSaven) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 7);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 7);
            startActivity(in);
            overridePendingTransition(0, 0);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivEight) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 8);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 8);
            startActivity(in);
            overridePendingTransition(0, 0);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivNine) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 9);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 9);
            startActivity(in);
            overridePendingTransition(0, 0);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivTen) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 10);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 10);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivElevan) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 11);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 11);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivTwelve) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 12);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 12);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivThirteen) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 13);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 13);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivFortheen) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 14);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 14);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivFifteen) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 15);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 15);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivSixteen) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 16);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 16);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivSeventeen) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 17);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 17);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivEighteen) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 18);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 18);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivNineteen) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 19);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 19);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        } else if (v == this.ivTwenty) {
            if (this.is_edit) {
                Intent in = new Intent(this, FormActivity.class);
                in.putExtra("is_edit", true);
                in.putExtra("card_type", 20);
                in.putExtra("font", this.font);
                in.putExtra("font_color", this.font_color);
                in.putExtra("id", this.position);
                in.putExtra("card", this.cardDao);
                startActivity(in);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            Intent in = new Intent(this, FormActivity.class);
            in.putExtra("card_type", 20);
            startActivity(in);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * super is not called, so back never closes the activity directly; the dialog decides. If the
     * interstitial has loaded it is shown, and the exit dialog opens in the same call. The dialog
     * is tagged "EXITAPP" so that onButtonYesClick can recognise it.
     */
    public void onBackPressed() {
        if (this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
        showCustomDialog(this, "CardMaker Alert !", "Are you sure to exit?", "Ok", "Cancel", "EXITAPP");
    }

    /**
     * The superclass handler runs first for every tag. Only the "EXITAPP" tag, compared without
     * regard to case, closes the dialog and the activity. A null tag would throw
     * NullPointerException at the comparison.
     */
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("EXITAPP")) {
            // The dialog is dismissed before finish so it is not left attached to a window that is
            // going away.
            this.customDialog.dismiss();
            finish();
        }
    }
}
