/*
 * Handles the remove-ads purchase result. It re-enables the buy button and ends the dialog's
 * loading state. On success it turns off ads and the banner background, stores the flag in the
 * profile, and schedules DialogUpdateTask one second later.
 */
package app.dialog

import app.tutorial.GameData
import app.tutorial.LoadingIndicator
import app.ui.widgets.LabelButton
import app.util.GdxTdl2dSdk
import cn.lorrolix.frame.GameHolder
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.lorrolix.common.LorroLixCallback

//移除广告
class AdRewardCallback(val parent: BuyCoinDialog.RemoveAdView) : LorroLixCallback {
    override fun callback(data: LorroLixCallback.CallbackData?) {
        // postRunnable moves these scene2d changes onto the render thread.
        Gdx.app.postRunnable(Runnable {
            parent.run {
                val button = removeAdWidgets.buyButton as LabelButton
                button.touchable = Touchable.enabled
                dialog.finishLoading()

                // A null data or a false result only restores the button, and nothing is
                // persisted.
                if (data?.result == true) {
                    GdxTdl2dSdk.enableAds(false)
                    GameHolder.get().setShowBannerBg(false)

                    dialog.run {
                        // Persisted before the delayed DialogUpdateTask step, which runs 1 s later.
                        userData!!.profile.setRemoveAd(1)
                        GameData.get().saveUserData(userData)
                        LoadingIndicator.show()
                        addAction(Actions.delay(1f, Actions.run(DialogUpdateTask(dialog))))
                    }
                }
            }
        })
    }
}
