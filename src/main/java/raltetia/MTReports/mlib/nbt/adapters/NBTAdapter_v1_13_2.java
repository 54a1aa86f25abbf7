/*
 * Gives the same NBT read and write operations for int, string and boolean values, bound to the
 * v1_13_R2 server classes. Item writes merge the TagBuilder's values into the server-side copy's
 * tag and convert that copy back to a new Bukkit stack. Entity writes overlay a compound built
 * from the live handle and hand it back to the same handle. Readers look the key up on the item's
 * tag or on a fresh entity compound and return null when it is missing.
 */
package raltetia.MTReports.mlib.nbt.adapters;

import raltetia.MTReports.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_13_2 extends NBTAdapter {

    @Override
    public ItemStack applyNBT(ItemStack item, TagBuilder tagBuilder) {
        net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);

        // Reusing the current tag keeps unrelated keys intact. Without it, an item with a tag such
        // as level=1 would lose that tag when a string tag named owner is added.
        NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();

        applyTags(tagBuilder, intTag -> {
            compound.setInt(intTag.getName(), intTag.getValue());
        }, stringTag -> {
            compound.setString(stringTag.getName(), stringTag.getValue());
        }, booleanTag -> {
            compound.setBoolean(booleanTag.getName(), booleanTag.getValue());
        });

        nmsItem.setTag(compound);
        // Callers must use the returned stack, since the edits live on the server-side copy and
        // never reach the argument.
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    public Entity applyNBT(Entity entity, TagBuilder tagBuilder) {
        // The cast throws a ClassCastException for entities that are not CraftEntity instances.
        CraftEntity craft = (CraftEntity) entity;
        net.minecraft.server.v1_13_R2.Entity handle = craft.getHandle();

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
        net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        // The int from getInt is boxed into the Integer result. A tagless item or an unknown key
        // gives null instead of 0.
        return compound != null && compound.hasKey(tag) ? compound.getInt(tag) : null;
    }

    @Override
    public Integer readNBTInt(Entity entity, String tag) {
        net.minecraft.server.v1_13_R2.Entity entityHandle = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        entityHandle.c(compound);
        return compound.hasKey(tag) ? compound.getInt(tag) : null;
    }

    @Override
    public String readNBTString(ItemStack item, String tag) {
        net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        return compound != null && compound.hasKey(tag) ? compound.getString(tag) : null;
    }

    @Override
    public String readNBTString(Entity entity, String tag) {
        net.minecraft.server.v1_13_R2.Entity entityHandle = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        entityHandle.c(compound);
        return compound.hasKey(tag) ? compound.getString(tag) : null;
    }

    @Override
    public Boolean readNBTBoolean(ItemStack item, String tag) {
        net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        return compound != null && compound.hasKey(tag) ? compound.getBoolean(tag) : null;
    }

    @Override
    public Boolean readNBTBoolean(Entity entity, String tag) {
        net.minecraft.server.v1_13_R2.Entity entityHandle = ((CraftEntity) entity).getHandle();

        NBTTagCompound compound = new NBTTagCompound();
        // This compound is new rather than fetched, so it cannot be null and needs no guard before
        // hasKey.
        entityHandle.c(compound);

        return compound.hasKey(tag) ? compound.getBoolean(tag) : null;
    }

}
