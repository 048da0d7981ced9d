/*
 * Runs the home screen: a banner slider, a grid of saved card images, a language popup, and
 * buttons to create or view cards, rate the app and send feedback. onCreate finds the views, opens
 * the database, fills the slider, reapplies any saved language, then adds each entry of the
 * BusinessCard folder on external storage to ImageAdapter. A language pick goes from menuItemClick
 * to changeLang, which saves the code, updates resources and rewrites the visible labels. Tapping
 * a grid image opens a dialog to share or delete the file, and a delete restarts the activity to
 * rebuild the grid. The btnLanguage tag holds a Boolean that gates opening the popup.
 */
package com.quadanor.cardmaker.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.ads.AdRequest;
import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.dao.CardDao;
import com.quadanor.cardmaker.database.DatabaseHelper;
import com.quadanor.cardmaker.scrollview.ExpandableHeightGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class MainActivity extends BaseDialogActivity implements BaseSliderView.OnSliderClickListener {

    LayoutInflater inflater;
    LayoutInflater inflater1;
    private PopupWindow popup;
    private ProgressDialog progressDialog;
    AdRequest request;

    /*
    * TextView Controls
    * */
    TextView tvCreateCard,tvViewCard,tvHeader;
    /*
    * Button Controls
    * */
    Button btnCreate,btnView,btnRateUs,btnFeedback;
    TextView btnLanguage;
    /*
    * Slider Controls
    * */
    private SliderLayout mDemoSlider;
    /*
    * GridView controls & Object
    * */

    ExpandableHeightGridView gridVIew;
    ImageAdapter myImageAdapter;
    Vector<CardDao> vecCardDao;

    /*
    * Bitmap For Gridview
    * */

    Bitmap bm;

    /*
    * Integer
    * */
    int i=0;
    /*
    * File
    * */

    File myFile;
    /*
    * String
    * */
    String ExternalStorageDirectoryPath,path=null;

    private static final String PREFRENCES_NAME = "myprefrences";
    private Locale myLocale;

    /*
    * View
    * */
    private View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window feature must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before loadLocale, because updateTexts writes to the views found here, and
        // before the slider loop, which uses mDemoSlider.
        initializationControl();
        /*
        * create Database
        * */
        createDataBase();

        // The keys are only used for iteration, and HashMap order is unspecified, so the slides
        // need not appear in name order.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put("Slide 1", R.drawable.slider_1);
        file_maps.put("Slide 2", R.drawable.slider_2);
        file_maps.put("Slide 3", R.drawable.slider_3);
        file_maps.put("Slide 4", R.drawable.slider_4);
        file_maps.put("Slide 5", R.drawable.slider_5);
         /*
        * Add the slide images to the slider
        * */
        for(String name : file_maps.keySet()){
            // Each slide gets only its drawable, with no caption or click listener.
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name));
            mDemoSlider.addSlider(textSliderView);

        }


        /*
        * For Gridview Item set
        * get Path of SdCard
        * */

        loadLocale();
        // The adapter goes onto the grid while empty, and the loop below adds one path per folder
        // entry in listFiles order.
        myImageAdapter = new ImageAdapter(this);
        gridVIew.setAdapter(myImageAdapter);
        ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File extStore = Environment.getExternalStorageDirectory();
        // Only this File's existence is checked; the listing below builds a second File from the
        // same path with a trailing slash.
        myFile = new File(extStore.getAbsolutePath() + "/BusinessCard");

        if(myFile.exists()) {
            String targetPath = ExternalStorageDirectoryPath + "/BusinessCard/";
            File targetDirector = new File(targetPath);

            File[] files = targetDirector.listFiles();
            // listFiles gives null when the path isn't a readable directory, which leaves the grid
            // empty with no message. Every entry is added, including any subfolder or non-image
            // file.
            if (files != null) {
                for (File file : files) {
                    myImageAdapter.add(file.getAbsolutePath());
                }
            }
        }else {
            // The toast shows only when the folder is missing. An existing empty folder gives an
            // empty grid and no message.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_image_in_gallery), Toast.LENGTH_SHORT).show();
        }

        /*
        * RateUs Button Click
        * */
        btnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myUrl = "https://play.google.com/store/apps/details?id=com.quadanor.cardmaker";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
            }
        });

        /*
        * FeedBack Button Click
        * */
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit package and class send this intent to one mail app's compose screen
                // and no other. setData clears the type set just before it, and the recipient,
                // subject and empty body travel as extras.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("plain/text");
                sendIntent.setData(Uri.parse("developer@example.com"));
                sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                String email="developer@example.com";
                String subject=getResources().getString(R.string.feedback_subject);
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"");


                startActivity(sendIntent);
            }
        });


    }




    /**
     * Reads the code saved under "Language". The default "" means no choice was ever made, so
     * changeLang returns early and the device locale stays. A saved code is written back again,
     * because changeLang also calls saveLocale.
     */
    public void loadLocale() {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences(PREFRENCES_NAME, Context.MODE_PRIVATE);
        String language = prefs.getString(langPref, "");
        changeLang(language);
    }

    /**
     * A non-empty code is applied in four steps: persist it, set the JVM default, update the base
     * context's resources with a fresh Configuration carrying only that locale, then relabel the
     * views that are already inflated. For example, "fr" makes the R.string lookups below resolve
     * against French resources where they exist.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase("")) {
            return;
        } else {
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            updateTexts();

        }
    }

    /**
     * Only these six views are refreshed, because inflated views keep the text they were given.
     * btnLanguage's label set here replaces the language name that menuItemClick wrote just before
     * changeLang.
     */
    private void updateTexts() {


        tvHeader.setText(R.string.tv_header);

        btnView.setText(R.string.tv_viewcard);
        btnCreate.setText(R.string.tv_createcard);
        btnRateUs.setText(R.string.tv_rateus);
        btnFeedback.setText(R.string.tv_feedback);
        btnLanguage.setText(R.string.language);



    }

    /**
     * commit() writes synchronously, and its success result is ignored.
     */
    public void saveLocale(String lang) {
        // This key must match the one loadLocale reads, or the choice is lost on the next start.
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences(PREFRENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // myLocale is set only after changeLang gets a non-empty code. When this callback runs, it
        // puts the chosen locale back onto the new configuration so the change doesn't revert to
        // the system language.
        if (myLocale != null) {
            newConfig.locale = myLocale;
            Locale.setDefault(myLocale);
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /*
   * initialization Control
   * */
    private void initializationControl() {

    /*
        * Buttons
        * */

        btnView = (Button) findViewById(R.id.btnView);
        btnCreate = (Button) findViewById(R.id.btnCreateCard);
        btnLanguage = (TextView) findViewById(R.id.btnLanguage);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        btnRateUs = (Button) findViewById(R.id.btnRateUs);
        btnFeedback = (Button) findViewById(R.id.btnFeedback);
        inflater = this.getLayoutInflater();
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        gridVIew = (ExpandableHeightGridView) findViewById(R.id.gridVIew);
        gridVIew.setExpanded(true);

            /*
        * View Card button Click
        * */

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCardListActivity.class));
            }
        });
