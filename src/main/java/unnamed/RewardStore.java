/*
 * Holds one static pending flag for the whole process, which setRewardPending overwrites.
 */
package unnamed;

/**
 * 看完视频后待领取的奖励
 */
public class RewardStore {

    private static boolean rewardPending;

    public static void setRewardPending(boolean pending) {
        rewardPending = pending;
    }
}
