package com.quadanor.cardmaker.Utills;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Lets the user pick an image from the gallery and reads the picked image back.
 */
public class ImagePicker {

    /**
     * The chooser lists every app that can hand back an image; every caller picks one (pickType 1).
     */
    public static Intent getPickImageIntent(Context context, int pickType) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        return Intent.createChooser(pickIntent, "Select picture");
    }

    /**
     * Returns the picked image, or null when nothing was picked or it cannot be read.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        try {
            InputStream stream = context.getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
