/*
 * Binds a map of orders to their products into list rows. Each row shows the name, price, order
 * date, an estimated delivery date four days later, the order state text and the product image.
 * The constructor copies the map and takes a snapshot of its keys as a list, so row positions
 * follow that list while product lookups go through the copied map. Dates are read as yyyy-MM-dd
 * strings and turned into text by formatDeliveryDate.
 */
package com.quatevio.patients.app.products;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Order;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.common.CustomGestaTextViewMedium;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ProductUtilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.MyOrderViewHolder> {
    private Activity activity;
    private HashMap<Order, Product> ordersMap;
    private ArrayList<Order> orderList;
    private static final String[] MONTH_NAMES = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};


    public MyOrdersAdapter(Activity activity, HashMap<Order, Product> orders) {
        // Later changes to the caller's map do not reach the adapter. Because the keys come from a
        // HashMap, row order follows hash iteration order, not the order date.
        this.ordersMap = new HashMap<>(orders);
        this.activity = activity;
        this.orderList = new ArrayList<>(orders.keySet());
    }

    /**
     * Expects "yyyy-MM-dd" with a month from 1 to 12, because the month indexes MONTH_NAMES
     * directly. The suffix comes from the last digit of the day, except that 11 to 13 take "th", so 1 gives "1st", 22 gives
     * "22nd", 3 gives "3rd" and 5 gives "5th".
     */
    public String formatDeliveryDate(String inputDate) {
        String[] part = inputDate.split("-");
        int year = Integer.parseInt(part[0]);
        int month = Integer.parseInt(part[1]);
        int date = Integer.parseInt(part[2]);
        // A month outside 1 to 12 throws ArrayIndexOutOfBoundsException. Fewer than three
        // dash-separated parts, or a part that is not a number, also throws.
        String monthText = MONTH_NAMES[month - 1];
        // Days 10 to 19 have 1 as the tens digit and all take "th". For day 12, unit is 0, giving
        // "12th"; for day 21, unit is 1, giving "21st".
        int unit = (date / 10 == 1) ? 0 : date % 10;
        String dateText = date + "";
        String dateWithSuffix;
        if (unit == 1) dateWithSuffix = dateText + "st";
        else if (unit == 2) dateWithSuffix = dateText + "nd";
        else if (unit == 3) dateWithSuffix = dateText + "rd";
        else dateWithSuffix = dateText + "th";
        String formattedText = dateWithSuffix + " " + monthText + ", " + year;
        return formattedText;
    }

    @Override
    public void onBindViewHolder(MyOrderViewHolder viewHolder, int position) {
        // Guards against positions outside the list; the map and the list have the same size.
        if(position > -1 && position < ordersMap.size()){
            Order order = orderList.get(position);
            Product product = ordersMap.get(order);
            String productName = product.getProductName() + " " + product.getDosage();
            viewHolder.nameText.setText(productName);
            String amount = String.valueOf(Math.ceil((product.getPrice()* .95) + Double.parseDouble(order.getOrderTime())));
            viewHolder.priceText.setText(amount);
            // The order label holds the order date. This call sits outside the try below, so a
            // label not in yyyy-MM-dd form throws here instead of reaching the fallback.
            String orderDate = formatDeliveryDate(order.getOrderLabel());
            viewHolder.dateText.setText(orderDate);
            String inputString = order.getOrderLabel();
            try {
                SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar c = Calendar.getInstance();
                c.setTime(inputDateFormat.parse(inputString));
                // Calendar.add rolls over month and year ends, so day 30 of a 30-day month gives
                // the 4th of the next month.
                c.add(Calendar.DATE, 4);
                String deliveryDate = formatDeliveryDate(inputDateFormat.format(c.getTime()));
                viewHolder.edd.setText(deliveryDate);
            } catch (Exception e) {
                Lg.logException(e);
                // If the label cannot be parsed, the row shows a fixed six-day message instead of
                // a date.
                viewHolder.edd.setText("6 Days from Order Date");
            }
            viewHolder.addressText.setText(order.getOrderState());
            HashMap<String, Product> products = ProductUtilities.getInstance().getProductMap();
            // The first attribute key, in map iteration order, is used as the product id. A
            // missing product throws, and the placeholder image is shown.
            ArrayList<String> attList = new ArrayList<String>(order.getAttributes().keySet());
            try {
                ImageHelpers.loadImagePicasso(activity, products.get(attList.get(0)).getPrimaryImageUrl(), viewHolder.image, R.drawable.product_placeholder);
            } catch (Exception ex) {
                ex.printStackTrace();
                viewHolder.image.setImageResource(R.drawable.product_placeholder);
            }
        }
    }

    @Override
    public MyOrdersAdapter.MyOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.
                        custom_order_row, viewGroup, false);
        MyOrderViewHolder viewHolder = new MyOrderViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Counts the copied map, which matches orderList because both come from the same keys.
        return ordersMap.size();
    }

    /**
     * Holds a row's views, looked up once per inflated row so that binding does not search the
     * layout again.
     */
    public class MyOrderViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CustomGestaTextViewMedium nameText, priceText, dateText, edd, addressText;

        public MyOrderViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.myord_image);
            nameText = view.findViewById(R.id.myord_name);
            priceText = view.findViewById(R.id.myord_price);
            dateText = view.findViewById(R.id.myord_date);
            edd = view.findViewById(R.id.myord_edd);
            addressText = view.findViewById(R.id.myord_address);
        }
    }
}
