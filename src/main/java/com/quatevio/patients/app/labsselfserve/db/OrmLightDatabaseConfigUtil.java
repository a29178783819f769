/*
 * Lists the City and Address entity classes in a private array, inside a subclass of OrmLite's
 * configuration utility.
 */
package com.quatevio.patients.app.labsselfserve.db;

import com.quatevio.patients.app.labsselfserve.db.city.City;
import com.quatevio.patients.app.objects.Address;
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

public class OrmLightDatabaseConfigUtil extends OrmLiteConfigUtil {

    private static final Class<?>[] classes = {
            City.class,
            Address.class
    };
}
