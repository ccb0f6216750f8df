/*
 * Binds a list of Event suggestions into a RecyclerView, one item per event showing its cover
 * image and title. The list object belongs to the caller, who changes it and then calls
 * notifyDataSetChanged. Tapping a cover passes that event's id to the ContentSelectListener.
 */
package com.drararel.lahzenegar.endplayer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.webservice.models.Event;

import java.util.ArrayList;

public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<Event> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private PlayerListeners.ContentSelectListener listener;

    /**
     * Keeps the given list reference rather than a copy, which is how the activity's later
     * additions become visible; the inflater is built once from the same context.
     */
    public SuggestionAdapter(ArrayList<Event> items, Context context,PlayerListeners.ContentSelectListener listener) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates a SuggestionViewHolder for every view
        // type.
        SuggestionViewHolder myHolder = (SuggestionViewHolder) holder;

        Glide.with(context).load(items.get(position).getCover())
                .into(myHolder.avatar);
        myHolder.name.setText(items.get(position).getTitle());

        myHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At tap time, looks up the item at the position captured when the row was bound
                // and reports its id.
                listener.onContentSelected(items.get(position).getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_end_player_viewer, parent, false);
        return new SuggestionViewHolder(view);
    }

    private class SuggestionViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView name;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.cover_image);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

}
