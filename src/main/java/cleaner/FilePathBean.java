/*
 * Plain holder for one stored path row, with its root, source type, timestamp and hierarchy value,
 * plus a toString that lists every field.
 */
package cleaner;

public class FilePathBean {

   public long id;
   public String rootPath;
   public String path;
   public int sourceType;
   public long timestamp;
   public int hierarchy;

   @Override
   public String toString() {
      return "FilePathBean [id=" + id + ", rootPath=" + rootPath + ", path=" + path
              + ", sourceType=" + sourceType + ", timestamp=" + timestamp
              + ", hierchy=" + hierarchy + "]";
   }
}
