package cn.lorrolix.android;

import android.content.Intent;
import android.os.Bundle;

import app.billing.GoogleBillingService;
import app.remote.RemoteConfigImpl;
import app.socialize.SocializeLoginHandler;

import cn.lorrolix.BubbleGame;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.entities.BuyPackType;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;

import platform.AndroidPlatformService;
import service.LogAnalysisService;

/**
 * Starts the game on Android. The sign-in handler, the store and the platform service need this
 * activity, so they are made here and handed to LorroLix before the game starts; the sign-in
 * handler makes the Google Play Games sign-in service itself. Activity results (the sign-in
 * screen's) go to the sign-in handler, and to the store when sign-in does not take them.
 */
public class AndroidLauncher extends AndroidApplication {

	private SocializeLoginHandler loginService;
	private GoogleBillingService billingService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LorroLix.platform = LorroLix.Platform.android;
		loginService = new SocializeLoginHandler(this);
		billingService = new GoogleBillingService(this, offers());
		LorroLix.platformService = new AndroidPlatformService(this);
		LorroLix.loginService = loginService;
		LorroLix.billingService = billingService;
		LorroLix.analysisSevice = new LogAnalysisService();
		LorroLix.remoteConfigService = new RemoteConfigImpl();

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		initialize(new BubbleGame(), config);
	}

	/**
	 * The store's products, under the ids the game buys them by: coins, the saving-coin jar, pass
	 * level and the packs are used up when bought; remove-ads is kept; the VIP plans are
	 * subscriptions.
	 */
	static ArrayList<Offer> offers() {
		ArrayList<Offer> offers = new ArrayList<Offer>();
		for (BuyCoinType type : BuyCoinType.values()) {
			OfferType offerType;
			switch (type) {
			case removeAd:
				offerType = OfferType.ENTITLEMENT;
				break;
			case weekly1:
			case monthly1:
			case yearly1:
				offerType = OfferType.SUBSCRIPTION;
				break;
			default:
				offerType = OfferType.CONSUMABLE;
			}
			offers.add(new Offer().setType(offerType).setIdentifier(type.produceId));
		}
		for (BuyPackType type : BuyPackType.values()) {
			offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(type.produceId));
		}
		return offers;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!loginService.handleResult(requestCode, resultCode, data)) {
			billingService.handleResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		billingService.dispose();
		super.onDestroy();
	}
}
