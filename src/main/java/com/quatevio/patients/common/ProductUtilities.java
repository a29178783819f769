/*
 * Process-wide singleton, created lazily on the first getInstance() call. It builds local orders
 * holding one product and maps all stored products by id.
 */
package com.quatevio.patients.common;

import com.quatevio.patients.app.objects.Order;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.app.ormlight.ProductDatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProductUtilities {

    private HashMap<String, Product> productMap = new HashMap<String, Product>();
    private HashMap<String, Order> orderMap = new HashMap<String, Order>();
    static ProductUtilities instance;

    private ProductUtilities(){}

    public static ProductUtilities getInstance(){
        if(instance == null)
            instance = new ProductUtilities();
        return instance;
    }

    // Builds a local order holding a single product
    public Order createOrder(String productId, String type, String orderNumber, String orderState){
        Order order = new Order();
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put(productId, "1");
        order.setAttributes(attributes);

        // The order date field gets the literal "AddressGiven", not a date.
        order.setOrderDate("AddressGiven");
        order.setOrderState(orderState);
        order.setOrderNumber(orderNumber);
        order.setOrderType(type);

        return order;
    }


    public HashMap<String, Product> getProductMap(){
        // Each call starts from a new empty map and reloads all products from
        // ProductDatabaseManager, so the returned map is a fresh object every time.
        productMap = new HashMap<String, Product>();
        if(productMap.size()<1){
            try {
                ArrayList<Product> allProducts = new ArrayList<Product>();
                allProducts.addAll(ProductDatabaseManager.getInstance().getAllProducts());
                for (Product product : allProducts) {
                    // Keys are the product id as text, and of two products with the same id the
                    // later one is kept. If loading fails, the exception is logged and the map
                    // keeps whatever was added before it, possibly nothing.
                    productMap.put(String.valueOf(product.getProductId()), product);
                }
            }catch (Exception e){
                Lg.logException(e);
            }
        }


        return productMap;
    }
}
