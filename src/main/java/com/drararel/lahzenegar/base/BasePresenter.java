/*
 * Adds scroll tracking to a RecyclerView driven by a LinearLayoutManager. Scroll direction and
 * idle state go to abstract hooks, and onLoadMore fires for pagination. Subclasses call
 * attachToRecyclerView once, then call reset when the list is reloaded from scratch.
 */
package com.drararel.lahzenegar.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class BasePresenter {
	private int visibleItemCount, totalItemCount, firstVisibleItem;
	/**
	 * Item count recorded when the last load was seen to finish; loading starts true, so the first
	 * page must arrive before any request.
	 */
	private int previousTotal = 0;
	private boolean loading = true;
	private int visibleThreshold = 3;

	protected void attachToRecyclerView(RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					onScrollIdle();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (dy > 0) {
					onScrolledDown();
				} else if (dy < 0) {
					onScrolledUp();
				}

				visibleItemCount = recyclerView.getChildCount();
				totalItemCount = layoutManager.getItemCount();
				firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

				// Request more items once the end of the list comes within the threshold
				if (dy > 0) {
					// For example, with previousTotal 0 and 20 items the load counts as done, so
					// loading becomes false and previousTotal becomes 20.
					if (loading) {
						if (totalItemCount > ((previousTotal + 1))) {
							loading = false;
							previousTotal = totalItemCount;
						}
					}
					// With 20 items, 5 visible and the first visible at 12, 20-5=15 <= 12+3, so
					// onLoadMore fires and blocks further requests until the count passes 21.
					if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
						onLoadMore();
						loading = true;
					}
				}
			}
		});
	}

	public abstract void onScrolledDown();

	public abstract void onScrolledUp();

	public abstract void onScrollIdle();

	public abstract void onLoadMore();

	/**
	 * Only previousTotal is cleared and loading keeps its value, so the next downward scroll with
	 * more than one item ends any pending wait.
	 */
	protected void reset() {
		previousTotal = 0;
	}
}
