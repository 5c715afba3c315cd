/*
 * Serializable retry count that starts at 0 and is raised by increment or reset through setCount;
 * it is a plain int with no synchronization.
 */
package cleaner;

import java.io.Serializable;

/**
 * 下载重试计数
 */
public class RetryCounter implements Serializable {

    private int count = 0;

    //计数
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    // 添加计数
    public void increment(){ count++;}

}
