package org.cy.kongshoudao.state.move;

import org.cy.kongshoudao.GameBoard;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.state.State;

/**
 * 游侠跟踪宝石上下滚动时的效果。
 */
public final class ChaseState extends BaseMoveState {

    /**
     * @param unit
     *            当前游侠对象。
     * @param direction
     *            移动的方向。
     */
    public ChaseState(GameBoard unit, Direction direction) {
        super(unit, direction, true);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // 判断移动轨迹
        if (direction.equals(Direction.LEFT)) {
            unit.setFrameOrder(new int[] { 6, 7 });
        } else if (direction.equals(Direction.RIGHT)) {
            unit.setFrameOrder(new int[] { 4, 5 });
        }
    }

    @Override
    public final void onUpdate() {
        // The two walk frames alternate once every 100 / interval scene frames.
        if (getLayer().getFrame() % (100 / getLayer().getFrameInterval()) == 0) {
            unit.nextFrame();
        }
        // 移动
        unit.moveX(direction.getDx() * unit.getStride());
        // Closer than one stride, the hero snaps onto the target x, so it cannot step past it and
        // turn back.
        if (Math.abs(unit.getSelector().getX() - unit.getX()) < unit.getStride()) {
            unit.setX(unit.getSelector().getX());
        }
    }

    @Override
    public final State nextState() {
        // Needs a non-null selector. The chase ends when the target x is level with or behind the
        // hero, or when the target rises more than a quarter of its height above it.
        return (unit.getSelector().getX() - unit.getX()) * direction.getDx() <= 0
                // 已到达目标横坐标。
                ? new PatrolState(unit, direction)
                : unit.getSelector().getY() < unit.getY() - unit.getHeight() / 4
                        // 目标位置过高
                        ? new PatrolState(unit, direction)
                        // 继续当前状态
                        : super.nextState();
    }

}
