// Part of the stand-in for the app's backend: the shopping and bus operations (MainShoppingActivity and
// its fragments, the Shopping* activities, BusActivity).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShopOps {

    private ShopOps() {
    }

    static void register(Map<String, Handler> ops) {
        ops.put("GetShoppingCategory", ShopOps::categories);
        ops.put("GetShoppingSubCategory", ShopOps::subCategories);
        ops.put("GetShoppingProduct", ShopOps::products);
        ops.put("GetShoppingProductDescription", ShopOps::description);
        ops.put("GetShoppingProductName", ShopOps::productNames);
        ops.put("GetShoppingProductImages", ShopOps::images);
        ops.put("MakeShoppingPayment", ShopOps::pay);
        ops.put("GetSources_Bus", ShopOps::sources);
        ops.put("GetDestinations_Bus", ShopOps::destinations);
        ops.put("SearchBuses", ShopOps::searchBuses);
    }

    private static JsonObject shop(State state) {
        return state.root().getAsJsonObject("Shop");
    }

    private static JsonObject bus(State state) {
        return state.root().getAsJsonObject("Bus");
    }

    static JsonObject categories(JsonObject request, State state) {
        state.auth(request);
        JsonArray data = new JsonArray();
        for (JsonElement e : shop(state).getAsJsonArray("Categories")) {
            JsonObject c = e.getAsJsonObject();
            data.add(row(c, "ID", "CategoryName", "CategoryDesc", "CategoryIcon", "LastUpdate"));
        }
        return Wire.ok("Success", data);
    }

    /** CategoryID comes as a number (legacy screen) or a string (Kotlin screen). */
    static JsonObject subCategories(JsonObject request, State state) {
        state.auth(request);
        int categoryId = Wire.num(request, "CategoryID", 0);
        JsonArray data = new JsonArray();
        for (JsonElement e : shop(state).getAsJsonArray("SubCategories")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("CategoryID").getAsInt() == categoryId) {
                data.add(row(s, "ID", "CategoryID", "SubCategoryName", "SubCategoryDesc", "SubCategoryIcon", "LastUpdate"));
            }
        }
        return Wire.ok(data.size() > 0 ? "Success" : "No sub category found", data);
    }

    /** Filters that are 0 or absent match everything; IsLatest puts the newest first. */
    static JsonObject products(JsonObject request, State state) {
        state.auth(request);
        int productId = Wire.num(request, "ProductID", 0);
        int categoryId = Wire.num(request, "CategoryID", 0);
        int subCategoryId = Wire.num(request, "SubCategoryID", 0);
        boolean featured = Wire.num(request, "IsFeatured", 0) == 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : shop(state).getAsJsonArray("Products")) {
            JsonObject p = e.getAsJsonObject();
            int sub = p.get("SubCategoryID").getAsInt();
            if ((productId == 0 || p.get("ID").getAsInt() == productId)
                    && (subCategoryId == 0 || sub == subCategoryId)
                    && (categoryId == 0 || categoryOf(state, sub) == categoryId)
                    && (!featured || p.get("IsFeatured").getAsBoolean())) {
                found.add(p);
            }
        }
        if (Wire.num(request, "IsLatest", 0) == 1) {
            found.sort((a, b) -> Wire.str(b, "LastUpdate").compareTo(Wire.str(a, "LastUpdate")));
        }
        JsonArray data = new JsonArray();
        for (JsonObject p : found) {
            data.add(productRow(p));
        }
        return Wire.ok(data.size() > 0 ? "Success" : "No product found", data);
    }

    static JsonObject description(JsonObject request, State state) {
        state.auth(request);
        JsonObject p = product(state, request);
        JsonArray data = new JsonArray();
        if (p != null) {
            data.add(productRow(p));
        }
        return Wire.ok(p != null ? "Success" : "Product not found", data);
    }

    static JsonObject productNames(JsonObject request, State state) {
        state.auth(request);
        JsonArray data = new JsonArray();
        for (JsonElement e : shop(state).getAsJsonArray("Products")) {
            data.add(row(e.getAsJsonObject(), "ProductName", "SubCategoryID"));
        }
        return Wire.ok("Success", data);
    }

    static JsonObject images(JsonObject request, State state) {
        state.auth(request);
        JsonObject p = product(state, request);
        JsonArray data = new JsonArray();
        if (p != null) {
            for (JsonElement path : p.getAsJsonArray("Images")) {
                JsonObject img = new JsonObject();
                img.addProperty("ProductImage", path.getAsString());
                data.add(img);
            }
        }
        return Wire.ok(data.size() > 0 ? "Success" : "No image found", data);
    }

    /**
     * Buys QTY of the product: the total (after-discount price x QTY + shipping) must match Amount, be in
     * stock and within the member's wallet balance; the balance and stock go down and the order is kept.
     */
    static JsonObject pay(JsonObject request, State state) {
        JsonObject member = state.auth(request);
        JsonObject p = product(state, request);
        if (p == null) {
            throw new Wire.Failure("Product not found");
        }
        int qty = Wire.num(request, "QTY", 0);
        if (qty < 1) {
            throw new Wire.Failure("Invalid quantity");
        }
        String guid = Wire.str(request, "GUID");
        if (guid.isEmpty()) {
            throw new Wire.Failure("GUID missing");
        }
        JsonArray orders = State.list(member, "ShopOrders");
        for (JsonElement e : orders) {
            if (Wire.str(e.getAsJsonObject(), "GUID").equals(guid)) {
                throw new Wire.Failure("Duplicate order");
            }
        }
        int stock = p.get("Stock").getAsInt();
        if (qty > stock) {
            throw new Wire.Failure(stock == 0 ? "Product is out of stock" : "Only " + stock + " left in stock");
        }
        BigDecimal orderAmount = afterDiscount(p).multiply(BigDecimal.valueOf(qty));
        BigDecimal shipping = p.get("ShippingCharge").getAsBigDecimal();
        BigDecimal total = orderAmount.add(shipping).setScale(2, RoundingMode.HALF_UP);
        BigDecimal amount;
        try {
            amount = new BigDecimal(Wire.str(request, "Amount"));
        } catch (NumberFormatException e) {
            throw new Wire.Failure("Invalid Amount");
        }
        if (amount.subtract(total).abs().compareTo(new BigDecimal("0.01")) > 0) {
            throw new Wire.Failure("Amount does not match the order total " + total);
        }
        BigDecimal balance = member.get("WalletBalance").getAsBigDecimal();
        if (total.compareTo(balance) > 0) {
            throw new Wire.Failure("Insufficient wallet balance");
        }
        p.addProperty("Stock", stock - qty);
        JsonObject shop = shop(state);
        String orderId = "SO" + shop.get("NextOrderID").getAsInt();
        shop.addProperty("NextOrderID", shop.get("NextOrderID").getAsInt() + 1);
        ReportOps.post(member, "Dr", total, "Shopping order " + orderId + ": " + Wire.str(p, "ProductName") + " x " + qty, orderId, "Shopping");

        JsonObject info = new JsonObject();
        info.addProperty("OrderID", orderId);
        info.addProperty("OrderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        info.addProperty("OrderStatus", "Confirmed");
        info.addProperty("OrderAmount", money(orderAmount));
        info.addProperty("ShippingCharge", money(shipping));
        info.addProperty("GrandTotal", money(total));
        info.addProperty("ShippingAddress", Wire.str(member, "Name") + " " + Wire.str(member, "LastName") + ", " + Wire.str(member, "Mobile"));
        info.addProperty("OrderMessage", "<p>Your order for <b>" + Wire.str(p, "ProductName") + "</b> x " + qty + " is confirmed.</p>");
        JsonObject item = new JsonObject();
        item.addProperty("ProductName", Wire.str(p, "ProductName"));
        item.addProperty("ProductImage", p.getAsJsonArray("Images").size() > 0 ? p.getAsJsonArray("Images").get(0).getAsString() : "");
        item.addProperty("ProductColor", Wire.str(request, "Color"));
        item.addProperty("ProductSize", Wire.str(request, "Size"));

        JsonObject order = info.deepCopy();
        order.addProperty("GUID", guid);
        order.addProperty("ProductID", p.get("ID").getAsInt());
        order.addProperty("QTY", qty);
        orders.add(order);

        JsonObject d = new JsonObject();
        d.add("OrderInfo_Data", one(info));
        d.add("ProductInfo_Data", one(item));
        return Wire.ok("Order placed successfully", one(d));
    }

    static JsonObject sources(JsonObject request, State state) {
        state.auth(request);
        JsonArray data = new JsonArray();
        for (JsonElement e : bus(state).getAsJsonArray("Cities")) {
            String id = Wire.str(e.getAsJsonObject(), "Id");
            for (JsonElement r : bus(state).getAsJsonArray("Routes")) {
                if (Wire.str(r.getAsJsonObject(), "SourceId").equals(id)) {
                    data.add(e.deepCopy());
                    break;
                }
            }
        }
        return Wire.ok("Success", data);
    }

    static JsonObject destinations(JsonObject request, State state) {
        state.auth(request);
        String source = Wire.str(request, "SourceId");
        JsonArray data = new JsonArray();
        for (JsonElement r : bus(state).getAsJsonArray("Routes")) {
            if (Wire.str(r.getAsJsonObject(), "SourceId").equals(source)) {
                data.add(city(state, Wire.str(r.getAsJsonObject(), "DestinationId")));
            }
        }
        if (data.size() == 0) {
            throw new Wire.Failure("No destination found");
        }
        return Wire.ok("Success", data);
    }

    /** Buses of the route on DOJ (yyyy-MM-dd, today or later); seats left = seats - booked that day. */
    static JsonObject searchBuses(JsonObject request, State state) {
        state.auth(request);
        String source = Wire.str(request, "SourceId");
        String destination = Wire.str(request, "DestinationId");
        if (source.isEmpty() || destination.isEmpty()) {
            throw new Wire.Failure("Select source and destination");
        }
        String doj = Wire.str(request, "DOJ");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setLenient(false);
        try {
            if (!doj.matches("\\d{4}-\\d{2}-\\d{2}") || f.parse(doj).before(f.parse(f.format(new Date())))) {
                throw new Wire.Failure("Select a journey date from today on");
            }
        } catch (ParseException e) {
            throw new Wire.Failure("Select a journey date from today on");
        }
        JsonArray data = new JsonArray();
        for (JsonElement r : bus(state).getAsJsonArray("Routes")) {
            JsonObject route = r.getAsJsonObject();
            if (!Wire.str(route, "SourceId").equals(source) || !Wire.str(route, "DestinationId").equals(destination)) {
                continue;
            }
            for (JsonElement b : route.getAsJsonArray("Buses")) {
                JsonObject bus = b.getAsJsonObject();
                int seats = bus.get("Seats").getAsInt();
                for (JsonElement k : bus(state).getAsJsonArray("Bookings")) {
                    JsonObject booking = k.getAsJsonObject();
                    if (Wire.str(booking, "SourceId").equals(source) && Wire.str(booking, "DestinationId").equals(destination)
                            && Wire.str(booking, "Travels").equals(Wire.str(bus, "Travels")) && Wire.str(booking, "DOJ").equals(doj)) {
                        seats -= booking.get("Seats").getAsInt();
                    }
                }
                JsonObject row = row(bus, "Travels", "BusType", "DepartureTime", "ArrivalTime", "Fare");
                row.addProperty("AvailableSeats", String.valueOf(seats));
                data.add(row);
            }
        }
        if (data.size() == 0) {
            throw new Wire.Failure("No bus found on this route");
        }
        return Wire.ok("Success", data);
    }

    private static JsonObject city(State state, String id) {
        for (JsonElement e : bus(state).getAsJsonArray("Cities")) {
            if (Wire.str(e.getAsJsonObject(), "Id").equals(id)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw new IllegalStateException("seed: no city " + id);
    }

    private static int categoryOf(State state, int subCategoryId) {
        for (JsonElement e : shop(state).getAsJsonArray("SubCategories")) {
            if (e.getAsJsonObject().get("ID").getAsInt() == subCategoryId) {
                return e.getAsJsonObject().get("CategoryID").getAsInt();
            }
        }
        return -1;
    }

    /** The product named by ProductID (number or string), or null. */
    private static JsonObject product(State state, JsonObject request) {
        int id = Wire.num(request, "ProductID", 0);
        for (JsonElement e : shop(state).getAsJsonArray("Products")) {
            if (e.getAsJsonObject().get("ID").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static BigDecimal afterDiscount(JsonObject p) {
        BigDecimal price = p.get("Price").getAsBigDecimal();
        return price.subtract(price.multiply(p.get("Discount").getAsBigDecimal()).divide(BigDecimal.valueOf(100)))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /** Every value as a string, the way the app's beans read them; Discount is the amount saved. */
    private static JsonObject productRow(JsonObject p) {
        JsonObject row = row(p, "ID", "ProductName", "BrandName", "Color", "Size", "Features", "ProductDesc");
        row.addProperty("Price", money(p.get("Price").getAsBigDecimal()));
        row.addProperty("Discount", money(p.get("Price").getAsBigDecimal().subtract(afterDiscount(p))));
        row.addProperty("AfterDiscount", money(afterDiscount(p)));
        row.addProperty("ShippingCharge", money(p.get("ShippingCharge").getAsBigDecimal()));
        row.addProperty("IsCOD", p.get("Stock").getAsInt() > 0 ? "True" : "False");
        JsonArray images = p.getAsJsonArray("Images");
        row.addProperty("Image1", images.size() > 0 ? images.get(0).getAsString() : "");
        return row;
    }

    private static JsonObject row(JsonObject from, String... keys) {
        JsonObject row = new JsonObject();
        for (String key : keys) {
            row.addProperty(key, Wire.str(from, key));
        }
        return row;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
