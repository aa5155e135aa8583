/*
 * Confirmation popup shown when the player leaves a level. Resuming only closes it; quitting
 * clears the win streak and then runs onQuit. initUI picks the background and shows the win-streak
 * banner from the level's data.
 */
package app.dialog;

import app.game.level.LevelState2;
import app.tutorial.WinStreakManager;
import app.ui.LifeDialogBinder;
import app.ui.widgets.SpineActor;
import util.ActorFactory;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class QuitLevelDialog extends ActionDialog{
	/**
	 * Level state whose level data selects the background and the streak banner.
	 */
	public final LevelState2 data;
	public final LifeDialogBinder view = new LifeDialogBinder(1);
	/**
	 * Runs after the popup closes on quit; when it is null, the popup is only hidden.
	 */
	public Runnable onQuit;
	
	public QuitLevelDialog(LevelState2 data){
		super(true);
		this.data = data;
	}
	
	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/quit_level_dialog.xml");
	}

	@Override
	public final void addListeners() {
		// The resume button only closes the popup and passes no callback.
		view.ringImage.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				hide(null);
				super.clicked(event, x, y);
			}
		});
		// The quit button resets the win streak to 0 before hiding, then runs onQuit.
		view.rewardGroup.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				WinStreakManager.getInstance().setStreak(0);
				hide(onQuit);
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public final void initUI() {
		this.view.bindActors(this);
		// Levels for which isFb() is true use the "interface/lifeFB" background instead of the one
		// from the layout.
		if(data.levelData.isFb()){
			view.backgroundImage.setDrawable(ActorFactory.loadDrawable("interface/lifeFB"));
		}
		LevelDataDefinition levelData = data.levelData;

		// When the level has no active streak, or no streak levels, the streak actor and cover are
		// hidden. The message label then moves down by 30 units to fill the gap.
		if((!levelData.isWinStreak())||levelData.getWinStreakLevels()<=0){
			view.actionActor.setVisible(false);
			view.coverWidget.setVisible(false);
			view.messageLabel.moveBy(0, -30);
		}else{
			view.actionActor.setVisible(true);
			view.coverWidget.setVisible(true);
			// Skin names track the streak level count, and counts of 4 or more share skin "4". For
			// example, a count of 6 uses skin "4".
			if(levelData.getWinStreakLevels()==1){
				((SpineActor) view.actionActor).setSkin("1");
			}else if(levelData.getWinStreakLevels()==2){
				((SpineActor) view.actionActor).setSkin("2");
			}else if(levelData.getWinStreakLevels()==3){
				((SpineActor) view.actionActor).setSkin("3");
			}else if(levelData.getWinStreakLevels()>=4){
				((SpineActor) view.actionActor).setSkin("4");
			}
		}
	}
	
}
