/*
 * Hides the owner NeedMoreBubbleDialog and hands action to its hide method as the callback.
 */
package app.dialog;

public final
class DismissWithActionTask implements Runnable {

    public final NeedMoreBubbleDialog owner;
    public final Runnable action;

    public DismissWithActionTask(NeedMoreBubbleDialog owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        owner.hide(action);
    }
}
