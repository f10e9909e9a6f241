/*
 * Shows MoreHolder entries for the close activity: each row, inflated from ad_list_item_splash,
 * shows a title and a Picasso-loaded logo and has an install view. Tapping either the logo or the
 * install view hands the entry's url to the activity, which serves as both the image-loading
 * Context and the SCItemClickListener. The list is kept by reference, so edits to it need an
 * adapter notify call.
 */
package app.joy.voicecalldialer.SplashExit.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.SplashExit.Extra.ad_CloseActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SCAdapter extends RecyclerView.Adapter<SCAdapter.MyViewHolder> {

    Context context;
    SCItemClickListener scItemClickListener;
    private ArrayList<MoreHolder> list;

    /**
     * Only ad_CloseActivity can be passed; it must implement SCItemClickListener for the
     * assignment below.
     */
    public SCAdapter(ad_CloseActivity context, ArrayList<MoreHolder> list) {
        this.context = context;
        this.scItemClickListener = context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_list_item_splash, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvname.setText(list.get(position).getTitle());
        // Selecting the title lets it scroll as a marquee if the layout enables one.
        holder.tvname.setSelected(true);
        Picasso.with(context).load(list.get(position).getLogo_img()).placeholder(R.mipmap.ic_launcher).into(holder.ivimg);

        holder.ivimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, so list changes must be notified to the
                // adapter before the next tap.
                scItemClickListener.onSCItemClick(list.get(position).getUrl());
            }
        });
        // The install view repeats the logo's action, so both report the same url.
        holder.install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scItemClickListener.onSCItemClick(list.get(position).getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size; an empty list shows no rows.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivimg;
        TextView tvname, install;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivimg = itemView.findViewById(R.id.ivimg);

            tvname = itemView.findViewById(R.id.tvname);
            // The install id must exist in ad_list_item_splash; if findViewById returns null,
            // binding throws NullPointerException.
            install = itemView.findViewById(R.id.install);

        }
    }

}
