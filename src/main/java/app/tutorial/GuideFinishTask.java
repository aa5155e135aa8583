package app.tutorial;

/** Goes on with a guide after its first step: drops that step, runs the next one, or ends the guide. */
public final class GuideFinishTask implements Runnable {
    public final GuideManager.Guide guide;

    public GuideFinishTask(GuideManager.Guide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        // The caller ran the first step without taking it off (AddTenFreeSupplyTask peeks at it).
        if (guide.steps != null && !guide.steps.isEmpty()) guide.steps.remove(0);
        GuideManager.getInstance().runNextStep(guide);
    }
}
