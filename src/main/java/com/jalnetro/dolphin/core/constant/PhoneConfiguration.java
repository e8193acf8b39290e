/*
 * Process-wide holder for the client cookie string, created lazily on first access.
 */
package com.jalnetro.dolphin.core.constant;

public class PhoneConfiguration {

    private volatile static PhoneConfiguration instance;

    // 客户端Cookie
    public String cookie;
    public static PhoneConfiguration getInstance() {
        // Double-checked locking. volatile makes the published instance fully visible, and the
        // second null check stops two threads that race past the first check from both
        // constructing one.
        if (instance == null) {
            synchronized (PhoneConfiguration.class) {
                if (instance == null) {
                    instance = new PhoneConfiguration();
                }
            }
        }

        return instance;
    }
}
