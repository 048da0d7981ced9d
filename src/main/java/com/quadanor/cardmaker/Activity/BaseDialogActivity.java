package com.quadanor.cardmaker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadanor.cardmaker.R;

/**
 * Shows the app's yes/no dialog; the yes button reports the dialog's tag to onButtonYesClick.
 */
public class BaseDialogActivity extends Activity {

    Dialog customDialog;

    /**
     * An empty no text leaves the dialog with the yes button alone.
     */
    public void showCustomDialog(Context context, String title, String message, String yes, String no, final String tag) {
        customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog);
        ((TextView) customDialog.findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) customDialog.findViewById(R.id.tvDialogMessage)).setText(message);
        Button btnYes = (Button) customDialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) customDialog.findViewById(R.id.btnNo);
        btnYes.setText(yes);
        btnNo.setText(no);
        btnNo.setVisibility(no.isEmpty() ? View.GONE : View.VISIBLE);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonYesClick(tag);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Each screen acts on its own tags and dismisses the dialog itself.
     */
    public void onButtonYesClick(String from) {
    }
}
