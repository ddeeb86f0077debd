package org.norvarix.framework.geometry;

/**
 * <pre>
 * Y = kX + b
 * x' = (y - b) / k;
 * Usage:
 * LinearMapper lmp1 = new LinearMapper(100, 100, 300, 200);
 * System.out.println(lmp1.map(300)); 
 * LinearMapper lmp2 = new LinearMapper(200, 100, 400, 200);
 * System.out.println(lmp2.map(400));
 * </pre>
 * 
 */
public final class LinearMapper implements Mapper {
	// Y = KX + b
	private float slope, intercept;

	/**
	 * With (100,100) and (300,200) the slope is 0.5 and the intercept 50, so map(300) = 200. Equal
	 * x values give an infinite or NaN slope.
	 */
	public LinearMapper(int x1, int y1, int x2, int y2) {
		slope = (y1 - y2) * 1f / (x1 - x2);
		intercept = y1 - slope * x1;
	}

	public LinearMapper(Point p1, Point p2) {
		this(p1.getX(), p1.getY(), p2.getX(), p2.getY());
	}

	@Override
	public final int map(int index) {
		// The cast truncates toward zero.
		return (int) (slope * index + intercept);
	}

	public final boolean isSteep() {
		return Math.abs(slope) >= 1;
	}

	@Override
	public final int inverse(int value) {
		return (int) ((value - intercept) / slope);
	}
}
