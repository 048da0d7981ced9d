package com.quadanor.cardmaker.Utills;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads Open Sans typefaces from the assets of the context passed in; every call creates a new
 * Typeface.
 */
public class CustomFont extends Application {
    Context contexts;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Fonts come from this context's assets, not from the Application itself.
     */
    public CustomFont(Context context){
        this.contexts = context;
    }


    public Typeface setOpenSansBold(){
        Typeface typeface = Typeface.createFromAsset(contexts.getAssets(), "fonts/OpenSans-Bold.ttf");
        return typeface;
    }

    public Typeface setOpenSansRegular(){
        Typeface typeface = Typeface.createFromAsset(contexts.getAssets(), "fonts/OpenSans-Regular.ttf");
        return typeface;
    }

    public Typeface setOpenSansLight(){
        Typeface typeface = Typeface.createFromAsset(contexts.getAssets(), "fonts/OpenSans-Light.ttf");
        return typeface;
    }

    public Typeface setOpenSansSemiBold(){
        Typeface typeface = Typeface.createFromAsset(contexts.getAssets(), "fonts/OpenSans-Semibold.ttf");
        return typeface;
    }

}
