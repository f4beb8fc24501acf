/*
 * Exercises the older Java shopping screens by building each activity directly with the extras its
 * code reads. The mall test walks the category and subcategory spinners, opens a product and
 * drives the name suggestions. The description test builds the detail screen from a product_id
 * alone and from a full set of list extras. Others check the category grid, a subcategory's
 * product list and the empty cart. Most waits go through Shop.settle, which also advances the main
 * looper's clock so delayed refreshes fire.
 */
package com.telsaNia.shopping;

import static com.telsaNia.shopping.Shop.row;
import static com.telsaNia.shopping.Shop.rows;
import static com.telsaNia.shopping.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telsaNia.R;
import com.telsaNia.Ui;
import com.telsaNia.activity.ShoppingActivity;
import com.telsaNia.activity.ShoppingCartActivity;
import com.telsaNia.activity.ShoppingCategoryActivity;
import com.telsaNia.activity.ShoppingProductActivity;
import com.telsaNia.activity.ShoppingProductDescActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Java shopping screens, started as their code expects (nothing in the app starts the first ones). */
@RunWith(RobolectricTestRunner.class)
public class LegacyShopTest {

    /**
     * Explicit Intent for a screen, so extras can be added before the activity is built.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void mallFiltersProductsByCategoryAndSubCategoryAndSuggestsNames() {
        Shop.signIn("9876500002");
        ShoppingActivity activity = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.recycler_view);
        Spinner categories = activity.findViewById(R.id.cat_spinner);
        // The product list and the category spinner load separately, so the wait covers both.
        Shop.settle(() -> rows(products) == 3 && categories.getCount() == 4);

        // Picking category index 1 fills the subcategory spinner with three entries and narrows
        // products from three to two; a further subcategory pick narrows them to one.
        categories.setSelection(1);
        Spinner subCategories = activity.findViewById(R.id.sub_cat_spinner);
        Shop.settle(() -> subCategories.getCount() == 3 && rows(products) == 2);
        subCategories.setSelection(1);
        Shop.settle(() -> rows(products) == 1);
        assertEquals("Runner Shoes", text(products.getChildAt(0), R.id.txt_cat_Title));
        // The row shows the offer price; the description test below shows the same product's MRP
        // of ₹1499.00 beside it.
        assertEquals("₹1199.20", text(products.getChildAt(0), R.id.ofer_product_price));

        products.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingProductDescActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is told which product to show through the string extra product_id.
        assertEquals("1", next.getStringExtra("product_id"));

        AppCompatAutoCompleteTextView search = activity.findViewById(R.id.search);
        // Matching ignores case: "ea" finds Beach Sandals and Wireless Earbuds but not Runner
        // Shoes, in the order asserted below.
        search.setText("ea");
        Shop.settle(() -> search.getAdapter().getCount() == 2 && search.getAdapter().getItem(1).equals("Wireless Earbuds"));
        assertEquals("Beach Sandals", search.getAdapter().getItem(0));
        // Calls the item listener directly with position and id 1, the second suggestion, Wireless
        // Earbuds; null parent and view are passed.
        search.getOnItemClickListener().onItemClick(null, null, 1, 1);
        Shop.settle(() -> rows(products) == 1 && text(products.getChildAt(0), R.id.txt_cat_Title).equals("Wireless Earbuds"));
    }

    @Test
    public void productDescriptionShowsTheServersDetailAndImages() {
        Shop.signIn("9876500002");
        // Only product_id is given, so name and stock have to come from the server's reply, which
        // is why stock is awaited.
        Intent byId = intent(ShoppingProductDescActivity.class).putExtra("product_id", "3");
        ShoppingProductDescActivity out = Robolectric.buildActivity(ShoppingProductDescActivity.class, byId).setup().get();
        Ui.await(() -> text(out.getWindow().getDecorView(), R.id.txt_desc_stock).equals("Not Available"));
        assertEquals("Wireless Earbuds", text(out.getWindow().getDecorView(), R.id.txt_desc_name));

        // Here the list's extras supply name and brand up front, so the brand is checked at once
        // while price and images are awaited.
        Intent fromList = intent(ShoppingProductDescActivity.class).putExtra("id", "1").putExtra("shop_product_name", "Runner Shoes")
                .putExtra("shop_color", "Blue").putExtra("shop_brand_name", "Stride").putExtra("shop_feature", "").putExtra("shop_desc", "");
        ShoppingProductDescActivity in = Robolectric.buildActivity(ShoppingProductDescActivity.class, fromList).setup().get();
        ViewPager pager = in.findViewById(R.id.product_pager);
        assertEquals("Stride", text(in.getWindow().getDecorView(), R.id.txt_desc_brand));
        // Both the two pager images and the price line with the MRP in parentheses arrive after
        // setup.
        Ui.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && text(in.getWindow().getDecorView(), R.id.txt_desc_price).equals("₹1199.20  (MRP ₹1499.00)"));
    }

    @Test
    public void categoryGridAndSubCategoryProductsList() {
        Shop.signIn("9876500002");
        ShoppingCategoryActivity grid = Robolectric.buildActivity(ShoppingCategoryActivity.class).setup().get();
        RecyclerView categories = grid.findViewById(R.id.recycler_view);
        Shop.settle(() -> rows(categories) == 3);
        // row() finds the Home category by its title; its description view is expected to be gone.
        assertEquals(View.GONE, row(categories, R.id.txt_cat_Title, "Home").findViewById(R.id.txt_cat_desc).getVisibility());

        // Id selects the subcategory, and cat_subname feeds the action bar title, giving "Product
        // of Sports Shoes".
        Intent sub = intent(ShoppingProductActivity.class).putExtra("Id", "11").putExtra("cat_subname", "Sports Shoes");
        ShoppingProductActivity list = Robolectric.buildActivity(ShoppingProductActivity.class, sub).setup().get();
        RecyclerView products = list.findViewById(R.id.recycler_view);
        Shop.settle(() -> rows(products) == 1);
        assertEquals("Product of Sports Shoes", list.getSupportActionBar().getTitle().toString());
        products.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // A product click passes its fields as separate extras such as id and shop_brand_name, the
        // form the description screen's second path reads.
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("Stride", next.getStringExtra("shop_brand_name"));
    }

    @Test
    public void cartShowsEmptyAndLeadsBackToShopping() {
        // Member 9876500003 is expected to have an empty cart.
        Shop.signIn("9876500003");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // Emptiness is checked only after the progress bar hides, once the cart reply has been
        // handled.
        Ui.await(() -> cart.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layout_cart_empty).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.layout_items).getVisibility());
        cart.findViewById(R.id.bAddNew).performClick();
        // bAddNew finishes the cart activity.
        assertTrue(cart.isFinishing());
    }
}
