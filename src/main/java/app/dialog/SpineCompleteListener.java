package app.dialog;

/**
 * Completion listener that passes the entry unchanged to the base class.
 */
public final
class SpineCompleteListener extends com.esotericsoftware.spine.a_2.c_2 {
    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        super.complete(entry);
    }
}
