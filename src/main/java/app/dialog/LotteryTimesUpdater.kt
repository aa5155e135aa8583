/*
 * Runs after a lottery spin. It bumps the dialog's spinCount, rearranges the extras and content
 * group for that count, and adds one to the persisted lotteryTimes preference.
 */
package app.dialog

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import app.util.PrefsUtil
import app.tutorial.GameData

class LotteryTimesUpdater(val dialog: LotteryDialog) : Runnable {

    override fun run() {
        // Pre-increment, so the check below sees the new count: a spinCount of 2 becomes 3 and
        // takes the first branch.
        val times = ++dialog.spinCount
        val levelItem = dialog.ui
        if(times>=3){
            levelItem.fifthExtra.setVisible(false)
            levelItem.thirdExtra.setVisible(false)
            levelItem.contentGroup.moveBy(0f,100f)
            levelItem.contentGroup.setVisible(true)
            levelItem.infoButton.setVisible(false)
        }else{
            levelItem.infoButton.setVisible(true)
            levelItem.fifthExtra.setVisible(true)
            levelItem.contentGroup.addAction(
                Actions.delay(
                    if (kotlin.jvm.internal.f_2.n()) 1f else 0f,
                    Actions.visible(true)
                )
            )
        }

        val prefs = GameData.getInstance().prefs
        val prevTimes = PrefsUtil.getInt(prefs, "lotteryTimes")
        PrefsUtil.putInt(prefs, "lotteryTimes", prevTimes + 1, true)
    }
}
