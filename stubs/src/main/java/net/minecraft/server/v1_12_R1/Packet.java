// Stand-in for the Minecraft 1.12 server internals (net.minecraft.server.v1_12_R1): a packet sent to a client.
package net.minecraft.server.v1_12_R1;

public interface Packet {
}
