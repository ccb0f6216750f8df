// Stand-in for MaterialChipsInput's ChipInterface (com.github.pchmn:MaterialChipsInput, not served
// by any registry): what a chip exposes.
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface ChipInterface {

    Object getId();

    Uri getAvatarUri();

    Drawable getAvatarDrawable();

    String getLabel();

    String getInfo();
}
