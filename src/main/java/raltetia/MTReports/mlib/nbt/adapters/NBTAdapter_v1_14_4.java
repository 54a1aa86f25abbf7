/*
 * Applies and reads int, string and boolean NBT values for Bukkit items and entities against the
 * v1_14_R1 server classes. Item changes go onto a server-side copy whose existing tag is merged
 * into, and the result comes back as a new Bukkit stack. Entity changes are written into a
 * compound built from the live handle and then given back to it. All six readers return null when
 * the requested key is absent.
 */
package raltetia.MTReports.mlib.nbt.adapters;

import raltetia.MTReports.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_14_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_14_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_14_4 extends NBTAdapter {

    @Override
    public ItemStack applyNBT(ItemStack item, TagBuilder tagBuilder) {
        net.minecraft.server.v1_14_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);

        // Starts from the item's own tag when it has one, so previously stored keys survive.
        // Otherwise an empty compound is used, e.g. an untagged item given flag=true ends with
        // just that key.
        NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();

        // applyTags is given one callback per value type. Each writes its tag's name and value
        // into the shared compound, replacing any earlier value under that name.
        applyTags(tagBuilder, intTag -> {
            compound.setInt(intTag.getName(), intTag.getValue());
        }, stringTag -> {
            compound.setString(stringTag.getName(), stringTag.getValue());
        }, booleanTag -> {
            compound.setBoolean(booleanTag.getName(), booleanTag.getValue());
        });

        nmsItem.setTag(compound);
        // The result is a new Bukkit stack converted from the edited copy, so the original item
        // object is not altered.
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    public Entity applyNBT(Entity entity, TagBuilder tagBuilder) {
        // Throws a ClassCastException if the entity is not backed by a CraftEntity.
        CraftEntity craft = (CraftEntity) entity;
        net.minecraft.server.v1_14_R1.Entity handle = craft.getHandle();

        // Save the entity's current data into the compound
        NBTTagCompound compound = new NBTTagCompound();
        handle.c(compound);

        applyTags(tagBuilder, intTag -> {
            compound.setInt(intTag.getName(), intTag.getValue());
        }, stringTag -> {
            compound.setString(stringTag.getName(), stringTag.getValue());
        }, booleanTag -> {
            compound.setBoolean(booleanTag.getName(), booleanTag.getValue());
        });

        // Load the modified compound back into the entity
        handle.f(compound);
        return craft;
    }

    @Override
    public Integer readNBTInt(ItemStack item, String tag) {
        net.minecraft.server.v1_14_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        return compound != null && compound.hasKey(tag) ? compound.getInt(tag) : null;
    }

    @Override
    public Integer readNBTInt(Entity entity, String tag) {
        net.minecraft.server.v1_14_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        entityHandle.c(compound);
        return compound.hasKey(tag) ? compound.getInt(tag) : null;
    }

    @Override
    public String readNBTString(ItemStack item, String tag) {
        net.minecraft.server.v1_14_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        return compound != null && compound.hasKey(tag) ? compound.getString(tag) : null;
    }

    @Override
    public String readNBTString(Entity entity, String tag) {
        net.minecraft.server.v1_14_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        entityHandle.c(compound);
        return compound.hasKey(tag) ? compound.getString(tag) : null;
    }

    @Override
    public Boolean readNBTBoolean(ItemStack item, String tag) {
        net.minecraft.server.v1_14_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        // Yields null when the item has no tag or no such key, so a missing value is distinct from
        // false.
        return compound != null && compound.hasKey(tag) ? compound.getBoolean(tag) : null;
    }

    @Override
    public Boolean readNBTBoolean(Entity entity, String tag) {
        net.minecraft.server.v1_14_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();

        NBTTagCompound compound = new NBTTagCompound();
        // Because the compound is created here, the null test used by the item readers is not
        // needed.
        entityHandle.c(compound);

        return compound.hasKey(tag) ? compound.getBoolean(tag) : null;
    }

}
