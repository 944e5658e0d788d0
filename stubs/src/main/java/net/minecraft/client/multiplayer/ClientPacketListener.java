// Stands in for Minecraft's ClientPacketListener: records and prints each packet sent.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {
    public final List<Object> sent = new ArrayList<>();

    public void m_104955_(Object packet) {
        sent.add(packet);
        System.out.println("Packet sent: " + packet);
    }
}
