// Small replacement for the image cropper library (not served here): shows a bitmap and crops it
// to the crop window (the whole image after resetCropRect), handing the result to the listener.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropShape {
        RECTANGLE, OVAL
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        /** Results are always bitmaps here, never files. */
        public Uri getUri() {
            return null;
        }

        public Exception getError() {
            return error;
        }
    }

    private Bitmap bitmap;
    private Rect cropRect;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropRect(Rect rect) {
        cropRect = new Rect(rect);
    }

    public void resetCropRect() {
        cropRect = null;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
    }

    /** Only images loaded from a Uri report here, and this replacement loads none. */
    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public CropShape getCropShape() {
        return CropShape.RECTANGLE;
    }

    /** Crops now and reports on the main thread's next turn, even after the view has left its window. */
    public void getCroppedImageAsync() {
        CropResult result;
        if (bitmap == null) {
            result = new CropResult(null, new IllegalStateException("No image to crop"));
        } else {
            Rect window = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (cropRect != null && !window.intersect(cropRect)) {
                window.setEmpty();
            }
            result = window.isEmpty()
                    ? new CropResult(null, new IllegalArgumentException("Crop window lies outside the image"))
                    : new CropResult(Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height()), null);
        }
        final CropResult cropResult = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(CropImageView.this, cropResult);
                }
            }
        });
    }
}
