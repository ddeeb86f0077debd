/*
 * Drives a gem from the left edge along a path built from the stage size until it is caught or
 * reaches the ground line. onEnter picks the gem's frames and puts it at x 0. onUpdate animates
 * and moves the gem on two separate frame timers. nextState first checks for a catch by the board,
 * which leads to ResultState, and then for crossing GameState.sideOffset, which leads to
 * FinishState.
 */
package org.cy.kongshoudao.state.main;

import android.graphics.Rect;

import org.cy.kongshoudao.Gem;
import org.cy.kongshoudao.GameBoard;
import org.cy.kongshoudao.GameState;
import org.cy.kongshoudao.scene.GameScene;
import org.norvarix.framework.SpriteLayer;
import org.norvarix.framework.Stage;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.geometry.Mapper;
import org.norvarix.framework.geometry.PositionCalculator;
import org.norvarix.framework.scene.Scene;
import org.norvarix.framework.state.ResourceState;
import org.norvarix.framework.state.State;

/**
 * 宝石在天空中转动前移时的动态效果。
 */
public final class SpawnState extends ResourceState {

    /** 当前宝石动画对象 */
    private Gem unit;

    /** 滚动元素计数器 */
    private int tickCount = 0;

    /** 布局轨迹计算器 */
    private Mapper path;

    /**
     * @param unit
     *            当前宝石动画对象。
     * @param direction
     *            移动的方向。
     */
    public SpawnState(Gem unit, Direction direction) {
        super(direction);
        this.unit = unit;
        this.path = new PositionCalculator(Stage.getCurrent().getWidth(),
                Stage.getCurrent().getHeight());
    }

    @Override
    public final void onEnter() {
        // 改变宝石显示
        if (unit.getType() == 2) {
            // Type 2 cycles through three frames. Other types hold frame 0, and all of them except
            // type 1 animate by rotating instead.
            unit.setFrameOrder(new int[] { 0, 1, 2 });
        } else {
            unit.setFrameOrder(new int[] { 0 });
        }
        // 重置状态。
        unit.setX(0);
        unit.setY(this.path.map(0));
    }

    @Override
    public final void onUpdate() {
        // With a frame interval of 30, 900 / 30 = 30, so the animation advances every 30th layer
        // frame.
        if (getLayer().getFrame() % (900 / getLayer().getFrameInterval()) == 0) {
            // 宝石动画
            if (unit.getType() == 1 || unit.getType() == 2) {
                unit.nextFrame();
            } else {
                // tickCount % 4 cycles the rotation through 0, 1, 2 and 3.
                unit.setRotation(tickCount % 4);
            }
            tickCount++;
        }
        SpriteLayer sprites = Stage.getCurrent().getScene().getSprites();
        // Movement runs on the scene's sprite layer timer; with an interval of 20, 100 / 20 = 5,
        // so the gem moves every 5th frame.
        if (sprites.getFrame() % (100 / sprites.getFrameInterval()) == 0) {
            // 位置前移
            int nextX = unit.getX() + Gem.getUnitSize();
            // y is mapped from the x before the step, so the gem's height trails its x by one
            // step.
            int nextY = this.path.map(unit.getX());
            unit.setX(nextX);
            unit.setY(nextY);
        }
    }

    @Override
    public final State nextState() {
        Scene scene = Stage.getCurrent().getScene();
        if (scene != null && scene instanceof GameScene) {
            GameBoard hero = ((GameScene) scene).getHero();
            // The catch is checked before the ground, so a gem that touches both the board and the
            // ground line counts as caught.
            if (hero != null && hero.collidesWith(unit)) {
                // 掉进镰刀
                hero.handleGem(unit);
                // 左飞或右飞。
                return unit.getX() <= hero.getX()
                        ? new ResultState(unit, Direction.LEFT)
                        : new ResultState(unit, Direction.RIGHT);
            }
        }
        // 判断是否撞毁。
        if (unit.intersects(
                new Rect(0, GameState.sideOffset, Integer.MAX_VALUE, Integer.MAX_VALUE))) {
            // The rect spans from x 0 and from sideOffset down to Integer.MAX_VALUE, so any gem at
            // or below that line ends here.
            return new FinishState(unit, direction);
        }
        return super.nextState();
    }

}
