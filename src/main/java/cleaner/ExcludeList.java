/*
 * Holds a static set of pending entries; unmark removes one, and removing an absent item does
 * nothing.
 */
package cleaner;

import java.util.HashSet;

public class ExcludeList {

   private static final String[] excludedDirs = new String[]{StringCodec.encode(".android_secure"),
           StringCodec.encode("OpenRecovery"), StringCodec.encode("TitaniumBackup")};

   private static HashSet<String> pending = new HashSet<>();

   public static void unmark(String item) {
      ExcludeList.pending.remove(item);
   }

}
