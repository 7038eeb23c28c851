package library.math;

public class Math2D {
	/**
	 * True when (px, py) lies in the rectangle at (x, y) of size w x h; the left and top edges are
	 * inside, the right and bottom ones outside.
	 */
	public static boolean isPointInRectangle(int px, int py, int x, int y, int w, int h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/**
	 * True when (px, py) lies in the triangle or on one of its edges: the point is on the same side
	 * of all three edges.
	 */
	public static boolean isPointInTriangle(int px, int py, int x1, int y1, int x2, int y2, int x3, int y3) {
		long d1 = cross(px, py, x1, y1, x2, y2);
		long d2 = cross(px, py, x2, y2, x3, y3);
		long d3 = cross(px, py, x3, y3, x1, y1);
		boolean hasNeg = d1 < 0 || d2 < 0 || d3 < 0;
		boolean hasPos = d1 > 0 || d2 > 0 || d3 > 0;
		return !(hasNeg && hasPos);
	}

	private static long cross(int px, int py, int ax, int ay, int bx, int by) {
		return (long) (bx - ax) * (py - ay) - (long) (by - ay) * (px - ax);
	}
}
