/*
 * Drives MainShoppingActivity, opened as the home Shopping tile would open it with Frag_Type 150,
 * through its fragments: the home grid and banner, categories and subcategories, search, product
 * detail with zoom and share, and buying. open() signs in through Shop and waits for three
 * products and three categories. detail() then opens a named product and waits for its header.
 * Purchase tests check both the screens and the StandInServer state, reading the member's
 * WalletBalance and ShopOrders after payment, and then the passbook in HistoryActivity.
 */
package com.telsaNia.shopping;

import static com.telsaNia.shopping.Shop.row;
import static com.telsaNia.shopping.Shop.rows;
import static com.telsaNia.shopping.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.HistoryActivity;
import com.telsaNia.activity.shoppingActivity.MainShoppingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ss.com.bannerslider.Slider;
import standin.StandInServer;
import standin.State;

/** The shopping section as the home screen's Shopping tile opens it (MainShoppingActivity and its fragments). */
@RunWith(RobolectricTestRunner.class)
public class ShopMallTest {

    /**
     * Builds the activity with the same extras the tile sets; both lists load separately, so the
     * wait covers both before any test touches them.
     */
    private MainShoppingActivity open(String loginId) {
        Shop.signIn(loginId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainShoppingActivity.class)
                .putExtra("Frag_Type", 150).putExtra("ServiceTypeName", "Shopping");
        MainShoppingActivity activity = Robolectric.buildActivity(MainShoppingActivity.class, intent).setup().get();
        RecyclerView products = activity.findViewById(R.id.rvAllProduct);
        Ui.await(() -> rows(products) == 3 && rows(activity.findViewById(R.id.rvCategory)) == 3);
        return activity;
    }

    /** Opens a product from the home grid; waits for its detail and images. */
    private MainShoppingActivity detail(String loginId, String product) {
        MainShoppingActivity activity = open(loginId);
        row(activity.findViewById(R.id.rvAllProduct), R.id.txt_cat_Title, product).performClick();
        // tvName is null until the detail fragment is attached, hence the null check; the name is
        // followed by the brand, as in "Runner Shoes(Stride)", so startsWith is used.
        Ui.await(() -> activity.findViewById(R.id.tvName) != null && text(activity.findViewById(R.id.llTopSection), R.id.tvName).startsWith(product));
        return activity;
    }

