/*
 * Reads and writes named int, string and boolean NBT values on Bukkit item stacks and entities
 * through the v1_8_R1 server classes. Writes pass the inherited applyTags one setter callback per
 * value type. Every reader returns null for an absent key, which keeps a missing key apart from 0,
 * an empty string or false.
 */
package raltetia.MTReports.mlib.nbt.adapters;

import raltetia.MTReports.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_8_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_8 extends NBTAdapter {

	@Override
	public ItemStack applyNBT(ItemStack item, TagBuilder tagBuilder) {
		net.minecraft.server.v1_8_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		// Reusing an existing tag keeps its other keys, so {a:1} plus int a=2 and string b="x"
		// becomes {a:2, b:"x"}.
		NBTTagCompound tagCompound = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();

		this.applyTags(tagBuilder, intTag -> tagCompound.setInt(intTag.getName(), intTag.getValue()),
				stringTag -> tagCompound.setString(stringTag.getName(), stringTag.getValue()),
				booleanTag -> tagCompound.setBoolean(booleanTag.getName(), booleanTag.getValue()));
		nmsStack.setTag(tagCompound);

		// The edits sit on the copy made by asNMSCopy, so callers must keep the returned stack and
		// not the argument.
		return CraftItemStack.asBukkitCopy(nmsStack);
	}

	@Override
	public Entity applyNBT(Entity entity, TagBuilder tagBuilder) {
		// Throws ClassCastException for an Entity that is not a CraftEntity.
		CraftEntity craftEntity = (CraftEntity) entity;
		net.minecraft.server.v1_8_R1.Entity nmsEntity = craftEntity.getHandle();

		NBTTagCompound compound = new NBTTagCompound();
		// The compound starts empty, so applyTags writes over whatever c leaves in it.
		nmsEntity.c(compound);

		this.applyTags(tagBuilder, intTag -> compound.setInt(intTag.getName(), intTag.getValue()),
				stringTag -> compound.setString(stringTag.getName(), stringTag.getValue()),
				booleanTag -> compound.setBoolean(booleanTag.getName(), booleanTag.getValue()));

		// The same entity object is returned after f receives the edited compound.
		nmsEntity.f(compound);

		return craftEntity;
	}

	@Override
	public Integer readNBTInt(ItemStack item, String tag) {
		net.minecraft.server.v1_8_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();

		// getTag gives null for an untagged stack, so the null test must come before hasKey.
		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getInt(tag) : null;
	}

	@Override
	public Integer readNBTInt(Entity entity, String tag) {
		net.minecraft.server.v1_8_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		return tagCompound.hasKey(tag) ? tagCompound.getInt(tag) : null;
	}

	@Override
	public String readNBTString(ItemStack item, String tag) {
		net.minecraft.server.v1_8_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();

		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getString(tag) : null;
	}

	@Override
	public String readNBTString(Entity entity, String tag) {
		net.minecraft.server.v1_8_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		return tagCompound.hasKey(tag) ? tagCompound.getString(tag) : null;
	}

	@Override
	public Boolean readNBTBoolean(ItemStack item, String tag) {
		net.minecraft.server.v1_8_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();

		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getBoolean(tag) : null;
	}

	@Override
	public Boolean readNBTBoolean(Entity entity, String tag) {
		net.minecraft.server.v1_8_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		// The compound is built locally and is never null, so only hasKey is tested; a missing key
		// gives null, not false.
		return tagCompound.hasKey(tag) ? tagCompound.getBoolean(tag) : null;

	}
}
