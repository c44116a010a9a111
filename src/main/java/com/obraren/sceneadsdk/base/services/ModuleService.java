/*
 * Static registry mapping a service interface class to its implementation.
 */
package com.obraren.sceneadsdk.base.services;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块服务的注册与查找
 */
public class ModuleService {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static <T> void register(Class<T> clazz, T service) {
        // Registering the same class again replaces the earlier service.
        SERVICES.put(clazz, service);
    }

    public static <T> T getService(Class<T> clazz) {
        // Returns null when nothing is registered for clazz.
        return clazz.cast(SERVICES.get(clazz));
    }
}
