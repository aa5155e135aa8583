/*
 * Shows the lucky pack's "received" state 0.5 s after it runs. The loading overlay is hidden, and
 * the right image and group give way to the center group. The secondary label then shows a success
 * message formatted with the dialog's multiplier.
 */
package app.dialog;

import app.tutorial.LoadingIndicator;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

public final class ReceiveSuccessTask implements Runnable {

	public final LuckyPackDialog dialog;

	public ReceiveSuccessTask(LuckyPackDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		SequenceAction action = Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            public void run() {
    			dialog.hideLoading();
    			LoadingIndicator.show();
    			
    			// The children are looked up by name, so these names must match the layout the
    			// dialog loaded.
    			dialog.findActor("rightImage").setVisible(false);
    			dialog.findActor("rightGroup").setVisible(false);
    			dialog.findActor("centerGroup").setVisible(true);
    			((Label) dialog.findActor("secondaryLabel")).setText(LorroLix.localization.format("vstring/label_receive_success",dialog.getMultiplier()));
    			
    			// 1.5s later the dialog closes, running onCancel if received is set and onClose
    			// otherwise.
    			dialog.addAction(Actions.delay(1.5f, Actions.run(new Runnable(){
    				public void run() {
    					if(dialog.getReceived()){
    	    				// received chooses which callback runs once the popup closes; both
    	    				// cases close the dialog two seconds after this task starts.
    	    				dialog.hide(dialog.onCancel);
    					}else{
    	    				dialog.hide(dialog.onClose);
    					}
    				}
    				
    			})));
            }
		}));
		dialog.addAction(action);
	}
}
