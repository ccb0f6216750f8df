// Stand-in for MaterialChipsInput's ChipsInput (com.github.pchmn:MaterialChipsInput, not served by
// any registry; setSuggestions comes from a fork). A row of chips above a text field: addChip and
// the text field (on its done action or a picked suggestion) add a chip, tapping a chip removes it,
// and the suggestions drop down under the field as the user types.
package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.List;

public class ChipsInput extends LinearLayout {
    private final List<ChipInterface> chipList = new ArrayList<>();
    private final LinearLayout chipsLayout;
    private final AutoCompleteTextView editText;

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        chipsLayout = new LinearLayout(context);
        scrollView.addView(chipsLayout);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new AutoCompleteTextView(context);
        editText.setSingleLine(true);
        editText.setThreshold(1);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnItemClickListener((parent, view, position, id) -> addTypedChip());
        editText.setOnEditorActionListener((v, actionId, event) -> {
            addTypedChip();
            return true;
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addChip(String label, String info) {
        Chip chip = new Chip(label, info);
        chipList.add(chip);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE0E0E0);
        background.setCornerRadius(16 * density);
        TextView chipView = new TextView(getContext());
        chipView.setText(label + " \u2715");
        chipView.setBackground(background);
        chipView.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        // A tap here removes the chip at once. In the library, a tap on a chip by default opens
        // the chip's detailed view instead.
        chipView.setOnClickListener(v -> {
            chipList.remove(chip);
            chipsLayout.removeView(v);
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        chipsLayout.addView(chipView, params);
    }

    public void hideSuggestions() {
        editText.dismissDropDown();
    }

    public void setSuggestions(List<String> suggestions) {
        editText.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line,
                suggestions));
    }

    public List<? extends ChipInterface> getSelectedChipList() {
        return chipList;
    }

    private void addTypedChip() {
        String text = editText.getText().toString().trim();
        if (!text.isEmpty()) {
            addChip(text, text);
        }
        editText.setText("");
    }

    private static class Chip implements ChipInterface {
        private final String label;
        private final String info;

        Chip(String label, String info) {
            this.label = label;
            this.info = info;
        }

        @Override
        public Object getId() {
            return null;
        }

        @Override
        public Uri getAvatarUri() {
            return null;
        }

        @Override
        public Drawable getAvatarDrawable() {
            return null;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public String getInfo() {
            return info;
        }
    }
}
