/*
 * Records, by page position, the fragment-manager tag of each fragment that the base
 * FragmentPagerAdapter hands back when a page is instantiated.
 */
package com.drararel.lahzenegar.adapters.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePagerAdapter
  extends FragmentPagerAdapter {
  private FragmentManager fragmentManager;
  private Map<Integer, String> tagsByPosition;
  
  public BasePagerAdapter(FragmentManager fm) {
    super(fm);
    fragmentManager = fm;
    tagsByPosition = new HashMap<>();
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Object obj = super.instantiateItem(container, position);
    if ((obj instanceof Fragment)) {
      String tag = ((Fragment)obj).getTag();
      // A page that is instantiated again overwrites its earlier entry, so the map holds each
      // position's latest tag.
      tagsByPosition.put(position, tag);
    }
    return obj;
  }
}
