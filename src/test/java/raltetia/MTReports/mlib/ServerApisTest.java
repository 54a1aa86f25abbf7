/*
 * Exercises the library against the test server set up by ServerTestBase. The tests write and read
 * NBT on items through NmsAPI and on a player entity through the 1.16.1 adapter. They also send
 * packets through the per-version packet APIs and run the WorldGuard build check.
 */
package raltetia.MTReports.mlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.v1_16_R1.Packet;
import raltetia.MTReports.mlib.apis.NmsAPI;
import raltetia.MTReports.mlib.apis.WorldGuardAPI;
import raltetia.MTReports.mlib.apis.packet.PacketAPI_v1_16_1;
import raltetia.MTReports.mlib.apis.packet.PacketAPI_v1_17;
import raltetia.MTReports.mlib.nbt.adapters.NBTAdapter_v1_16_1;
import zenveza.mtreports.ServerTestBase;

/**
 * The library's calls into the running server: NBT, packets and WorldGuard.
 */
class ServerApisTest extends ServerTestBase {

    private Player bob;

    @BeforeEach
    void findBob() {
        // Relies on the test server listing Bob second among offline players and having him
        // online; the assertion confirms it.
        bob = Bukkit.getOfflinePlayers()[1].getPlayer();
        assertEquals("Bob", bob.getName());
    }

    @Test
    void tagsWrittenOnAnItemAreReadBackFromItsCopy() {
        ItemStack item = new ItemStack(Material.PAPER);
        NmsAPI nms = new NmsAPI();
        // applyOn returns a new tagged item, and item itself is checked below to carry no tag.
        ItemStack tagged = nms.write().tagString("report", "abc").tagInt("slot", 20).applyOn(item);

        assertEquals("abc", nms.read(tagged).getString("report").getValue());
        // The tag has to survive cloning of the tagged copy.
        assertEquals("abc", nms.read(tagged.clone()).getString("report").getValue());
        // A missing tag still gives a StringTag, with a null value.
        assertNull(nms.read(tagged).getString("other").getValue());
        assertNull(nms.read(item).getString("report").getValue());
        // A separately created adapter reads the tags too, so they live in the item and not in an
        // adapter instance.
        NBTAdapter_v1_16_1 adapter = new NBTAdapter_v1_16_1();
        assertEquals(20, adapter.readNBTInt(tagged, "slot"));
        // Reading a missing tag as a boolean gives null.
        assertNull(adapter.readNBTBoolean(tagged, "slot-missing"));
    }

    @Test
    void tagsWrittenOnAnEntityAreReadBack() {
        NBTAdapter_v1_16_1 adapter = new NBTAdapter_v1_16_1();
        // For entities the same object comes back, as the tags are written onto the entity itself.
        assertSame(bob, adapter.applyNBT(bob, new NmsAPI().write().tagString("rank", "mod").tagInt("level", 3)));
        assertEquals("mod", adapter.readNBTString(bob, "rank"));
        assertEquals(3, adapter.readNBTInt(bob, "level"));
        assertNull(adapter.readNBTString(bob, "missing"));

        // Later tags keep the earlier ones.
        adapter.applyNBT(bob, new NmsAPI().write().tagInt("level", 4));
        assertEquals("mod", adapter.readNBTString(bob, "rank"));
        // Writing an existing name replaces its value, so level goes from 3 to 4.
        assertEquals(4, adapter.readNBTInt(bob, "level"));
    }

    @Test
    void packetsReachThePlayersConnectionOfTheirVersionOnly() {
        // An empty anonymous packet is enough, as the test connection records what is sent.
        Packet<?> packet = new Packet<Object>() {};
        new PacketAPI_v1_16_1().sendPacket(bob, packet);
        // The connection's sentPackets list must hold exactly that one packet.
        assertEquals(Collections.singletonList(packet), ((CraftPlayer) bob).getHandle().playerConnection.sentPackets);

        // An object that is not a packet is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new PacketAPI_v1_16_1().sendPacket(bob, "not a packet"));
        net.minecraft.network.protocol.Packet<?> newerPacket = new net.minecraft.network.protocol.Packet<Object>() {};
        // The 1.17 API fails with ClassCastException on this 1.16.1 player, so each API works only
        // with its own server build.
        assertThrows(ClassCastException.class, () -> new PacketAPI_v1_17().sendPacket(bob, newerPacket));
    }

    @Test
    void canBuildWithoutWorldGuard() {
        // On the test server, canBuild must allow Bob to build at his own location.
        assertTrue(new WorldGuardAPI().canBuild(bob, bob.getLocation()));
    }
}
