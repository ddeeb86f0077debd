/*
 * Integer x and y coordinate pair with getters only; the no-argument constructor gives the origin
 * (0, 0).
 */
package org.norvarix.framework.geometry;

public final class Point {
	private int x, y;

	public Point() {
		this(0, 0);
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}
}
