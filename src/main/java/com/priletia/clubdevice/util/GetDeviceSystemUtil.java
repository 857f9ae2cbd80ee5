/*
 * Counts CPU cores by listing the entries under the sysfs cpu directory whose names are "cpu"
 * followed by a single digit. The class is a stateless, lazily created singleton.
 */
package com.priletia.clubdevice.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class GetDeviceSystemUtil {
    private static final String TAG = "GetDeviceSystemUtil";
    private static volatile GetDeviceSystemUtil mGetDeviceSystemUtilUniqueInstance;

    public static GetDeviceSystemUtil getInstance() {
        if (mGetDeviceSystemUtilUniqueInstance == null) {
            synchronized (GetDeviceSystemUtil.class) {
                if (mGetDeviceSystemUtilUniqueInstance == null) {
                    mGetDeviceSystemUtilUniqueInstance = new GetDeviceSystemUtil();
                }
            }
        }
        return mGetDeviceSystemUtilUniqueInstance;
    }

    private GetDeviceSystemUtil(){}

    public int getNumCores() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Pattern.matches must match the whole name, so "cpu0" to "cpu9" count while
                    // "cpufreq", "cpuidle" and "cpu10" do not, which caps the count at 10.
                    if(Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            // listFiles returns null when the directory can't be read. The length access then
            // throws, and the catch below returns 1.
            File[] files = dir.listFiles(new CpuFilter());
            return files.length;

        } catch(Exception e) {
            // Falls back to a single core when the cpu directory can't be read
            int MIN_CPU_CORES = 1;
            return MIN_CPU_CORES;
        }
    }
}
