// Stand-in for Minecraft 1.21.1: the packet buffer of the play phase (no registry access is needed here).
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
