package app.tutorial;

/** Goes on with a guide after one of its steps: runs the guide's next step, or ends the guide. */
public final class GuideFinishTask implements Runnable {
    public final GuideManager.Guide guide;

    public GuideFinishTask(GuideManager.Guide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        GuideManager.getInstance().runNextStep(guide);
    }
}
