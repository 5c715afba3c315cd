/*
 * Local SQLite store of cleaning rules and scan results, reached through one lazily created
 * helper. Query methods build SQL over single-letter tables and append IN lists made by
 * buildInClause. They decrypt stored paths with DES_KEY and, for the current user mode from
 * UserUtils, trim records with the by-type filters. Writes enter through dispatchScanAction, which
 * turns RawResult entries into ItemRecord and FileRecord rows. Under a static lock and one
 * transaction, it deletes old rows for the same ids, then inserts name, prefix, group and mapping
 * rows, encrypting paths on the way in. The operation code kept in f.d links both sides:
 * getLastScanTime reads rows saved with 0, getPendingEntries pages through rows saved with 1.
 */
package cleaner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tools.cleanmaster.CleanApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrashDatabase extends SQLiteOpenHelper {
    /**
     * Passed to the helper as the schema version; getVersion falls back to the same number 10 when
     * the database cannot be opened, so the two should change together.
     */
    private static final int DATABASE_VERSION = 10;
    private static final String DES_KEY = "YOUR_DES_KEY";
    /**
     * volatile so the double-checked read in getInstance never sees a partly constructed helper
     * from another thread.
     */
    private static volatile TrashDatabase instance;
    /**
     * Shared handle that every query and write uses; ensureOpen refills it when it is null or has
     * been closed, so each public entry point calls ensureOpen before touching it.
     */
    private SQLiteDatabase db = null;
    /**
     * Index i holds the i-th lowercase letter (tableNames[5] is "f", tableNames[13] is "n"). The
     * SQL below mixes these entries with the same letters written literally, so a rename has to
     * update both forms.
     */
    final static String[] tableNames = {"a", "b", "c", "d", "e", "f",
                                        "g", "h", "i", "j", "k", "l",
                                        "m", "n", "o"};
    // 扫描配置
    private static final String[] scanPaths = new String[]{"/mobcent", "/android/obb", "/data", "/android", "/tencent",
            "/android/data", "/data/data", "/dcim", "/pictures"};
    /**
     * Static monitor that serialises saveScanResults across callers, because the shared db field
     * and its transaction are used by every save.
     */
    private static final Object lock = new Object();

    /**
     * Lazy singleton with double-checked locking. TrashDbInstaller.install() and
     * TrashRuleSettings.setEnabled(false) run only once, on the first creation, and before the helper is
     * constructed.
     */
    public static TrashDatabase getInstance() {
        if (instance == null) {
            synchronized (TrashDatabase.class) {
                if (instance == null) {
                    TrashDbInstaller.install();
                    TrashRuleSettings.setEnabled(false);
                    instance = new TrashDatabase(CleanApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private TrashDatabase(Context context) {
        // Opens or creates the database file named TRASH_DB at DATABASE_VERSION through
        // SQLiteOpenHelper; the actual open is deferred until ensureOpen calls
        // getWritableDatabase.
        super(context, "TRASH_DB", null, DATABASE_VERSION);
    }

    /**
     * onCreate and onUpgrade leave the schema untouched, so every query here relies on tables
     * already present in TRASH_DB when the helper first opens it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Lazily opens the writable connection, and reopens it after a close, so callers never hold a
     * stale handle.
     */
    private void ensureOpen() {
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
    }

    /**
     * Builds a parenthesised SQL list of double-quoted values with inner quotes doubled. For
     * example ["x\"y", "", "z"] gives ` ("x""y","z") `. Returns null only for an empty list; a
     * list whose entries are all empty still yields ` () `. A null list throws on size().
     */
    public static String buildInClause(List<String> list) {
        int len = list.size();
        if (len == 0) return null;
        StringBuilder sb = new StringBuilder(len*20);
        sb.append(" (");
        for (int i = 0; i < len; i++) {
            // Empty or null entries are dropped rather than emitted as empty literals.
            if (TextUtils.isEmpty(list.get(i))) continue;
            // The builder starts with the two characters " (", so length above 2 means at least
            // one value was written and a comma is needed before the next.
            if (sb.length() > 2) {
                sb.append(",");
            }
            sb.append("\"");
            // 转义双引号，避免破坏SQL语句
            sb.append(list.get(i).replace("\"", "\"\""));
            sb.append("\"");
        }
        sb.append(") ");
        return sb.toString();
    }

    /**
     * 扫描垃圾
     * @param pathList 扫描的目录列表
     * @return 包含目录记录及文件记录的结构体
     */
    public ScanResult queryCleanItems(List<String> pathList, List<String> blackList, int usage) {
        // Returns null when either list is null, when blackList or pathList is empty, or when both
        // queries find nothing. Otherwise only the non-empty parts of the ScanResult are filled.
        ScanResult scanResult = null;
        if (blackList == null || pathList == null) return null;
        // blackList is used twice: as an SQL IN list matched against h.b for app rows, and as a
        // PathSetFilter applied to file rows after they are read.
        String blacklistString = buildInClause(blackList);
        if (blacklistString == null) return null;
        String pathString = buildInClause(pathList);
        PathSetFilter filter = new PathSetFilter(blackList);
        if (TextUtils.isEmpty(pathString)) return null;
        // nameOnly=false keeps the blacklist clause and the file filter active; queryMappedItems
        // passes true to turn both off.
        List<ItemRecord> appItems = queryAppItems(pathString, blacklistString, usage, false);
        List<FileRecord> fileItems = queryFileItems(pathString, filter, usage, false);
        if (appItems != null && !appItems.isEmpty()) {
            scanResult = new ScanResult();
            for (ItemRecord entry : appItems) {
                // Paths come out of the tables encrypted, so they are decrypted here before the
                // lists are handed to callers.
                entry.path = DesCrypto.decrypt(entry.path, DES_KEY);
            }
            scanResult.apps = appItems;
        }
        if (fileItems != null && !fileItems.isEmpty()) {
            if (scanResult == null) scanResult = new ScanResult();
            for (FileRecord item : fileItems) {
                item.path = DesCrypto.decrypt(item.path, DES_KEY);
            }
            scanResult.files = fileItems;
        }
        return scanResult;
    }

    /**
     * 查询扫描到的应用及文件垃圾，并按APP分类
     * @param pathList 直接扫描到的APP分类的列表
     * @param usage 使用者的使用模式
     * @param pathMap 直接扫描所得并没有APP分类的文件所在的路径和已获取APP分类的映射关系
     * @return 扫描得到的应用和文件列表【并按照APP分类】
     */
    public Map<String, ScanResult> queryMappedItems(List<String> pathList, int usage, Map<String, String> pathMap) {
        // Groups app and file rows by the first segment of their decrypted path. No blacklist is
        // applied here. Rows whose path decrypts to empty are skipped and appear in no group.
        if (pathList == null) return null;
        String pathString = buildInClause(pathList);
        if (TextUtils.isEmpty(pathString)) return null;
        List<ItemRecord> appItems = queryAppItems(pathString, null, usage, true);
        List<FileRecord> fileItems = queryFileItems(pathString, null, usage, true);
        Map<String, ScanResult> map = new HashMap<String, ScanResult>();

        int index;
        ScanResult scanResult;
        String name;
        if (appItems != null) {
            for (index = 0; index < appItems.size(); index++) {
                ItemRecord item = appItems.get(index);
                item.path = DesCrypto.decrypt(item.path, DES_KEY);
                if (TextUtils.isEmpty(item.path)) continue;
                // A leading slash makes split yield an empty first element. "/tencent/QQ/x" splits
                // to ["", "tencent", "QQ", "x"], so index 1 is taken; "tencent/QQ" uses index 0.
                if (item.path.startsWith("/")) {
                    item.category = item.path.split("/", -1)[1];
                } else {
                    item.category = item.path.split("/", -1)[0];
                }
                // Normalising before the lookup lets app and file rows from differently written
                // names land in the same ScanResult.
                item.category = PathUtils.normalizeName(item.category);
                scanResult = map.get(item.category);
                if (scanResult == null) {
                    scanResult = new ScanResult(new ArrayList<FileRecord>(), new ArrayList<ItemRecord>());
                    map.put(item.category, scanResult);
                }
                scanResult.apps.add(item);
            }
        }

        if (fileItems != null) {
            for (index = 0; index < fileItems.size(); index++) {
                FileRecord item = fileItems.get(index);
                item.path = DesCrypto.decrypt(item.path, DES_KEY);
                if (TextUtils.isEmpty(item.path)) continue;
                if (item.path.startsWith("/")) {
                    item.category = item.path.split("/", -1)[1];
                } else {
                    item.category = item.path.split("/", -1)[0];
                }
                item.category = PathUtils.normalizeName(item.category);
                scanResult = map.get(item.category);
                if (scanResult == null) {
                    scanResult = new ScanResult(new ArrayList<FileRecord>(), new ArrayList<ItemRecord>());
                    map.put(item.category, scanResult);
                }
                scanResult.files.add(item);
            }
        }

        for (String path : pathList) {
            // pathMap must be non-null whenever pathList has entries, since get is called on it
            // directly; paths missing from pathMap give a null name and are skipped.
            name = PathUtils.normalizeName(pathMap.get(path));
            // Keys added on the next line map to null instead of an empty ScanResult, so callers
            // must handle a null value for a category that had no matching rows.
            if (name == null) continue;
            // 应用记录以及文件记录中均未找到与这一扫描结果对应的分类，希望这些地方也能显示这一分类
            if (map.get(name) == null) map.put(name, null);
        }

        return map;
    }

    // 获取文件记录
    @SuppressWarnings({"StringBufferReplaceableByString", "StatementWithEmptyBody"})
    private List<FileRecord> queryFileItems(String pathString, Filter<FileRecord> filter, int usage,  boolean nameOnly) {
        // Reads file rows joined with their prefix (f), name (a) and group (o) rows. Paths are
        // still encrypted in the result; decryption is left to the callers. Any exception returns
        // null.
        Cursor cursor = null;
        try {
            StringBuilder query = new StringBuilder();
            // usage 0 and 1 keep only rows whose j.h equals that value; usage 2 drops the j.h
            // condition and keeps both.
            if (usage == 0) {
                query.append("select j.a a, j.c c, j.[d] d,f.[b] e,a.b f,j.h h,f.[a] i from j " +
                        "left join d on d.a = j.[b]  " +
                        "left join f on f.[a]=j.[e] " +
                        "left join a on a.[a]=j.[f] " +
                        "left join o on f.[c]=o.[a] " +
                        "where j.h = 0 and a.c = 1 and o.b in ");
            } else if (usage == 1) {
                query.append("select j.a a, j.c c, j.[d] d,f.[b] e,a.b f,j.h h,f.[a] i from j " +
                        "left join d on d.a = j.[b]  " +
                        "left join f on f.[a]=j.[e] " +
                        "left join a on a.[a]=j.[f] " +
                        "left join o on f.[c]=o.[a] " +
                        "where j.h = 1 and a.c = 1 and o.b in ");
            } else if (usage == 2) {
                query.append("select j.a a, j.c c, j.[d] d,f.[b] e,a.b f,j.h h,f.[a] i from j " +
                        "left join d on d.a = j.[b]  " +
                        "left join f on f.[a]=j.[e] " +
                        "left join a on a.[a]=j.[f] " +
                        "left join o on f.[c]=o.[a] " +
                        "where a.c = 1 and o.b in ");
            }
            ensureOpen();
            // o.b holds PathHasher.hash of a path's first segment, as written by the insert
            // methods, so pathString entries only match when given in that hashed form.
            cursor = db.rawQuery(query.append(pathString).toString(), null);
            List<FileRecord> fileRecordList;
            // Without a filter the rows are returned as read; the empty-path pruning below only
            // runs when a filter was supplied.
            if (filter == null) {
                fileRecordList = FileRecord.queryAll(cursor, null);
                return fileRecordList;
            }
            // nameOnly still reads every row but skips the filter.
            if (!nameOnly) {
                fileRecordList = FileRecord.queryAll(cursor, filter);
            } else {
                fileRecordList = FileRecord.queryAll(cursor, null);
            }
            if (fileRecordList != null && !fileRecordList.isEmpty()) {
                // Walking from the end lets remove(i) run without shifting the indices still to be
                // visited.
                for (int i = fileRecordList.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(fileRecordList.get(i).path)) {
                        fileRecordList.remove(i);
                    }
                }
            }
            return fileRecordList;
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // 获取APP记录
    @SuppressWarnings("StringBufferReplaceableByString")
    private List<ItemRecord> queryAppItems(String directories, String cuts, int usage, boolean nameOnly) {
        // Reads app mapping rows (m) joined with their hash, prefix, name, mode and group rows.
        // cuts is only read when nameOnly is false, and then must be a non-null IN list.
        StringBuilder query = new StringBuilder();
        if (usage == 0) {
            query.append("select m.a a,h.[b] b,f.[b] c,a.b e,d.[c] d ,e.c h,m.[g]  g,m.[h] f,f.[a] i,m.[j] j,e.b k  from m " +
                    "left join h on h.a = m.[b] " +
                    "left join f on f.a = m.[c] " +
                    "left join a on m.e = a.a " +
                    "left join d on m.f = d.a " +
                    "left join e on m.i = e.a " +
                    "left join o on f.[c]=o.[a] " +
                    "where m.g = 0 and e.b in (?,1) and a.c = 1 ");
        } else if (usage == 1) {
            query.append("select m.a a,h.[b] b,f.[b] c,a.b e,d.[c] d ,e.c h,m.[g] g,m.[h] f,f.[a] i,m.[j] j,e.b k  from m " +
                    "left join h on h.a = m.[b] " +
                    "left join f on f.a = m.[c] " +
                    "left join a on m.e = a.a " +
                    "left join d on m.f = d.a " +
                    "left join e on m.i = e.a " +
                    "left join o on f.[c]=o.[a] " +
                    "where m.g = 1 and e.b in (?,1) and a.c = 1 ");
        } else if (usage == 2) {
            query.append("select m.a a,h.[b] b,f.[b] c,a.b e,d.[c] d ,e.c h,m.[g] g,m.[h] f,f.[a] i,m.[j] j,e.b k  from m " +
                    "left join h on h.a = m.[b] " +
                    "left join f on f.a = m.[c] " +
                    "left join a on m.e = a.a " +
                    "left join d on m.f = d.a " +
                    "left join e on m.i = e.a " +
                    "left join o on f.[c]=o.[a] " +
                    "where e.b in (?,1) and a.c = 1 ");
        }
        // The blacklist clause matches h.b, which holds PathHasher.hash of a full path, so cuts
        // entries must be in that hashed form.
        if (!nameOnly) {
            query.append(" and h.b in ");
            query.append(cuts);
        }
        query.append(" and o.b in ");
        query.append(directories);
        Cursor cursor = null;
        try {
            ensureOpen();
            // The single placeholder in "e.b in (?,1)" is bound to the current user mode, so rows
            // for that mode and rows for mode 1 both pass.
            int mode = UserUtils.getUserMode(CleanApplication.getInstance());
            String[] args = new String[]{String.valueOf(mode)};
            cursor = db.rawQuery(query.toString(), args);
            List<ItemRecord> appItems = ItemRecord.fromCursor(cursor);
            // For any mode other than 1, the mixed result is reduced by filterAppsByType.
            if (mode != 1) appItems = filterAppsByType(mode, appItems);
            if (appItems != null && !appItems.isEmpty()) {
                for (int i = appItems.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(appItems.get(i).path)) {
                        appItems.remove(i);
                    }
                }
            }
            return appItems;
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    // 按类型筛选残留文件记录
    private List<ResidueRecord> filterByType(int usage, List<ResidueRecord> source) {
        // Splits records into "right", matching usage and having a modeName, and "wrong", any
        // other userMode. Matching records with an empty modeName fall into neither list and are
        // dropped.
        if (source == null) return null;
        List<ResidueRecord> target = new ArrayList<ResidueRecord>();
        List<ResidueRecord> right = new ArrayList<ResidueRecord>();
        List<ResidueRecord> wrong = new ArrayList<ResidueRecord>();
        for (ResidueRecord item : source) {
            if (item.userMode == usage) {
                if (!TextUtils.isEmpty(item.modeName)) {
                    right.add(item);
                }
            } else {
                wrong.add(item);
            }
        }
        // 存在与该类型匹配的记录
        if (right.size() > 0) {
            // 正确的APP记录数目较多
            if(right.size() >= wrong.size()) {
                // When right is at least as large as wrong, only right is returned. For example, 3
                // right and 2 wrong give the 3 right records.
                target = right;
            } else {
                // 错误的APP记录数目较多,为保证相同APP的文件只出现一次，
                // 必须把错误的APP中，与正确的APP相同但出现了文件的记录去掉
                List<ResidueRecord> subList = new ArrayList<ResidueRecord>();
                // For each right record, only the first wrong record with the same id is
                // collected. Example: right ids [5], wrong ids [5,6,7] gives subList [wrong 5] and
                // a result of wrong 6, wrong 7, then right 5.
                for (ResidueRecord record : right) {
                    for (ResidueRecord another : wrong) {
                        if (record.id == another.id) {
                            subList.add(another);
                            break;
                        }
                    }
                }
                // Wrong records come first in the combined list, followed by right ones.
                wrong.removeAll(subList);
                target.addAll(wrong);
                target.addAll(right);
            }
        } else {
            // No usable right record: every wrong record is returned, and the list may be empty.
            target = wrong;
        }
        return target;
    }

    // 按类型筛选应用记录
    private List<ItemRecord> filterAppsByType(int usage, List<ItemRecord> source) {
        // Same selection rules as filterByType, applied to ItemRecord; a change to one should be
        // mirrored in the other.
        if (source == null) return null;
        List<ItemRecord> target = new ArrayList<ItemRecord>();
        List<ItemRecord> right = new ArrayList<ItemRecord>();
        List<ItemRecord> wrong = new ArrayList<ItemRecord>();
        for (ItemRecord item : source) {
            if (item.userMode == usage) {
                if (!TextUtils.isEmpty(item.modeName)) {
                    right.add(item);
                }
            } else {
                wrong.add(item);
            }
        }
        // 存在与该类型匹配的记录
        if (right.size() > 0) {
            // 正确的APP记录数目较多
            if(right.size() >= wrong.size()) {
                target = right;
            } else {
                // 错误的APP记录数目较多,为保证相同APP的文件只出现一次，
                // 必须把错误的APP中，与正确的APP相同但出现了文件的记录去掉
                List<ItemRecord> subList = new ArrayList<ItemRecord>();
                for (ItemRecord record : right) {
                    for (ItemRecord another : wrong) {
                        if (record.id == another.id) {
                            subList.add(another);
                            break;
                        }
                    }
                }
                wrong.removeAll(subList);
                target.addAll(wrong);
                target.addAll(right);
            }
        } else {
            target = wrong;
        }
        return target;
    }

    /**
     * tableNames[10] is table "k"; every row is read, and any exception gives null.
     */
    private List<SimpleRecord> queryDefaultRules() {
        Cursor cursor = null;
        try {
            ensureOpen();
            cursor = db.query(tableNames[10], null, null, null, null, null, null);
            return SimpleRecord.fromCursor(cursor);
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /** 获取保留的分类名称 */
    public String[] getCategoryNames() {
        // Null is returned both on a query failure and when table k is empty, so callers cannot
        // tell these apart.
        List<SimpleRecord> defaultRecords = queryDefaultRules();
        if (defaultRecords == null) return null;
        int len = defaultRecords.size();
        if (len < 1) return null;
        String[] names = new String[defaultRecords.size()];
        // 保留的分类
        for (int i = 0; i < len; i++) {
            // Names are stored encrypted and are decrypted one by one in row order.
            names[i] = DesCrypto.decrypt(defaultRecords.get(i).name, DES_KEY);
        }
        return names;
    }

    /**
     * 根据文件名搜索文件记录
     * @param rawName 搜索的文件名
     * @return 文件记录列表
     */
    public List<FileRecord> searchFileItems(String rawName) {
        // Unlike the scan queries, no group (o) join and no usage or user-mode filter apply here,
        // so every file row with a.c = 1 can match.
        Cursor cursor = null;
        List<FileRecord> fileRecords = null;
        try {
            ensureOpen();
            String name = rawName;
            StringBuilder query = new StringBuilder();
            query.append("select j.a a,j.c c, j.[d] d,f.[b] e,a.b f,j.h h, f.[a] i from j ");
            query.append("left join d on d.a = j.[b] ");
            query.append("left join f on f.[a]=j.[e] ");
            query.append("left join a on a.[a]=j.[f] ");
            // The term is bound rather than concatenated, but it still sits inside LIKE with no
            // ESCAPE, so % and _ in rawName act as wildcards; j.c is the '+'-joined tag column
            // written by insertFileItems.
            query.append("where a.c = 1 and j.c like (\"%\" || ? || \"%\");");
            String bindArg = name;
            cursor = db.rawQuery(query.toString(), new String[]{bindArg});
            fileRecords = FileRecord.queryAll(cursor, null);
            if (fileRecords != null) {
                for (FileRecord record : fileRecords) {
                    record.path = DesCrypto.decrypt(record.path, DES_KEY);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return fileRecords;
    }

    /**
     * 根据路径列表检索组前缀的所有应用残留文件记录
     * @param pathList 需要检测的路径列表
     * @param usage 使用者模式
     * @return 应用残留文件记录列表
     */
    public List<ResidueRecord> queryItemsByPaths(List<String> pathList, int usage) {
        // pathList must be non-null, since buildInClause reads its size; an empty list gives null
        // there, and TextUtils.isEmpty(null) turns that into a null result.
        String pathString = buildInClause(pathList);
        if (TextUtils.isEmpty(pathString)) return null;
        StringBuilder query = new StringBuilder();
        if (usage == 0)
            query.append("select i.[a] a,e.[c] b,h.[b] c,i.[d] d,i.[e] e,a.[b] f,i.[g] g,i.[h] h,i.[i] i,i.[j] j,e.b k from i ");
        else if (usage == 1)
            query.append("select i.[a] a,e.[c] b,h.[b] c,i.[d] d,i.[e] e,a.[b] f,i.[g] g,i.[h] h,i.[i] i,i.[j] j,e.b k from i ");
        else if (usage == 2)
            query.append("select i.[a] a,e.[c] b,h.[b] c,i.[d] d,i.[e] e,a.[b] f,i.[g] g,i.[h] h,i.[i] i,i.[j] j,e.b k  from i ");
        // The joins are shared by every usage; only the WHERE prefix below depends on it, and
        // h.[b] is matched against pathString, so entries must be full-path hashes.
        query.append("left join h on h.a = i.c ");
        query.append("left join a on i.f = a.a ");
        query.append("left join e on i.b = e.[a] ");
        // usage 0 and 1 restrict i.g to that value and usage 2 drops the condition, mirroring
        // queryFileItems.
        if (usage == 0)
            query.append("where i.g = 0 and e.b in (?,1) and a.c = 1 and h.[b] in ");
        else if (usage == 1)
            query.append("where i.g = 1 and e.b in (?,1) and a.c = 1 and h.[b] in ");
        else if (usage == 2)
            query.append("where e.b in (?,1) and a.c = 1 and h.[b] in ");
        query.append(pathString);
        Cursor cursor = null;
        try {
            ensureOpen();
            // Mode binding and the later filterByType pass follow the same rules as in
            // queryAppItems.
            int mode = UserUtils.getUserMode(CleanApplication.getInstance());
            String[] args = new String[]{String.valueOf(mode)};
            cursor = db.rawQuery(query.toString(), args);
            List<ResidueRecord> items = ResidueRecord.fromCursor(cursor);
            if (mode != 1) items = filterByType(mode, items);
            if (items != null && !items.isEmpty()) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(items.get(i).path)) {
                        items.remove(i);
                    }
                }
            }
            return items;
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 保存清理或扫描结果
     * @param whiteList 保留的分类名称
     */
    private void saveScanResults(List<RawResult> dataList, int operation, List<String> whiteList) {
        // Null or empty input writes nothing, not even the whitelist.
        if (dataList == null || dataList.isEmpty()) return;
        List<String> filter = new ArrayList<String>();
        List<RawResult> metaList = new ArrayList<RawResult>();
        ArrayList<ItemRecord> apps = new ArrayList<ItemRecord>();
        ArrayList<FileRecord> files = new ArrayList<FileRecord>();
        RawResult item;
        String path;
        for (int i = 0; i < dataList.size(); i++) {
            item = dataList.get(i);
            // RawResult.id serves as the prefix id. Every non-empty id is queued for deletion, so
            // rows saved earlier for that id are replaced.
            path = item.id;
            if (TextUtils.isEmpty(path)) continue;
            filter.add(path);
            // Only status-0 entries are converted and re-inserted. Others with an id are deleted
            // and not written back.
            if (item.status == 0) metaList.add(item);
        }
        if (!metaList.isEmpty()) {
            convertResults(metaList, operation, apps, files);
        }
        // Delete, insert and whitelist save run under one lock, so concurrent saves cannot
        // interleave a delete with another's inserts, and in one transaction, so a failed insert
        // rolls the delete back too.
        synchronized (lock) {
            ensureOpen();
            db.beginTransaction();
            try {
                if (!filter.isEmpty()) {
                    // Deleting first means the insert methods below look up the prefix table
                    // without the old rows for these ids.
                    deleteByPaths(filter);
                }
                saveItems(apps, files);
                if (whiteList != null) saveWhiteList(whiteList);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 清空映射记录【m表】、j表及f表中的特定记录
     * @param paths 记录的id列表
     */
    private void deleteByPaths(List<String> paths) {
        // 先删除应用映射关系表中的关系
        String del_m = "DELETE FROM " + tableNames[12] + " WHERE c in " + buildInClause(paths);
        // Rows are removed from m (c), then j (e), then f (a). m.c and j.e hold the prefix id
        // stored in f.a, so the dependents go before the prefix rows. Errors are swallowed, and
        // the enclosing transaction still commits.
        try {
            ensureOpen();
            db.execSQL(del_m);
            String del_j = "DELETE FROM " + tableNames[9] + " WHERE e in " + buildInClause(paths);
            db.execSQL(del_j);

            String del_f = "DELETE FROM " + tableNames[5] + " WHERE a in " + buildInClause(paths);
            db.execSQL(del_f);
        } catch (Exception ignored) {
        }
    }

    /**
     * 保存应用及文件记录
     * @param apps 应用记录
     * @param files 组前缀记录
     */
    private void saveItems(List<ItemRecord> apps, List<FileRecord> files) {
        // Each insert method opens its own transaction inside the caller's, so apps and files are
        // kept or lost together.
        long time = System.currentTimeMillis();
        // Apps go first. When an app and a file share a formatted path, the app pass inserts the f
        // row, and the file pass finds it by its encrypted path and reuses its id.
        if (!apps.isEmpty()) {
            insertAppItems(apps);
        }
        if (!files.isEmpty()) {
            insertFileItems(files);
        }
    }

    // 扫描结果转换为映射记录对象
    private void convertResults(List<RawResult> sources, int operation, List<ItemRecord> apps, List<FileRecord> files) {
        // Produces one ItemRecord and/or one FileRecord per RawPath. A usage type of -1 suppresses
        // that kind. The hash comes from record.path, but the stored path comes from item.path.
        for (RawResult item : sources) {
            List<RawResult.RawPath> templist = item.paths;
            if (templist == null || templist.isEmpty()) continue;
            String pathHash;
            for (RawResult.RawPath record : templist) {
                // pathHash is stored as the app's h.b value and as the file's tag, so both kinds
                // of row for one RawPath share the same hash.
                pathHash = PathHasher.hash(record.path);
                if (item.appUsageType != -1) {
                    ItemRecord aItem = new ItemRecord();
                    // item.id must parse as a long; Long.valueOf throws NumberFormatException
                    // otherwise. The exception escapes saveScanResults before its transaction
                    // begins, so nothing is written.
                    aItem.prefixId = Long.valueOf(item.id);
                    aItem.name = item.name;
                    aItem.pathHash = pathHash;
                    aItem.usageType = item.appUsageType;
                    aItem.modeName = item.modeName;
                    aItem.secondModeName = item.secondModeName;
                    aItem.timestamp = item.timestamp;
                    aItem.operation = operation;
                    // The path is only formatted here; encryption happens inside the insert
                    // methods, which overwrite this field.
                    aItem.path = PathUtils.formatPath(item.path);
                    aItem.userMode = item.userMode;
                    aItem.secondMode = item.secondMode;
                    aItem.modeId = item.modeId;
                    apps.add(aItem);
                }
                if (item.fileUsageType != -1) {
                    FileRecord fItem = new FileRecord();
                    fItem.prefixId = Long.valueOf(item.id);
                    fItem.name = item.fileName;
                    fItem.tag = pathHash;
                    fItem.usageType = item.fileUsageType;
                    fItem.previewPath = record.previewPath;
                    fItem.timestamp = item.timestamp;
                    fItem.operation = operation;
                    fItem.path = PathUtils.formatPath(item.path);
                    // File rows are always stored under user mode 1, so insertFileItems looks up
                    // and creates their name rows with a.c = 1.
                    fItem.userMode = 1;
                    files.add(fItem);
                }
            }
        }
    }

    /**
     * For each record it finds or creates, in order, the hash row (h), the group and prefix rows
     * (o, f), the name row (a) and the mode rows (e). It then inserts or updates the m row that
     * ties their ids together. Any exception skips setTransactionSuccessful, so the whole batch
     * rolls back.
     */
    private void insertAppItems(List<ItemRecord> items) {
        Cursor existCursor = null;
        long pid;
        long fid;
        long aid;
        long mid;
        long idleid;
        try {
            ensureOpen();
            db.beginTransaction();
            for (ItemRecord item : items) { // 遍历所有的映射记录

                // 映射记录与应用记录对应，该表中应用信息具有唯一性
                String sel_table = "select h.a from " + tableNames[7];
                sel_table += " where h.b=?";
                String where_merge = item.pathHash;
                String[] params_merged = new String[]{where_merge};
                // A row already in h with this hash is reused, so one hash maps to one h id across
                // all saves.
                existCursor = db.rawQuery(sel_table, params_merged);

                // 没有记录则插入新记录
                if (!existCursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put("b", item.pathHash);
                    aid = db.insertWithOnConflict(tableNames[7], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                } else { // 否则直接使用已存的记录
                    aid = existCursor.getInt(existCursor.getColumnIndex("a"));
                }
                closeCursor(existCursor);

                // 组前缀记录与APP映射表的id
                String key = "";
                // The group key is the hash of the first non-empty segment. "/tencent/a" splits to
                // ["", "tencent", "a"] and hashes "tencent". A path of only "/" splits to an empty
                // array, so the key stays "".
                String[] segments = item.path.split("/");
                if (segments != null && segments.length > 0) {
                    if (segments[0].length() == 0) {
                        key = PathHasher.hash(segments[1]);
                    } else {
                        key = PathHasher.hash(segments[0]);
                    }
                }

                // 在组前缀表中获取一条记录
                String sql_p = "select f.a, f.b from " + tableNames[5];
                sql_p += " where f.b=?";
                // item.path is overwritten with its encrypted form. The prefix lookup compares
                // against stored encrypted values, and the same record must not be encrypted
                // twice.
                item.path = DesCrypto.encrypt(item.path, DES_KEY);
                String[] params_p = new String[]{item.path};
                existCursor = db.rawQuery(sql_p, params_p);

                // 如果组前缀表中不存在记录，则对组前缀记录进行组合；如果存在记录则使用当前映射表的id
                if (!existCursor.moveToFirst()) {

                    // 查找组前缀记录的APP映射id
                    String groupsql = "select o.a from " + tableNames[14] + " where o.b=?";
                    String[] groupmid = new String[]{key};
                    // The o row for this group key is reused if present, so all prefixes under one
                    // top-level folder share a group id.
                    Cursor cmid = db.rawQuery(groupsql, groupmid);
                    ContentValues values = new ContentValues();
                    // 如果APP映射表中不存在此映射关系，则需要先将其插入，或者使用存在的记录的id
                    if (!cmid.moveToFirst()) {
                        // 更新APP映射表
                        values.put("b", key);
                        mid = db.insertWithOnConflict(tableNames[14], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    } else {
                        mid = cmid.getLong(cmid.getColumnIndex("a"));
                    }
                    // 更新组前缀表
                    values.clear();
                    values.put("a", item.prefixId);
                    values.put("b", item.path);
                    values.put("c", mid);
                    values.put("d", item.operation);
                    values.put("f", item.timestamp);
                    db.insert("f", null, values);
                    // A new prefix row is keyed by the caller's prefixId, which becomes fid. An
                    // existing row with the same encrypted path instead supplies its own a, which
                    // may differ from prefixId.
                    fid = item.prefixId;
                    closeCursor(cmid);
                } else {
                    fid = existCursor.getLong(existCursor.getColumnIndex("a"));
                }
                closeCursor(existCursor);

                // 应用名称表
                String anamesql = "select a.[a] from " + tableNames[0];
                anamesql += " where a.b=? and a.c=?";
                // Names are unique per (name, user mode) pair; the same name under another mode
                // gets its own row in a.
                String[] anameParam = new String[]{item.name, "" + item.userMode};
                existCursor = db.rawQuery(anamesql, anameParam);
                if (!existCursor.moveToFirst()) {
                    // 更新映射记录名表
                    ContentValues values = new ContentValues();
                    values.put("b", item.name);
                    values.put("c", item.userMode);
                    pid = db.insertWithOnConflict(tableNames[0], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                } else {
                    pid = existCursor.getLong(existCursor.getColumnIndex("a"));
                }
                closeCursor(existCursor);

                // 应用扫描表的id
                String sql_e = "select e.a from " + tableNames[4] + " where e.b=? and e.c=?";
                String[] params_e = new String[]{"" + item.userMode, item.modeName};
                existCursor = db.rawQuery(sql_e, params_e);
                if (!existCursor.moveToFirst()) {
                    // 添加应用扫描表记录
                    ContentValues values = new ContentValues();
                    // The new e row takes modeId as its explicit id. If that id already exists,
                    // CONFLICT_IGNORE skips the insert, insertWithOnConflict returns -1, and -1 is
                    // what reaches m.i.
                    values.put("a", item.modeId);
                    values.put("b", item.userMode);
                    values.put("c", item.modeName);
                    idleid = db.insertWithOnConflict(tableNames[4], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                } else {
                    idleid = existCursor.getLong(existCursor.getColumnIndex("a"));
                }
                closeCursor(existCursor);

                // A secondary mode only makes sure its (mode, name) row exists in e; its id is not
                // stored in the mapping row.
                if(!TextUtils.isEmpty(item.secondModeName) && item.secondMode!=1){
                    // 应用扫描表的id
                    String sql_e_1 = "select e.a from " + tableNames[4] + " where e.b=? and e.c=?";
                    String[] params_e_1 = new String[]{"" + item.secondMode , item.secondModeName};
                    existCursor = db.rawQuery(sql_e_1, params_e_1);
                    if (!existCursor.moveToFirst()) {
                        // 添加应用扫描表记录
                        ContentValues values = new ContentValues();
                        values.put("a", item.modeId);
                        values.put("b", item.secondMode );
                        values.put("c", item.secondModeName);
                        db.insertWithOnConflict(tableNames[4], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    } else {
                        existCursor.getLong(existCursor.getColumnIndex("a"));
                    }
                    closeCursor(existCursor);
                }


                // 按应用记录id和组前缀id查找映射记录，存在则更新，否则插入
                String msql = "select m.a from " + tableNames[12];
                msql += " where m.b=? and m.c=? ";
                // The mapping row is identified by the pair (hash id, prefix id); saving the same
                // pair again updates its name, usage, flag and mode ids instead of adding a second
                // row.
                String[] msqlParam = new String[]{"" + aid, "" + fid};

                existCursor = db.rawQuery(msql, msqlParam);
                // 最后再更新APP映射表
                ContentValues mvalues = new ContentValues();
                mvalues.put("b", aid);
                mvalues.put("c", fid);
                mvalues.put("e", pid);
                mvalues.put("g", item.usageType);
                mvalues.put("h", item.flag);
                mvalues.put("i", idleid);
                if (!existCursor.moveToFirst()) {
                    db.insert(tableNames[12], null, mvalues);
                } else {
                    db.update(tableNames[12], mvalues, "m.b=? and m.c=?", msqlParam);
                }
                closeCursor(existCursor);
            }
            // Marks only this inner transaction successful; the rows are committed when the outer
            // transaction in saveScanResults ends successfully.
            db.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            closeCursor(existCursor);
            // endTransaction runs even after a swallowed exception, leaving the batch unmarked so
            // it rolls back.
            if (db != null) db.endTransaction();
        }
    }

    /**
     * 插入组前缀记录
     * @param items 插入的组前缀记录
     */
    private void insertFileItems(List<FileRecord> items) {
        // Mirrors insertAppItems for file records: name row, group and prefix rows, then one j row
        // per prefix id. Tags are merged into that j row rather than adding a new row.
        long pid;
        long fid;
        try {
            ensureOpen();
            db.beginTransaction();
            for (FileRecord item : items) {
                // 查询文件名称
                String sql_s = "select a.[a] from " + tableNames[0];
                sql_s += " where a.b=? and a.c=?";
                String[] params_s = new String[]{item.name, "" + item.userMode};
                // File records carry userMode 1 from convertResults, so these name rows share
                // table a with app names under mode 1.
                Cursor cursor = db.rawQuery(sql_s, params_s);
                // 更新文件名表
                if (!cursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put("b", item.name);
                    values.put("c", item.userMode);
                    pid = db.insertWithOnConflict(tableNames[0], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                } else {
                    pid = cursor.getLong(cursor.getColumnIndex("a"));
                }
                closeCursor(cursor);

                // 组前缀记录与APP映射表的id
                String mkey = "";
                // Same first-segment rule as in insertAppItems, so app and file rows for one
                // folder land in the same o group.
                String[] segments = item.path.split("/");
                if (segments != null && segments.length > 0) {
                    if (segments[0].length() == 0) {
                        mkey = PathHasher.hash(segments[1]);
                    } else {
                        mkey = PathHasher.hash(segments[0]);
                    }
                }

                // 组前缀表
                item.path = DesCrypto.encrypt(item.path, DES_KEY);
                // Encrypting before the lookup matches the form stored by either insert method.
                String sql_p = "select f.b, f.a from " + tableNames[5] + " where f.b=?";
                String[] params_p = new String[]{item.path};
                cursor = db.rawQuery(sql_p, params_p);

                // 如果组前缀表中不存在记录，则对组前缀记录进行组合；如果存在记录则使用当前映射表的id
                if (!cursor.moveToFirst()) {

                    // 查找组前缀记录的APP映射id
                    String groupsql = "select o.a from " + tableNames[14] + " where o.b=?";
                    String[] groupmid = new String[]{mkey};
                    Cursor cmid = db.rawQuery(groupsql, groupmid);
                    ContentValues values = new ContentValues();
                    long mid;
                    // 如果APP映射表中不存在此映射关系，则需要先将其插入，或者使用存在的记录的id
                    if (!cmid.moveToFirst()) {
                        values.put("b", mkey);
                        mid = db.insertWithOnConflict(tableNames[14], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    } else {
                        mid = cmid.getLong(cmid.getColumnIndex("a"));
                    }

                    // 更新组前缀表
                    values.clear();
                    values.put("a", item.prefixId);
                    values.put("b", item.path);
                    values.put("c", mid);
                    values.put("d", item.operation);
                    values.put("f", item.timestamp);
                    // The literal "f" is the same table as tableNames[5].
                    db.insert("f", null, values);
                    fid = item.prefixId;
                    closeCursor(cmid);
                } else {
                    fid = cursor.getLong(cursor.getColumnIndex("a"));
                }
                closeCursor(cursor);

                // Each prefix id has at most one j row; later files for the same prefix only
                // extend its tag list.
                String sql_j = "select j.c from " + tableNames[9] + " where j.e=?";
                String[] params_j = new String[]{"" + fid};
                Cursor jCursor = db.rawQuery(sql_j, params_j);
                if (!jCursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put("c", item.tag);
                    values.put("d", item.previewPath);
                    values.put("e", fid);
                    values.put("f", pid);
                    values.put("h", item.usageType);
                    db.insert(tableNames[9], null, values);
                } else {
                    String existtag = jCursor.getString(jCursor.getColumnIndex("c"));
                    // 标签为空时跳过该记录
                    if (TextUtils.isEmpty(existtag)) {
                        // An existing row with an empty tag is left as is, and its cursor is
                        // closed before continue skips the close below.
                        closeCursor(jCursor);
                        continue;
                    }
                    // Tags are joined with '+', which split needs as a character class. "h1+h2"
                    // gives ["h1","h2"]; a new tag "h3" turns the column into "h1+h2+h3", and a
                    // tag already present changes nothing.
                    String[] tagsExistInString = existtag.split("[+]");
                    // 标签不存在时追加
                    if (!Arrays.asList(tagsExistInString).contains(item.tag)) {
                        ContentValues values = new ContentValues();
                        values.put("c", existtag + "+" + item.tag);
                        db.update(tableNames[9], values, "j.e=?", params_j);
                    }
                }
                closeCursor(jCursor);
            }
            db.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            if (db != null) db.endTransaction();
        }
    }

    /**
     * Tolerates null and already-closed cursors, which is why the finally blocks can call it on a
     * cursor the loop may have closed already.
     */
    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    // 保存白名单
    private void saveWhiteList(List<String> preserve) {
        // Table n (tableNames[13]) keeps one row per distinct string. A duplicate inside preserve
        // is caught because the earlier insert is visible to the next query in the same
        // transaction.
        Cursor cursor = null;
        try {
            ensureOpen();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            for (String summary : preserve) {
                cursor = db.query(tableNames[13], null, "b=?", new String[] {summary}, null, null, null);
                // 与原有记录先进性比较
                if (cursor == null || cursor.getCount() == 0) {
                    // values is reused across iterations, so clearing it keeps a previous summary
                    // from leaking into this insert.
                    values.clear();
                    values.put("b", summary);
                    db.insert(tableNames[13], null, values);
                }
                closeCursor(cursor);
            }
            db.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            closeCursor(cursor);
            if (db != null) db.endTransaction();
        }
    }

    /**
     * Returns an empty list when table n has no non-empty entries, and null only when the query
     * fails.
     */
    public List<FilePathBean> getWhiteList() {
        Cursor cursor = null;
        try {
            ensureOpen();
            cursor = db.query(tableNames[13], new String[]{"b"}, null, null, null, null, null);
            if (cursor == null) return null;
            List<FilePathBean> items = new ArrayList<FilePathBean>();
            int index = cursor.getColumnIndex("b");
            while (cursor.moveToNext()) {
                FilePathBean bean = new FilePathBean();
                bean.path = cursor.getString(index);
                // Empty values are skipped and never reach the result.
                if(TextUtils.isEmpty(bean.path)) continue;
                items.add(bean);
            }
            return items;
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        return null;
    }

    /**
     * Null from getCategoryNames, meaning no rows or a failure, passes through as null rather than
     * an empty list.
     */
    public List<FilePathBean> getCategoryEntries() {
        String[] names = getCategoryNames();
        List<FilePathBean> categoryList = null;
        if (names != null) {
            categoryList = new ArrayList<FilePathBean>();
            for (String defaultName : names) {
                FilePathBean cbean = new FilePathBean();
                cbean.path = defaultName;
                categoryList.add(cbean);
            }
        }
        return categoryList;
    }

    /**
     * n is tableNames[13], the table saveWhiteList and getWhiteList use, so this wipes the stored
     * whitelist and restarts its ids; failures are swallowed.
     */
    public void recreateTempTable() {
        try{
            ensureOpen();
            db.execSQL("DROP TABLE IF EXISTS n");
            db.execSQL("create table n  (a INTEGER   PRIMARY KEY AUTOINCREMENT,b text null )");
        }catch (Exception e){

        }
    }

    /** 分页查询组前缀记录，每次最多10条 */
    public List<FilePathBean> getPendingEntries() {
        // d holds the operation code, so only prefix rows saved by actions 10 and 12 (operation 1)
        // are paged. Only id and timestamp are filled; path stays unset.
        Cursor cursor = null;
        try {
            ensureOpen();
            // Pages through prefix rows with d = 1, ten at a time, resuming after the id kept in
            // TrashRuleSettings.
            String selector = "d=? and a>?";
            String selections[] = new String[] {"1", String.valueOf(TrashRuleSettings.getLastId())};
            cursor = db.query(tableNames[5], new String[]{"a", "f"}, selector, selections, null, null, "a ASC", "10");
            if (cursor == null) return null;
            List<FilePathBean> files = new ArrayList<FilePathBean>();
            while (cursor.moveToNext()) {
                FilePathBean bean = new FilePathBean();
                bean.id = cursor.getLong(cursor.getColumnIndex("a"));
                bean.timestamp = cursor.getLong(cursor.getColumnIndex("f"));
                files.add(bean);
            }
            // With 23 matching rows, calls return 10, 10 and 3 rows, and the short page resets the
            // cursor to 0. With exactly 20, the third call finds none and returns null with the
            // last id unchanged. Later calls stay null until rows with a higher id appear.
            if (files.size() <= 0) return null;
            if (files.size() < 10) {
                TrashRuleSettings.setLastId(0L);
            } else {
                // A full page stores its largest id, because the query orders by a ascending and
                // asks for rows with a greater id next time.
                TrashRuleSettings.setLastId(files.get(files.size() -1).id);
            }
            return files;
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
        }
        return null;
    }

    /**
     * Reads the version stored in the database file and returns 10 when opening fails.
     */
    public int getVersion() {
        try {
            ensureOpen();
            return db.getVersion();
        } catch (Exception e) {
        }
        return 10;
    }

    // 获取最近扫描时间
    public long getLastScanTime() {
        // Latest timestamp among prefix rows saved with operation 0, which is action 11. Any
        // result at or below this floor, including 0 from an empty table, is raised to the floor.
        long stamp = 1446307200001L;
        Cursor cursor = null;
        try {
            ensureOpen();
            StringBuilder query = new StringBuilder("SELECT max(f.f) f FROM f WHERE f.d=0");
            cursor = db.rawQuery(query.toString(), null);
            if (cursor != null) {
                // stamp drops to 0 before reading, so a missing row or a NULL max also ends up
                // clamped to the floor below.
                stamp = 0;
                if (cursor.moveToFirst()) {
                    stamp = cursor.getLong(cursor.getColumnIndex("f"));
                }
                cursor.close();
            }
            if (stamp <= 1446307200001L) {
                stamp = 1446307200001L;
            }
        } catch (Exception e) {
            return 1446307200001L;
        } finally {
            closeCursor(cursor);
        }
        return stamp;
    }

    // 清理或扫描的动作
    public void dispatchScanAction(final List<String> whiteList, final List<RawResult> resList, final int action) {
        // 10 and 11 differ only in the operation code stored in f.d, 1 and 0. 12 also records a
        // whitelist, and any other action does nothing.
        if (action == 10) {
            saveScanResults(resList, 1, null);
        } else if (action == 11) {
            saveScanResults(resList, 0, null);
        } else if (action == 12) {
            filterPathsAndSave(whiteList, resList);
        }
    }

    /**
     * A null whitelist returns at once and saves nothing, even when resList has entries.
     */
    private void filterPathsAndSave(List<String> whiteList, List<RawResult> resList) {
        if (whiteList == null) return;
        // The copy is trimmed while the original is iterated, so removals cannot disturb the loop.
        List<String> mWhiteList = new ArrayList<String>(whiteList);
        String path;
        long time = System.currentTimeMillis();
        if (resList != null && !resList.isEmpty()) {
            for (RawResult item : resList) {
                if (TextUtils.isEmpty(item.path)) continue;
                for (String segment : whiteList) {
                    path = item.path;
                    // Any whitelist entry that is a string prefix of a result path is dropped.
                    // With whiteList ["/a", "/b"] and a result at "/a/x", only "/b" is saved.
                    if (path.startsWith(segment)) {
                        mWhiteList.remove(segment);
                    }
                }
            }
            // Results are saved with operation 1, and the trimmed whitelist is added to table n
            // within the same transaction.
            saveScanResults(resList, 1, mWhiteList);
        }
    }

    /**
     * Returns the shared static array itself, so callers must not modify it.
     */
    public static String[] getScanPaths() {
        return scanPaths;
    }
}
