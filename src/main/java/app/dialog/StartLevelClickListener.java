package app.dialog;

import app.dialog.BuyCoinDialog.VipView;
import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the VIP purchase dialog on the stage that holds the VIP view. The dialog installs its own
 * PurchaseCallback when a purchase starts.
 */
public final class StartLevelClickListener extends ClickListener {
	public final VipView vipView;
	
	public StartLevelClickListener(BuyCoinDialog.VipView context) {
		vipView = context;		
	}

	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		VipView s = vipView;
		BuyVipDialog dialog = new BuyVipDialog();
		dialog.show(s.getStage());
	}
	
}
