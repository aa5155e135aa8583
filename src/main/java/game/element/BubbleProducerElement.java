package game.element;

import aim.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.MathUtils;

/**
 * Factory element of bubbleProducerL, bubbleProducerR and randomBubbleProducer; the random one
 * picks its side once.
 */
public class BubbleProducerElement extends ElementHolder {
    public BubbleProducerElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
        if (type == ElementType.randomBubbleProducer) {
            elementType = MathUtils.randomBoolean() ? ElementType.bubbleProducerL : ElementType.bubbleProducerR;
        }
    }

    @Override
    public boolean isMovable() {
        return false;
    }
}
