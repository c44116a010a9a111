/*
 * Subclass of the smack packet type whose only override, ថ, returns null.
 */
package unnamed;

final class EmptyPacket extends com.xiaomi.smack.packet.u4e2
{
  @Override
  public String ថ()
  {
    return null;
  }
}
