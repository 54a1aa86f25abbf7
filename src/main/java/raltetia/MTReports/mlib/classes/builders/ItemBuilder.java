/*
 * Describes an item and creates a new ItemStack from it on each build. Name and lore come from the
 * setters or, when mnl is set, from messages.yml under mnl.name and mnl.lore. Both pass through
 * this builder's own placeholders and '&' colour codes. Flags, head texture and a damage value go
 * onto the meta, and any NBT tags are written last through NmsAPI.
 */
package raltetia.MTReports.mlib.classes.builders;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import lombok.Setter;
import lombok.experimental.Accessors;
import raltetia.MTReports.mlib.classes.Replaceable;
import raltetia.MTReports.mlib.main.MLib;
import raltetia.MTReports.mlib.nbt.TagBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

@Accessors(fluent = true, chain = true)
public class ItemBuilder {
	private final Material material;
	@Setter private String name;
	@Setter private List<String> lore;
	/**
	 * messages.yml key whose name and lore are used.
	 */
	@Setter private String mnl;
	/**
	 * Skin texture of the head; empty or null leaves a plain head.
	 */
	@Setter private String skull;
	private Short data;
	private final List<ItemFlag> flags = new ArrayList<>();
	private final List<Replaceable> replaceables = new ArrayList<>();
	private final List<Consumer<TagBuilder>> tags = new ArrayList<>();

	public ItemBuilder() {
		// Without a material the item is a player head, ready for a skull texture.
		this(Material.PLAYER_HEAD);
	}

	public ItemBuilder(Material material) {
		this.material = material;
	}

	public ItemBuilder flag(ItemFlag flag) {
		flags.add(flag);
		return this;
	}

	public ItemBuilder data(byte data) {
		// Widened to a short for setDurability; a null value leaves durability untouched in build.
		this.data = (short) data;
		return this;
	}

	public ItemBuilder replaceable(Replaceable replaceable) {
		replaceables.add(replaceable);
		return this;
	}

	public ItemBuilder replaceable(String placeholder, String value) {
		return replaceable(new Replaceable(placeholder, value));
	}

	public ItemBuilder tagInt(String tag, int value) {
		tags.add(builder -> builder.tagInt(tag, value));
		return this;
	}

	public ItemBuilder tagString(String tag, String value) {
		tags.add(builder -> builder.tagString(tag, value));
		return this;
	}

	public ItemStack build(MLib lib) {
		ItemStack item = new ItemStack(material);
		if (data != null) item.setDurability(data);
		ItemMeta meta = item.getItemMeta();
		// With mnl set, any name or lore given directly is ignored. A missing name key makes the
		// key itself the name, for example "next-page.name".
		String itemName = mnl == null ? name : lib.getMessagesAPI().getPluginMessage(mnl + ".name");
		List<String> itemLore = mnl == null ? lore : lib.getMessagesAPI().getPluginListMessage(mnl + ".lore");
		if (itemName != null) meta.setDisplayName(color(itemName));
		if (itemLore != null) {
			List<String> lines = new ArrayList<>();
			// A replaced value may hold several lines.
			for (String line : itemLore) lines.addAll(Arrays.asList(color(line).split("\n")));
			meta.setLore(lines);
		}
		meta.addItemFlags(flags.toArray(new ItemFlag[0]));
		// The texture is only applied to skull meta, so on other materials skull has no effect.
		if (skull != null && !skull.isEmpty() && meta instanceof SkullMeta) setTexture(meta);
		item.setItemMeta(meta);

		// Without tags the plain item is returned, and no NBT adapter is looked up.
		if (tags.isEmpty()) return item;
		TagBuilder tagBuilder = lib.getNmsAPI().write();
		for (Consumer<TagBuilder> tag : tags) tag.accept(tagBuilder);
		return tagBuilder.applyOn(item);
	}

	private String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', Replaceable.apply(text, replaceables));
	}

	private void setTexture(ItemMeta meta) {
		// The texture value travels as the profile's "textures" property; the random id ties the
		// head to no player.
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		profile.getProperties().put("textures", new Property("textures", skull));
		try {
			// The "profile" field is looked up on the meta's runtime class. A class without it, or
			// a failed set, ends in IllegalStateException.
			Field field = meta.getClass().getDeclaredField("profile");
			field.setAccessible(true);
			field.set(meta, profile);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
