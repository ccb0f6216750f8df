package com.drararel.fontlibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drararel.lahzenegar.R;

/**
 * Holds the label and Context for one drop-down entry and builds its row view on demand.
 */
public class DropDownItem {


    private TextView itemText;
    private String text;
    private Context context;

    public DropDownItem(String text, Context context) {
        this.text = text;
        this.context = context;
    }


    public View createView(Typeface typeface) {

        // With a null parent, the root's layout_ attributes are not turned into layout params.
        // Each call builds a fresh view, and itemText then points at the newest one.
        View itemView = LayoutInflater.from(context).inflate(R.layout.drop_down_menu_item, null);
        itemText = itemView.findViewById(R.id.drop_down_item);
        itemText.setText(text);
        itemText.setTypeface(typeface);
        return itemView;
    }
}
