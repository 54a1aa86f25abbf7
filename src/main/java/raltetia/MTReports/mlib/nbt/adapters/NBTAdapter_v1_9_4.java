/*
 * Writes and reads named int, string and boolean NBT values on Bukkit items and entities using the
 * v1_9_R2 server classes. Writes pass a TagBuilder to the inherited applyTags along with one
 * setter lambda per value type. Reads answer null whenever the key is absent.
 */
package raltetia.MTReports.mlib.nbt.adapters;

import raltetia.MTReports.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_9_R2.NBTTagCompound;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_9_4 extends NBTAdapter {

	@Override
	public ItemStack applyNBT(ItemStack item, TagBuilder tagBuilder) {
		net.minecraft.server.v1_9_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		// An untagged stack gets a new compound and a tagged one keeps its keys, so {a:1} plus
		// string a="x" becomes {a:"x"}.
		NBTTagCompound tagCompound = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();

		this.applyTags(tagBuilder, (intTag) -> tagCompound.setInt(intTag.getName(), intTag.getValue()),
				(stringTag) -> tagCompound.setString(stringTag.getName(), stringTag.getValue()),
				(booleanTag) -> tagCompound.setBoolean(booleanTag.getName(), booleanTag.getValue()));

		nmsStack.setTag(tagCompound);

		// The result is a new Bukkit stack built from the edited copy, so callers must use it in
		// place of the argument.
		return CraftItemStack.asBukkitCopy(nmsStack);
	}

	@Override
	public Entity applyNBT(Entity entity, TagBuilder tagBuilder) {
		// ClassCastException is thrown here for an Entity that is not a CraftEntity.
		CraftEntity craftEntity = (CraftEntity) entity;
		net.minecraft.server.v1_9_R2.Entity nmsEntity = craftEntity.getHandle();

		NBTTagCompound compound = new NBTTagCompound();
		// c gets the empty compound before applyTags runs, so the builder's values go on top of
		// what c leaves.
		nmsEntity.c(compound);

		this.applyTags(tagBuilder, (intTag) -> compound.setInt(intTag.getName(), intTag.getValue()),
				(stringTag) -> compound.setString(stringTag.getName(), stringTag.getValue()),
				(booleanTag) -> compound.setBoolean(booleanTag.getName(), booleanTag.getValue()));

		nmsEntity.f(compound);

		// The same entity passed in is returned once f has the compound.
		return craftEntity;
	}

	@Override
	public Integer readNBTInt(ItemStack item, String tag) {
		net.minecraft.server.v1_9_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();
		// The null check guards untagged stacks, whose getTag is null, and hasKey then turns a
		// missing key into null rather than 0.
		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getInt(tag) : null;
	}

	@Override
	public Integer readNBTInt(Entity entity, String tag) {
		net.minecraft.server.v1_9_R2.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		return tagCompound.hasKey(tag) ? tagCompound.getInt(tag) : null;
	}

	@Override
	public String readNBTString(ItemStack item, String tag) {
		net.minecraft.server.v1_9_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();
		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getString(tag) : null;
	}

	@Override
	public String readNBTString(Entity entity, String tag) {
		net.minecraft.server.v1_9_R2.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		return tagCompound.hasKey(tag) ? tagCompound.getString(tag) : null;
	}

	@Override
	public Boolean readNBTBoolean(ItemStack item, String tag) {
		net.minecraft.server.v1_9_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();
		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getBoolean(tag) : null;
	}

	@Override
	public Boolean readNBTBoolean(Entity entity, String tag) {
		net.minecraft.server.v1_9_R2.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		// No null check is needed for this local compound; a missing key yields null instead of
		// false.
		return tagCompound.hasKey(tag) ? tagCompound.getBoolean(tag) : null;
	}
}
