// Stand-in for the v1_16_R1 server internals: a network packet.
package net.minecraft.server.v1_16_R1;

public interface Packet<T> {
}
