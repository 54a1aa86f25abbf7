// Stand-in for CraftBukkit v1_16_R1: item meta; like CraftBukkit it also carries the item's other NBT tags.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_16_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
	private String displayName;
	private List<String> lore;
	private Set<ItemFlag> flags;
	NBTTagCompound tag;

	// A fresh meta for the type; null for air, as in Bukkit.
	public static ItemMeta forType(Material type) {
		if (type == Material.AIR) return null;
		// Only player heads get a special meta here; CraftBukkit picks a specific meta class for
		// many other types too, such as books, potions and banners.
		return type == Material.PLAYER_HEAD ? new CraftMetaSkull() : new CraftMetaItem();
	}

	@Override
	public boolean hasDisplayName() {
		return displayName != null;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name == null || name.isEmpty() ? null : name;
	}

	@Override
	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void addItemFlags(ItemFlag... itemFlags) {
		if (flags == null) flags = new LinkedHashSet<>();
		flags.addAll(Arrays.asList(itemFlags));
	}

	@Override
	public CraftMetaItem clone() {
		try {
			CraftMetaItem copy = (CraftMetaItem) super.clone();
			copy.lore = lore == null ? null : new ArrayList<>(lore);
			copy.flags = flags == null ? null : new LinkedHashSet<>(flags);
			copy.tag = tag == null ? null : tag.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
