/*
 * Packet extension subclass whose only override, ថ, always returns null.
 */
package unnamed;

import com.xiaomi.smack.packet.u4e2;

final class NullPacketExtension extends u4e2 {
    NullPacketExtension() {
    }

    @Override
    public String ថ() {
        return null;
    }
}
