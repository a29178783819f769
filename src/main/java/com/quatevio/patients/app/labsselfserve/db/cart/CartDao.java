/*
 * Declares operations on cart rows of type LabCartItem: synchronous reads, a count, insert,
 * delete, count update, clear-all, and a Flowable stream of all rows.
 */
package com.quatevio.patients.app.labsselfserve.db.cart;

import io.reactivex.Flowable;

import java.util.List;

public interface CartDao {
    List<LabCartItem> getAll();

    int countByPackageAndVendor(int pkgid,int vendorid);

    Flowable<List<LabCartItem>> observeAll();

    void insert(LabCartItem item);

    void delete(LabCartItem item);

    void updateCount(int count,int id);

    void deleteAll();
}
