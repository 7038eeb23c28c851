package library.component;

/**
 * A Panel that scrolls sideways by whole pages of its view width.
 */
public class PagePanel extends Panel {

	public PagePanel() {
	}

	public int getPageWidth() {
		return getViewWidth();
	}

	/**
	 * The pages the scroll width reaches into, or the pages holding a child if more: TaskDialog
	 * passes the whole content width, while the lobby passes where its next free cell would start,
	 * which can fall short of the page its last cell is on. At least one page.
	 */
	public int getHorizontalPageCount() {
		int w = getPageWidth();
		if (w <= 0) {
			return 1;
		}
		int count = (scrollWidth + w - 1) / w;
		for (int i = getComponentCount() - 1; i >= 0; i--) {
			int page = getComponentAt(i).x / w + 1;
			if (page > count) {
				count = page;
			}
		}
		return Math.max(1, count);
	}

	public int getHorizontalPageIndex() {
		int w = getPageWidth();
		return w > 0 ? (currentScrollX + w / 2) / w : 0;
	}

	public void turnToLeftPage() {
		turnToPage(getTargetPageIndex() - 1);
	}

	public void turnToRightPage() {
		turnToPage(getTargetPageIndex() + 1);
	}

	/** The page being turned to, or the current page. */
	private int getTargetPageIndex() {
		int w = getPageWidth();
		if (isAutoScrolling && w > 0) {
			return (autoScrollTargetX + w / 2) / w;
		}
		return getHorizontalPageIndex();
	}

	private void turnToPage(int index) {
		int last = getHorizontalPageCount() - 1;
		index = index < 0 ? 0 : (index > last ? last : index);
		startAutoScroll(index * getPageWidth(), currentScrollY);
	}

	/**
	 * Stopping a page turn finishes it, so the view is never left between pages.
	 */
	@Override
	public void stopScroll() {
		if (isAutoScrolling) {
			setScrollViewPosition(autoScrollTargetX, autoScrollTargetY);
		}
	}

	@Override
	int getMaxScrollX() {
		return (getHorizontalPageCount() - 1) * getPageWidth();
	}

	/**
	 * A released drag settles on a page: the next one in the direction of the last move, or the
	 * nearest when the finger stood still; turning there when auto-scrollable, at once otherwise.
	 */
	@Override
	void scrollAfterDrag() {
		int w = getPageWidth();
		if (w <= 0) {
			return;
		}
		int index;
		if (lastMoveX > 0) {
			index = (currentScrollX + w - 1) / w;
		} else if (lastMoveX < 0) {
			index = currentScrollX / w;
		} else {
			index = getHorizontalPageIndex();
		}
		if (isAutoScrollable()) {
			turnToPage(index);
		} else {
			setScrollViewPosition(index * w, currentScrollY);
		}
	}
}
