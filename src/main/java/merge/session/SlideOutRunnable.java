package merge.session;

import app.merge.view.MergeElementGroup;
import app.merge.view.MergeWarningView;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class SlideOutRunnable implements Runnable {

    public final MergeResultController owner;

    public SlideOutRunnable(MergeResultController owner){
        this.owner = owner;
    }
    
    @Override
    public final void run(){
		final MergeResultController controller = owner;
        final Runnable slideOver = new Runnable() {   
            @Override
            public final void run(){
                MergeElementGroup menu = controller.panel;
                menu.spawnElement();
                // The board is locked only after the new element is spawned.
                menu.boardState.locked = true;
            }
        };  
        MergeWarningView context = controller.context;

		MergeLevel level = context.model;
        // When sliding, the warn line moves down 100 over one second and the spawn waits for the
        // move; scrollOffset records the total shift, -100 each time. Otherwise the spawn happens
        // at once.
        if (level.slideEnabled) {
            context.gameScreen.warnLine.addAction(Actions.sequence(Actions.moveBy(0F, -100F, 1F), Actions.run(slideOver)));
            level.scrollOffset = (level.scrollOffset - 100F);
        } else {
            slideOver.run();
        }
	}

}
