/*
 * Stand-in for the Android support library's RequiresApi annotation, which no reachable registry
 * serves: it only marks the API level that a method needs.
 */
package android.support.annotation;

public @interface RequiresApi {

    /**
     * Required here, unlike the support library, where api and value default to 1.
     */
    int api();
}
