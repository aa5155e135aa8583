/*
 * When run, queues a half-second wait on the dialog itself and then calls slideOutAndFade, so the
 * dialog leaves 0.5 seconds after the task fires rather than at once.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** 延迟隐藏面板任务 */
public final class DelayedHideTask implements Runnable {

    public final SectionedDialog dialog;

    public DelayedHideTask(SectionedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                        dialog.slideOutAndFade();
                    }
                })
        ));
    }
}
