/*
 * Starts the remove-ads purchase from the buy coin dialog's remove-ad view. The buy button is made
 * untouchable and the dialog's loading state starts before the billing flow launches for the
 * removeAd product. AdRewardCallback receives the purchase result.
 */
package app.dialog;

import app.billing.GoogleBillingService;
import app.ui.widgets.LabelButton;
import app.util.SoundPlayer;
import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

public final class RemoveAdClickListener extends ClickListener {
	public final BuyCoinDialog.RemoveAdView view; 
	
	public RemoveAdClickListener( final BuyCoinDialog.RemoveAdView context) {
		view = context;
	}

	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		BuyCoinDialog.RemoveAdView removeAdView = view;
		AdRewardCallback callback = new AdRewardCallback(removeAdView);
		((LabelButton)removeAdView.removeAdWidgets.buyButton).setTouchable(Touchable.disabled);
		removeAdView.getDialog().startLoading();
		// The flow launches only when a billing service exists, which is cast to
		// GoogleBillingService.
		if(LorroLix.billingService != null){
			String removeAd = BuyCoinType.removeAd.produceId;
			((GoogleBillingService) LorroLix.billingService).launchPurchaseFlow(removeAd, callback);
		}
	}
}
