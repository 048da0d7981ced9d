/*
 * Shows one business card in one of twenty layouts, chosen by the card_type extra, fills it from a
 * serialized CardDao and applies the chosen font and colour. One second after creation it captures
 * the view with id lll as a PNG under BusinessCard on external storage, stores that file's path in
 * the card and saves the card through CustomerBL. A four-item satellite menu offers template
 * editing, form editing, sharing of a fresh PNG snapshot, and deletion. Both capture methods share
 * fileIndex, probing upward from it so that each write gets a name not yet on disk. The back key
 * leads to CardTemplateActivity.
 */
package com.quadanor.cardmaker.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.ext.SatelliteMenu;
import android.view.ext.SatelliteMenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadanor.cardmaker.BL.CustomerBL;
import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.dao.CardDao;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShowCardActivity extends Activity{

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * Holds the "id" extra as text; shareVisitingCard1 parses it with Integer.parseInt, so it must
	 * be a decimal integer string, while deletion passes it on unparsed.
	 */
	String position;
	/**
	 * type picks the layout (1 to 20), font and font_color pick styles 0 to 4; all stay 0 when the
	 * extras cannot be read.
	 */
	int type = 0,font=0,font_color=0;
	CardDao cardDao;
	TextView tvBusTitle,tvSubBusTitle,tvName,tvPost,tvNumber,tvAddress,tvEmail,tvWebsite;
	CircleImageView ivUser;
	SatelliteMenu menu;
	LinearLayout llNumber,llAddress,llEmail,llWebsite;
	public static final String PREF_FILE_NAME = "PrefFile";
	/**
	 * Next candidate number N for businesscardN.png; it starts at 0 for each activity instance and
	 * only moves through the probing and write steps below.
	 */
	int fileIndex=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, which is why this
		// comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// If getExtras() is null, the exception is caught here and the fields keep their defaults;
		// if only cardDao is null, the earlier extras are already assigned when the println
		// throws.
		try {
			position = getIntent().getExtras().getString("id");
			type = getIntent().getExtras().getInt("card_type");
			font = getIntent().getExtras().getInt("font_type");
			font_color = getIntent().getExtras().getInt("font_color");
			cardDao = (CardDao) getIntent().getExtras().getSerializable("card_data");
			System.out.println("xxx"+" _id "+position+" xxx"+"_id "+cardDao._id);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Each value 1 to 20 selects one layout, and each selected layout must contain every id
		// looked up in initializeControl, including lll and satelliteMenu1.
		if(type==1){
			setContentView(R.layout.include_card_first);
		}else if(type==2){
			setContentView(R.layout.card_sample_second);
		}else if(type==3){
			setContentView(R.layout.card_sample_third);
		}else if(type==4){
			setContentView(R.layout.card_sample_four);
		}else if(type==5){
			setContentView(R.layout.card_sample_five);
		}else if(type==6){
			setContentView(R.layout.card_sample_six);
		}else if(type==7){
			setContentView(R.layout.card_sample_saven);
		}
		else if(type==8){
			setContentView(R.layout.card_sample_eight);
		}else if(type==9){
			setContentView(R.layout.card_sample_nine);
		}else if(type==10){
			setContentView(R.layout.card_sample_ten);
		}else if(type==11){
			setContentView(R.layout.card_sample_elevan);
		}else if(type==12){
			setContentView(R.layout.card_sample_twelve);
		}else if(type==13){
			setContentView(R.layout.card_sample_thirteen);
		}else if(type==14){
			setContentView(R.layout.card_sample_forteen);
		}else if(type==15){
			setContentView(R.layout.card_sample_fifteen);
		}else if(type==16){
			setContentView(R.layout.card_sample_sixteen);
		}else if(type==17){
			setContentView(R.layout.card_sample_seventeen);
		}else if(type==18){
			setContentView(R.layout.card_sample_eighteen);
		}else if(type==19){
			setContentView(R.layout.card_sample_nineteen);
		}else if(type==20){
			setContentView(R.layout.card_sample_twenty);
		}
		
		// Runs after setContentView because every findViewById inside it searches the layout
		// chosen above.
		initializeControl();
		
		// setTextSize(float) is in sp, so every template shows the same sizes: 18 for title and
		// name, 12 for the subtitle, 13 for the rest.
		menu.setVisibility(View.VISIBLE);
		tvBusTitle.setTextSize(18);
		tvSubBusTitle.setTextSize(12);
		tvName.setTextSize(18);
		tvPost.setTextSize(13);
		tvNumber.setTextSize(13);
		tvAddress.setTextSize(13);
		tvEmail.setTextSize(13);
		tvWebsite.setTextSize(13);
		
		
		// The handler is created on the main thread, so the capture runs there 1000 ms later,
		// after the first layout pass has given lll a size to draw into the drawing cache.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				shareVisitingCard1();
			}
		}, 1000);
	}
	
	private void initializeControl() {
		prefs = getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
		tvBusTitle = (TextView) findViewById(R.id.tvBusTitle);
		tvSubBusTitle = (TextView) findViewById(R.id.tvSubBusTitle);
		tvName = (TextView) findViewById(R.id.tvName);
		tvPost = (TextView) findViewById(R.id.tvPost);
		tvNumber = (TextView) findViewById(R.id.tvNumber);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvWebsite = (TextView) findViewById(R.id.tvWebsite);
		ivUser = (CircleImageView) findViewById(R.id.ivUser);
		llNumber = (LinearLayout) findViewById(R.id.llNumber);
		llAddress = (LinearLayout) findViewById(R.id.llAddress);
		llEmail = (LinearLayout) findViewById(R.id.llEmail);
		llWebsite = (LinearLayout) findViewById(R.id.llWebsite);
		menu = (SatelliteMenu) findViewById(R.id.satelliteMenu1);
		// The ids 1 to 4 given here are the values eventOccured branches on.
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();        
        items.add(new SatelliteMenuItem(1, R.drawable.ic_1));
        items.add(new SatelliteMenuItem(2, R.drawable.ic_2));
        items.add(new SatelliteMenuItem(3, R.drawable.ic_3));
        items.add(new SatelliteMenuItem(4, R.drawable.ic_4));
        menu.addItems(items);
       
        menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {							
					@Override
					public void eventOccured(int id) {
						// Reopens the template screen in edit mode with the current state and
						// without an animation; finish() removes this screen, so back does not
						// return to it.
						if(id==1){
							Intent in = new Intent(ShowCardActivity.this,CardTemplateActivity.class);
							in.putExtra("is_edit",true);
							in.putExtra("type", type);
							in.putExtra("font", font);
							in.putExtra("font_color", font_color);
							in.putExtra("card_dao", cardDao);
							in.putExtra("position", position);
							startActivity(in);
							overridePendingTransition(0, 0);
							finish();
						}
						else if(id==2){
							// After 500 ms, opens FormActivity; note the card goes under "card"
							// and the type under "card_type", not under the keys used for
							// CardTemplateActivity above.
							new Handler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
									
									Intent in = new Intent(ShowCardActivity.this,FormActivity.class);
									in.putExtra("is_edit",true);
									in.putExtra("card", cardDao);
									in.putExtra("card_type", type);
									in.putExtra("font", font);
									in.putExtra("font_color", font_color);
									in.putExtra("id", position);
									startActivity(in);
									overridePendingTransition(0, 0);
									finish();
								}
							}, 500);
							}
						else if(id==3){
							// Sharing is posted 500 ms later rather than run inside the click
							// callback.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									shareVisitingCard();
								}
							}, 500);
							
							}
						else{
							// Any id other than 1..3, meaning item 4, deletes the card at once,
							// before the template screen starts.
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.toast_delete),Toast.LENGTH_SHORT).show();
							new CustomerBL().deleteHomeScreenDetail(position);
							Intent in =new Intent(ShowCardActivity.this,CardTemplateActivity.class);
							startActivity(in);
							overridePendingTransition(0, 0);
							finish();
							}
					};
				});
		
		// Only values above 0 are applied, so a 0 keeps the layout's own typeface and colour, and
		// the black branch of changeFontColour is not reached from here.
		if(font>0){
			changeFont(font);
		}
		if(font_color>0){
			changeFontColour(font_color);
		}
		
		// With no card, the views keep whatever text the layout defines.
		if(cardDao!=null)
		{	
				tvBusTitle.setText(cardDao.bus_title);
				tvSubBusTitle.setText(cardDao.sub_bus_title);
				// First and last name are joined by one space, so an empty last name leaves a
				// trailing space.
				tvName.setText(cardDao.first_name+" "+cardDao.last_name);
				tvPost.setText(cardDao.post);
				// Length is tested on the untrimmed string, so a value of only spaces still shows
				// its row; INVISIBLE keeps the row's space, so hidden rows do not shift the
				// others.
				if(cardDao.number.trim()!=null && cardDao.number.length()>0){
					tvNumber.setText(cardDao.number);
					llNumber.setVisibility(View.VISIBLE);
				}
				else{
					llNumber.setVisibility(View.INVISIBLE);
				}
				if(cardDao.address.trim()!=null && cardDao.address.length()>0){
					tvAddress.setText(cardDao.address);	
					llAddress.setVisibility(View.VISIBLE);
				}
				else{
					llAddress.setVisibility(View.INVISIBLE);
				}
				if(cardDao.email.trim()!=null && cardDao.email.length()>0){
					tvEmail.setText(cardDao.email);
					llEmail.setVisibility(View.VISIBLE);
				}
				else{
					llEmail.setVisibility(View.INVISIBLE);
				}
				if(cardDao.website.trim()!=null && cardDao.website.length()>0){
					tvWebsite.setText(cardDao.website);
					llWebsite.setVisibility(View.VISIBLE);
				}
				else{
					llWebsite.setVisibility(View.INVISIBLE);
				}
				if(cardDao.image_path.trim()!=null && cardDao.image_path.length()>0){
					// The photo is decoded at reduced size for a 100 by 100 target; without a
					// path, the default picture is set but the view is hidden.
					Bitmap bmp = decodeSampledBitmapFromPath(cardDao.image_path, 100, 100);
					ivUser.setImageBitmap(bmp);	
					ivUser.setVisibility(View.VISIBLE);
				}
				else{
					ivUser.setImageResource(R.drawable.profile_pic);
					ivUser.setVisibility(View.INVISIBLE);
				}
		}
		
	}
	
	/**
	 * Captures the card to a new PNG and, only if written, offers it through a share chooser; the
	 * menu is hidden for the capture and shown again at the end.
	 */
	public void shareVisitingCard() {
		
		menu.setVisibility(View.INVISIBLE);
		View view = findViewById(R.id.lll);
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = view.getDrawingCache();
		boolean saved = false;
		
		
		
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard.getAbsolutePath() + "/BusinessCard");
			dir.mkdirs();
			String fileName = "businesscard"+fileIndex+".png";
			File yourFile = new File(dir, fileName);
			
			// Probes upward from fileIndex: with businesscard0.png and businesscard1.png present
			// and fileIndex at 0, the loop stops at 2 and businesscard2.png is written.
			while(yourFile.exists()){
				fileIndex++;
				 fileName = "businesscard"+fileIndex+".png";
				 System.out.println("aaaaaaaaaaaaaaaaa"+fileName);
				yourFile = new File(dir, fileName);
			}
			// Writing also needs a writable directory; otherwise saved stays false and nothing is
			// shared.
			if (!yourFile.exists() && dir.canWrite()) {
				try {
					FileOutputStream out = new FileOutputStream(yourFile, true);
					// For PNG the quality argument has no effect, since PNG is lossless.
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
					out.flush();
					out.close();
					// Moves past the written file, and the share step below steps back by one.
					fileIndex++;
					saved = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(this,
					"Sorry SD Card not available in your Device!",
					Toast.LENGTH_SHORT).show();
		}
		
		// Only a card that was just written is shared; the index steps back to that file.
		if (saved) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);		
			sendIntent.setType("image/png");
			 sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Card");
			 
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
					"BusinessCard/businesscard" + (--fileIndex) + ".png")));
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Business Card");
			// Any app accepting image/png can receive the card through this chooser.
			startActivity(Intent.createChooser(sendIntent, "Email:"));
		}
		menu.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Same capture as shareVisitingCard, but it records the file in the card and saves the card
	 * instead of sharing it.
	 */
	public void shareVisitingCard1() {
		
		menu.setVisibility(View.INVISIBLE);
		View view = findViewById(R.id.lll);
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = view.getDrawingCache();
		
		
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard.getAbsolutePath() + "/BusinessCard");
			dir.mkdirs();
			String fileName = "businesscard"+fileIndex+".png";
			File yourFile = new File(dir, fileName);
			System.out.println("xxxxx "+yourFile);
			
			// Probes past existing files just like the loop in shareVisitingCard.
			while(yourFile.exists()){
				fileIndex++;
				fileName = "businesscard"+fileIndex+".png";
				 System.out.println("aaaaaaaaaaaaaaaaa"+fileName);
				yourFile = new File(dir, fileName);
			}
			if (!yourFile.exists() && dir.canWrite()) {
				try {
					FileOutputStream out = new FileOutputStream(yourFile, true);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();
					// card_path is set only after the file was written and closed without an
					// IOException; the card's earlier image, if any, is removed then.
					if (cardDao.card_path.length() > 0) {
						new File(cardDao.card_path).delete();
					}
					// dir is built from an absolute path, so this string is the file's full path;
					// fileIndex is not stepped back here, so the next capture starts one higher.
					cardDao.card_path =yourFile+"";
					fileIndex++;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(this,
					"Sorry SD Card not available in your Device!",
					Toast.LENGTH_SHORT).show();
		}
		// Runs even when storage is absent or the write failed, in which case card_path keeps its
		// earlier value.
		new CustomerBL().updateCardScreen(cardDao,Integer.parseInt(position));
		menu.setVisibility(View.VISIBLE);
	}
	
	/**
	 * First pass reads only the image size into options and allocates no pixels; the second pass
	 * decodes with the computed sample size.
	 */
	public static Bitmap decodeSampledBitmapFromPath(String path,
            int reqWidth, int reqHeight) {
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

    /**
     * Returns 1 unless the image exceeds the request in either dimension; otherwise it divides the
     * smaller side by its requested size and rounds. A 400 by 300 image for 100 by 100 gives
     * round(300/100) = 3; a 1000 by 2000 image gives round(1000/100) = 10; a 150 by 120 image
     * gives round(1.2) = 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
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
    
    /**
     * Records the choice and loads a typeface from assets on each call; 0 or any value above 4
     * leaves the current typefaces as they are.
     */
    private void changeFont(int fontType) {
    	font = fontType;
		if(fontType==0){

		}
		else if(fontType==1){
			Typeface face=Typeface.createFromAsset(getAssets(),"fonts/fontstyle1.ttf");
			changeFontStyle(face);
			
		}else if(fontType==2){
			Typeface face=Typeface.createFromAsset(getAssets(),"fonts/fontstyle2.ttf");
			changeFontStyle(face);
			
		}else if(fontType==3){
			Typeface face=Typeface.createFromAsset(getAssets(),"fonts/fontstyle3.ttf");
			changeFontStyle(face);
			
		}else if(fontType==4){
			Typeface face=Typeface.createFromAsset(getAssets(),"fonts/fontstyle4.ttf");
			changeFontStyle(face);	
		}
		
	}
    
    /**
     * One typeface is set on all eight text views, so the card's text always changes together.
     */
    private void changeFontStyle(Typeface face) {
    	tvBusTitle.setTypeface(face);
		tvSubBusTitle.setTypeface(face);
		tvName.setTypeface(face);
		tvPost.setTypeface(face);
		tvNumber.setTypeface(face);
		tvAddress.setTypeface(face);
		tvEmail.setTypeface(face);
		tvWebsite.setTypeface(face);
	}
    
    /**
     * Records the choice, then sets all eight views to one ARGB colour: 0 black, 1 blue, 2 green,
     * 3 red, 4 white; any other value leaves colours unchanged.
     */
    protected void changeFontColour(int colour) {
    	font_color =colour;
		if(colour==0){
			tvBusTitle.setTextColor(Color.parseColor("#000000"));
			tvSubBusTitle.setTextColor(Color.parseColor("#000000"));
			tvName.setTextColor(Color.parseColor("#000000"));
			tvPost.setTextColor(Color.parseColor("#000000"));
			tvNumber.setTextColor(Color.parseColor("#000000"));
			tvAddress.setTextColor(Color.parseColor("#000000"));
			tvEmail.setTextColor(Color.parseColor("#000000"));
			tvWebsite.setTextColor(Color.parseColor("#000000"));

		}else if(colour==1){
			tvBusTitle.setTextColor(Color.parseColor("#ff0000ff"));
			tvSubBusTitle.setTextColor(Color.parseColor("#ff0000ff"));
			tvName.setTextColor(Color.parseColor("#ff0000ff"));
			tvPost.setTextColor(Color.parseColor("#ff0000ff"));
			tvNumber.setTextColor(Color.parseColor("#ff0000ff"));
			tvAddress.setTextColor(Color.parseColor("#ff0000ff"));
			tvEmail.setTextColor(Color.parseColor("#ff0000ff"));
			tvWebsite.setTextColor(Color.parseColor("#ff0000ff"));
		}else if(colour==2){
			tvBusTitle.setTextColor(Color.parseColor("#ff00ff00"));
			tvSubBusTitle.setTextColor(Color.parseColor("#ff00ff00"));
			tvName.setTextColor(Color.parseColor("#ff00ff00"));
			tvPost.setTextColor(Color.parseColor("#ff00ff00"));
			tvNumber.setTextColor(Color.parseColor("#ff00ff00"));
			tvAddress.setTextColor(Color.parseColor("#ff00ff00"));
			tvEmail.setTextColor(Color.parseColor("#ff00ff00"));
			tvWebsite.setTextColor(Color.parseColor("#ff00ff00"));
		}else if(colour==3){

			tvBusTitle.setTextColor(Color.parseColor("#ffff0000"));
			tvSubBusTitle.setTextColor(Color.parseColor("#ffff0000"));
			tvName.setTextColor(Color.parseColor("#ffff0000"));
			tvPost.setTextColor(Color.parseColor("#ffff0000"));
			tvNumber.setTextColor(Color.parseColor("#ffff0000"));
			tvAddress.setTextColor(Color.parseColor("#ffff0000"));
			tvEmail.setTextColor(Color.parseColor("#ffff0000"));
			tvWebsite.setTextColor(Color.parseColor("#ffff0000"));

		}else if(colour==4){

			tvBusTitle.setTextColor(Color.parseColor("#ffffffff"));
			tvSubBusTitle.setTextColor(Color.parseColor("#ffffffff"));
			tvName.setTextColor(Color.parseColor("#ffffffff"));
			tvPost.setTextColor(Color.parseColor("#ffffffff"));
			tvNumber.setTextColor(Color.parseColor("#ffffffff"));
			tvAddress.setTextColor(Color.parseColor("#ffffffff"));
			tvEmail.setTextColor(Color.parseColor("#ffffffff"));
			tvWebsite.setTextColor(Color.parseColor("#ffffffff"));
		}
	}
    
    
    @Override
    public void onBackPressed() {
    	// super.onBackPressed() finishes this activity; the lines after it still run, opening
    	// CardTemplateActivity without an animation.
    	super.onBackPressed();
    	Intent intent=new Intent(ShowCardActivity.this,CardTemplateActivity.class);
    	startActivity(intent);
    	overridePendingTransition(0, 0);
    	finish();
    }
}
