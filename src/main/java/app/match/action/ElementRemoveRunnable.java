/*
 * Deferred removal of one element. It clears the element's grid cell in the owner's level state,
 * destroys its body, removes it from the stage and then runs the optional callback.
 */
package app.match.action;

import app.game.level.BaseElement;

/**
 * 从关卡状态和舞台中移除元素，然后执行回调
 */
public final class ElementRemoveRunnable implements Runnable {

    public final BlackHoleHandler owner;
    public final BaseElement element;
    public final Runnable callback;

    public ElementRemoveRunnable(BlackHoleHandler owner, BaseElement element, Runnable callback) {
        this.owner = owner;
        this.element = element;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 解除游戏状态上的关联关系
        owner.levelState_.setElement(element.posX, element.posY, null);
        // 销毁碰撞体
        element.destroyBody2();
        // 从舞台中移除元素
        element.remove();

        if (callback != null) {
            callback.run();
        }
    }

}
