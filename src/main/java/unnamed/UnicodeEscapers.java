package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.u13a5;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.HashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@Beta
@GwtCompatible
public final class UnicodeEscapers {

    /**
     * Returns an {@link Escaper} without any implementation, which doesn't modify input string.
     */
    public static Escaper getNullEscaper() {
        return nullEscaper;
    }

    private static final Escaper nullEscaper = new CharEscaper() {

        @Override
        protected char[] ㅭ(char c) {
            return null;
        }

        @Override
        public String Ӣ(String string) {
            return u13a5.औ(string);
        }
    };


    private UnicodeEscapers() {}

    public static UnicodeEscaperBuilder builder() {
        return new UnicodeEscaperBuilder();
    }

    public static String escapeCodePoint(UnicodeEscaper escaper, int codePoint) {
        return toStringOrNull(escaper.չ(codePoint));
    }

    static UnicodeEscaper asUnicodeEscaper(Escaper escaper) {
        u13a5.औ(escaper);
        if (escaper instanceof UnicodeEscaper) {
            return (UnicodeEscaper) escaper;
        } else if (escaper instanceof CharEscaper) {
            return toUnicodeEscaper((CharEscaper) escaper);
        }
        throw new IllegalArgumentException(
                "Cannot create a UnicodeEscaper from: " + escaper.getClass().getName());
    }

    private static UnicodeEscaper toUnicodeEscaper(final CharEscaper charEscaper) {
        return new UnicodeEscaper() {

            @Override
            protected char[] չ(int codePoint) {
                if (codePoint < 65536) {
                    return charEscaper.ㅭ((char) codePoint);
                }
                // Split into a surrogate pair and escape each half
                char[] chars = new char[2];
                Character.toChars(codePoint, chars, 0);
                char[] hiChars = charEscaper.ㅭ(chars[0]);
                char[] lowChars = charEscaper.ㅭ(chars[1]);

                // If either hi or low need escaping...
                if (hiChars != null || lowChars != null) {
                    // Calculate size of escaped string
                    int hiCount = hiChars != null ? hiChars.length : 1;
                    int lowCount = lowChars != null ? lowChars.length : 1;
                    char[] output = new char[hiCount + lowCount];
                    // Fill output with escaped chars or old ones where unescaped
                    if (hiChars != null) {
                        for (int i = 0; i < hiChars.length; i++) {
                            output[i] = hiChars[i];
                        }
                    } else {
                        output[0] = chars[0];
                    }
                    if (lowChars != null) {
                        for (int i = 0; i < lowChars.length; i++) {
                            output[hiCount + i] = lowChars[i];
                        }
                    } else {
                        output[hiCount] = chars[1];
                    }
                    return output;
                }

                return null;
            }
        };
    }

    private static String toStringOrNull(char[] chars) {
        return (chars == null) ? null : new String(chars);
    }

    public static String escapeChar(CharEscaper escaper, char c) {
        return toStringOrNull(escaper.ㅭ(c));
    }

    @Beta
    public static final class UnicodeEscaperBuilder {

        private final Map<Character, String> replacements = new HashMap<>();
        private char safeMin = '\u0000';
        private char safeMax = '\uFFFF';
        private String safeChars = null;

        private UnicodeEscaperBuilder() {}

        @CanIgnoreReturnValue
        public UnicodeEscaperBuilder setSafeChars(@NullableDecl String safeChars) {
            this.safeChars = safeChars;
            return this;
        }

        @CanIgnoreReturnValue
        public UnicodeEscaperBuilder addReplacement(char ch, String replacement) {
            u13a5.औ(replacement);
            replacements.put(ch, replacement);
            return this;
        }

        @CanIgnoreReturnValue
        public UnicodeEscaperBuilder setSafeRange(char min, char max) {
            safeMin = min;
            safeMax = max;
            return this;
        }

        public Escaper build() {
            return new ReplacementEscaper(replacements, safeMin, safeMax) {

                private final char[] replacementChars = (safeChars != null) ? safeChars.toCharArray() : null;

                @Override
                protected char[] replaceUnsafe(char c) {
                    return replacementChars;
                }
            };
        }
    }
}
