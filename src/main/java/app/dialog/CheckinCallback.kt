/*
 * Receives the data that DailyCheckinDialog's double-reward button passes to f_2.h0 along with
 * this callback, and applies it on the render thread through Gdx.app.postRunnable. On success it
 * collects today's day view and opens the reward after one second. On failure it restores the
 * claim buttons and toasts the localized message.
 */
package app.dialog

import app.toast.Toast
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback

class CheckinCallback(val dialog: DailyCheckinDialog) : LorroLixCallback {

    override fun callback(data: LorroLixCallback.CallbackData) {
        Gdx.app.postRunnable {
            if (data.result) {
                dialog.dayViews[dialog.checkInDay].collect()

                val info = dialog.checkinManager.getRewardForDay(dialog.checkInDay)
                val showRewardTask = ShowRewardDialogTask(dialog, info, true)
                dialog.addAction(
                        Actions.delay(1f, Actions.run(showRewardTask))
                )
            } else {
                // The button click hid primaryGroup before handing off this callback, so a failure
                // has to show it again.
                dialog.ui.primaryGroup.setVisible(true)
                if(!kotlin.jvm.internal.f_2.n()){
                    dialog.ui.doubleRewardOrTitle.setVisible(false)
                }else{
                    dialog.ui.doubleRewardOrTitle.setVisible(true)
                }
                Toast.makeText(LorroLix.localization.getString(data.msg)).show(dialog.stage)
            }
        }
    }
}
