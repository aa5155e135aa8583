/*
 * Runnable that ends the round by calling the owner's submitMerge wherever a Runnable is
 * scheduled.
 */
package merge.session;

public final class SubmitRunnable implements Runnable {
    
    public final MergeResultController owner;

    public SubmitRunnable(MergeResultController owner){
        this.owner = owner;
    }

    @Override
    public void run () {
        owner.submitMerge();
    }

}
