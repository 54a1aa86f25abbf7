/*
 * Stores and fetches named int, string and boolean NBT values on Bukkit items and entities via the
 * v1_8_R3 server classes. Writing hands the inherited applyTags one callback per value type, and
 * each callback puts the tag's name and value into a compound. Reading returns null for a key that
 * is not present.
 */
package raltetia.MTReports.mlib.nbt.adapters;

import raltetia.MTReports.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_8_8 extends NBTAdapter {

	@Override
	public ItemStack applyNBT(ItemStack item, TagBuilder builder) {
		net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		// hasTag decides between the stack's own compound, whose keys are kept, and a new empty
		// one, so {x:true} plus string y="z" gives {x:true, y:"z"}.
		NBTTagCompound tagCompound = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();

		this.applyTags(builder, intTag -> tagCompound.setInt(intTag.getName(), intTag.getValue()),
				stringTag -> tagCompound.setString(stringTag.getName(), stringTag.getValue()),
				booleanTag -> tagCompound.setBoolean(booleanTag.getName(), booleanTag.getValue()));
		nmsStack.setTag(tagCompound);

		// A new Bukkit stack is built from the edited copy, so the item argument must be replaced
		// by this result.
		return CraftItemStack.asBukkitCopy(nmsStack);
	}

	@Override
	public Entity applyNBT(Entity entity, TagBuilder builder) {
		// Only CraftEntity instances pass this cast; others throw ClassCastException.
		CraftEntity craftEntity = (CraftEntity) entity;
		net.minecraft.server.v1_8_R3.Entity nmsEntity = craftEntity.getHandle();

		NBTTagCompound compound = new NBTTagCompound();
		// The fresh compound is given to c first, so the builder's keys are added to what it then
		// holds.
		nmsEntity.c(compound);

		this.applyTags(builder, intTag -> compound.setInt(intTag.getName(), intTag.getValue()),
				stringTag -> compound.setString(stringTag.getName(), stringTag.getValue()),
				booleanTag -> compound.setBoolean(booleanTag.getName(), booleanTag.getValue()));

		nmsEntity.f(compound);

		// The argument entity itself is returned once f has taken the compound.
		return craftEntity;
	}

	@Override
	public Integer readNBTInt(ItemStack item, String tag) {
		net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();

		// The null test must come before hasKey, since getTag yields null for a stack without a
		// tag.
		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getInt(tag) : null;
	}

	@Override
	public Integer readNBTInt(Entity entity, String tag) {
		net.minecraft.server.v1_8_R3.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);
		return tagCompound.hasKey(tag) ? tagCompound.getInt(tag) : null;
	}

	@Override
	public String readNBTString(ItemStack item, String tag) {
		net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();

		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getString(tag) : null;
	}

	@Override
	public String readNBTString(Entity entity, String tag) {
		net.minecraft.server.v1_8_R3.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);

		return tagCompound.hasKey(tag) ? tagCompound.getString(tag) : null;
	}

	@Override
	public Boolean readNBTBoolean(ItemStack item, String tag) {
		net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		NBTTagCompound tagCompound = nmsStack.getTag();

		return tagCompound != null && tagCompound.hasKey(tag) ? tagCompound.getBoolean(tag) : null;
	}

	@Override
	public Boolean readNBTBoolean(Entity entity, String tag) {
		net.minecraft.server.v1_8_R3.Entity nmsEntity = ((CraftEntity) entity).getHandle();

		NBTTagCompound tagCompound = new NBTTagCompound();
		nmsEntity.c(tagCompound);
		// The compound is local and never null, so hasKey alone separates a missing key (null)
		// from a stored false.
		return tagCompound.hasKey(tag) ? tagCompound.getBoolean(tag) : null;
	}
}
