package app.dialog

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import app.util.PrefsUtil
import app.tutorial.GameData

class LotteryTimesUpdater(val dialog: LotteryDialog) : Runnable {

    override fun run() {
        val times = dialog.spinCount
        val levelItem = dialog.levelItem
        // From three spins on, spinning is blocked and the next button replaces the open button,
        // raised by 100 units.
        if(times>=3){
            dialog.canSpin = false
            levelItem.openButton.setVisible(false)
            levelItem.nextButton.moveBy(0f,100f)
            levelItem.nextButton.setVisible(true)
            levelItem.infoButton.setVisible(false)
        }else{
            levelItem.infoButton.setVisible(true)
            dialog.canSpin = true
            levelItem.nextButton.addAction(
                Actions.delay(
                    if (kotlin.jvm.internal.f_2.n()) 1f else 0f,
                    Actions.visible(true)
                )
            )
        }

        // The stored counter goes up by one on every run, in either branch.
        val prefs = GameData.getInstance().prefs
        val prevTimes = PrefsUtil.getInt(prefs, "lotteryTimes")
        PrefsUtil.save(prefs, "lotteryTimes", prevTimes + 1, true)
    }
}
