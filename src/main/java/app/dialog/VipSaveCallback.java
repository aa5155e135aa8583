/*
 * Saves the vip flag as 1 in VipManager's preferences and logs the server result, whatever that
 * result is.
 */
package app.dialog;

import app.server.RankDataCallback;
import app.tutorial.VipManager;
import app.util.PrefsUtil;

import com.badlogic.gdx.Gdx;

public final
class VipSaveCallback implements RankDataCallback {

    @Override
    public final void callback(RankDataCallback.CallbackResult result) {
        PrefsUtil.saveValue(VipManager.getInstance().prefs, "vip", 1, true);
        Gdx.app.log("BubbleWings", "saveVip() - result=" + result);
    }
}
