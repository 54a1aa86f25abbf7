/*
 * Gets and sets named int, string and boolean NBT entries on Bukkit item stacks and entities using
 * the v1_8_R2 server and CraftBukkit classes. Each write feeds a TagBuilder to the inherited
 * applyTags with three setter lambdas, one per value type. Each read yields null when the key is
 * missing rather than a type default.
 */
package raltetia.MTReports.mlib.nbt.adapters;

import raltetia.MTReports.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_8_R2.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_8_3 extends NBTAdapter {

	@Override
	public ItemStack applyNBT(ItemStack item, TagBuilder tagBuilder) {
		net.minecraft.server.v1_8_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		// An existing tag is edited so its other keys survive, so {a:1} plus int a=2 gives {a:2}.
		// An untagged stack gets a fresh compound.
		NBTTagCompound tagCompound = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();

		this.applyTags(tagBuilder, intTag -> tagCompound.setInt(intTag.getName(), intTag.getValue()),
				stringTag -> tagCompound.setString(stringTag.getName(), stringTag.getValue()),
				booleanTag -> tagCompound.setBoolean(booleanTag.getName(), booleanTag.getValue()));
		nmsStack.setTag(tagCompound);

		// Callers must use this returned stack, because the edits were made on the copy from
		// asNMSCopy.
		return CraftItemStack.asBukkitCopy(nmsStack);
	}

	@Override
	public Entity applyNBT(Entity entity, TagBuilder tagBuilder) {
		// A non-CraftEntity argument makes this cast throw ClassCastException.
		CraftEntity craftEntity = (CraftEntity) entity;
		net.minecraft.server.v1_8_R2.Entity nmsEntity = craftEntity.getHandle();

		NBTTagCompound compound = new NBTTagCompound();
		// c receives the empty compound before any tag is applied, so applied keys replace
		// same-named ones it holds.
		nmsEntity.c(compound);

		this.applyTags(tagBuilder, intTag -> compound.setInt(intTag.getName(), intTag.getValue()),
				stringTag -> compound.setString(stringTag.getName(), stringTag.getValue()),
				booleanTag -> compound.setBoolean(booleanTag.getName(), booleanTag.getValue()));

		// f gets the merged compound, and the entity passed in is returned.
		nmsEntity.f(compound);

		return craftEntity;
	}

	@Override
	public Integer readNBTInt(ItemStack item, String tag) {
		net.minecraft.server.v1_8_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();

		// Both checks guard the read: an untagged stack gives a null tag, and a missing key gives
		// null instead of 0.
		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getInt(tag) : null;
	}

	@Override
	public Integer readNBTInt(Entity entity, String tag) {
		net.minecraft.server.v1_8_R2.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		return tagCompound.hasKey(tag) ? tagCompound.getInt(tag) : null;
	}

	@Override
	public String readNBTString(ItemStack item, String tag) {
		net.minecraft.server.v1_8_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();

		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getString(tag) : null;
	}

	@Override
	public String readNBTString(Entity entity, String tag) {
		net.minecraft.server.v1_8_R2.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		return tagCompound.hasKey(tag) ? tagCompound.getString(tag) : null;
	}

	@Override
	public Boolean readNBTBoolean(ItemStack item, String tag) {
		net.minecraft.server.v1_8_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();

		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getBoolean(tag) : null;
	}

	@Override
	public Boolean readNBTBoolean(Entity entity, String tag) {
		net.minecraft.server.v1_8_R2.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);
		// No null check is needed on the locally created compound; a missing key returns null, not
		// false.
		return tagCompound.hasKey(tag) ? tagCompound.getBoolean(tag) : null;
	}
}
