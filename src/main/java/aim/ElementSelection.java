package aim;

import cn.lorrolix.match3.core.enums.ElementType;

/** Hands a booster picked in the booster panel to the launcher, when the launcher listens. */
public final class ElementSelection {
    public Callback onSelect;

    public void selectElement(ElementType type) {
        if (onSelect != null) {
            onSelect.select(type);
        }
    }

    /** Receives the picked booster type. */
    public interface Callback {
        void select(ElementType type);
    }
}
