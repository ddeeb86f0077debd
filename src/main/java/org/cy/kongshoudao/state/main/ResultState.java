/*
 * Applies the effect of a gem the board has caught, then passes the gem to ArcState. onEnter
 * changes the frame of types 1 and 2, or switches the board's mode for types 3, 4 and 5. It then
 * records the gem and plays the kick sound. onUpdate does nothing, and nextState always returns an
 * ArcState, so this state lasts a single step.
 */
package org.cy.kongshoudao.state.main;

import org.cy.kongshoudao.Gem;
import org.cy.kongshoudao.GameState;
import org.cy.kongshoudao.scene.GameScene;
import org.cy.kongshoudao.res.SoundLoader;
import org.norvarix.framework.Stage;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.res.ResourceManager;
import org.norvarix.framework.scene.Scene;
import org.norvarix.framework.state.ResourceState;
import org.norvarix.framework.state.State;

/**
 * 宝石入镰时的动态效果
 */
public final class ResultState extends ResourceState {

    /** 当前宝石动画对象 */
    private Gem unit;

    /**
     * @param unit
     *            当前宝石动画对象。
     * @param direction
     *            移动的方向。
     */
    public ResultState(Gem unit, Direction direction) {
        super(direction, false);
        this.unit = unit;
    }

    @Override
    public final void onEnter() {
        // 改变宝石显示
        if (unit.getType() == 1 || unit.getType() == 2) {
            unit.setFrameOrder(
                    new int[] { 3 });
        } else if (unit.getType() == 3) {
            // The mode switch is skipped when the scene is not a GameScene, but the gem is still
            // counted and the sound still plays.
            Scene scene = Stage.getCurrent().getScene();
            if (scene instanceof GameScene) {
                ((GameScene) scene).getHero().setBoostMode();
            }
        } else if (unit.getType() == 4) {
            Scene scene = Stage.getCurrent().getScene();
            if (scene instanceof GameScene) {
                ((GameScene) scene).getHero().setDrainMode();
            }
        } else if (unit.getType() == 5) {
            Scene scene = Stage.getCurrent().getScene();
            if (scene instanceof GameScene) {
                ((GameScene) scene).getHero().setStrongMode();
            }
        }
        // 结果统计
        GameState.collectGem(unit);
        // 播放音效
        ResourceManager.getInstance().getSoundPlayer().play(SoundLoader.kickSoundId);
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final State nextState() {
        // Passing on direction keeps the left or right choice made in SpawnState.
        return new ArcState(unit, direction);
    }

}
