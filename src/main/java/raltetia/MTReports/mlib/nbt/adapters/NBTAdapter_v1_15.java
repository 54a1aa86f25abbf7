/*
 * Sets and reads int, string and boolean NBT values on Bukkit items and entities using the
 * v1_15_R1 server classes. Items are written through a server-side copy: its tag, or a new
 * compound, receives the TagBuilder's values, and a new Bukkit stack is produced from it. Entities
 * are written by filling a compound from the live handle, overlaying the values and passing it
 * back. The readers reuse both routes and return null for keys that are not there.
 */
package raltetia.MTReports.mlib.nbt.adapters;

import raltetia.MTReports.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_15_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_15_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_15 extends NBTAdapter {

    @Override
    public ItemStack applyNBT(ItemStack item, TagBuilder tagBuilder) {
        net.minecraft.server.v1_15_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);

        // An existing tag is edited in place so that other keys remain. A stack with no tag begins
        // empty, so writing name=Sword gives a tag holding only name.
        NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();

        applyTags(tagBuilder, intTag -> {
            compound.setInt(intTag.getName(), intTag.getValue());
        }, stringTag -> {
            compound.setString(stringTag.getName(), stringTag.getValue());
        }, booleanTag -> {
            compound.setBoolean(booleanTag.getName(), booleanTag.getValue());
        });

        nmsItem.setTag(compound);
        // Only the returned stack holds the new tag. The argument is left unchanged because the
        // work was done on a server-side copy.
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    public Entity applyNBT(Entity entity, TagBuilder tagBuilder) {
        // Entities that are not CraftEntity instances cause a ClassCastException at this cast.
        CraftEntity craft = (CraftEntity) entity;
        net.minecraft.server.v1_15_R1.Entity handle = craft.getHandle();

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
        net.minecraft.server.v1_15_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        // The boxed Integer lets absence show as null, covering both a missing tag and a missing
        // key, distinct from a stored 0.
        return compound != null && compound.hasKey(tag) ? compound.getInt(tag) : null;
    }

    @Override
    public Integer readNBTInt(Entity entity, String tag) {
        net.minecraft.server.v1_15_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        entityHandle.c(compound);
        return compound.hasKey(tag) ? compound.getInt(tag) : null;
    }

    @Override
    public String readNBTString(ItemStack item, String tag) {
        net.minecraft.server.v1_15_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        return compound != null && compound.hasKey(tag) ? compound.getString(tag) : null;
    }

    @Override
    public String readNBTString(Entity entity, String tag) {
        net.minecraft.server.v1_15_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        entityHandle.c(compound);
        return compound.hasKey(tag) ? compound.getString(tag) : null;
    }

    @Override
    public Boolean readNBTBoolean(ItemStack item, String tag) {
        net.minecraft.server.v1_15_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        return compound != null && compound.hasKey(tag) ? compound.getBoolean(tag) : null;
    }

    @Override
    public Boolean readNBTBoolean(Entity entity, String tag) {
        net.minecraft.server.v1_15_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();

        NBTTagCompound compound = new NBTTagCompound();
        // This compound is built locally, so it is never null and only hasKey guards the read.
        entityHandle.c(compound);

        return compound.hasKey(tag) ? compound.getBoolean(tag) : null;
    }

}
