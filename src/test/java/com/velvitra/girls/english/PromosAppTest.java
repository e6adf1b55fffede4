/*
 * Drives the activities and adapters under Robolectric against a fresh local API server for each
 * test, started in startApi and stopped in stopApi. The tests check the screens, the values left
 * in MyApp and the intents that get started. Requests are real HTTP on other threads, so tests
 * poll with await, which also runs the queued main-looper work that delivers Retrofit callbacks.
 * Expected texts such as Shoes, Pizza or the dates come from the server's data. MyApp is
 * Robolectric's application object, shared by the test and the activities it builds.
 */
package com.velvitra.girls.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvitra.girls.english.activities.MainActivity;
import com.velvitra.girls.english.activities.PromoActivity;
import com.velvitra.girls.english.activities.PromoViewActivity;
import com.velvitra.girls.english.activities.PromosActivity;
import com.velvitra.girls.english.adapters.MainCategoryAdapter;
import com.velvitra.girls.english.adapters.PromoAdapter;
import com.velvitra.girls.english.domain.MainCategory;
import com.velvitra.girls.english.domain.Promo;
import com.velvitra.girls.english.services.PromosHttpClient;
import com.velvitra.girls.english.services.PromosService;
import com.velvitra.girls.english.util.BaseUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import promosapi.PromosApi;

@RunWith(RobolectricTestRunner.class)
public class PromosAppTest {

    private PromosApi api;
    /**
     * Robolectric builds a new application for each test, so values set in one test never reach
     * the next; the cast needs MyApp declared in the manifest.
     */
    private final MyApp myApp = (MyApp) RuntimeEnvironment.getApplication();

