/*
 * Shows the board's attack pose toward a gem for two updates, then hands over to SlideState. The
 * segment from the board to the target is used only to pick the pose: upward frames for steep
 * segments and sideways frames for flat ones. The board does not move in this state; nextState
 * resets the selector to the board's position before the slide.
 */
package org.cy.kongshoudao.state.move;

import org.cy.kongshoudao.Gem;
import org.cy.kongshoudao.GameBoard;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.geometry.LinearMapper;
import org.norvarix.framework.state.State;

/**
 * 游侠单步移动时的效果。
 */
public final class StepState extends BaseMoveState {

    /** 移动轨迹 */
    private LinearMapper segment;

    /** 动画计数器 */
    private int frames = 0;

    /**
     * @param target
     *            目标位置象。
     * @param unit
     *            当前游侠对象。
     * @param direction
     *            移动的方向。
     */
    public StepState(Gem target, GameBoard unit, Direction direction) {
        super(unit, direction, false);
        this.segment = new LinearMapper(unit.getX(), unit.getY(),
                target.getX(), target.getY());
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // 判断移动轨迹
        if (this.segment.isSteep()) {
            // 攻击的位置不够远，向上攻击。
            if (direction.equals(Direction.LEFT)) {
                unit.setFrameOrder(new int[] { 14 });
            } else if (direction.equals(Direction.RIGHT)) {
                unit.setFrameOrder(new int[] { 15 });
            }
        } else {
            if (direction.equals(Direction.LEFT)) {
                unit.setFrameOrder(new int[] { 12 });
            } else if (direction.equals(Direction.RIGHT)) {
                unit.setFrameOrder(new int[] { 13 });
            }
        }
    }

    @Override
    public final void onUpdate() {
        this.frames++;
    }

    @Override
    public final State nextState() {
        // frames counts onUpdate calls, so the switch happens at the first nextState after the
        // second update.
        if (this.frames == 2) {
            // 转化为侧向移动。
            unit.setSelector(unit.getX(), unit.getY());
            return new SlideState(unit, direction);
        }
        return super.nextState();
    }

}
