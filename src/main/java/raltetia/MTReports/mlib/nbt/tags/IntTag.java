/*
 * Named integer tag; Lombok generates its getters, setters and a constructor that takes the name
 * and the value.
 */
package raltetia.MTReports.mlib.nbt.tags;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter @Setter @AllArgsConstructor
public class IntTag extends CompoundTag {
	private String name;
	private Integer value;

}
