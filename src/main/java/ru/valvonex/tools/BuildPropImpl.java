/*
 * Reads Android system properties by reflection on android.os.SystemProperties. It keeps the
 * partner id only when the value parses as an integer. InstanceHolder's static initializer runs
 * the constructor once, when that holder class is first initialized.
 */
package ru.valvonex.tools;

import android.annotation.SuppressLint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BuildPropImpl implements BuildProp {

    /**
     * Null when the property cannot be read, is missing or is not an integer.
     */
    private String partnerId = null;

    private BuildPropImpl() {
        // Stays null if the class or its methods cannot be found by reflection, and then every
        // property read below is skipped.
        SystemPropertiesProxy systemPropertiesProxy = null;

        try {
            systemPropertiesProxy = new SystemPropertiesProxy();
        } catch (final Exception ignored) {
        }

        if (systemPropertiesProxy != null) {
            try {
                partnerId = systemPropertiesProxy.getProperty("ro.config.ivi.partner_id");
                // идентификатор партнёра должен быть числом
                Integer.parseInt(partnerId);
            } catch (final Exception e) {
                partnerId = null;
            }
            try {
                systemPropertiesProxy.getProperty("ro.svp.modelname");
            } catch (final Exception ignored) {
            }
            try {
                systemPropertiesProxy.getProperty("ro.build.version.ota");
            } catch (final Exception ignored) {
            }
            try {
                systemPropertiesProxy.getProperty("ro.appsflyer.preinstall.path");
            } catch (final Exception ignored) {
            }
        }
    }

    private static class SystemPropertiesProxy {
        private final Class<?> systemPropertiesClass;
        private final Method getMethod;

        @SuppressLint("PrivateApi")
        private SystemPropertiesProxy() throws ClassNotFoundException, NoSuchMethodException {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            // Looks up get(String). The getInt(String, int) lookup below only checks that it
            // exists, and the constructor throws if it does not.
            getMethod = systemPropertiesClass.getMethod("get", new Class[]{String.class});
            systemPropertiesClass.getMethod("getInt", new Class[]{String.class, int.class});
        }

        public String getProperty(final String key) {
            String value;
            try {
                // get is static, so the receiver passed to invoke is ignored.
                value = (String) this.getMethod.invoke(this.systemPropertiesClass, new Object[]{key});
            } catch (final IllegalAccessException ex) {
                // Access and invocation failures map to an empty string, which the partner-id
                // check then rejects.
                value = "";
            } catch (final InvocationTargetException ex) {
                value = "";
            }
            return value;
        }
    }

    private static class InstanceHolder {
        static {
            new BuildPropImpl();
        }
    }
}
