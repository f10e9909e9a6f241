/*
 * Shows MoreHolder entries in a RecyclerView: each row gets the entry's title and a logo loaded by
 * Picasso, and tapping the logo passes that entry's url to the listener. The constructor takes
 * only the starting activity and uses it both as the Context for image loading and as that
 * listener. The list is kept by reference, so changes to it need an adapter notify call before
 * they show.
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
import app.joy.voicecalldialer.SplashExit.Extra.ad_StartingActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CSAdapter extends RecyclerView.Adapter<CSAdapter.MyViewHolder> {

    Context context;
    SCItemClickListener scItemClickListener;
    private ArrayList<MoreHolder> list;

    /**
     * Storing the activity as SCItemClickListener compiles only because ad_StartingActivity
     * implements that interface.
     */
    public CSAdapter(ad_StartingActivity context, ArrayList<MoreHolder> list) {
        this.context = context;
        this.scItemClickListener = context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_listitem, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvname.setText(list.get(position).getTitle());
        // Selecting the title lets it scroll as a marquee if the layout enables one; unselected
        // text stays still.
        holder.tvname.setSelected(true);
        // The launcher icon shows while the logo loads.
        Picasso.with(context).load(list.get(position).getLogo_img()).placeholder(R.mipmap.ic_launcher).into(holder.ivimg);

        holder.ivimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, so the list must not change without
                // notifying the adapter, or a tap can report another entry's url.
                scItemClickListener.onSCItemClick(list.get(position).getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size; an empty list shows no rows.
        return list.size();
    }

    /**
     * Looks up the two views once per row so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivimg;
        TextView tvname;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivimg = itemView.findViewById(R.id.ivimg);

            tvname = itemView.findViewById(R.id.tvname);

        }
    }

}
