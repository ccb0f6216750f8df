/*
 * Immutable chip model for the material chips library. It is built through its Builder with a
 * label and info and shows no avatar.
 */
package com.drararel.lahzenegar.stream2.settings;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.pchmn.materialchips.model.ChipInterface;

public class TagChip implements ChipInterface {
    private final String label;
    private final String info;

    private TagChip(Builder builder) {
        label = builder.label;
        info = builder.info;
    }

    public static Builder builder() {return new Builder();}

    @Override
    public Drawable getAvatarDrawable() {
        return null;
    }

    @Override
    public Uri getAvatarUri() {
        return null;
    }

    @Override
    public Object getId() {
        // hashCode is not overridden, so the id is the object's identity hash; two chips with the
        // same label usually get different ids.
        return this.hashCode();
    }

    @Override
    public String getInfo() {
        // Returns the info field.
        return info;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public static class Builder {
        private String label;
        private String info;

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder info(String info) {
            this.info = info;
            return this;
        }

        /**
         * Fields not set on the builder stay null in the chip.
         */
        public TagChip build() {
            return new TagChip(this);
        }
    }

    @Override
    public String toString() {
        return "TagChip{" +
                "label='" + label + '\'' +
                ", info='" + info + '\'' +
                '}';
    }
}
