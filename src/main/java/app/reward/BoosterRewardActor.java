package app.reward;

/**
 * A reward icon; the second argument (0 or 1) is the variant the caller picked and does not
 * change what {@link #grant()} gives, which goes by the item's type.
 */
public class BoosterRewardActor extends RewardActor {
    public BoosterRewardActor(RewardItem item, int variant) {
        super(item);
    }
}
