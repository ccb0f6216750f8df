/*
 * Feeds a RecyclerView with one header row followed by the tags list, so every adapter position
 * above zero maps to tag index position minus one. Each tag is drawn with the bold or general
 * layout according to its bold flag, shows its name without '#' characters and its formatted
 * events count, and opens TagActivity with the tag name when tapped. The header holder is kept so
 * that binding a bold tag can resize it. `setLoadedCount` must be called with the number of
 * featured tags before binding, because it decides where the divider falls.
 */
package com.drararel.lahzenegar.main.tags;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.tag.TagActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.TagSingle;

import java.util.ArrayList;

public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<TagSingle> tags;
    /**
     * View type codes returned by `getItemViewType` and checked in `onCreateViewHolder` and
     * `onBindViewHolder`.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_BOLD = 1;
    private final int TYPE_TITLE = 2;
    private final int TYPE_GENERAL = 3;
    /**
     * Most recently created header holder; `bindBoldTag` resizes its container when it is set.
     */
    TitleViewHolder titleHolder = null;
    /**
     * Number of featured tags, which lead the list; used to place the divider after the last of
     * them.
     */
    private int loadedCount = 0;


    public TagsAdapter(Context context, ArrayList<TagSingle> items) {
        this.context = context;
        this.tags = items;
        inflater = LayoutInflater.from(context);

    }


    private void openTag(int position, View v) {
        Intent intent = new Intent(context, TagActivity.class);
        // The tag name is passed under "key"; position is a tag index, already shifted past the
        // header.
        intent.putExtra("key",tags.get(position).getName());
        context.startActivity(intent);
    }

    private void bindGeneralTag(TagViewHolder tagVH,int position) {
        Log.d("TagsAdapter", "TYPEGENERAL "+ position);
        // '#' is stripped from the name text; count is hidden with INVISIBLE, which keeps its
        // space in the row layout.
        tagVH.name.setText(tags.get(position).getName().replaceAll("#",""));

        if (tags.get(position).getEventsCount() != null) {
            tagVH.viewerCount.setVisibility(View.VISIBLE);
            tagVH. viewerCount.setText(AppHelper.formatNumber(Long.valueOf(tags.get(position).getEventsCount())));
        }
        else{
            tagVH.viewerCount.setVisibility(View.INVISIBLE);
        }
        tagVH.itemView.setOnClickListener(view -> {
            openTag(position,view);

        });
    }

    private void openTagFromBold(int position, View v) {
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra("key",tags.get(position).getName());
        context.startActivity(intent);
    }

    private void bindBoldTag(TagViewHolder tagVH,int position) {
        // Give the header its full height once featured tags are shown
        if (titleHolder != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) titleHolder.tagTitleContaier.getLayoutParams();
            // The height is converted from 32 dp to pixels for the current screen, so at a density
            // of 2.0 it becomes 64 px.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                    titleHolder.tagTitleContaier.getContext().getResources().getDisplayMetrics());
            titleHolder.tagTitleContaier.setLayoutParams(layoutParams);
            titleHolder.tagTitleContaier.invalidate();
            titleHolder.mTitle.invalidate();
        }

        tagVH.hashTag.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tagVH.name.setText(tags.get(position).getName().replaceAll("#",""));
        if (tags.get(position).getEventsCount() != null) {
            tagVH.viewerCount.setVisibility(View.VISIBLE);
            tagVH. viewerCount.setText(AppHelper.formatNumber(Long.valueOf(tags.get(position).getEventsCount())));
        }
        else{
            tagVH.viewerCount.setVisibility(View.INVISIBLE);
        }
        Log.d("TagsAdapter", "count "+ loadedCount);

        // Divider only under the last featured tag: with loadedCount 3, tag index 2 gives 2+1 == 3
        // and shows it, while indexes 0 and 1 hide it.
        tagVH.divider.setVisibility(position+1 == loadedCount ? View.VISIBLE : View.GONE);

        tagVH.itemView.setOnClickListener(view -> {
            openTagFromBold(position,view);

        });
    }

    public void setLoadedCount(int count) {
        loadedCount = count;
    }


    @Override
    public int getItemCount() {
        // One extra row for the header at position 0; an empty tags list still yields a count of
        // 1.
        return tags.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0 ){
            return TYPE_HEADER;
        }
        else{
            // Position 0 is the header, so position 1 reads tags[0]; the bold flag picks between
            // the two tag layouts.
            if(tags.get(position -1).getIsBold()){
                return  TYPE_BOLD;
            }
            else{

                return  TYPE_GENERAL;
            }
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if( holder.getItemViewType() == TYPE_GENERAL){
            // The adapter position is shifted by one here so the bind helpers index straight into
            // tags.
            bindGeneralTag(((TagViewHolder) holder),position-1);
        }
        else if(holder.getItemViewType() == TYPE_BOLD){
            bindBoldTag(((TagViewHolder) holder),position-1);
        }
        else if( holder.getItemViewType() == TYPE_TITLE){
            ((TitleViewHolder) holder).mTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER){
            View convertView = inflater.inflate(R.layout.list_item_tag_title, parent, false);
            // The header holder is remembered so later bold-tag binds can change its height.
            titleHolder = new  TitleViewHolder(convertView);
            return titleHolder;
        }
        else if(viewType == TYPE_TITLE){
            View convertView = inflater.inflate(R.layout.list_item_tag_title, parent, false);
            return new  TitleViewHolder(convertView);
        }
        else {
            View convertView = inflater.inflate(R.layout.list_item_tag, parent, false);
            return new TagViewHolder(convertView);
        }
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView hashTag;
        public TextView viewerCount;
        public TextView name;
        public LinearLayout divider;
        TagViewHolder(View convertView) {
            super(convertView);
            hashTag = (TextView) convertView.findViewById(R.id.hash_tag);
            viewerCount = (TextView) convertView.findViewById(R.id.viewer_count);
            name = (TextView) convertView.findViewById(R.id.name);
            divider = (LinearLayout) convertView.findViewById(R.id.divider);

        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private View tagTitleContaier;
        private TextView mTitle;
        public TitleViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.title);
            tagTitleContaier = view.findViewById(R.id.tagTitleContaier);
        }
    }

}
