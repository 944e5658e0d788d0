// Stands in for Minecraft's ServerboundClientCommandPacket.
package net.minecraft.network.protocol.game;

public record ServerboundClientCommandPacket(Action action) {
    public enum Action { PERFORM_RESPAWN }
}
