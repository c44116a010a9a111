/*
 * Checks small helpers against known answers: ColorUtils.blendColor per channel,
 * CombinationCounter.countSequences against ZXing's RSSUtils.getRSSvalue, Version ordering
 * including null, and ObjectUtils.isEqual with nulls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.oned.rss.RSSUtils;

import org.junit.Test;

/** The small helpers of the tree that give a result of their own. */
public class UtilsTest {

    @Test
    public void blendColorMixesEachChannel() {
        // A ratio of 0.5 between black and white is expected to give 127 (0x7F) per colour
        // channel, i.e. 127.5 cut down, while alpha stays 0xFF.
        assertEquals(0xFF7F7F7F, ColorUtils.blendColor(0.5f, 0xFF000000, 0xFFFFFFFF));
        // A ratio of 1 is expected to give the second colour exactly, including its alpha of 0x80.
        assertEquals(0x80FF0000, ColorUtils.blendColor(1f, 0xFF00FF00, 0x80FF0000));
    }

    @Test
    public void countSequencesMatchesTheRssValue() {
        int[][] widths = {{1, 1, 2, 3}, {2, 3, 1, 1}, {3, 1, 4, 1}, {1, 2, 2, 2}};
        for (int[] w : widths) {
            // Each width set is checked twice: with maxWidth 4 and noNarrow true, then with
            // maxWidth 5 and noNarrow false.
            assertEquals(RSSUtils.getRSSvalue(w, 4, true), CombinationCounter.countSequences(w, 4, true));
            assertEquals(RSSUtils.getRSSvalue(w, 5, false), CombinationCounter.countSequences(w, 5, false));
        }
    }

    @Test
    public void versionsCompareByMajorMinorPatch() {
        // Components compare as numbers, so 1.2.3 is below 1.10.0 even though "1.2" sorts after
        // "1.10" as text.
        assertTrue(new Version("1.2.3").compareVersion(new Version("1.10.0")) < 0);
        assertTrue(new Version("2.0.0").compareVersion(new Version("1.9.9")) > 0);
        assertEquals(0, new Version("3.0.4").compareTo(new Version("3.0.4")));
        // Any version is expected to compare greater than null.
        assertTrue(new Version("1.0.0").compareVersion(null) > 0);
    }

    @Test
    public void isEqualHandlesNulls() {
        assertTrue(ObjectUtils.isEqual(null, null));
        assertFalse(ObjectUtils.isEqual("a", null));
        // new String makes a distinct object, so this shows that equality goes by equals, not
        // identity.
        assertTrue(ObjectUtils.isEqual("a", new String("a")));
    }
}
