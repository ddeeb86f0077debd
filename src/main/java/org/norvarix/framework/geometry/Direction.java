/*
 * Fixed set of eight unit steps on a grid, each holding x and y offsets between -1 and 1; the
 * constants give y growing downward, since UP has dy -1 and DOWN has dy 1.
 */
package org.norvarix.framework.geometry;

public final class Direction {
	public static Direction RIGHT = new Direction(1, 0);
	public static Direction LEFT = new Direction(-1, 0);
	public static Direction UP_RIGHT = new Direction(1, -1);
	public static Direction DOWN_RIGHT = new Direction(1, 1);
	public static Direction UP_LEFT = new Direction(-1, -1);
	public static Direction DOWN_LEFT = new Direction(-1, 1);
	public static Direction UP = new Direction(0, -1);
	public static Direction DOWN = new Direction(0, 1);

	private int dx, dy;

	private Direction(int dx, int dy) {
		this.dx = dx;
		this.dy = dy;
	}

	public final int getDx() {
		return dx;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean result = true;
		if (this == obj)
			result = true;
		else if (obj == null)
			result = false;
		else if (getClass() != obj.getClass())
			result = false;
		else {
			Direction direction = (Direction) obj;
			if (dx != direction.dx)
				result = false;
			else if (dy != direction.dy)
				result = false;
		}
		return result;
	}

	@Override
	public final String toString() {
		return "Direction [x_d=" + dx + ", y_d=" + dy + "]";
	}
}
