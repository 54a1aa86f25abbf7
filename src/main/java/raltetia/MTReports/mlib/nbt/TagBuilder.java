package raltetia.MTReports.mlib.nbt;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import raltetia.MTReports.mlib.nbt.adapters.NBTAdapter;
import raltetia.MTReports.mlib.nbt.tags.CompoundTag;
import raltetia.MTReports.mlib.nbt.tags.IntTag;
import raltetia.MTReports.mlib.nbt.tags.StringTag;

/**
 * Collects tags to write; obtained from NmsAPI#write(), which supplies the running server's adapter.
 */
@RequiredArgsConstructor
public class TagBuilder {
	private final NBTAdapter adapter;
	/**
	 * Kept in the order added, which is the order NBTAdapter.applyTags hands them out.
	 */
	@Getter
	private final List<CompoundTag> tags = new ArrayList<CompoundTag>();

	public TagBuilder tagString(String name, String value) {
		tags.add(new StringTag(name, value));
		return this;
	}

	public TagBuilder tagInt(String name, int value) {
		tags.add(new IntTag(name, value));
		return this;
	}

	// The item itself is left unchanged: use the returned copy.
	public ItemStack applyOn(ItemStack item) {
		return adapter.applyNBT(item, this);
	}

}
