/*
 * Deferred return of a scattered element to the board. It stops the element's actions, puts it
 * back at the stored position, adds it to the owner's board and starts its drop. It also clears
 * the flying flag and restarts a baby element's idle loop.
 */
package app.match.action;

import app.elements.BabyAnimator;
import app.game.level.BaseElement;
import game.element.BabyElement;

import com.badlogic.gdx.math.Vector2;

public final class ElementResetRunnable implements Runnable {

    public final ScatterHandler owner;
    public final BaseElement element;
    public final Vector2 position;

    public ElementResetRunnable(ScatterHandler owner, BaseElement element, Vector2 position) {
        this.owner = owner;
        this.element = element;
        this.position = position;
    }

    @Override
    public final void run() {
        // 清除元素上的动作
        element.clearActions();
        // 放回目标位置
        element.setPosition(position.x, position.y);
        // 加回棋盘
        owner.game_.board.addElement(element);
        // 开始下落
        element.drop();

        if (element.flyAnim != null) {
            element.flyAnim.flying = false;
        }
        // 宝贝元素恢复待机动画
        if (element instanceof BabyElement) {
            ((BabyAnimator) ((BabyElement) element).drawer).animationState.play("idle", true);
        }
    }
}
