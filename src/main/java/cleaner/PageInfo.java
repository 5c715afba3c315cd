/*
 * Serializable paging state: pageIndex stays 0 here, pageCount can only be set, and toString shows
 * the index and the last-page flag but not the count.
 */
package cleaner;

import java.io.Serializable;

public class PageInfo implements Serializable {
    private int pageIndex = 0;
    private int pageCount;
    private boolean lastPage = false;

    public void setPageCount(int c) {
        pageCount = c;
    }

    @Override
    public String toString() {
        return "PageInfo{" +
                "pageIndex=" + pageIndex +
                ", isLastPage=" + lastPage +
                '}';
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
