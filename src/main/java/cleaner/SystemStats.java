/*
 * Reads Linux proc files to derive CPU, memory and battery figures. The /proc/stat readers sum or
 * pick columns of the aggregate cpu line, getProcessCpuTime reads this process's own counters, and
 * getCpuUsage combines both over a 500 ms window. Empty or short files yield 0.
 */
package cleaner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

public class SystemStats {

    public static long getCpuTotalTime() {
        // From API 26 this returns 0 without reading, which makes getCpuUsage return 0 as well.
        if (Build.VERSION.SDK_INT >= 26) {
            return 0;
        }

        // /proc/stat CPU used time
        // cpu  user nice system idle iowait irq  softirq  steal  guest  guest_nice
        // cpu  419930 0 133009 1924227 18443 31804 43328 0 0 0

        long totalCpuTime = 0;

        String file = ProcFileReader.read("/proc/stat");
        if (TextUtils.isEmpty(file)) {
            return 0;
        }

        String[] items = file.split("\\s+");
        if (items == null || items.length < 8) {
            return 0;
        }

        // items[0] is the cpu label, so indexes 1 to 7 sum user through softirq; the sample line
        // above gives 2570741 ticks.
        for (int i = 1; i < 8; i++) {
            totalCpuTime += Long.parseLong(items[i]);
        }
        return totalCpuTime;
    }

    public static long getCpuIdleTime() {

        if (Build.VERSION.SDK_INT >= 26) {
            return 0;
        }

        // /proc/stat CPU used time
        // cpu  user nice system idle iowait irq  softirq  steal  guest  guest_nice
        // cpu  419930 0 133009 1924227 18443 31804 43328 0 0 0

        String file = ProcFileReader.read("/proc/stat");
        if (TextUtils.isEmpty(file)) {
            return 0;
        }

        String[] items = file.split("\\s+");
        if (items == null || items.length < 8) {
            return 0;
        }

        // Index 4 is the idle column, 1924227 in the sample line.
        return Long.parseLong(items[4]);
    }

    public static double getCpuUsage() {
        /* Delay 500ms */
        long totalBefore = getCpuTotalTime();
        long idleBefore = getCpuIdleTime();

        long processBefore = getProcessCpuTime(ProcessUtils.getMyPid());

        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long totalAfter = getCpuTotalTime();
        long idleAfter = getCpuIdleTime();

        long processAfter = getProcessCpuTime(ProcessUtils.getMyPid());


        // Busy time leaves out idle ticks and this process's own ticks. Example: total delta 200,
        // idle delta 150, own delta 10 gives 40 / 200 = 0.2. A zero total delta, as on API 26 and
        // later, returns 0.
        long totalDelta = totalAfter - totalBefore;
        double busyDelta = (double) totalAfter - totalBefore - (idleAfter - idleBefore) - (processAfter - processBefore);

        if (totalDelta == 0) {
            return 0;
        }

        return busyDelta / totalDelta;
    }

    public static long getProcessCpuTime(int pid) {
        // /proc/<pid>/stat: fields 13-16 are utime, stime, cutime, cstime

        long processCpuTime = 0;

        String path = "/proc/" + pid + "/stat";

        String file = ProcFileReader.read(path);
        if (TextUtils.isEmpty(file)) {
            return 0;
        }

        String[] items = file.split("\\s+");
        if (items == null || items.length < 17) {
            return 0;
        }

        // Indexes count from 0 with the pid at 0, so items[13] is the fourteenth field; the sum
        // includes waited-for children's time.
        processCpuTime = Long.parseLong(items[13]) + Long.parseLong(items[14]) + Long.parseLong(items[15]) + Long.parseLong(items[16]);

        return processCpuTime;
    }

    public static long getTotalMemory() {
        //MemTotal:        1016808 kB
        String file = ProcFileReader.read("/proc/meminfo");
        if (TextUtils.isEmpty(file)) {
            return 0;
        }

        // Takes the text between the first ':' and the first 'k', both on the MemTotal line at the
        // start of the file; the sample line parses to 1016808, in kB.
        int start = file.indexOf(':');
        int end = file.indexOf('k');

        String line = file.substring(start + 1, end).trim();

        return Long.parseLong(line);
    }

    @SuppressWarnings("deprecation")
    public static double getBatteryTemperature(Context context) {
        if (context == null) {
            return 0d;
        }

        // A null receiver returns the last sticky battery broadcast without registering anything.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        
        //  default 34.0 C
        int temperature = intent != null 
        		? intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 340)
        	    : 340;
        
        if(temperature==0){
        	// a zero reading is treated as missing
        	temperature=340;
        }
        // The extra is in tenths of a degree Celsius, so 312 becomes 31.2 and the default 340
        // becomes 34.0.
        return temperature / 10.0;
    }

}
