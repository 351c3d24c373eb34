/*
 * Stand-in for the host's component registry: hands out one instance of each host service
 * stand-in.
 */
package com.lorvonix.lib.componentcore;

import java.util.HashMap;
import java.util.Map;

public class ApiManager {

    private static final Map<Class<?>, Object> IMPLS = new HashMap<>();

    public static synchronized <T> T getImpl(Class<T> api) {
        Object impl = IMPLS.get(api);
        if (impl == null) {
            try {
                impl = api.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            IMPLS.put(api, impl);
        }
        return api.cast(impl);
    }
}
