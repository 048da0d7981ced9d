/*
 * Loads OpenSans typefaces from the app's assets folder through the Context given to the
 * constructor. Each getter builds a new Typeface from its named .ttf file on every call.
 */
package com.quadanor.cardmaker.Utills;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

public class CustomFont extends Application {
    /**
     * Supplies getAssets() to every getter, so it must be set before any of them is called.
     */
    Context contexts;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    public CustomFont(Context context){
        this.contexts = context;
    }


    public Typeface setOpenSansBold(){
        return Typeface.createFromAsset(contexts.getAssets(), "fonts/OpenSans-Bold.ttf");
    }

    public Typeface setOpenSansRegular(){
        return Typeface.createFromAsset(contexts.getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    public Typeface setOpenSansLight(){
        return Typeface.createFromAsset(contexts.getAssets(), "fonts/OpenSans-Light.ttf");
    }

    public Typeface setOpenSansSemiBold(){
        return Typeface.createFromAsset(contexts.getAssets(), "fonts/OpenSans-Semibold.ttf");
    }

}
