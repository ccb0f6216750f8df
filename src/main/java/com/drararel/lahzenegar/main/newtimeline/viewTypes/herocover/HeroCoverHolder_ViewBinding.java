/*
 * Connects a HeroCoverHolder's imageSlider field to the SliderLayout with id imageSlider in a
 * source view, and clears that field again when unbind is called.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.herocover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;
import com.smarteist.autoimageslider.SliderLayout;

public class HeroCoverHolder_ViewBinding implements Unbinder {
  private HeroCoverHolder target;

  public HeroCoverHolder_ViewBinding(HeroCoverHolder target, View source) {
    this.target = target;

    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'imageSlider'", SliderLayout.class);
  }

  @Override
  public void unbind() {
    HeroCoverHolder target = this.target;
    // Calling unbind a second time throws, because the first call has already set the target
    // reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSlider = null;
  }
}