    @Test
    public void homeShowsCategoriesLatestProductsAndBanner() {
        MainShoppingActivity activity = open("9876500002");
        assertEquals("Shopping Mall", activity.getSupportActionBar().getTitle().toString());
        RecyclerView products = activity.findViewById(R.id.rvAllProduct);
        View newest = products.getChildAt(0);
        assertEquals("Beach Sandals", text(newest, R.id.txt_cat_Title));
        assertEquals("₹449.10", text(newest, R.id.product_price));
        assertEquals("499.00", text(newest, R.id.product_actual_price));
        // The three fields agree: the 499.00 actual price minus 49.90 off gives the ₹449.10 shown.
        assertEquals("49.90", text(newest, R.id.tvOff));
        assertEquals("Footwear", text(((RecyclerView) activity.findViewById(R.id.rvCategory)).getChildAt(0), R.id.tvTitle));
        ImageView firstHeart = newest.findViewById(R.id.heartlike), secondHeart = products.getChildAt(1).findViewById(R.id.heartlike);
        // Hearts on two rows are tapped and both must turn red, so liking one row does not undo
        // the other.
        firstHeart.performClick();
        secondHeart.performClick();
        assertEquals(R.drawable.red_heart_icon, shadowOf(firstHeart.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.red_heart_icon, shadowOf(secondHeart.getDrawable()).getCreatedFromResId());

        Slider banner = activity.findViewById(R.id.banner_slider11);
        // The banner fills its pages after load, so the click is retried inside the wait until the
        // zoom dialog appears.
        Ui.await(() -> {
            banner.getChildAt(0).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog zoom = ShadowDialog.getLatestDialog();
        zoom.findViewById(R.id.btnFUllClose).performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void categoryShowsItsSubCategoriesAndTheirProducts() {
        MainShoppingActivity activity = open("9876500002");
        row(activity.findViewById(R.id.rvCategory), R.id.tvTitle, "Footwear").performClick();
        // A category tap swaps in a view listing its subcategories; rvAllItem appearing marks the
        // swap, and Footwear has two.
        Ui.await(() -> activity.findViewById(R.id.rvAllItem) != null && rows(activity.findViewById(R.id.rvCategory)) == 2);
        assertEquals("Footwear", activity.getSupportActionBar().getTitle().toString());

        row(activity.findViewById(R.id.rvCategory), R.id.tvTitle, "Sports Shoes").performClick();
        RecyclerView items = activity.findViewById(R.id.rvAllItem);
        Ui.await(() -> rows(items) == 1);
        assertEquals("Runner Shoes", text(items.getChildAt(0), R.id.txt_cat_Title));
        assertEquals("Sports Shoes", activity.getSupportActionBar().getTitle().toString());

        // Back leaves the subcategory view; Ui.settle lets that finish before the Home category
        // row is looked up.
        activity.onBackPressed();
        Ui.settle();
        row(activity.findViewById(R.id.rvCategory), R.id.tvTitle, "Home").performClick();
        // Opening Home is awaited until rvAllItem exists and ivCatPlace is visible.
        Ui.await(() -> activity.findViewById(R.id.rvAllItem) != null
                && activity.findViewById(R.id.ivCatPlace).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchTappedBeforeTheHomeRepliesLand() {
        Shop.signIn("9876500002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainShoppingActivity.class)
                .putExtra("Frag_Type", 150).putExtra("ServiceTypeName", "Shopping");
        MainShoppingActivity activity;
        // the home screen's replies are held back until the user has gone on to the search
        synchronized (StandInServer.shared().state()) {
            // Setup and the search tap both run while this test holds the state object's lock, so
            // both happen before the held replies are released at the end of the block.
            activity = Robolectric.buildActivity(MainShoppingActivity.class, intent).setup().get();
            activity.findViewById(R.id.etSearch).performClick();
        }
        // Once the late home replies land, they must not replace the search view: the title stays
        // "Search Product" while the product list still fills with all three.
        Ui.settle();
        assertEquals("Search Product", activity.getSupportActionBar().getTitle().toString());
        assertEquals(3, rows(activity.findViewById(R.id.rvAllProduct)));
    }

    @Test
    public void searchFiltersProductsByName() {
        MainShoppingActivity activity = open("9876500002");
        activity.findViewById(R.id.etSearch).performClick();
        // Waiting for ivClear marks that the search view is attached; the list starts with all
        // three products.
        Ui.await(() -> activity.findViewById(R.id.ivClear) != null && rows(activity.findViewById(R.id.rvAllProduct)) == 3);
        assertEquals("Search Product", activity.getSupportActionBar().getTitle().toString());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("EARB");
        RecyclerView found = activity.findViewById(R.id.rvAllProduct);
        // Matching ignores case, so "EARB" finds Wireless Earbuds; settle advances the clock in
        // case filtering is delayed.
        Shop.settle(() -> rows(found) == 1);
        assertEquals("Wireless Earbuds", text(found.getChildAt(0), R.id.txt_cat_Title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivClear).getVisibility());

        // Clearing the search brings back the full list of three.
        activity.findViewById(R.id.ivClear).performClick();
        Shop.settle(() -> rows(found) == 3);
    }

    @Test
    public void productDetailShowsImagesZoomsAndSharesAScreenshot() {
        MainShoppingActivity activity = detail("9876500002", "Runner Shoes");
        // The detail view hides the activity's action bar; closing it at the end must bring the
        // bar back.
        assertFalse(activity.getSupportActionBar().isShowing());
        View top = activity.findViewById(R.id.llTopSection);
        assertEquals("Runner Shoes(Stride)", text(top, R.id.tvName));
        assertEquals("Available", text(top, R.id.tvStock));
        assertEquals("Shipping Charges : ₹50.00", text(top, R.id.tvShippingCharges));

        RecyclerView images = activity.findViewById(R.id.rvBanner);
        Ui.await(() -> rows(images) == 2);
        // Tapping the second image opens a zoom dialog with its own ivClose, separate from the
        // detail view's ivClose used at the end.
        images.getChildAt(1).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        zoom.findViewById(R.id.ivClose).performClick();
        assertFalse(zoom.isShowing());

        activity.findViewById(R.id.LL_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/*", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        activity.findViewById(R.id.ivClose).performClick();
        // etSearch reappearing marks the return to the home view.
        Ui.await(() -> activity.findViewById(R.id.etSearch) != null);
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void productOutOfStockShowsNotAvailableAndCannotBeBought() {
        MainShoppingActivity activity = detail("9876500002", "Wireless Earbuds");
        assertEquals("Not Available", text(activity.findViewById(R.id.llTopSection), R.id.tvStock));
        Ui.await(() -> activity.findViewById(R.id.ivCatPlace).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btBuyNow).performClick();
        // Pay stays clickable for an out-of-stock product; the refusal shows as the message
        // awaited below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btPay).performClick();
        Ui.await(() -> Shop.shows(activity, "Product is out of stock"));
    }

    @Test
    public void buyNowPaysFromTheWalletAndShowsTheOrder() {
        MainShoppingActivity activity = detail("9876500002", "Runner Shoes");
        activity.findViewById(R.id.btBuyNow).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.ivPlus).performClick();
        // One ivPlus tap raises the quantity from 1 to 2; the total is 2 × 1199.20 + 50.00
        // shipping = 2448.40, which the dialog shows without the trailing zero.
        assertEquals("2", text(buy.findViewById(android.R.id.content), R.id.tvQty));
        assertEquals("₹2448.4", text(buy.findViewById(android.R.id.content), R.id.tvTotal));
        buy.findViewById(R.id.btPay).performClick();
        Ui.await(() -> activity.findViewById(R.id.tv_oder_Tid) != null);
        assertFalse(buy.isShowing());

        JsonObject member = StandInServer.shared().state().member("9876500002");
        // After the 2448.40 debit the wallet holds 52.35, so the member started at 2500.75.
        assertEquals("52.35", member.get("WalletBalance").getAsBigDecimal().toPlainString());
        JsonObject order = member.getAsJsonArray("ShopOrders").get(0).getAsJsonObject();
        // The new order is the first ShopOrders entry and records the quantity of 2.
        assertEquals(2, order.get("QTY").getAsInt());
        View receipt = activity.findViewById(R.id.card_result);
        assertEquals("Order placed successfully", text(receipt, R.id.tv_oder_status));
        assertEquals("TransID : " + order.get("OrderID").getAsString(), text(receipt, R.id.tv_oder_Tid));
        assertEquals("₹2448.40", text(receipt, R.id.tv_oder_amt));
        assertEquals("Order Status", activity.getSupportActionBar().getTitle().toString());
        // The wallet shown somewhere in the window updates to the new balance, written with a
        // space after the rupee sign.
        Ui.await(() -> Shop.shows(activity, "₹ 52.35"));

        // the Java order status screen shows the same payment reply
        String reply = null;
        // The order fragment keeps the payment reply in its arguments under catID; that string is
        // passed to ShoppingOderPlaceActivity as orderpaymentdata to check it renders the same
        // receipt.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.telsaNia.fragment.shopping.ShopOrderPlaceFragment) reply = f.getArguments().getString("catID");
        }
        Intent java = new Intent(activity, com.telsaNia.activity.ShoppingOderPlaceActivity.class).putExtra("orderpaymentdata", reply);
        View javaReceipt = Robolectric.buildActivity(com.telsaNia.activity.ShoppingOderPlaceActivity.class, java).setup().get().findViewById(R.id.card_result);
        assertEquals("Order placed successfully", text(javaReceipt, R.id.tv_oder_status));
        assertEquals("TransID : " + order.get("OrderID").getAsString(), text(javaReceipt, R.id.tv_oder_Tid));
        assertEquals("₹2448.40", text(javaReceipt, R.id.tv_oder_amt));

        // btn_trans finishes the shopping activity.
        activity.findViewById(R.id.btn_trans).performClick();
        assertTrue(activity.isFinishing());

        // the passbook (History tab, "My Passbook") shows the purchase as a debit
        HistoryActivity passbook = Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("Frag_Type", 104)).setup().get();
        RecyclerView entries = passbook.findViewById(R.id.rcycler_transaHist);
        // One passbook entry: a debit of 2448.40 whose closing balance matches the wallet's 52.35.
        Ui.await(() -> rows(entries) == 1);
        assertEquals("Debited from", text(entries.getChildAt(0), R.id.txtCRDR));
        assertEquals("2448.40", text(entries.getChildAt(0), R.id.txtTranAmt));
        assertEquals("Closing Balance : 52.35", text(entries.getChildAt(0), R.id.txtClosingBal));
    }

    @Test
    public void buyingOverTheBalanceIsRefused() {
        // Member 9876500003's wallet is zero, as asserted below after the refused attempt, so the
        // purchase is over the balance.
        MainShoppingActivity activity = detail("9876500003", "Runner Shoes");
        activity.findViewById(R.id.btBuyNow).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.btPay).performClick();
        Ui.await(() -> Shop.shows(activity, "Insufficient wallet balance"));
        // The buy dialog stays open after the refusal, and the server records no debit and no
        // order.
        assertTrue(buy.isShowing());
        JsonObject member = StandInServer.shared().state().member("9876500003");
        assertEquals(0, member.get("WalletBalance").getAsBigDecimal().signum());
        assertEquals(0, State.list(member, "ShopOrders").size());
    }
}
