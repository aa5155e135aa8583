/*
 * Animation listener whose complete handler only calls the adapter's default and adds nothing.
 */
package app.dialog;

public final
class SpineCompleteListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        super.complete(entry);
    }
}
