package org.norvarix.framework.geometry;

/**
 * <pre>
 * f(y) = (int) (a * Math.pow(y, 2) + b * y + c);
 * g(x) = (int) (Math.sqrt(x / a + (b * b - 4 * a * c) / (4 * a * a)) - b / (2 * a));
 * </pre>
 */
public class QuadraticMapper implements Mapper {
	// Y = AX^2 + BX + C
	protected float a, b;
	/**
	 * Subclasses set a, b and c. All three are 0 until then.
	 */
	protected int c;

	/**
	 * Evaluated in float, then truncated to int.
	 */
	@Override
	public final int map(int y) {
		return (int) (a * y * y + b * y + c);
	}

	@Override
	public final int inverse(int x) {
		return (int) (Math.sqrt(x / a + (b * b - 4 * a * c) / (4 * a * a)) - b / (2 * a));
	}
}
