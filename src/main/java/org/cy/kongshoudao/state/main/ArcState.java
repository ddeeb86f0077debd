/*
 * Moves a gem that the board has just caught along a straight line between the board's position
 * and the gem's, then removes the gem. The constructor fixes that line once. onEnter changes the
 * gem's frame or hides it, depending on its type. onUpdate advances the gem 10 pixels per update
 * along the line, and nextState decides when the gem leaves the stage. ResultState hands gems over
 * to this state.
 */
package org.cy.kongshoudao.state.main;

import org.cy.kongshoudao.Gem;
import org.cy.kongshoudao.GameBoard;
import org.cy.kongshoudao.scene.GameScene;
import org.norvarix.framework.Stage;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.geometry.LinearMapper;
import org.norvarix.framework.geometry.Point;
import org.norvarix.framework.state.ResourceState;
import org.norvarix.framework.state.State;

/**
 * 宝石入镰时的动态效果
 */
public final class ArcState extends ResourceState {

    /** 当前宝石动画对象 */
    private Gem unit;

    /** 布局轨迹计算器 */
    private LinearMapper path;

    /** 动画持续时间 */
    private int frames = 0;

    /**
     * @param unit
     *            当前宝石动画对象。
     * @param direction
     *            移动的方向。
     */
    public ArcState(Gem unit, Direction direction) {
        super(direction, false);
        this.unit = unit;
        // The cast needs the current scene to be a GameScene; any other scene makes it throw
        // ClassCastException.
        GameBoard hero = ((GameScene) Stage.getCurrent().getScene()).getHero();
        this.path = new LinearMapper(new Point(hero.getX(), hero.getY()),
                new Point(unit.getX(), unit.getY()));
    }

    @Override
    public final void onEnter() {
        // 改变宝石显示
        if (unit.getType() == 1 || unit.getType() == 2) {
            unit.setFrameOrder(new int[] { 4 });
        } else {
            unit.hide();
        }
    }

    @Override
    public final void onUpdate() {
        // 持续时间
        frames++;
        // 位置前移
        if (this.path.isSteep()) {
            // Steep lines are followed by y: each update rises 10 and solves x from the line, so a
            // near-vertical path never jumps far in y for one step of x.
            int nextY = unit.getY() - 10;
            int nextX = this.path.inverse(nextY);
            unit.setX(nextX);
            unit.setY(nextY);
        } else {
            // Flat lines step x by 10 along the direction's dx and read y from the line.
            int nextX = unit.getX() + 10 * direction.getDx();
            int nextY = this.path.map(nextX);
            unit.setX(nextX);
            unit.setY(nextY);
        }
    }

    @Override
    public final State nextState() {
        // Types 1 and 2 stay until four onUpdate calls have raised frames to 4.
        if (frames == 4 && (unit.getType() == 1 || unit.getType() == 2)) {
            // 动画结束
            unit.removeFromStage();
            return null;
        }
        // Types 3 and 4 leave at the first nextState check, whatever the frame count. Other types
        // fall through to the base class.
        if (unit.getType() == 3 || unit.getType() == 4) {
            unit.removeFromStage();
            return null;
        }
        return super.nextState();
    }

    @Override
    public final void onExit() {
    }

}
