/*
 * Maps MeEntry objects to the SQLite table "me", one row per property holding its key, its value
 * and an iver number, keyed by the pair (_id, src_id). Writes use REPLACE INTO, so pushing an
 * entry whose id and source already exist overwrites that row instead of adding one. Reads ask the
 * feed for a new entry and fill its key and value from the cursor. The temp table "meTemp" holds
 * only the key pair.
 */
package com.ixtanex.fdp.feed.me;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class MeDBHelper extends DBHelper<MeEntry> {
  public static String tableName = "me";  
  public static String tableNameTemp = "meTemp";  
  
  public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO me VALUES (?,?,?,?,?)";

  protected MeDBHelper(Context context, String name) {
    super(context, name);
  }
  
  @Override
  public String[] getColumnsArray() {
    return new String[] {"_id", "src_id", "propertyKey", "propertyValue"};
  }

  @Override
  public String getTableName() {
    return tableName;
  }

  @Override
  protected String getTempTableName() {
    return tableNameTemp;
  }

  @Override
  protected MeEntry innerRead(MetaPID pid, Cursor c) {
    // Column indexes 2 and 3 follow getColumnsArray, where propertyKey and propertyValue come
    // after _id and src_id.
    MeEntry entry = feed.createEntry(pid);
    entry.setPropertyKey(FDPMyProperty.parse(c.getString(2)));
    entry.setPropertyValue(c.getString(3));
    return entry;
  }
  
  @Override
  public String sqlCreateTableStatement() {
    return "CREATE TABLE IF NOT EXISTS me(_id BIGINT, src_id BIGINT "
    +", propertyKey VARCHAR(32), propertyValue VARCHAR(255), xef_0001_iver BIGINT NOT NULL"
    +", PRIMARY KEY(_id, src_id));";
  }

  @Override
  public String sqlCreateTempTableStatement() {
    return "CREATE TABLE IF NOT EXISTS meTemp(_id BIGINT, src_id BIGINT, "
    +"PRIMARY KEY(_id, src_id));";
  }
  
  public static String sqlDropTableStatement() {
    return "DROP TABLE IF EXISTS me";
  }
  
  public static String sqlDropTempTableStatement() {
    return "DROP TABLE IF EXISTS meTemp";
  }

  @Override
  public String sqlPushItems() {
    return SQL_PUSH_ITEMS_STATEMENT;
  }

  @Override
  public Object[] sqlPushItems_Params(MeEntry instance, long iver) {
    return new Object[] {instance.getId().pid,
        instance.getId().source.encoded,
        instance.getPropertyKey(),
        instance.getPropertyValue(),
        iver};
  }
}
