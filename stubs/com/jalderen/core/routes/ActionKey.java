// Stand-in for the game server's framework (not the real one): marks a controller method as the
// handler of one client request code.
package com.jalderen.core.routes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionKey {
	String value();
}
