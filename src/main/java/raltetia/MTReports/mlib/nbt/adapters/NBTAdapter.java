package raltetia.MTReports.mlib.nbt.adapters;

import java.util.function.Consumer;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

import raltetia.MTReports.mlib.nbt.TagBuilder;
import raltetia.MTReports.mlib.nbt.tags.BooleanTag;
import raltetia.MTReports.mlib.nbt.tags.CompoundTag;
import raltetia.MTReports.mlib.nbt.tags.IntTag;
import raltetia.MTReports.mlib.nbt.tags.StringTag;

/**
 * Reads and writes NBT through one server build's internals. The read methods give null for a
 * missing tag.
 */
public abstract class NBTAdapter {

	/**
	 * The item form returns a tagged copy; the entity form changes the entity itself and returns
	 * it.
	 */
	public abstract ItemStack applyNBT(ItemStack item, TagBuilder tagBuilder);

	public abstract Entity applyNBT(Entity entity, TagBuilder tagBuilder);

	/**
	 * Boxed, so a missing tag can be null.
	 */
	public abstract Integer readNBTInt(ItemStack item, String tag);

	public abstract Integer readNBTInt(Entity entity, String tag);

	public abstract String readNBTString(ItemStack item, String tag);

	public abstract String readNBTString(Entity entity, String tag);

	public abstract Boolean readNBTBoolean(ItemStack item, String tag);

	public abstract Boolean readNBTBoolean(Entity entity, String tag);

	// Hands each tag of the builder, in the order it was added, to the consumer of its type.
	protected void applyTags(TagBuilder tagBuilder, Consumer<IntTag> intTags, Consumer<StringTag> stringTags,
			Consumer<BooleanTag> booleanTags) {
		for (CompoundTag tag : tagBuilder.getTags()) {
			// Tags of any other type are skipped.
			if (tag instanceof IntTag) intTags.accept((IntTag) tag);
			else if (tag instanceof StringTag) stringTags.accept((StringTag) tag);
			else if (tag instanceof BooleanTag) booleanTags.accept((BooleanTag) tag);
		}
	}

}
