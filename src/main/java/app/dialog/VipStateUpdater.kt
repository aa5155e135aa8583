/*
 * Sets a SuccessDialog's bonus widgets from f_2.n(): when it is false, the bonus group and label
 * are hidden and continue shows at once; when it is true, the bonus group, label and button are
 * shown, and continue appears after 1 second.
 */
package app.dialog

import com.badlogic.gdx.scenes.scene2d.actions.Actions

class VipStateUpdater(val dialog: SuccessDialog) : Runnable {

    override fun run() {
        val isVip = kotlin.jvm.internal.f_2.n()
        if (!isVip) {
            dialog.view.bonusGroup.setVisible(false)
            dialog.view.bonusLabel.setVisible(false)
            dialog.view.continueButton.setVisible(true)
        } else {
            dialog.view.bonusGroup.setVisible(true)
            dialog.view.bonusLabel.setVisible(true)
            dialog.view.continueButton.addAction(Actions.delay(1f, Actions.visible(true)))
            dialog.view.bonusButton.setVisible(true)
        }
    }
}
