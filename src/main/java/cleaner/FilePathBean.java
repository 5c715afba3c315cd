package cleaner;

public class FilePathBean {

   public long id;
   public String rootPath;
   public String path;
   public int sourceType;
   public long updateTime;
   public int hierarchy;

   @Override
   public String toString() {
      return "FilePathBean [id=" + id + ", rootPath=" + rootPath + ", path=" + path
              + ", sourceType=" + sourceType + ", updateTime=" + updateTime
              + ", hierchy=" + hierarchy + "]";
   }
}
