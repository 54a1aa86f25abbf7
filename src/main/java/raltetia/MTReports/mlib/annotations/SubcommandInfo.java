package raltetia.MTReports.mlib.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface SubcommandInfo {
	/**
	 * The leading words ("" for none); the remaining arguments fill the String parameters.
	 */
	String subcommand();

	/**
	 * Checked only once the words and argument count match; failing it sends the no-permission
	 * message.
	 */
	String permission();
}
