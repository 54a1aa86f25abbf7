package raltetia.MTReports.mlib.nbt;

import org.bukkit.inventory.ItemStack;

import lombok.RequiredArgsConstructor;
import raltetia.MTReports.mlib.nbt.adapters.NBTAdapter;
import raltetia.MTReports.mlib.nbt.tags.StringTag;

/**
 * Reads the tags of one item; obtained from NmsAPI#read(ItemStack).
 */
@RequiredArgsConstructor
public class TagReader {
	private final NBTAdapter adapter;
	private final ItemStack item;

	// Never null: the tag's value is null when the item has no such tag.
	public StringTag getString(String name) {
		// Only string tags are read here; other types go through NBTAdapter directly.
		return new StringTag(name, adapter.readNBTString(item, name));
	}

}
