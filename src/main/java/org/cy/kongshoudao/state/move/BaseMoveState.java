/*
 * Base of the board's movement states: it holds the board being moved and passes direction and the
 * repeat flag to ResourceState. Subclasses reach its empty onEnter through super.onEnter().
 */
package org.cy.kongshoudao.state.move;

import org.cy.kongshoudao.GameBoard;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.state.ResourceState;

/**
 * 游侠上下左右移动的效果。
 */
public abstract class BaseMoveState extends ResourceState {

    /** 当前游侠对象 */
    protected GameBoard unit;

    /**
     * @param unit
     *            当前游侠对象。
     * @param direction
     *            移动的方向。
     * @param repeat
     *            是否为循环动画。
     */
    public BaseMoveState(GameBoard unit, Direction direction, boolean repeat) {
        super(direction, repeat);
        this.unit = unit;
    }

    @Override
    public void onEnter() {
    }

}
