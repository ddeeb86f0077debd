/*
 * Per-frame hook: SpriteLayer.tick calls update on every sprite that implements it.
 */
package org.norvarix.framework;

public interface Updatable {
    void update();
}
