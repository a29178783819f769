package com.quatevio.patients.app.labsselfserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatevio.patients.app.labsselfserve.db.cart.CartDao;
import com.quatevio.patients.app.labsselfserve.db.cart.CartDatabase;
import com.quatevio.patients.app.labsselfserve.db.cart.LabCartItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J28: the lab store cart knows which package of which vendor is in it, keeps its pincode and empties. */
@RunWith(RobolectricTestRunner.class)
public class LabCartDatabaseTest {

    @Test
    public void cartCountsPackagesByVendor() {
        CartDao dao = CartDatabase.getInstance(RuntimeEnvironment.getApplication()).cartDao();
        // filled as LabsHealthPackageDetailActivityV2.addPackageToCart fills it: package 501, vendor 12
        LabCartItem item = new LabCartItem();
        item.setDocsPackageId(501);
        item.setVendorId(7001);
        item.setPackageType(12);
        item.setCount(1);
        item.setIncludedTest(1);
        item.setPincode("560001");
        dao.insert(item);
        assertEquals(1, dao.countByPackageAndVendor(501, 12));
        assertEquals(0, dao.countByPackageAndVendor(501, 13));
        assertEquals("560001", dao.getAll().get(0).getPincode());

        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }
}
