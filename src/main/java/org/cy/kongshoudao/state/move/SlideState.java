package org.cy.kongshoudao.state.move;

import org.cy.kongshoudao.GameBoard;
import org.cy.kongshoudao.GameState;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.geometry.LinearMapper;
import org.norvarix.framework.geometry.Mapper;
import org.norvarix.framework.state.State;

/**
 * 游侠直接滑翔快速返回原位时的效果。
 */
public final class SlideState extends BaseMoveState {

    /** 轨迹计算器 */
    private Mapper path;

    /** 移动速度 */
    private int speed = 0;

    /**
     * @param unit
     *            当前游侠对象。
     * @param direction
     *            移动的方向。
     */
    public SlideState(GameBoard unit, Direction direction) {
        super(unit, direction, false);
        // The slide heads two strides sideways in the direction and ends on the topOffset line.
        this.path = new LinearMapper(unit.getX(), unit.getY(),
                unit.getX() + direction.getDx() * unit.getStride() * 2,
                GameState.topOffset);
        // Speed grows 10 % per update, truncated: a slide speed of 20 gives 22, 24, 26. One below
        // 10 never grows, and 0 never moves.
        this.speed = unit.getSlideSpeed();
    }

    @Override
    public final void onEnter() {
        if (direction.equals(Direction.LEFT)) {
            unit.setFrameOrder(new int[] { 10 });
        } else if (direction.equals(Direction.RIGHT)) {
            unit.setFrameOrder(new int[] { 11 });
        }
    }

    @Override
    public final void onUpdate() {
        speed = (int) (1.1F * speed);
        // Moves only while above topOffset, so the slide never goes past that line.
        if (unit.getY() < GameState.topOffset) {
            int nextY = unit.getY() + speed;
            int nextX = this.path.inverse(nextY);
            unit.setPosition(nextX, nextY);
        }
    }

    @Override
    public final State nextState() {
        // Once it reaches topOffset with a selector set, it snaps onto the line, moves the
        // selector to its own spot and returns to patrol.
        if (unit.getSelector() == null || unit.getY() < GameState.topOffset) {
            return super.nextState();
        }
        unit.setY(GameState.topOffset);
        unit.setSelector(unit.getX(), unit.getY());
        return new PatrolState(unit, direction);
    }

}
