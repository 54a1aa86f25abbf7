// Stand-in for Packet: declaration only, the stand-in server runs v1_16_R1.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
