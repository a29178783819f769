/*
 * Implements CartDao with SQL against the cartitem table of the Room database passed to the
 * constructor. The constructor builds one reusable helper per kind of write: an insertion adapter,
 * a delete-by-id adapter, a full-row update adapter, and shared statements for the count update
 * and the clear-all. Each write method opens a transaction, runs its helper and marks the
 * transaction successful only if nothing threw, so a failure rolls the write back. getAll and
 * observeAll run the same ordered SELECT and turn each cursor row into a LabCartItem; observeAll
 * re-runs it through RxRoom whenever cartitem changes. countByPackageAndVendor reads a single
 * COUNT value.
 */
package com.quatevio.patients.app.labsselfserve.db.cart;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CartDao_Impl implements CartDao {
    /**
     * Every adapter and shared statement below is bound to this database, and its
     * beginTransaction/endTransaction pair wraps each write.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT SQL and the per-item binding that insert relies on. It reuses one compiled
     * statement across calls.
     */
    private final EntityInsertionAdapter<LabCartItem> __insertionAdapterOfLabCartItem;

    /**
     * Holds the DELETE-by-id SQL that delete runs through handle.
     */
    private final EntityDeletionOrUpdateAdapter<LabCartItem> __deletionAdapterOfLabCartItem;

    /**
     * Holds the UPDATE SQL that rewrites a whole row, matched by id.
     */
    private final EntityDeletionOrUpdateAdapter<LabCartItem> __updateAdapterOfLabCartItem;

    /**
     * SharedSQLiteStatement compiles its SQL once and hands the same statement out between acquire
     * and release. Callers must therefore release it when done, or later callers get a freshly
     * compiled one.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCount;

    /**
     * Shared statement for clearing the table. It takes no arguments, so nothing is bound before
     * it runs.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds each helper only once here, so the SQL strings are not rebuilt on every call. The SQL
     * is compiled lazily when a helper's statement is first acquired.
     */
    public CartDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR ABORT makes a constraint clash, such as a repeated key, throw and undo the
        // statement instead of replacing the existing row.
        this.__insertionAdapterOfLabCartItem = new EntityInsertionAdapter<LabCartItem>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL when the first placeholder is 0 and otherwise writes
                // the value. For example, binding 0 stores NULL and binding 7 stores 7; for an
                // integer primary key, NULL lets SQLite assign the id.
                return "INSERT OR ABORT INTO `cartitem` (`id`,`pincode`,`packageId`,`docspackageId`,`vendorId`,`vendorName`,`packageType`,`count`,`includedtest`,`labTitle`,`title`,`desc`,`originalPrice`,`labPrice`,`goldPrice`,`vendorPrice`,`b2bPrice`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LabCartItem value) {
                stmt.bindLong(1, value.getPackageId());
                if (value.getPincode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPincode());
                }
                stmt.bindLong(3, value.getDocsPackageId());
                stmt.bindLong(4, value.getVendorId());
                stmt.bindLong(5, value.getPackageType());
                if (value.getVendorName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVendorName());
                }
                stmt.bindLong(7, value.getCount());
                stmt.bindLong(8, value.getIncludedTest());
                stmt.bindLong(9, value.getItemId());
                if (value.getLabTitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLabTitle());
                }
                if (value.getGoldPrice() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getGoldPrice());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTitle());
                }
                if (value.getDesc() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDesc());
                }
                if (value.getOriginalPrice() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOriginalPrice());
                }
                if (value.getLabPrice() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getLabPrice());
                }
                if (value.getVendorPrice() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVendorPrice());
                }
                if (value.getB2bPrice() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getB2bPrice());
                }
            }
        };
        // handle binds one item, runs the DELETE and returns the number of rows removed; delete
        // ignores that number.
        this.__deletionAdapterOfLabCartItem = new EntityDeletionOrUpdateAdapter<LabCartItem>(__db) {
            @Override
            public String createQuery() {
                // A value that matches no id deletes nothing and raises no error.
                return "DELETE FROM `cartitem` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LabCartItem value) {
                stmt.bindLong(1, value.getPackageId());
            }
        };
        // The update adapter uses the same binding pattern as the insert, plus one extra
        // placeholder for the row to match.
        this.__updateAdapterOfLabCartItem = new EntityDeletionOrUpdateAdapter<LabCartItem>(__db) {
            @Override
            public String createQuery() {
                // Rewrites all 17 listed columns of the row whose id equals the 18th placeholder.
                // OR ABORT throws on a constraint clash and leaves the row unchanged.
                return "UPDATE OR ABORT `cartitem` SET `id` = ?,`pincode` = ?,`packageId` = ?,`docspackageId` = ?,`vendorId` = ?,`vendorName` = ?,`packageType` = ?,`count` = ?,`includedtest` = ?,`labTitle` = ?,`title` = ?,`desc` = ?,`originalPrice` = ?,`labPrice` = ?,`goldPrice` = ?,`vendorPrice` = ?,`b2bPrice` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LabCartItem value) {
                stmt.bindLong(1, value.getPackageId());
                if (value.getPincode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPincode());
                }
                stmt.bindLong(3, value.getDocsPackageId());
                stmt.bindLong(4, value.getVendorId());
                stmt.bindLong(5, value.getPackageType());
                if (value.getVendorName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVendorName());
                }
                stmt.bindLong(7, value.getCount());
                stmt.bindLong(8, value.getIncludedTest());
                stmt.bindLong(9, value.getItemId());
                if (value.getLabTitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLabTitle());
                }
                if (value.getGoldPrice() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getGoldPrice());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTitle());
                }
                if (value.getDesc() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDesc());
                }
                if (value.getOriginalPrice() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOriginalPrice());
                }
                if (value.getLabPrice() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getLabPrice());
                }
                if (value.getVendorPrice() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVendorPrice());
                }
                if (value.getB2bPrice() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getB2bPrice());
                }
                stmt.bindLong(18, value.getPackageId());
            }
        };
        // Serves updateCount, which binds new arguments each time it acquires the statement.
        this.__preparedStmtOfUpdateCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // count is placeholder 1 and id is placeholder 2, which matches the bind order in
                // updateCount.
                String _query = "UPDATE cartitem SET count=? WHERE id=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every cart row is removed.
                String _query = "DELETE FROM cartitem";
                return _query;
            }
        };
    }

    @Override
    public void delete(final LabCartItem item) {
        // Room throws here if the call comes from a coroutine context inherited from a suspending
        // Room transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // delete back.
        try {
            __deletionAdapterOfLabCartItem.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateCount(final int count, final int id) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // The changed-row count is discarded. For example, updateCount(3, 12) sets count to 3
            // on the row with id 12, and an id with no row changes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCount.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The arguments were fixed when the statement was created, so the shared statement is used
        // as acquired.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes all rows in one statement. A subscriber of observeAll then receives an empty
            // list once Room reports the table change.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Flowable<List<LabCartItem>> observeAll() {
        final String _sql = "SELECT `cartitem`.`id` AS `id`, `cartitem`.`pincode` AS `pincode`, `cartitem`.`packageId` AS `packageId`, `cartitem`.`docspackageId` AS `docspackageId`, `cartitem`.`vendorId` AS `vendorId`, `cartitem`.`vendorName` AS `vendorName`, `cartitem`.`packageType` AS `packageType`, `cartitem`.`count` AS `count`, `cartitem`.`includedtest` AS `includedtest`, `cartitem`.`labTitle` AS `labTitle`, `cartitem`.`title` AS `title`, `cartitem`.`desc` AS `desc`, `cartitem`.`originalPrice` AS `originalPrice`, `cartitem`.`labPrice` AS `labPrice`, `cartitem`.`goldPrice` AS `goldPrice`, `cartitem`.`vendorPrice` AS `vendorPrice`, `cartitem`.`b2bPrice` AS `b2bPrice` FROM cartitem ORDER BY id";
        // The query object is acquired once and reused by every emission. It is therefore released
        // in finalize, when the Callable is garbage-collected, rather than after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The "cartitem" array tells RxRoom which table changes re-run the Callable, and false
        // means the query is not wrapped in a transaction. A new list is emitted on subscription
        // and after each change.
        return RxRoom.createFlowable(__db, false, new String[]{"cartitem"}, new Callable<List<LabCartItem>>() {
            @Override
            public List<LabCartItem> call() throws Exception {
                // Each run opens a fresh cursor from the shared query object. The cursor is closed
                // in finally, so a failed mapping does not leak it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the SELECT aliases must keep these spellings.
                    // getColumnIndexOrThrow throws if a name is missing.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
                    final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
                    final int _cursorIndexOfDocsPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "docspackageId");
                    final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
                    final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
                    final int _cursorIndexOfPackageType = CursorUtil.getColumnIndexOrThrow(_cursor, "packageType");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final int _cursorIndexOfIncludedTest = CursorUtil.getColumnIndexOrThrow(_cursor, "includedtest");
                    final int _cursorIndexOfLabTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "labTitle");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPrice");
                    final int _cursorIndexOfLabPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "labPrice");
                    final int _cursorIndexOfGoldPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "goldPrice");
                    final int _cursorIndexOfVendorPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorPrice");
                    final int _cursorIndexOfB2bPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "b2bPrice");
                    // The cursor's row count presizes the list, and ORDER BY id puts the items in
                    // ascending id order.
                    final List<LabCartItem> _result = new ArrayList<LabCartItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LabCartItem _item;
                        final int _tmpItemId;
                        _tmpItemId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpPackageId;
                        _tmpPackageId = _cursor.getInt(_cursorIndexOfPackageId);
                        final int _tmpDocsPackageId;
                        _tmpDocsPackageId = _cursor.getInt(_cursorIndexOfDocsPackageId);
                        final int _tmpVendorId;
                        _tmpVendorId = _cursor.getInt(_cursorIndexOfVendorId);
                        final int _tmpPackageType;
                        _tmpPackageType = _cursor.getInt(_cursorIndexOfPackageType);
                        final int _tmpCount;
                        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                        final int _tmpIncludedTest;
                        _tmpIncludedTest = _cursor.getInt(_cursorIndexOfIncludedTest);
                        final String _tmpLabTitle;
                        _tmpLabTitle = _cursor.getString(_cursorIndexOfLabTitle);
                        final String _tmpDesc;
                        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        final String _tmpOriginalPrice;
                        _tmpOriginalPrice = _cursor.getString(_cursorIndexOfOriginalPrice);
                        final String _tmpLabPrice;
                        _tmpLabPrice = _cursor.getString(_cursorIndexOfLabPrice);
                        final String _tmpGoldPrice;
                        _tmpGoldPrice = _cursor.getString(_cursorIndexOfGoldPrice);
                        // Twelve column values go through the constructor, and the remaining
                        // columns are applied with setters afterwards.
                        _item = new LabCartItem(_tmpItemId,_tmpPackageId,_tmpDocsPackageId,_tmpVendorId,_tmpPackageType,_tmpCount,_tmpIncludedTest,_tmpLabTitle,_tmpDesc,_tmpOriginalPrice,_tmpLabPrice,_tmpGoldPrice);
                        final String _tmpPincode;
                        _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
                        _item.setPincode(_tmpPincode);
                        final String _tmpVendorName;
                        _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
                        _item.setVendorName(_tmpVendorName);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setGoldPrice(_tmpTitle);
                        final String _tmpVendorPrice;
                        _tmpVendorPrice = _cursor.getString(_cursorIndexOfVendorPrice);
                        _item.setVendorPrice(_tmpVendorPrice);
                        final String _tmpB2bPrice;
                        _tmpB2bPrice = _cursor.getString(_cursorIndexOfB2bPrice);
                        _item.setB2bPrice(_tmpB2bPrice);
                        _result.add(_item);
                    }
                    // An empty table gives an empty list, not null.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public int countByPackageAndVendor(final int pkgid, final int vendorid) {
        // COUNT returns one row, holding 0 when nothing matches. For example, two rows with
        // packageId 5 and vendorId 3 make countByPackageAndVendor(5, 3) return 2.
        final String _sql = "SELECT COUNT(packageId) FROM cartitem WHERE packageId = ? AND vendorId = ?";
        // The 2 tells the pooled query object how many arguments to expect, which are bound just
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, pkgid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, vendorid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // The else branch returns 0 if the cursor has no row at all.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // This query runs only once, so it goes back to the pool right after the cursor
            // closes, unlike the one held by observeAll.
            _statement.release();
        }
    }

    @Override
    public void insert(final LabCartItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insert acquires the adapter's statement, binds the item, executes it and releases
            // it. A constraint abort throws out of the try, which skips setTransactionSuccessful,
            // so nothing is kept.
            __insertionAdapterOfLabCartItem.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LabCartItem> getAll() {
        // Uses the same SELECT and row mapping as observeAll, but runs once on the calling thread.
        // CartDatabase enables main-thread queries, so this may run on the UI thread.
        final String _sql = "SELECT `cartitem`.`id` AS `id`, `cartitem`.`pincode` AS `pincode`, `cartitem`.`packageId` AS `packageId`, `cartitem`.`docspackageId` AS `docspackageId`, `cartitem`.`vendorId` AS `vendorId`, `cartitem`.`vendorName` AS `vendorName`, `cartitem`.`packageType` AS `packageType`, `cartitem`.`count` AS `count`, `cartitem`.`includedtest` AS `includedtest`, `cartitem`.`labTitle` AS `labTitle`, `cartitem`.`title` AS `title`, `cartitem`.`desc` AS `desc`, `cartitem`.`originalPrice` AS `originalPrice`, `cartitem`.`labPrice` AS `labPrice`, `cartitem`.`goldPrice` AS `goldPrice`, `cartitem`.`vendorPrice` AS `vendorPrice`, `cartitem`.`b2bPrice` AS `b2bPrice` FROM cartitem ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once per query instead of once per row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
            final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
            final int _cursorIndexOfDocsPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "docspackageId");
            final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
            final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
            final int _cursorIndexOfPackageType = CursorUtil.getColumnIndexOrThrow(_cursor, "packageType");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfIncludedTest = CursorUtil.getColumnIndexOrThrow(_cursor, "includedtest");
            final int _cursorIndexOfLabTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "labTitle");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPrice");
            final int _cursorIndexOfLabPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "labPrice");
            final int _cursorIndexOfGoldPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "goldPrice");
            final int _cursorIndexOfVendorPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorPrice");
            final int _cursorIndexOfB2bPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "b2bPrice");
            final List<LabCartItem> _result = new ArrayList<LabCartItem>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop reads each row exactly once and
            // stops on an empty cursor without entering.
            while (_cursor.moveToNext()) {
                final LabCartItem _item;
                final int _tmpItemId;
                _tmpItemId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpPackageId;
                _tmpPackageId = _cursor.getInt(_cursorIndexOfPackageId);
                final int _tmpDocsPackageId;
                _tmpDocsPackageId = _cursor.getInt(_cursorIndexOfDocsPackageId);
                final int _tmpVendorId;
                _tmpVendorId = _cursor.getInt(_cursorIndexOfVendorId);
                final int _tmpPackageType;
                _tmpPackageType = _cursor.getInt(_cursorIndexOfPackageType);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final int _tmpIncludedTest;
                _tmpIncludedTest = _cursor.getInt(_cursorIndexOfIncludedTest);
                final String _tmpLabTitle;
                _tmpLabTitle = _cursor.getString(_cursorIndexOfLabTitle);
                final String _tmpDesc;
                _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                final String _tmpOriginalPrice;
                _tmpOriginalPrice = _cursor.getString(_cursorIndexOfOriginalPrice);
                final String _tmpLabPrice;
                _tmpLabPrice = _cursor.getString(_cursorIndexOfLabPrice);
                final String _tmpGoldPrice;
                _tmpGoldPrice = _cursor.getString(_cursorIndexOfGoldPrice);
                _item = new LabCartItem(_tmpItemId,_tmpPackageId,_tmpDocsPackageId,_tmpVendorId,_tmpPackageType,_tmpCount,_tmpIncludedTest,_tmpLabTitle,_tmpDesc,_tmpOriginalPrice,_tmpLabPrice,_tmpGoldPrice);
                final String _tmpPincode;
                _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
                _item.setPincode(_tmpPincode);
                final String _tmpVendorName;
                _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
                _item.setVendorName(_tmpVendorName);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setGoldPrice(_tmpTitle);
                final String _tmpVendorPrice;
                _tmpVendorPrice = _cursor.getString(_cursorIndexOfVendorPrice);
                _item.setVendorPrice(_tmpVendorPrice);
                final String _tmpB2bPrice;
                _tmpB2bPrice = _cursor.getString(_cursorIndexOfB2bPrice);
                _item.setB2bPrice(_tmpB2bPrice);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
