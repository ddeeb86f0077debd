/*
 * Idle state of the board: it animates in place and, once a selector is set, picks the next move.
 * A target no higher than a quarter of the board's height above it leads to ChaseState toward the
 * target. A higher target leads to RetreatState. ChaseState and SlideState both return here.
 */
package org.cy.kongshoudao.state.move;

import org.cy.kongshoudao.GameBoard;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.state.State;

/**
 * 游侠上下滚动时的效果。
 */
public final class PatrolState extends BaseMoveState {

    /**
     * @param unit
     *            当前游侠对象。
     * @param direction
     *            移动的方向。
     */
    public PatrolState(GameBoard unit, Direction direction) {
        super(unit, direction, true);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // 判断移动轨迹
        if (direction.equals(Direction.LEFT)) {
            this.unit.setFrameOrder(new int[] { 2, 3 });
        } else if (direction.equals(Direction.RIGHT)) {
            this.unit.setFrameOrder(new int[] { 0, 1 });
        }
    }

    @Override
    public final void onUpdate() {
        // Frames swap every 200 / interval layer frames, half as often as in ChaseState.
        if (getLayer().getFrame() % (200 / getLayer().getFrameInterval()) == 0) {
            unit.nextFrame();
        }
    }

    @Override
    public final State nextState() {
        // With board y 400 and height 80, the limit is 400 - 20 = 380. A target at y 380 or more
        // is chased; one above 380 triggers a retreat.
        if (unit.getSelector() != null) {
            // 追向新宝石。
            if (unit.getSelector().getX() > unit.getX()
                    && unit.getSelector().getY() >= unit.getY() - unit.getHeight() / 4) {
                return new ChaseState(unit, Direction.RIGHT);
            }
            if (unit.getSelector().getX() < unit.getX()
                    && unit.getSelector().getY() >= unit.getY() - unit.getHeight() / 4) {
                return new ChaseState(unit, Direction.LEFT);
            }
            // 撤回。
            if (unit.getSelector().getX() > unit.getX()
                    && unit.getSelector().getY() < unit.getY() - unit.getHeight() / 4) {
                return new RetreatState(unit, Direction.RIGHT);
            }
            if (unit.getSelector().getX() < unit.getX()
                    && unit.getSelector().getY() < unit.getY() - unit.getHeight() / 4) {
                return new RetreatState(unit, Direction.LEFT);
            }
        }
        // Reached when there is no selector, or when the selector's x equals the board's x, which
        // matches none of the four branches.
        return super.nextState();
    }

}
