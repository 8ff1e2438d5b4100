/*
 * Holds one immutable shortcut entry for the More list and orders entries by label using
 * case-sensitive String.compareTo, the order MoreActivity sorts by.
 */
package com.ixtanex.android.activity.more;

	public class MoreItem implements Comparable<MoreItem> {
		private final String name;
		private final int img;
		private final String action;
		private final int indicatorId;

		/**
		 * The argument order is name, indicatorId, img, action, which differs from the field
		 * order; both ids are ints, so swapping them still compiles.
		 */
		public MoreItem(String name, int indicatorId, int img, String action) {
			this.name = name;
			this.indicatorId = indicatorId;
			this.img = img;
			this.action = action;
		}

		public int getImg() {
			return img;
		}

		public String getName() {
			return name;
		}

		public String getAction() {
			return action;
		}
		
		public int getTabIndicator() {
			return indicatorId;
		}

		@Override
		public int compareTo(MoreItem another) {
			return this.name.compareTo(another.getName());
		}
}
