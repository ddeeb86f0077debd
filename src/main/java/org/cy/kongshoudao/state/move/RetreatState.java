/*
 * Pulls the board back along a straight segment from its position to the selector, slowing each
 * update, then hands over to SlideState. The constructor fixes the segment and copies two starting
 * speeds from the board. onUpdate moves by y on steep segments and by x on flat ones. nextState
 * snaps the board to the selector once it is level with it or above, or stops where the board is
 * when a speed has decayed to 0.
 */
package org.cy.kongshoudao.state.move;

import org.cy.kongshoudao.GameBoard;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.geometry.LinearMapper;
import org.norvarix.framework.state.State;

/**
 * 游侠撤回镰刀时的效果。
 */
public final class RetreatState extends BaseMoveState {

    /** 撤回轨迹 */
    private LinearMapper segment;

    /** 撤回时的速度 */
    private int flatSpeed;

    /** 撤回时的速度 */
    private int steepSpeed;

    /**
     * @param unit
     *            当前游侠对象。
     * @param direction
     *            移动的方向。
     */
    public RetreatState(GameBoard unit, Direction direction) {
        super(unit, direction, false);
        // Needs a non-null selector; PatrolState creates this state only while one is set.
        this.segment = new LinearMapper(unit.getX(), unit.getY(),
                unit.getSelector().getX(), unit.getSelector().getY());
        // flatSpeed drives the flat branch and steepSpeed the steep branch; each branch decays
        // only its own value.
        this.flatSpeed = unit.getFlatSpeed();
        this.steepSpeed = unit.getSteepSpeed();
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // 判断移动轨迹
        if (direction.equals(Direction.LEFT)) {
            unit.setFrameOrder(new int[] { 8 });
        } else if (direction.equals(Direction.RIGHT)) {
            unit.setFrameOrder(new int[] { 9 });
        }
    }

    @Override
    public final void onUpdate() {
        // 判断移动轨迹
        if (this.segment.isSteep()) {
            // Truncation makes the decay finite: once the speed is at 19 or below it drops by 1
            // each update (19 → 18 → 17) until it reaches 0.
            this.steepSpeed = (int) (0.95F * this.steepSpeed);
            // 攻击的位置不够远，缩图回来。
            int nextY = unit.getY() - this.steepSpeed;
            int nextX = this.segment.inverse(nextY);
            unit.setPosition(nextX, nextY);
        } else {
            // 攻击的位置不够远，缩图回来。
            if (direction.equals(Direction.LEFT)) {
                // On flat segments the frame order is set again on every update.
                unit.setFrameOrder(new int[] { 12 });
            } else if (direction.equals(Direction.RIGHT)) {
                unit.setFrameOrder(new int[] { 13 });
            }
            // Any speed below 100 loses at least 1 per update (50 → 49 → 48), so this one also
            // reaches 0.
            this.flatSpeed = (int) (0.99F * this.flatSpeed);
            int nextX = unit.getX() + this.flatSpeed * direction.getDx();
            int nextY = this.segment.map(nextX);
            unit.setPosition(nextX, nextY);
        }
    }

    @Override
    public final State nextState() {
        if (unit.getSelector() != null) {
            // Reaching the selector's height snaps the board exactly onto the selector before
            // sliding.
            if (unit.getY() <= unit.getSelector().getY()) {
                unit.setX(unit.getSelector().getX());
                unit.setY(unit.getSelector().getY());
                return new SlideState(unit, direction);
            } else if (this.flatSpeed == 0 || this.steepSpeed == 0) {
                unit.setSelector(unit.getX(), unit.getY());
                return new SlideState(unit, direction);
            }
        }
        return super.nextState();
    }

}
