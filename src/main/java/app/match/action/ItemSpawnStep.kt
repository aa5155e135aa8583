/*
 * With fewer than six rows on the board, swaps a previewed partner element whose color is no
 * longer present for a random color that is. Then, if a next element exists and nothing is loaded
 * yet, moves it into the preview widget group, animates it toward the group's center and spins the
 * button. In every case the chain resumes after 0.3 s, with bonusCount set to this step.
 */
package app.match.action

import aim.BoardGroup
import aim.ReloadPreviewTask
import app.game.level.BaseElement
import app.chain.ActionChain
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import game.element.PartnerElement

/**
 * Swaps the previewed element for a color still on the board when few rows remain, then moves it to the center.
 */
class ItemSpawnStep(game: BoardGroup) : BaseStepHandler(game) {

    init {
        step = 380
    }

    override fun handle(map: Map<String, Any>, chain: ActionChain) {
        val g = game
        val maxRow = g.gridController.maxRow()
        val context = g.context
        if (maxRow < 6) {
            val types = ArrayList<ElementType>()
            // Collects each distinct basic type from eleA to eleE still on the board, in
            // first-seen order.
            for (e in board.cells.values) {
                if (e != null && (e.getElementType() == ElementType.eleA || e.getElementType() == ElementType.eleB || e.getElementType() == ElementType.eleC || e.getElementType() == ElementType.eleD || e.getElementType() == ElementType.eleE)) {
                    if (!types.contains(e.getElementType())) types.add(e.getElementType())
                }
            }
            if (types.size > 0) {
                val e = context.maskView.nextElement
                if (e != null) {
                    if (e is PartnerElement) {
                        // Only partner elements are checked; any other previewed element is kept
                        // even if its type is absent.
                        if (!types.contains(e.getElementType())) {
                            e.remove()
                            // This local map shadows the handler's map only inside the block;
                            // chain.proceed below still receives the original.
                            val map = HashMap<String,String>()
                            val index = MathUtils.random(0, types.size - 1)
                            map["elements"] = types[index].code
                            context.maskView.loadNextElement(map)
                        }
                    }
                }
            }
        }
        val maskView = context.maskView
        // nextElement is read again here rather than reusing e, which may have been removed above.
        val element = maskView.nextElement
        if (element != null && maskView.loadedElement == null) {
            maskView.board.reloading = true
            val a = element as BaseElement
            // The element's stage position is converted into the group's coordinates before
            // reparenting, so it starts where it was on screen.
            val v1 = a.localToStageCoordinates(Vector2(0f, 0f))
            val ws = maskView.widgets
            val v2 = (ws.group as Group).stageToLocalCoordinates(v1)
            element.remove()
            element.setPosition(v2.x, v2.y)
            (ws.group as Group).addActor(element)
            // Centers the element in the group: a 200-wide group and a 65-wide element give x
            // 67.5.
            val target = Vector2((ws.group as Group).getWidth() / 2 - element.getWidth() / 2, (ws.group as Group).getHeight() / 2 - element.getHeight() / 2)
            val d1 = kotlin.jvm.internal.f_2.j(target.x, target.y, 0.5f, true, 0.2f, null)
            val d2 = Actions.run(ReloadPreviewTask(maskView))
            val d = Actions.sequence(Actions.parallel(d1, Actions.scaleTo(1f, 1f, 0.2f)), d2)
            element.addAction(d)
            (ws.button as ImageButton).addAction(Actions.rotateBy(-180f, 0.2f))
        }
        val skipStage = Actions.delay(0.3f, Actions.run(object : Runnable {
            override fun run() {
                board.bonusCount = step
                chain.proceed(map)
            }
        }))
        game.addAction(skipStage)
    }
}
