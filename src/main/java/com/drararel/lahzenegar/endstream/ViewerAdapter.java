/*
 * Binds a list of User viewers into a RecyclerView, each item showing the avatar loaded with Glide
 * and the name. The list belongs to the caller, who fills it and announces changes. Tapping an
 * avatar passes that user's username to the ViewerSelectListener.
 */
package com.drararel.lahzenegar.endstream;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.webservice.models.User;

import java.util.ArrayList;

public class ViewerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<User> viewers = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ViewerCallbacks.ViewerSelectListener listener;

    /**
     * Keeps the caller's list reference rather than a copy, so later additions appear after
     * notifyDataSetChanged.
     */
    public ViewerAdapter(ArrayList<User> viewers, Context context,ViewerCallbacks.ViewerSelectListener listener) {
        this.viewers = viewers;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return viewers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates a ViewerViewHolder for every view
        // type.
        ViewerViewHolder myHolder = (ViewerViewHolder) holder;

        Glide.with(context).load(viewers.get(position).getAvatarUrl())
                .into(myHolder.avatar);
        myHolder.name.setText(viewers.get(position).getName());

        myHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At tap time, reads the user at the position captured when the row was bound.
                listener.onViewerSelected(viewers.get(position).getUsername());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_end_stream_viewer, parent, false);
        return new ViewerViewHolder(view);
    }

    private class ViewerViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView name;

        ViewerViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
