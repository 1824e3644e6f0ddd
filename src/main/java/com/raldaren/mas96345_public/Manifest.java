/*
 * Exposes one permission name string through a nested permission class, mirroring Android's
 * Manifest layout.
 */
package com.raldaren.mas96345_public;

/** 定义一个类，用于存放定位SDK需要的permission */
public final class Manifest {
    public final static class permission {
        public static final String BAIDU_LOCATION_SERVICE =
                "android.permission.BAIDU_LOCATION_SERVICE";
    }

}
