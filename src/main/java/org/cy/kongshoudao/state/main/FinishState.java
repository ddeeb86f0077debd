/*
 * Handles a gem that reached the ground without being caught. Entering adds to the shared miss
 * counter, hides and removes the gem and records the miss; nextState returns null, so the state
 * ends at once.
 */
package org.cy.kongshoudao.state.main;

import org.cy.kongshoudao.Gem;
import org.cy.kongshoudao.GameState;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.state.ResourceState;
import org.norvarix.framework.state.State;

/**
 * 宝石未塞进镰刀而撞毁时的动态效果。
 */
public final class FinishState extends ResourceState {

    /** 当前宝石动画对象 */
    private Gem unit;

    /** 错过的宝石计数 */
    public static int finishCount = 0;

    /**
     * @param unit
     *            当前宝石动画对象。
     * @param direction
     *            移动的方向。
     */
    public FinishState(Gem unit, Direction direction) {
        super(direction);
        this.unit = unit;
    }

    @Override
    public final void onEnter() {
        // finishCount is static, so it counts misses over all gems and is not reset here.
        finishCount++;
        // 隐藏宝石。
        unit.hide();
        unit.removeFromStage();
        // 统计结果。
        GameState.recordMiss(unit);
    }

    @Override
    public final State nextState() {
        return null;
    }

}