    @Before
    public void startApi() throws Exception {
        // A new server and a client pointed at it for each test, so a test that stops its server
        // can't affect the others.
        api = AppHost.startApi();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    @Test
    public void promosGridShowsEachPromoWithItsStateAndOpensIt() throws Exception {
        // PromosActivity reads its category from MyApp, so this is set before the activity is
        // built, as MainActivity's list click would do.
        myApp.setCategoryId(1);
        myApp.setCategoryName("Shoes");
        PromosActivity activity = Robolectric.buildActivity(PromosActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.promosList);
        // The grid gets its adapter only when category 1's promos arrive.
        await(() -> grid.getAdapter() != null);
        assertEquals("Shoes", activity.getTitle());
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        View open = adapter.getView(0, null, grid);
        // Both dates print in BaseUtil's dd/MM/yyyy form.
        assertEquals("01/12/2026", text(open, R.id.promoStart));
        assertEquals("31/12/2099", text(open, R.id.promoEnd));
        assertEquals("Open", text(open, R.id.promoStateText));
        assertEquals("Closed", text(adapter.getView(1, null, grid), R.id.promoStateText));

        // Clicking a row should store that promo in MyApp and start PromoActivity; Robolectric
        // records the intent instead of launching it.
        open.performClick();
        assertEquals(PromoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Integer.valueOf(1), myApp.getPromoId());
        assertEquals("Sneakers at half price", myApp.getPromoName());
    }

    @Test
    public void promoIsOpenThroughItsEndDay() throws Exception {
        Promo today = new Promo();
        // Formatting and then parsing drops the time of day, which gives today at 00:00 local
        // time.
        today.date_fin = BaseUtil.dateFormat.parse(BaseUtil.dateFormat.format(new Date()));
        Promo yesterday = new Promo();
        // One millisecond earlier is 23:59:59.999 of yesterday.
        yesterday.date_fin = new Date(today.date_fin.getTime() - 1);
        // Both promos start at today's midnight, so only their end dates differ.
        today.date_debut = yesterday.date_debut = today.date_fin;
        // A plain Activity is enough as the context for inflating the adapter's rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromoAdapter adapter = new PromoAdapter(activity, Arrays.asList(today, yesterday));
        GridView grid = new GridView(activity);
        // An end date of today must still show Open all day, while yesterday's last millisecond
        // shows Closed.
        assertEquals("Open", text(adapter.getView(0, null, grid), R.id.promoStateText));
        assertEquals("Closed", text(adapter.getView(1, null, grid), R.id.promoStateText));
    }

    @Test
    public void promoShowsItsViewAfterTheInterstitialThenStraightAway() throws Exception {
        // PromoActivity loads the promo whose id is in MyApp.
        myApp.setPromoId(1);
        myApp.setPromoName("Sneakers at half price");
        PromoActivity activity = Robolectric.buildActivity(PromoActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The end date is polled as the sign that the promo has arrived; the checks below assume
        // the other fields are filled by then.
        await(() -> text(screen, R.id.inPromoEnd).equals("31/12/2099"));
        assertEquals("Sneakers at half price", activity.getTitle());
        assertEquals("Sneakers at half price", text(screen, R.id.inPromoTitle));
        assertEquals("01/12/2026", text(screen, R.id.inPromoStart));

        Intent intent = null;
        // The first click expects adLoaded true, after the stub interstitial has loaded and been
        // shown and closed; since show() clears loaded, the second click expects false.
        for (boolean adLoaded : new boolean[] {true, false}) {
            activity.findViewById(R.id.openPromo).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PromoViewActivity.class.getName(), intent.getComponent().getClassName());
            // The default is the opposite of the expected value, so a missing extra fails the
            // check.
            assertEquals(adLoaded, intent.getBooleanExtra("adLoaded", !adLoaded));
        }
        // Built from the second click's intent, so adLoaded is false and the banner path runs.
        PromoViewActivity view =
                Robolectric.buildActivity(PromoViewActivity.class, intent).setup().get();
        assertEquals("Sneakers at half price", view.getTitle());
        assertEquals("01/12/2026", text(view.getWindow().getDecorView(), R.id.promoViewStart));
        assertEquals("31/12/2099", text(view.getWindow().getDecorView(), R.id.promoViewEnd));
        WebView webView = view.findViewById(R.id.promoWebView);
        // Robolectric's WebView only records the URL; it fetches nothing.
        assertEquals("http://shop.example/sneakers", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void leavingAPromoBeforeItArrivesLoadsAndAlertsNothing() throws Exception {
        myApp.setPromoId(1);
        // create starts the request, and destroy runs before any looper turn could deliver the
        // answer.
        Robolectric.buildActivity(PromoActivity.class).create().destroy();
        // Gives the request time to finish on its own thread; idling the looper then runs any
        // callback it posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog keeps every dialog shown during the test, so an empty list means no alert
        // was shown at all.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void anUnknownPromoOrAnUnreachableApiShowsTheNoConnectionAlert() throws Exception {
        // No promo has id 99, so the server answers 404, the body is null and the alert must
        // appear.
        myApp.setPromoId(99);
        Robolectric.buildActivity(PromoActivity.class).setup();
        await(() -> ShadowDialog.getShownDialogs().size() == 1);

        // With the server stopped, the client rebuilt from the same URL can't connect, so the
        // failure path runs this time.
        api.stop();
        PromosHttpClient.init();
        Robolectric.buildActivity(PromosActivity.class).setup();
        // Shown dialogs add up over the test, so a count of two means both paths alerted.
        await(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceCallsReturnTheApiData() throws Exception {
        PromosService service = PromosHttpClient.getService();
        // execute runs synchronously on the test thread, so these checks need no await.
        assertEquals("Food", service.listMainCategories().execute().body().get(1).nom);
        assertEquals(3, service.listCategories().execute().body().size());
        assertEquals(3, service.listAllCategories().execute().body().size());
        assertEquals("Pizza",
                service.listAllCategoriesByMainCategoryId(2).execute().body().get(0).name);
        assertEquals(Integer.valueOf(2), service.listPromos(1).execute().body().get(1).id);
        Promo promo = service.getPromo(3).execute().body();
        assertEquals("Two pizzas for one", promo.title);
        // date_fin is parsed into a Date; formatting it back checks the day, whatever time of day
        // the parser gave it.
        assertEquals("30/06/2099", BaseUtil.dateFormat.format(promo.date_fin));
    }

    @Test
    public void mainScreenListsTheChosenMainCategorysCategoriesAndOpensTheirPromos()
            throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.mainCategories);
        ListView list = activity.findViewById(R.id.categoriesList);
        // Two rows means the spinner's own first selection, Fashion, has been answered.
        await(() -> list.getCount() == 2);
        assertEquals("Fashion", spinner.getSelectedItem().toString());
        assertEquals(2, spinner.getCount());
        // The drop-down row comes from the adapter's own layout, with a mainCategoryName text
        // view.
        assertEquals("Food", text(spinner.getAdapter().getDropDownView(1, null, spinner),
                R.id.mainCategoryName));

        // Selecting Food fires onItemSelected and a new request, so the list should shrink to one
        // row.
        spinner.setSelection(1);
        await(() -> list.getCount() == 1);
        assertEquals("Pizza", list.getItemAtPosition(0).toString());
        // A null view is enough, because the click listener reads only the position.
        list.performItemClick(null, 0, 0);
        assertEquals(PromosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Pizza's id on the server is 3.
        assertEquals(Integer.valueOf(3), myApp.getCategoryId());
        assertEquals("Pizza", myApp.getCategoryName());
    }

    @Test
    public void aMainCategoryWithoutIconShowsNoIconInAReusedRow() throws Exception {
        MainCategory withIcon = new MainCategory();
        // The server also serves image files under img/.
        withIcon.icon = api.url() + "img/blue.png";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainCategoryAdapter adapter = new MainCategoryAdapter(activity,
                android.R.layout.simple_spinner_item, Arrays.asList(withIcon, new MainCategory()));
        ListView parent = new ListView(activity);
        View row = adapter.getDropDownView(0, null, parent);
        ImageView icon = row.findViewById(R.id.mainCategoryIcon);
        // The image arrives asynchronously, so the test polls for it.
        await(() -> icon.getDrawable() != null);
        // Passing the first row back as convertView for a category without an icon must clear the
        // old image rather than keep it.
        adapter.getDropDownView(1, row, parent);
        assertNull(icon.getDrawable());
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the test.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds in all; the final assert fails
     * the test if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Robolectric's paused main looper runs posted work only when idled, so without this
            // no callback or view update would ever happen.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
