package library.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.app.GameState;
import library.opengles.CGraphics;
import library.touch.Touch;
import system.Platform;

/**
 * The touch rules the screens rely on, driven through GameState's own routing of one finger (hit
 * test, focus drop on a move unless kept, scrolling parent take-over, end to the focused component).
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentTouchTest {
	/** A bare screen: its root panel and GameState's routing; touches that hit nothing are counted. */
	private static final class Router extends GameState {
		int misses;

		Router() {
			super(null, 0);
		}

		void paint() {
			CGraphics g = CGraphics.Instance();
			g.setClip(0, 0, 800, 480);
			paintComponent(g);
		}

		void began(int x, int y) {
			touchBegan(new Touch[] { touch(x, y, x, y, 0) }, 1);
		}

		void moved(int preX, int preY, int x, int y) {
			touchMoved(new Touch[] { touch(x, y, preX, preY, 1) }, 1);
		}

		void ended(int x, int y) {
			touchEnded(new Touch[] { touch(x, y, x, y, 3) }, 1);
		}

		public void onTouchBegan(Touch touch) {
			misses++;
		}

		public void onTouchMoved(Touch touch) {
		}

		public void onTouchEnded(Touch touch) {
			misses++;
		}

		public void init() {
		}

		public void close() {
		}

		public void render(CGraphics g) {
		}

		public void update(double frameTime) {
		}
	}

	private static Touch touch(int x, int y, int preX, int preY, int phase) {
		Touch t = new Touch();
		t.preX = preX;
		t.preY = preY;
		t.setValue(x, y, 0f, phase);
		return t;
	}

	/** Counts actions; also notes whether the source was still focused during one. */
	private static final class Counter extends ActionListener {
		int count;
		boolean focusedDuring;

		public void actionPerfermed(Component source) {
			count++;
			focusedDuring |= source.isFocused();
		}
	}

	private static ImageButton button(int x, int y, int w, int h, Counter c) {
		ImageButton b = new ImageButton();
		b.setPreferedSize(w, h);
		b.setPosition(x, y);
		b.addActionListener(c);
		return b;
	}

	private static ImageButton button(Panel parent, int x, int y, int w, int h, Counter c) {
		ImageButton b = button(x, y, w, h, c);
		parent.addComponent(b);
		return b;
	}

	private static ImageButton button(GameState screen, int x, int y, int w, int h, Counter c) {
		ImageButton b = button(x, y, w, h, c);
		screen.addComponent(b);
		return b;
	}

	@Before
	public void setUp() {
		Platform.screenWidth = Platform.Config_Width = 800;
		Platform.screenHeight = Platform.Config_Height = 480;
		Platform.scaleNumerator = Platform.scaleDenominator = 1;
		Platform.globalHScale = Platform.globalVScale = 1f;
	}

	@Test
	public void tapFiresOnceAndDisabledOrEmptyIsNotHit() {
		Router r = new Router();
		Counter onOk = new Counter(), onOff = new Counter();
		ImageButton ok = button(r, 100, 100, 80, 40, onOk);
		ImageButton off = button(r, 300, 100, 80, 40, onOff);
		off.setFocusable(false);
		assertEquals(0, ok.getXInScreen());
		r.paint();
		assertEquals(100, ok.getXInScreen());

		// A tap that wobbles within the slop still counts, once, with the focus already cleared.
		r.began(120, 120);
		r.moved(120, 120, 124, 122);
		r.ended(124, 122);
		assertEquals(1, onOk.count);
		assertFalse(onOk.focusedDuring);
		// The code path CheckBox.setSelectedState takes fires nothing.
		ok.touchEnded(null);
		assertEquals(1, onOk.count);

		// The disabled button and the bare root are not hit: the screen gets both touches.
		r.began(320, 120);
		r.ended(320, 120);
		r.began(700, 400);
		r.ended(700, 400);
		assertEquals(0, onOff.count);
		assertEquals(4, r.misses);
	}

	@Test
	public void dragPastSlopScrollsPanelAndCancelsButton() {
		Router r = new Router();
		Panel list = new Panel();
		list.setPosition(0, 100);
		list.setPreferedSize(200, 200);
		list.setScrollArea(200, 600);
		r.addComponent(list);
		Counter onRow = new Counter();
		ImageButton row = button(list, 0, 50, 200, 40, onRow);
		r.paint();

		r.began(50, 170);
		r.moved(50, 170, 50, 165);
		assertEquals(0, list.getCurrentViewY());
		// Past the slop the list takes over and follows the finger, also over the gap below.
		r.moved(50, 165, 50, 150);
		r.moved(50, 150, 50, 120);
		r.ended(50, 120);
		assertEquals(45, list.getCurrentViewY());
		assertEquals(0, onRow.count);
		assertFalse(row.isFocused() || list.isFocused());
	}

	@Test
	public void pagePanelCountsTurnsAndSettlesOnPages() {
		Router r = new Router();
		PagePanel pages = new PagePanel();
		pages.setPosition(0, 0);
		pages.setPreferedSize(400, 200);
		pages.setAutoScrollable(true);
		r.addComponent(pages);
		// The lobby: 7 cells, 6 a page, scroll width where its next cell would start (400 + 200).
		Counter onCell = new Counter();
		for (int i = 0; i < 7; i++) {
			button(pages, (i / 6) * 400 + (i % 3) * 133, (i / 3) % 2 * 100, 100, 100, onCell);
		}
		pages.setScrollArea(600, 200);
		assertEquals(2, pages.getHorizontalPageCount());
		r.paint();

		pages.turnToRightPage();
		pages.turnToRightPage();
		for (int i = 0; i < 30; i++) {
			r.paint();
		}
		assertEquals(1, pages.getHorizontalPageIndex());
		assertEquals(400, pages.getCurrentViewX());

		// Dragged back a little over a cell, it settles on the page the drag went to.
		r.began(50, 50);
		r.moved(50, 50, 70, 50);
		r.moved(70, 50, 90, 50);
		r.ended(90, 50);
		for (int i = 0; i < 30; i++) {
			r.paint();
		}
		assertEquals(0, pages.getCurrentViewX());
		assertEquals(0, onCell.count);

		// TaskDialog: one page per item and the full width, with no empty page after them.
		pages.removeAllComponents();
		for (int i = 0; i < 3; i++) {
			button(pages, i * 400, 0, 400, 200, onCell);
		}
		pages.setScrollArea(1200, 200);
		assertEquals(3, pages.getHorizontalPageCount());
		assertFalse(pages.isFocused());
	}
}
