package com.drararel.lahzenegar.player.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows live chat rows: the sender's avatar and name over the message, as the socket delivers
 * them ({message, sender{image_url, name}}). A row with "joined" set to "ok" is a viewer who
 * joined; its message holds the viewer's name.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<JSONObject> comments;
    private Context context;
    private LayoutInflater inflater;
    private boolean overVideo;

    public ChatAdapter(Context context, ArrayList<JSONObject> comments) {
        this(context, comments, false);
    }

    /**
     * Keeps the caller's list itself, so the caller adds rows to it and then notifies. With
     * overVideo the rows have no background and white, shadowed text, for a chat drawn straight
     * on the camera preview.
     */
    public ChatAdapter(Context context, ArrayList<JSONObject> comments, boolean overVideo) {
        this.context = context;
        this.comments = comments;
        this.overVideo = overVideo;
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder chatHolder = (ChatViewHolder) holder;
        JSONObject comment = comments.get(position);

        if ("ok".equals(comment.optString("joined"))) {
            chatHolder.avatar.setVisibility(View.GONE);
            chatHolder.name.setVisibility(View.GONE);
            chatHolder.message.setText(context.getString(R.string.chat_viewer_joined, comment.optString("message")));
            return;
        }
        JSONObject sender = comment.optJSONObject("sender");
        chatHolder.avatar.setVisibility(View.VISIBLE);
        chatHolder.name.setVisibility(View.VISIBLE);
        chatHolder.name.setText(sender.optString("name"));
        chatHolder.message.setText(comment.optString("message"));
        // dontAnimate: a cross-fade drawable would not be drawn round by the circle view.
        Glide.with(context).load(sender.optString("image_url")).dontAnimate().into(chatHolder.avatar);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_chat_message, parent, false);
        ChatViewHolder holder = new ChatViewHolder(view);
        if (overVideo) {
            view.findViewById(R.id.chat_message_bubble).setBackground(null);
            holder.name.setTextColor(Color.WHITE);
            holder.message.setTextColor(Color.WHITE);
            holder.name.setShadowLayer(2, 1, 1, Color.BLACK);
            holder.message.setShadowLayer(2, 1, 1, Color.BLACK);
        }
        return holder;
    }

    private class ChatViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView message;

        ChatViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.chat_message_avatar);
            name = (TextView) itemView.findViewById(R.id.chat_message_name);
            message = (TextView) itemView.findViewById(R.id.chat_message_text);
        }
    }
}
