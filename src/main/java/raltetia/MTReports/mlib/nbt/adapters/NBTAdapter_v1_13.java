/*
 * Reads and writes int, string and boolean NBT values on Bukkit items and entities through the
 * v1_13_R1 server classes. For items, the stack is converted to its server-side form, the
 * TagBuilder's values are merged into its tag, and a new Bukkit stack is returned. For entities, a
 * compound taken from the live handle is overlaid and passed back to that handle. Each reader
 * follows the same two routes and returns null for a missing key.
 */
package raltetia.MTReports.mlib.nbt.adapters;

import raltetia.MTReports.mlib.nbt.TagBuilder;

import net.minecraft.server.v1_13_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_13_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_13_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class NBTAdapter_v1_13 extends NBTAdapter {

    @Override
    public ItemStack applyNBT(ItemStack item, TagBuilder tagBuilder) {
        net.minecraft.server.v1_13_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);

        // Existing tags are kept, so only the named keys change. A tagless item starts from an
        // empty compound, so writing an int tag level=3 leaves a tag that holds only level.
        NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();

        applyTags(tagBuilder, intTag -> {
            compound.setInt(intTag.getName(), intTag.getValue());
        }, stringTag -> {
            compound.setString(stringTag.getName(), stringTag.getValue());
        }, booleanTag -> {
            compound.setBoolean(booleanTag.getName(), booleanTag.getValue());
        });

        nmsItem.setTag(compound);
        // The returned stack carries the changes. The ItemStack passed in stays as it was, because
        // only the server-side copy was edited.
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    public Entity applyNBT(Entity entity, TagBuilder tagBuilder) {
        // Any Entity that is not a CraftEntity fails here with a ClassCastException.
        CraftEntity craft = (CraftEntity) entity;
        net.minecraft.server.v1_13_R1.Entity handle = craft.getHandle();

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
        net.minecraft.server.v1_13_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        // Returns null for a tagless item or a missing key, so callers can tell an absent value
        // from a stored 0.
        return compound != null && compound.hasKey(tag) ? compound.getInt(tag) : null;
    }

    @Override
    public Integer readNBTInt(Entity entity, String tag) {
        net.minecraft.server.v1_13_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        entityHandle.c(compound);
        return compound.hasKey(tag) ? compound.getInt(tag) : null;
    }

    @Override
    public String readNBTString(ItemStack item, String tag) {
        net.minecraft.server.v1_13_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        return compound != null && compound.hasKey(tag) ? compound.getString(tag) : null;
    }

    @Override
    public String readNBTString(Entity entity, String tag) {
        net.minecraft.server.v1_13_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        entityHandle.c(compound);
        return compound.hasKey(tag) ? compound.getString(tag) : null;
    }

    @Override
    public Boolean readNBTBoolean(ItemStack item, String tag) {
        net.minecraft.server.v1_13_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        return compound != null && compound.hasKey(tag) ? compound.getBoolean(tag) : null;
    }

    @Override
    public Boolean readNBTBoolean(Entity entity, String tag) {
        net.minecraft.server.v1_13_R1.Entity entityHandle = ((CraftEntity) entity).getHandle();

        NBTTagCompound compound = new NBTTagCompound();
        // A freshly built compound is never null, so only the key is checked here, unlike in the
        // item readers.
        entityHandle.c(compound);

        return compound.hasKey(tag) ? compound.getBoolean(tag) : null;
    }

}
