/*
 * Singleton enum whose only constant, INSTANCE, owns an EnumMap from each RootTest constant to a
 * Boolean. RootTest names eight root checks. Its nested CheckStrategies class builds seven
 * anonymous PositiveCheck objects in a static block, and that block runs once, on the class's
 * first initialization. Nothing in this code puts entries into the map or reads them.
 */
package ru.valvonex.utils;

import android.content.pm.ActivityInfo;

import java.util.EnumMap;

/**
 * Набор инструментов для проверки доступа к root на устройстве.
 */
public enum RootTools {
    INSTANCE;

    /**
     * EnumMap iterates keys in RootTest declaration order and holds no entry for a test until one
     * is put, so a missing key is different from a stored false.
     */
    private final EnumMap<RootTest, Boolean> mRootTests = new EnumMap<>(RootTest.class);

    public enum RootTest {

        ANDROID_BUILD_CONTAINS_TEST_KEYS {
        },

        SUPERUSER_APK_EXIST(true) {
        },

        SU_PACKAGE_INSTALLED {
        },

        SU_SETTINGS_ACTIVITY_EXIST {
        },

        SU_BINARY_EXIST {
        },

        OTA_CERTS_ABSENT {
        },

        DATA_DIR_READABLE {
        },

        SYSTEM_DIRECTORIES_WRITABLE {
        };

        RootTest(final boolean flag) {
        }

        RootTest() {
        }

        static private class Constants {
        }

        static private class CheckStrategies {

            static {
                new PositiveCheck<String>() {
                };
                new PositiveCheck<String>() {
                };
                new PositiveCheck<String>() {
                };
                new PositiveCheck<String>() {
                };
                new PositiveCheck<String>() {
                };
                new PositiveCheck<String>() {
                };
                new PositiveCheck<ActivityInfo>() {
                };
            }
        }

        private interface PositiveCheck<T> {
        }
    }

}
