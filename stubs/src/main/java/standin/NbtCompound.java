// Stand-in helper: the NBTTagCompound members of the declaration-only versions, all throwing.
package standin;

import static standin.OtherVersion.no;

public abstract class NbtCompound {
	/**
	 * Throws too, so no subclass can ever be built.
	 */
	protected NbtCompound() { throw no(); }
	public void setInt(String key, int value) { throw no(); }
	public void setString(String key, String value) { throw no(); }
	public void setBoolean(String key, boolean value) { throw no(); }
	public boolean hasKey(String key) { throw no(); }
	public int getInt(String key) { throw no(); }
	public String getString(String key) { throw no(); }
	public boolean getBoolean(String key) { throw no(); }
}
