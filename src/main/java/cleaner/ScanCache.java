/*
 * Process-wide queue of lowercased string pairs and triples. Producers call addPair or addTriple,
 * and consumers drain them oldest first, in batches of at most 20, through pollPairs and
 * pollTriples.
 */
package cleaner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ScanCache {

   private static ScanCache instance;

   private final int batchSize = 20;

   private LinkedList<Entry> triples = new LinkedList<>();
   private LinkedList<Entry> pairs = new LinkedList<>();

   private ScanCache() {
      super();
   }

   /**
    * Creates the single instance lazily and checks again inside the class lock, so concurrent
    * first calls build only one.
    */
   public static ScanCache getInstance() {
      if (instance == null) {
         synchronized (ScanCache.class) {
            if (instance == null) {
               instance = new ScanCache();
            }
         }
      }
      return instance;
   }

   public void addTriple(String key, String value, String extra) {
      Entry i = new Entry();
      // Lowercased with the default locale; null values are stored as null.
      i.key = key != null ? key.toLowerCase() : key;
      i.value = value != null ? value.toLowerCase() : value;
      i.extra = extra != null ? extra.toLowerCase() : extra;
      triples.add(i);
   }

   public void addPair(String key, String value) {
      Entry i = new Entry();
      i.key = key != null ? key.toLowerCase() : key;
      i.value = value != null ? value.toLowerCase() : value;
      pairs.add(i);
   }

   public List<Entry> pollTriples() {
      List<Entry> result = new ArrayList<>();
      // With more than 20 queued, removes and returns the first 20 and leaves the rest; otherwise
      // returns everything and empties the queue. For example, 45 entries drain as 20, 20 and then
      // 5.
      if (triples.size() > batchSize) {
         for (int i = 0; i < batchSize; i++) {
            Entry entry = triples.pollFirst();
            if (entry != null) {
               result.add(entry);
            }
         }
      } else {
         result = new ArrayList<>(triples);
         triples.clear();
      }
      return result;
   }

   public List<Entry> pollPairs() {
      List<Entry> result = new ArrayList<>();
      if (pairs.size() > batchSize) {
         for (int i = 0; i < batchSize; i++) {
            Entry entry = pairs.pollFirst();
            if (entry != null) {
               result.add(entry);
            }
         }
      } else {
         result = new ArrayList<>(pairs);
         pairs.clear();
      }
      return result;
   }

   /**
    * A non-static inner class, so each Entry keeps a reference to the ScanCache that created it.
    */
   public class Entry {
      public String key;
      public String value;
      public String extra;
   }

}
