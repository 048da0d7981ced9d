// Small replacement for the satellite menu library (not served here): a main button that opens and
// closes a column of item buttons; tapping an item closes the menu and passes the item's id on.
package android.view.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SatelliteMenu extends LinearLayout {

    public interface SateliteClickedListener {
        void eventOccured(int id);
    }

    private final List<View> itemViews = new ArrayList<View>();
    private SateliteClickedListener itemClickedListener;
    private boolean opened;

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView mainButton = new TextView(context);
        mainButton.setText("+");
        mainButton.setTextSize(32);
        mainButton.setPadding(24, 0, 24, 0);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpened(!opened);
            }
        });
        addView(mainButton);
    }

    public void addItems(List<SatelliteMenuItem> items) {
        for (final SatelliteMenuItem item : items) {
            ImageView itemView = new ImageView(getContext());
            itemView.setImageResource(item.getImgResourceId());
            itemView.setVisibility(opened ? VISIBLE : GONE);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOpened(false);
                    if (itemClickedListener != null) {
                        itemClickedListener.eventOccured(item.getId());
                    }
                }
            });
            itemViews.add(itemView);
            addView(itemView, getChildCount() - 1);
        }
    }

    public void setOnItemClickedListener(SateliteClickedListener itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    /**
     * Items here just show or hide in a column with no animation, unlike the satellite menu
     * library, which moves them out from the main button along an arc.
     */
    private void setOpened(boolean opened) {
        this.opened = opened;
        for (View itemView : itemViews) {
            itemView.setVisibility(opened ? VISIBLE : GONE);
        }
    }
}