/*
        * create card Button
        * */

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(MainActivity.this,CardTemplateActivity.class);
                startActivity(in);
            }
        });

        /*
       * Select laguage
       * */

        btnLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the tag to true right before the call makes showDashboard take its show
                // branch on this tap.
                btnLanguage.setTag(true);
                showDashboard(v);
            }
        });

    }

    private void setAnimation(Button button) {
    }

    /**
     * Required by OnSliderClickListener; tapping a slide does nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
    }
    /*
        * Show Auth toast
        * */
    private void showAuthToast(String authToastMessage){
        Toast authToast = Toast.makeText(getApplicationContext(), authToastMessage, Toast.LENGTH_LONG);
        authToast.setGravity(Gravity.CENTER, 0, 0);
        authToast.show();
    }
    /*
        * create Database
        * */
    public void createDataBase(){
        // Any exception from creating or opening the database is only logged, so startup goes on
        // without it.
        DatabaseHelper db= new DatabaseHelper(this);
        try {
            db.createDataBase();
            DatabaseHelper.openDataBase();

        }catch(Exception e){
            Log.e("Database Error MSG", ""+e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a new PopupWindow from language_popup on every call, so popup always refers to the
     * latest one. The background drawable goes with setOutsideTouchable so that touches outside
     * the window reach the interceptor below.
     */
    private void showDashboard(View v) {
        inflater1 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.language_popup, null, false);
        popup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        TextView tvEnglish = (TextView) view.findViewById(R.id.tvEnglish);
        TextView tvChines = (TextView) view.findViewById(R.id.tvChinies);
        TextView tvJapanes = (TextView) view.findViewById(R.id.tvjapanies);
        TextView tvDutch = (TextView) view.findViewById(R.id.tvdutch);
        TextView tvFrench = (TextView) view.findViewById(R.id.tvfrench);
        TextView tvThai = (TextView) view.findViewById(R.id.tvThai);
        TextView tvPortuguese = (TextView) view.findViewById(R.id.tvPortuguese);
        TextView tvSpanish = (TextView) view.findViewById(R.id.tvSpanish);
        gridVIew=(ExpandableHeightGridView) findViewById(R.id.gridVIew);
        gridVIew.setExpanded(true);

        tvEnglish.setOnClickListener(menuItemClick);
        tvChines.setOnClickListener(menuItemClick);
        tvJapanes.setOnClickListener(menuItemClick);
        tvDutch.setOnClickListener(menuItemClick);
        tvFrench.setOnClickListener(menuItemClick);
        tvThai.setOnClickListener(menuItemClick);
        tvPortuguese.setOnClickListener(menuItemClick);
        tvSpanish.setOnClickListener(menuItemClick);
        // The tag must already hold a Boolean: unboxing a missing tag throws NullPointerException.
        // The btnLanguage listener sets it before calling.
        boolean isPop = (Boolean) v.getTag();
        if (isPop && !popup.isShowing()) {
            // The tag stays false while the popup is open and goes back to true when it closes.
            v.setTag(false);
            popup.showAsDropDown(v, 0, 0);
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent event) {
                    boolean consumed = false;
                    // An outside touch dismisses the popup at once. A second dismiss 300 ms later
                    // also resets the tag, so the next tap on the language button opens the popup
                    // again. Returning true keeps that touch from passing through.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popup.dismiss();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popup.dismiss();
                                btnLanguage.setTag(true);
                            }
                        }, 300);
                        consumed = true;
                    }
                    return consumed;
                }
            });

        } else {
            // The close path also resets the tag so the button can open the popup next time.
            btnLanguage.setTag(true);
            popup.dismiss();
        }
    }

    /**
     * Shared by all eight popup items. It closes the popup, maps the tapped view's id to an ISO
     * language code and applies it. An unmatched id keeps "en". For example, tvfrench gives "fr",
     * so changeLang("fr") saves and applies it.
     */
    View.OnClickListener menuItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            popup.dismiss();
            String lang = "en";
            Configuration newConfig = new Configuration();
            switch (view.getId()) {
                case R.id.tvEnglish:

                    btnLanguage.setTag(true);
                    btnLanguage.setText("English");
                    lang = "en";
                    break;
                case R.id.tvChinies:
                    btnLanguage.setTag(true);
                    btnLanguage.setText("Chinies");
                    lang = "zh";
                    break;
                case R.id.tvjapanies:
                    btnLanguage.setTag(true);
                    btnLanguage.setText("Japanese");
                    lang = "ja";
                    break;
                case R.id.tvdutch:
                    btnLanguage.setTag(true);
                    btnLanguage.setText("Dutch");
                    lang = "nl";
                    break;
                case R.id.tvfrench:
                    btnLanguage.setTag(true);
                    btnLanguage.setText("French");
                    lang = "fr";
                    break;

                case R.id.tvPortuguese:
                    btnLanguage.setTag(true);
                    btnLanguage.setText("Portuguese");
                    lang = "pt";
                    break;
                case R.id.tvSpanish:
                    btnLanguage.setTag(true);
                    btnLanguage.setText("Spanish");
                    lang = "es";
                    break;
                case R.id.tvThai:
                    btnLanguage.setTag(true);
                    btnLanguage.setText("Thai");
                    lang = "th";
                    break;
            }
            changeLang(lang);

        }
    };

   /*
   * GridView Adapter Class
   * */

    public class ImageAdapter extends BaseAdapter {

        /**
         * Holds absolute file paths in insertion order, and a grid position indexes straight into
         * this list. Duplicates aren't filtered.
         */
        ArrayList<String> itemList = new ArrayList<String>();

        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        void add(String path) {
            itemList.add(path);
        }

        @Override
        public int getCount() {

            return itemList.size();
        }

        @Override
        public Object getItem(int arg0) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ImageView imageView;
            // Recycled cells are reused as they are. New cells are fixed at 220 by 220 pixels,
            // center-cropped, with 8 pixels of padding.
            if (convertView == null) {
                imageView = new ImageView(mContext);

                imageView.setLayoutParams(new AbsListView.LayoutParams(220, 220));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(8, 8, 8, 8);

            } else {
                imageView = (ImageView) convertView;

            }

            // Decodes from disk every time a cell is bound, with no cache. bm keeps only the
            // bitmap decoded last, and an undecodable file yields null, which leaves the cell
            // blank.
            bm = decodeSampledBitmapFromUri(itemList.get(position), 220, 220);
            imageView.setImageBitmap(bm);
            // One listener serves the whole grid and is replaced on each getView. Inside it,
            // position is onItemClick's own parameter, so Share and Delete act on the tapped cell
            // and not on the cell bound last.
            gridVIew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final Dialog d = new Dialog(MainActivity.this);
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.setContentView(R.layout.main_gallery_popup);
                    d.show();

                    // The layout's btnEdit button is relabelled and used as Delete.
                    Button btnDelete = (Button) d.findViewById(R.id.btnEdit);
                    Button btnCancel = (Button) d.findViewById(R.id.btnCancel);
                    Button btnShare = (Button) d.findViewById(R.id.btnShare);
                    TextView Alert = (TextView) d.findViewById(R.id.tvAlert);
                    btnDelete.setText(getResources().getString(R.string.btn_delete));
                    btnShare.setText(getResources().getString(R.string.btn_share));

                    Alert.setText(getResources().getString(R.string.grid_popup));

                    btnShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the file into the MediaStore only when Share is chosen. A file
                            // that can't be copied gives no path, and nothing is shared.
                            try {
                                // insertImage copies the file into the MediaStore and returns a
                                // content URI string. Each Share adds another copy titled "title",
                                // and the result goes into the activity-wide path field.
                                path = MediaStore.Images.Media.insertImage(getContentResolver(), itemList.get(position), "title", null);
                            } catch (FileNotFoundException e) {
                                path = null;
                                e.printStackTrace();
                            }
                            if (path == null) {
                                d.dismiss();
                                return;
                            }
                            Uri screenshotUri = Uri.parse(path);

                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            // The chooser lists apps that accept ACTION_SEND with this stream, and
                            // the type is declared as PNG whatever the file holds.
                            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            emailIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                            emailIntent.setType("image/png");
                            startActivity(Intent.createChooser(emailIntent, "Send email using"));
                            d.dismiss();
                        }
                    });

                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // If the file is missing, nothing happens. A successful delete closes
                            // the dialog and restarts this activity with no animation, so the grid
                            // is rebuilt from the folder. A failed delete leaves the dialog open.
                            File fdelete = new File(itemList.get(position));
                            if (fdelete.exists()) {
                                if (fdelete.delete()) {
                                    System.out.println("file Deleted :" + itemList.get(position));
                                    d.dismiss();
                                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else {
                                    System.out.println("file not Deleted :" + itemList.get(position));
                                }
                            }
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.dismiss();
                        }
                    });
                }
            });
            return imageView;
        }


        /**
         * Decodes in two passes. The first pass reads only the image's dimensions into options
         * without allocating pixels, and the second decodes at the computed sample size. For an
         * unreadable file the reported dimensions stay negative, so the sample size stays 1 and
         * the second pass returns null.
         */
        public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {


            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }

        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            // The ratio comes from the shorter side, so that side stays at or near the requested
            // size and CENTER_CROP can fill the cell. For example, 1000×600 with 220 gives
            // round(600/220) = 3, which the decoder rounds down to the power of two 2, giving
            // 500×300. A 300×200 image gives round(200/220) = 1, so it is not reduced.
            if (height > reqHeight || width > reqWidth) {

                // Calculate ratios of height and width to requested height and width
                if (width > height) {
                    inSampleSize = Math.round((float) height / (float) reqHeight);
                } else {
                    inSampleSize = Math.round((float) width / (float) reqWidth);
                }
            }
            return inSampleSize;
        }
    }




}
