package org.norvarix.framework.geometry;

import org.norvarix.util.RandomUtil;

public final class PositionCalculator extends QuadraticMapper {
	private int width, height;

	/**
	 * h / 3 uses integer division, so h = 100 gives 33 as the upper bound for c.
	 */
	public PositionCalculator(int w, int h) {
		this.width = w;
		this.height = h;
		// 最小为1 最大为h / 3，c为0时下面的va1要除以0
		this.c = RandomUtil.randomInt(1, h / 3);
		// 最小为-2 最大为0
		this.b = RandomUtil.randomFloat(-2f, 0f);
		// These bounds depend on the c and b already drawn, so those must be set first. a then
		// falls between the largest lower bound (at least 0) and va5.
		final float va1 = b * b / (4 * c);// 最小值
		final float va2 = (h - c - b * w) / (w * w);// 当(0, h)为抛物线的最小值点时最大
		final float va3 = -3 * b / (4 * h);// 当h为抛物线的最小值点时最大
		// 最大值不为0
		final float va5 = -b / h;
		System.out.println(va1 + "==" + va2 + "==" + va3 + "==0.0=="
				+ va5);
		// 较小的系数会导致埋入，较大的系数导致飞到天际
		this.a = RandomUtil.randomFloat(Math.max(Math.max(Math.max(va1, va2), va3), 0f), va5);
	}

	@Override
	public final String toString() {
		return "PositionCalculator [width=" + width + ", height=" + height
				+ ", c=" + c + ", b=" + b + ", a=" + a + "]";
	}
}
