/*
 * Builds the level-goal popup from a pass condition. It loads the layout, sets the localized goal
 * text and the goal image, and then runs the "action_dialog/DialogShowGoals" action with the
 * callback passed in.
 */
package app.dialog;

import config.GameConfig;
import app.game.level.GoalCallback;
import app.ui.GoalViews;
import util.ActorFactory;
import app.util.UiLoader;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.utils.GoalUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;
import java.util.Map;

//目标说明对话框
public final class ShowGoalDialog extends Group {
	public ShowGoalDialog(PassCondition goal, GoalCallback callback) {
		// GoalViews is bound after loading, so the named children exist for the casts below.
		GoalViews views = new GoalViews(3);
		UiLoader.load(this, "ui/dialog/showgoal_dialog.xml");
		views.bindViews(this);
		//目标描述
		String key = GoalUtils.getGoalKey(goal);
		((Label) views.titleLabel).setText(LorroLix.localization.getString(key));
		//目标画面
		String part = GoalUtils.getGoalImage(goal.getPassConditionType());
		Drawable drawable = ActorFactory.loadDrawable(part);
		((Image) views.contentGroup).setDrawable(drawable);

		setVisible(true);
		// The popup starts fully transparent; the show action is expected to fade it in.
		setColor(Color.CLEAR);
		Map<String, Object> context = new HashMap<String, Object>();
		// The action reads the callback under the "r.runnable" key, so this key must match the
		// action's definition.
		context.put("r.runnable", callback);
		GameConfig.runAction(this, "action_dialog/DialogShowGoals", context);
	}

}
