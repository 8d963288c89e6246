/*
 * Parses a dotted version string into four integer parts and orders two versions part by part,
 * major first and revision last. ClientUpdater2 builds the local and remote versions, and
 * VersionCheckTask calls compare to decide whether the remote build is newer than the installed
 * one.
 */
package com.baidu.doctor.update;

import com.common.util.Tools;

public class AppVersion {
    /**
     * Parts missing from the string stay 0, so "3.2" is read as 3.2.0.0.
     */
    private int major = 0;
    private int minor = 0;
    private int build = 0;
    private int revision = 0;
    
    public AppVersion(String version) {
        parse(version);
    }
    
    public void parse(String version) {
        String[] vs = Tools.split(version, '.');
        // Parts are parsed left to right, and a non-numeric part throws and stops parsing there:
        // "3.x.1" leaves major 3 and minor, build and revision at their earlier values, which are
        // 0 for a new object.
        try {
            if (vs.length > 0)
                major = Integer.parseInt(vs[0]);
            if (vs.length > 1)
                minor = Integer.parseInt(vs[1]);
            if (vs.length > 2)
                build = Integer.parseInt(vs[2]);
            if (vs.length > 3)
                revision = Integer.parseInt(vs[3]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public int getMajor() {
        return major;
    }
    
    public int getMinor() {
        return minor;
    }
    
    public int build() {
        return this.build;
    }
    
    public int getRevision() {
        return revision;
    }
    
    /**
     * Returns 1 when remote is newer, -1 when older and 0 when all four parts match, deciding at
     * the first part that differs. A null on either side counts as newer. Example: remote 2.1
     * against local 2.0.5 ties on major 2, then minor 1 > 0 gives 1 without looking at build.
     */
    public static int compare(AppVersion remote, AppVersion local) {
        int compar = 1;
        if (remote == null || local == null) {
            return 1;
        }
        if (remote.getMajor() > local.getMajor()) {
            compar = 1;
        } else if (remote.getMajor() < local.getMajor()) {
            compar = -1;
        } else if (remote.getMinor() > local.getMinor()) {
            compar = 1;
        } else if (remote.getMinor() < local.getMinor()) {
            compar = -1;
        } else if (remote.build() > local.build()) {
            compar = 1;
        } else if (remote.build() < local.build()) {
            compar = -1;
        } else if (remote.getRevision() > local.getRevision()) {
            compar = 1;
        } else if (remote.getRevision() < local.getRevision()) {
            compar = -1;
        } else {
            compar = 0;
        }
        return compar;
    }
}
