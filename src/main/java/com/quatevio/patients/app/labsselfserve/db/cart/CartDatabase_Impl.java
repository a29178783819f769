/*
 * Builds the Room database that keeps lab cart entries in one cartitem table and hands out its
 * DAO. createOpenHelper wraps a RoomOpenHelper delegate that creates the table on first open,
 * drops it on destructive migration, checks the live schema against the expected columns, and
 * records the opened database for the invalidation tracker, which watches only cartitem.
 * clearAllTables empties the table off the main thread and then compacts the file. cartDao lazily
 * builds one shared CartDao_Impl bound to this database.
 */
package com.quatevio.patients.app.labsselfserve.db.cart;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CartDatabase_Impl extends CartDatabase {
  /**
   * Volatile so that a DAO built inside cartDao's synchronized block is seen fully built by
   * threads that read it without the lock.
   */
  private volatile CartDao _cartDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version. The first hash must equal the value written into
    // room_master_table in createAllTables, because Room compares the stored value on open to
    // detect a changed schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types, NOT NULL flags and the '' defaults on vendorPrice and b2bPrice must match
        // onValidateSchema exactly, or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartitem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pincode` TEXT, `packageId` INTEGER NOT NULL, `docspackageId` INTEGER NOT NULL, `vendorId` INTEGER NOT NULL, `vendorName` TEXT, `packageType` INTEGER NOT NULL, `count` INTEGER NOT NULL, `includedtest` INTEGER NOT NULL, `labTitle` TEXT, `title` TEXT, `desc` TEXT, `originalPrice` TEXT, `labPrice` TEXT, `goldPrice` TEXT, `vendorPrice` TEXT DEFAULT '', `b2bPrice` TEXT DEFAULT '')");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8811eddf66d162f910511b1cbff834aa')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `cartitem`");
        // Listeners get onDestructiveMigration only after the table is gone; with a null callback
        // list nobody is notified.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before user callbacks run, so
        // a callback that queries or observes cartitem already works.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of cartitem: 17 columns, with only id at primary-key position 1, notNull
        // flags mirroring NOT NULL in the create statement, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsCartitem = new HashMap<String, TableInfo.Column>(17);
        _columnsCartitem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("pincode", new TableInfo.Column("pincode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("packageId", new TableInfo.Column("packageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("docspackageId", new TableInfo.Column("docspackageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("vendorId", new TableInfo.Column("vendorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("vendorName", new TableInfo.Column("vendorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("packageType", new TableInfo.Column("packageType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("includedtest", new TableInfo.Column("includedtest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("labTitle", new TableInfo.Column("labTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("originalPrice", new TableInfo.Column("originalPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("labPrice", new TableInfo.Column("labPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("goldPrice", new TableInfo.Column("goldPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("vendorPrice", new TableInfo.Column("vendorPrice", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCartitem.put("b2bPrice", new TableInfo.Column("b2bPrice", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartitem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartitem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartitem = new TableInfo("cartitem", _columnsCartitem, _foreignKeysCartitem, _indicesCartitem);
        // Any difference between this table and the expected one in columns, types, nullability,
        // defaults, keys or indices makes equals false.
        final TableInfo _existingCartitem = TableInfo.read(_db, "cartitem");
        if (! _infoCartitem.equals(_existingCartitem)) {
          // RoomOpenHelper treats a false result as a schema error, and the message prints both
          // shapes so the mismatched column can be found.
          return new RoomOpenHelper.ValidationResult(false, "cartitem(com.quatevio.patients.app.labsselfserve.db.cart.LabCartItem).\n"
                  + " Expected:\n" + _infoCartitem + "\n"
                  + " Found:\n" + _existingCartitem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8811eddf66d162f910511b1cbff834aa", "6420222321e781d7289a9a7b72aa171c");
    // The platform helper gets the file name from the configuration and the Room callback above,
    // so creation, migration and validation all run through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, observers are notified only for changes to cartitem.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cartitem");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits atomically, and endTransaction in finally ends the transaction even if
      // the delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cartitem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file so VACUUM can shrink it;
      // VACUUM is skipped while an outer transaction is open, since SQLite does not allow it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CartDao cartDao() {
    // Double-checked locking: the unlocked read serves the common case, and the recheck under the
    // lock stops two racing threads from each creating a DAO.
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new CartDao_Impl(this);
        }
        return _cartDao;
      }
    }
  }
}
