/*
 * Builds the avatar head from the "head" layout, replacing the owner image with the user's own
 * head picture when a logged-in user's file name starts with "head", and showing the state image
 * when the VIP state equals 1.
 */
package app.menu;

import app.ui.ActionController;

import app.tutorial.VipManager;

import app.user.GameUser;

import util.ActorFactory;
import app.util.UiLoader;

import util.KeyUtil;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class AvatarHead extends Group {
	public AvatarHead(GameUser userInfo) {
		ActionController allActors = new ActionController(2);
		UiLoader.load(this,"head");
		allActors.bindActors(this);

		if(userInfo.isLoggedIn() && userInfo.user != null && userInfo.user.getHeadPicFileName() != null
				&& userInfo.user.getHeadPicFileName().startsWith("head")){
			String tex = KeyUtil.buildPath("common/", userInfo.user.getHeadPicFileName());
			// When no texture exists under the built "common/" path, nothing is set and the owner
			// image keeps the drawable the layout gave it.
			if(ActorFactory.exists(tex)){
				((Image) allActors.owner).setDrawable(ActorFactory.getDrawable(tex));
			}
		}
		if(VipManager.getInstance().getVipState() == 1){
			((Image) allActors.state).setVisible(true);
		}
	}
}
