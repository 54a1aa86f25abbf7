// Stand-in for the v1_16_R1 server internals: an entity whose saved data is one NBT compound.
package net.minecraft.server.v1_16_R1;

public class Entity {
	private NBTTagCompound data = new NBTTagCompound();

	// Saves the entity's data into the compound.
	public void a_(NBTTagCompound tag) {
		tag.map.putAll(data.map);
	}

	// Reads the compound back into the entity.
	public void load(NBTTagCompound tag) {
		data = tag.clone();
	}
}
