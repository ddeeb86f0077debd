/*
 * A sprite that holds its type and point value, which BoardCreator assigns. Its z comes from spawn
 * order, and it starts in a SpawnState facing right. unitSize is one static value shared by all
 * gems. It starts at stage width / 48 (480 gives 10) and Difficulty raises it. resetUnitSize
 * restores it. It is first set when the class loads, so a stage must already exist.
 */
package org.cy.kongshoudao;

import android.graphics.Bitmap;

import org.cy.kongshoudao.state.main.SpawnState;
import org.norvarix.framework.Stage;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.sprite2.ElementSprite;
import org.norvarix.framework.state.State;

public final class Gem extends ElementSprite {

	private static int unitSize = Stage.getCurrent().getWidth() / 48;

	private int type = 1;
	private int points = 0;

	public Gem(Bitmap[] commonBitmaps, int width, int height, int z, int type, int points) {
		super(commonBitmaps, width, height);

		setZ(z);
		this.type = type;
		this.points = points;
	}

	public static void setUnitSize(int newUnitSize) {
		unitSize = newUnitSize;
	}

	public static int getUnitSize() {
		return unitSize;
	}

	public static void resetUnitSize() {
		unitSize = Stage.getCurrent().getWidth() / 48;
	}

	public final int getType() {
		return type;
	}

	public final int getPoints() {
		return points;
	}

	@Override
	protected final State buildAnimation() {
		return new SpawnState(this, Direction.RIGHT);
	}
}
