/*
 * Marks a Registerable subclass with the plugin.yml command that Registerable.register routes to
 * its subcommand methods.
 */
package raltetia.MTReports.mlib.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
public @interface RegisterableInfo {
	/**
	 * The plugin.yml command the class executes.
	 */
	String command();
}
