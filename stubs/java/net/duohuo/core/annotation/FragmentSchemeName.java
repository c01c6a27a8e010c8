// Stand-in for the maker's framework (net.duohuo.core): the route name under which an app URL
// (<app_code>://<name>?k=v) opens the fragment.
package net.duohuo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentSchemeName {
    String value();
}
