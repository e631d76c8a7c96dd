// Stand-in for the plug-in framework's task description.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	/** Higher runs first. */
	int priority() default 0;

	/** When the task acts, no task after it runs that tick. */
	boolean blocking() default false;

	/** Put the task on the event bus while the plug-in runs. */
	boolean register() default false;
}
