/*
 * Applies and reads named int, string and boolean NBT values on Bukkit item stacks and entities
 * through the v1_9_R1 server classes. The write methods give the inherited applyTags one setter
 * per value type. Every read method returns null when the key is missing, so callers can tell that
 * apart from 0, "" or false.
 */
package raltetia.MTReports.mlib.nbt.adapters;

import raltetia.MTReports.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_9_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_9_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_9_2 extends NBTAdapter {

	@Override
	public ItemStack applyNBT(ItemStack item, TagBuilder tagBuilder) {
		net.minecraft.server.v1_9_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		// Keeping the stack's existing compound preserves unrelated keys, so {a:1} plus int b=5
		// ends as {a:1, b:5}.
		NBTTagCompound tagCompound = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();

		this.applyTags(tagBuilder, (intTag) -> tagCompound.setInt(intTag.getName(), intTag.getValue()),
				(stringTag) -> tagCompound.setString(stringTag.getName(), stringTag.getValue()),
				(booleanTag) -> tagCompound.setBoolean(booleanTag.getName(), booleanTag.getValue()));

		nmsStack.setTag(tagCompound);

		// The returned stack carries the tags, because asNMSCopy only made a copy of the item
		// argument.
		return CraftItemStack.asBukkitCopy(nmsStack);
	}

	@Override
	public Entity applyNBT(Entity entity, TagBuilder tagBuilder) {
		// Any Entity that is not a CraftEntity makes this cast throw ClassCastException.
		CraftEntity craftEntity = (CraftEntity) entity;
		net.minecraft.server.v1_9_R1.Entity nmsEntity = craftEntity.getHandle();

		NBTTagCompound compound = new NBTTagCompound();
		// The compound starts empty and c is called before applyTags, so builder keys replace
		// same-named ones.
		nmsEntity.c(compound);

		this.applyTags(tagBuilder, (intTag) -> compound.setInt(intTag.getName(), intTag.getValue()),
				(stringTag) -> compound.setString(stringTag.getName(), stringTag.getValue()),
				(booleanTag) -> compound.setBoolean(booleanTag.getName(), booleanTag.getValue()));

		nmsEntity.f(compound);
		// After f takes the edited compound, the original entity reference is returned.
		return craftEntity;
	}

	@Override
	public Integer readNBTInt(ItemStack item, String tag) {
		net.minecraft.server.v1_9_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();
		// getTag is null on an untagged stack, and the first condition catches that before hasKey
		// runs.
		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getInt(tag) : null;
	}

	@Override
	public Integer readNBTInt(Entity entity, String tag) {
		net.minecraft.server.v1_9_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		return tagCompound.hasKey(tag) ? tagCompound.getInt(tag) : null;
	}

	@Override
	public String readNBTString(ItemStack item, String tag) {
		net.minecraft.server.v1_9_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();
		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getString(tag) : null;
	}

	@Override
	public String readNBTString(Entity entity, String tag) {
		net.minecraft.server.v1_9_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		return tagCompound.hasKey(tag) ? tagCompound.getString(tag) : null;
	}

	@Override
	public Boolean readNBTBoolean(ItemStack item, String tag) {
		net.minecraft.server.v1_9_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();
		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getBoolean(tag) : null;
	}

	@Override
	public Boolean readNBTBoolean(Entity entity, String tag) {
		net.minecraft.server.v1_9_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		// The locally made compound cannot be null, so only hasKey is checked; an absent key gives
		// null, not false.
		return tagCompound.hasKey(tag) ? tagCompound.getBoolean(tag) : null;
	}
}
