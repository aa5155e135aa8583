/*
 * Builds the board's actors on the stage and ends a round. The constructor places the warn line,
 * warning view, top panel, element group and a hidden hint actor, and sets OpenDialogRunnable as
 * the panel's click action. submitMerge closes any open dialog, shrinks the elements one after
 * another, folds the round's stats into the stored MergeInfo, works out a reward, sends the record
 * to the server for a logged-in user, and opens MergeRewardDialog once the shrinking has had time
 * to finish.
 */
package merge.session;

import app.merge.view.BubbleSwapSoundTask;
import app.merge.view.MergeElementContext;
import app.merge.view.MergeElementGroup;
import app.merge.view.MergeWarningView;
import app.merge.view.TopMergePanel;
import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;

import hint.HintActor;

import store.MergeInfoRepository;
import store.MergeInfoSaveCallback;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VStage;
import cn.lorrolix.merge.core.restful.entities.MergeInfo;
import cn.lorrolix.merge.core.restful.services.MergeInfoService;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;

import util.ActorFactory;
import app.util.Logger;
import app.util.PrefsUtil;

import config.GameConfig;

import dialogs.MergeRewardDialog;

import java.util.Date;

public final class MergeResultController {
    
    // 场景
    public final Stage stage;
    public final MergeLevel level;

    public MergeWarningView context;
    public Actor warnLine;
    public MergeElementGroup panel;
    public MergeElementContext taskHelper;
    public TopMergePanel submitButton;
    public HintActor hintActor;
    // The dialog open over the board, if any.
    public Actor overlay;

    public MergeResultController(MergeLevel level, VStage stage, VGame game){
        this.level = level;
        this.stage = stage;

        warnLine = GameConfig.createActor("warnLine");
		// Centers the warn line horizontally; its y is left as created.
		warnLine.setX((stage.getWidth() - warnLine.getWidth()) / 2F);
		stage.addActor(warnLine);
        context = new MergeWarningView(this);
		ActorFactory.fitToStage(context, stage);
		stage.addActor(context);

		submitButton = new TopMergePanel(this);
		// y puts the panel's top edge topOffset below the top of the screen.
		float x = stage.getWidth() / 2F, y = GameConfig.height - GameConfig.topOffset - submitButton.getHeight();
		submitButton.setPosition(x - submitButton.getWidth() / 2F, y);
		stage.addActor(submitButton);
        submitButton.clickAction = new OpenDialogRunnable(this);

		panel = new MergeElementGroup(this);
		panel.setPosition(stage.getWidth() / 2F - panel.getWidth() / 2F, GameConfig.bottomOffset);
		stage.addActor(panel);

        hintActor = new HintActor();
		hintActor.setPosition((stage.getWidth() - hintActor.getWidth()) / 2F, 300F);
		hintActor.setVisible(false);
		stage.addActor(hintActor);
        taskHelper = new MergeElementContext(this);
    }
    
    public final void submitMerge(){
        MergeWarningView context = this.context;

		Actor dialog = context.gameScreen.overlay;	
		if (dialog != null) {
			dialog.remove();
		}
        MergeLevel level = context.model;
		
		for (int i = 0; i < level.elements.size(); i++) {
			TrailBall ball = (TrailBall) level.elements.get(i);
			int score = ball.type.score;

			ball.addAction(Actions.sequence(Actions.delay(i * 0.05F),
			Actions.run(new BubbleSwapSoundTask()),  Actions.scaleTo(0, 0, 0.2F)));
		}
        // The last element starts at (n-1)*0.05 s and shrinks for 0.2 s, so adding 0.5 s leaves a
        // margin; for 10 elements the dialog waits 1.0 s.
        float duration = level.elements.size() * 0.05F + 0.5F;
        
        MergeStats stats = this.level.stats;

		MergeInfo mergeInfo = MergeInfoRepository.getInstance().load();
		int maxScore = mergeInfo.getMaxScore();

		// maxScore ends as the larger of the stored and current scores and is later kept as
		// stats.prevMaxScore.
		if (stats.score > maxScore) {
			mergeInfo.setMaxScore(stats.score);
			maxScore = stats.score;
		}
        int mergeCount = stats.mergeCount;
		// With merges, the reward is 15 plus 5 per extra merge, so 3 merges give 25; without
		// merges it comes from rewardTable at stats.level.
		if (mergeCount > 0) {    	 
			mergeInfo.setMergeCount(mergeInfo.getMergeCount() + mergeCount);
			mergeCount = 15 + (mergeCount - 1) * 5 ;
		}else{
            mergeCount = MergeLevel.rewardTable[stats.level];
        }
        
		if (mergeCount > 0) {
			// A positive reward is paid only while the stored reward count is below 3, and paying
			// writes the formatted current date and the count plus one to merge_reward_times; once
			// the count reaches 3 the reward becomes 0.
			if (GameData.getInstance().getMergeRewardTimes() < 3) {
				GameData gameData = GameData.getInstance();
				int j = gameData.getMergeRewardTimes();
				String data = gameData.dateFormat.format(new Date()) + "," + (j + 1);
				PrefsUtil.putString(gameData.prefs, "merge_reward_times", data, true);
			}else{
                mergeCount = 0;
            }
		}else{
            mergeCount = 0;
        }
		mergeInfo.setPlayTimes(1 + mergeInfo.getPlayTimes());
		stats.reward = mergeCount;
		stats.prevMaxScore = maxScore;

		// The record is saved locally before the login check.
		MergeInfoRepository.getInstance().save(mergeInfo);

        Logger.log("submitMergeInfo() - mergeInfo=" + mergeInfo);
		
		// For a logged-in user the record gets the user id and is saved again; a record with a
		// positive id updates the server copy, and any other is created with its id reset to null,
		// with MergeInfoSaveCallback handling the reply.
		if (LorroLix.loginService != null && ((SocializeLoginHandler) LorroLix.loginService).isLoggedIn()) {
            mergeInfo.setUserId(GameData.getInstance().getLoginInfo().user.getId());
			
            MergeInfoRepository.getInstance().save(mergeInfo);
			
            if (mergeInfo.getId() != null && mergeInfo.getId() > 0) {
				new MergeInfoService().updateMergeInfo(mergeInfo, null);
			} else {
                mergeInfo.setId(null);
				
                new MergeInfoService().saveMergeInfo(mergeInfo, new MergeInfoSaveCallback(mergeInfo));
			}
		} else {
            MergeInfoRepository.getInstance().save(mergeInfo);
        }
        // 呈现合成战绩
        Runnable action = new Runnable() {  
            @Override
            public final void run(){
				MergeResultController controller = MergeResultController.this;
				new MergeRewardDialog(controller.level.stats).show(controller.context.getStage());
			}
		};
		// The delay runs on context's actions, so the dialog appears duration seconds later, after
		// the elements have shrunk.
		context.addAction(Actions.delay(duration, Actions.run(action)));
	}
}
