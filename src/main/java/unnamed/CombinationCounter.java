/*
 * Computes a count from an array of per-position values using binomial coefficients. For each
 * position but the last, and for every value below counts[i] tried there, it adds the number of
 * positive splits of the remaining total over the later positions. It then subtracts splits in
 * which a later part exceeds count. The running total shrinks by each position's value as the walk
 * moves right.
 */
package unnamed;

public final class CombinationCounter {

    private CombinationCounter() {}

    public static int countSequences(int[] counts, int count, boolean symmetrical) {
        int length = counts.length;
        int total = 0;
        for (int value : counts) {
            total += value;
        }

        int ans = 0;
        // Empty or one-element arrays skip the loop and return 0.
        int limitIndex = length - 1;
        int mask = 0;
        for (int i = 0; i < limitIndex; ++i) {
            int maskBit = 1 << i;
            mask |= maskBit;
            int used;
            for (used = 1; used < counts[i]; ++used) {
                int usedCount = total - used;
                // Positions from i to the end; the remainder usedCount is spread over the
                // combinationCount - 1 later positions, and C(usedCount - 1, k) counts those
                // splits with every part positive.
                int combinationCount = length - i;
                int k = combinationCount - 2;
                ans += combination(usedCount - 1, k);

                // 对称序列
                if (symmetrical && mask == 0) {
                    int deduct = combinationCount - 1;
                    if (usedCount - deduct >= deduct) {
                        ans -= combination(usedCount - combinationCount, k);
                    }
                }

                if (combinationCount - 1 > 1) {
                    int localCount = 0;
                    // Counts splits where one later position holds j, for j from usedCount - k
                    // down to count + 1, then scales by the number of later positions.
                    for (int j = usedCount - k; j > count; --j) {
                        localCount += combination(usedCount - j - 1, combinationCount - 3);
                    }

                    localCount *= limitIndex - i;

                    ans -= localCount;
                } else {
                    // With only two positions left, the single split puts all of usedCount in the
                    // last position, so that split is removed when it exceeds count.
                    if (usedCount > count) {
                        --ans;
                    }
                }
                mask &= ~maskBit;
            }
            // used ends at counts[i], or at 1 when counts[i] is below 1, and that amount leaves
            // the total before the next position.
            total -= used;
        }

        return ans;
    }

    /**
     * Binomial coefficient C(m, n) in int arithmetic; for C(5, 2), larger becomes 3 and d goes 5,
     * then 5*4/2 = 10, stopping at m = 3.
     */
    private static int combination(int m, int n) {
        // Multiply down to the larger of (m - n) and n, divide by the factorial of the smaller one
        int larger = m - n;
        if (larger <= n) {
            int smaller = larger;
            larger = n;
            n = smaller;
        }

        int d = 1;
        int dividing = 1;
        // Dividing while multiplying stays exact, because after j steps d is a product of j
        // consecutive integers divided by at most j!, and it keeps d smaller than multiplying
        // first.
        while (m > larger) {
            d *= m;

            if (dividing <= n) {
                d /= dividing;
                ++dividing;
            }

            --m;
        }
        while (dividing <= n) {
            d /= dividing;
            ++dividing;
        }
        return d;
    }
}
