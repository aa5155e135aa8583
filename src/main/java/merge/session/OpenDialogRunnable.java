/*
 * Set as the top panel's clickAction, it opens a RewardDialog on the helper's screen stage and
 * gives the dialog a ResumeTask, built from the same MergeElementContext, as its close action.
 */
package merge.session;

import app.merge.view.MergeElementContext;
import app.merge.view.ResumeTask;

import dialogs.RewardDialog;

public final class OpenDialogRunnable implements Runnable {
    
    public final MergeResultController owner;

    public OpenDialogRunnable(MergeResultController owner){
        this.owner = owner;
    }

    @Override
    public void run () {
        MergeElementContext context = owner.taskHelper;
        RewardDialog dialog = new RewardDialog();
        dialog.show(context.screen.stage);
        dialog.closeAction = new ResumeTask(context);
    }

}
