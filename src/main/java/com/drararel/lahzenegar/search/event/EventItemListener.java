package com.drararel.lahzenegar.search.event;

/**
 * Callbacks for actions on the event item at a list position.
 */
interface EventItemListener {

  /**
   * Called when the item itself is tapped, as opposed to being dismissed or followed.
   */
  void onItemClick( int position);

  void onItemDismiss( int position);

  void onItemFollow( int position);
}
