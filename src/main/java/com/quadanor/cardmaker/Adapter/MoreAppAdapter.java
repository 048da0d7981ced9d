/*
 * Shows a list of MoreAppModel entries as RecyclerView rows, each with an icon, title, subtitle
 * and price label from the adapter_more_app layout. MyViewHolder finds the four views once per
 * inflated row. onBindViewHolder fills them from the model at that position and sets a click
 * handler. The handler opens the app's store page by appending the model's store id to a market
 * URI, and falls back to an https store page when no activity handles that URI.
 */
package com.quadanor.cardmaker.Adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadanor.cardmaker.R;
import com.quadanor.cardmaker.Utills.CustomFont;
import com.quadanor.cardmaker.dao.MoreAppModel;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MyViewHolder>{

    /**
     * An Activity lets startActivity launch the store page without adding a new-task flag.
     */
    private Activity mContext;
    private List<MoreAppModel> appList;

    /**
     * Reassigned on every bind and only read inside onBindViewHolder.
     */
    CustomFont customFont;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAppTitle,tvSubTitle, tvAppCost;
        public ImageView imgIcon;

        /**
         * The lookups run once per inflated row, so later binds reuse these references.
         */
        public MyViewHolder(View view) {
            super(view);
            imgIcon      = (ImageView) view.findViewById(R.id.imgIcon);
            tvAppTitle  = (TextView) view.findViewById(R.id.tvAppTitle);
            tvSubTitle    = (TextView) view.findViewById(R.id.tvSubTitle);
            tvAppCost   = (TextView)view.findViewById(R.id.tvAppCost);
        }
    }


    public MoreAppAdapter(Activity mContext, List<MoreAppModel> appList) {
        this.mContext = mContext;
        this.appList = appList;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies the XML layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_more_app, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes appList directly, so the list must match what the adapter was
        // last told about.
        final MoreAppModel appModel = appList.get(position);

        customFont = new CustomFont(mContext);
        holder.tvAppTitle.setTypeface(customFont.setOpenSansRegular());
        holder.tvSubTitle.setTypeface(customFont.setOpenSansLight());
        holder.tvAppCost.setTypeface(customFont.setOpenSansRegular());

        holder.tvAppTitle.setText(appModel.gettitle());

        holder.tvSubTitle.setText(appModel.getsubitle());

        holder.tvAppCost.setText(appModel.getpriceType());

        // getimage() must return a drawable resource id, since setImageResource takes an int
        // resource.
        holder.imgIcon.setImageResource(appModel.getimage());
        // A new listener on each bind captures this row's appModel, so a recycled view opens the
        // app it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appModel.getplayStoreUrl())));

                } catch
                        (
                                android.content.ActivityNotFoundException anfe)
                {
                    // No store app installed: open the store page in a browser instead
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appModel.getplayStoreUrl())));

                }
                catch (Exception e)
                {

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the list must not be null.
        return appList.size();
    }
}
