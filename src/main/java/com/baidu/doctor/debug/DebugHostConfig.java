/*
 * JSON-serialized holder nesting account, passport and extra strings under one info object.
 */
package com.baidu.doctor.debug;

/**
 * debug host 配置
 */
public class DebugHostConfig {
    
    public static class HostInfo {
        public String account;
        public String passport;
        public String extra;
        
    }
    public HostInfo info;
    
}
