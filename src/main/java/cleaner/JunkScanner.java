/*
 * On construction, reads the context, resolves the shared process scanner, and sets mMemoryLimit
 * from total RAM.
 */
package cleaner;

import android.content.Context;

public class JunkScanner implements JunkScannerApi {
    private long mMemoryLimit = 0;
    private Context mContext = null;

	private ProcessScannerApi mProcessScanner = null;

    public JunkScanner() {
		mContext = CleanerServiceLocator.getContext();

        initialize();
    }

    private void initialize() {
		mProcessScanner = (ProcessScannerApi)CleanerServiceLocator.getInstance().resolve(ProcessScannerApi.class);

		// getTotalMemory reports kB, so 1016808 kB becomes 1041211392 bytes; an unreadable meminfo
		// gives 0.
		mMemoryLimit = (long) SystemStats.getTotalMemory() * 1024;
    }

}
