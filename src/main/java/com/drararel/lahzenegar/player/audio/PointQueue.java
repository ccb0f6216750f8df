/*
 * Wraps a LinkedList as a queue: new items enter at the head and old ones leave from the tail,
 * with a simple forward iterator. SpectrumView uses it to hold wave points newest first.
 */
package com.drararel.lahzenegar.player.audio;

import java.util.LinkedList;

public class PointQueue {

	LinkedList items;

	public PointQueue(LinkedList items) {
		this.items = items;
	}

	
	/**
	 * Does nothing on an empty list. The tail is the oldest item.
	 */
	public void removeLast(){
		if(items.size()>0){
			items.remove(items.size()-1);
		}
	}
	

	public void push(Object object) {
		items.addFirst(object);
	}

	public PointIterator iterator() {
		return new PointIterator(items);
	}

	public Object peekLast(){
		if(items.size()>0)
			return items.get(items.size()-1);
		else
			return null;
	}

	public int size() {
		return items.size();
	}
	public void clear(){
		items.clear();
	}

	/**
	 * Starts before index 0, reads the live list by index, and returns null instead of throwing
	 * once it is exhausted.
	 */
	static class PointIterator {
		LinkedList list;
		int index = -1;

		private PointIterator(LinkedList list) {
			this.list = list;
		}

		public boolean hasNext() {
			return index + 1 < list.size();
		}

		public Object next() {
			if (this.hasNext()) {
				index++;
				return list.get(index);
			} else {
				return null;
			}
		}
	}
}
